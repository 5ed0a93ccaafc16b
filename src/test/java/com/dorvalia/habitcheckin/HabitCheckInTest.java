/*
 * Drives the habit check-in tab under Robolectric: picking a preset or filling in a custom habit,
 * the generation of today's CheckInEntity rows, checking a habit off with its sound and diary
 * popup, cancelling a completed check-in, and the list adapter's period label. Habits are inserted
 * with addHabit and today's rows are read back with todayRow, both through TestSupport.onDb, keyed
 * by the midnight timestamp held in today. List rows are reached through item, which lays the
 * RecyclerView out first so its view holders exist.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.habitCustomize.HabitCustomizeActivity;
import com.dorvalia.habitcheckin.pages.habitList.HabitListActivity;
import com.dorvalia.habitcheckin.pages.main.MainActivity;
import com.dorvalia.habitcheckin.pages.mainCheckIn.adapter.MainCheckInAdapter;
import com.dorvalia.habitcheckin.sp.SPManager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The check-in tab from the app's start: preset and custom habits, check-ins with the diary popup, a new day. */
@RunWith(RobolectricTestRunner.class)
public class HabitCheckInTest {

    /**
     * Today's midnight in millis, the date key that check-in rows are queried by; it is fixed when
     * the test instance is created.
     */
    private final long today = DateTime.now().withMillisOfDay(0).getMillis();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        SPManager.INSTANCE.setAgreePolicy(true);
    }

    @Test
    public void presetHabitFromTheListShowsOnTheTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        View screen = activity.getWindow().getDecorView();
        // The weekday character is indexed by Joda's day of week minus one, so Monday (1) picks
        // the first character and Sunday (7) the last.
        assertEquals("周" + "一二三四五六日".charAt(DateTime.now().getDayOfWeek() - 1), text(screen, R.id.tv_hmc_week));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(screen, R.id.tv_hmc_date));
        View arrow = activity.findViewById(R.id.iv_fmc_carrow);
        // With no habits yet the arrow is shown; once a habit exists it is expected to be GONE.
        assertEquals(View.VISIBLE, arrow.getVisibility());

        activity.findViewById(R.id.rl_hmc_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The main screen is paused and stopped as it would be behind the picker, so restart and
        // resume below repeat a real return.
        main.pause().stop();
        HabitListActivity picker = Robolectric.buildActivity(HabitListActivity.class, next).setup().get();
        RecyclerView presets = picker.findViewById(R.id.rv_ahl);
        TestSupport.waitFor(() -> presets.getAdapter().getItemCount() > 0);
        // Position 0 is a section header, so the first preset is at position 1.
        assertEquals("常用", text(item(presets, 0), R.id.tv_ihlh_title));
        View preset = item(presets, 1);
        assertEquals("吃蔬菜", text(preset, R.id.tv_ihl_text));
        preset.performClick();
        // Picking a preset closes the picker once the habit is stored.
        TestSupport.waitFor(picker::isFinishing);

        main.restart().resume();
        RecyclerView list = activity.findViewById(R.id.rv_fmc);
        // Two items once the habit is added: the picked habit sits at position 1.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && arrow.getVisibility() == View.GONE);
        View row = item(list, 1);
        assertEquals("吃蔬菜", text(row, R.id.tv_imc_title));
        TestSupport.waitFor(() -> "每天".equals(text(row, R.id.tv_imc_period)));
        CheckInEntity stored = TestSupport.onDb(() -> BaseApp.getAppDataBase().checkInDao().queryByDate(today)).get(0);
        // The check icon is stored by resource name rather than by resource id.
        assertEquals("ic_check_color_0", stored.checkResName);
        // The add prompt gave way to the placeholder.
        assertNull(activity.findViewById(R.id.rl_hmc_add));
    }

    @Test
    public void twiceADayHabitCountsUpThenSavesTheDiaryAndCancels() throws Exception {
        // Robolectric's player plays any source it has media info for; the app's players are kept.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets media info, so the check sound can start in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        int weekday = DateTime.now().getDayOfWeek();
        // Scheduled only for today's weekday, twice a day, with the diary popup enabled by
        // addHabit.
        long habitId = addHabit(weekday, 2);
        TestSupport.onDb(() -> {
            // Generated on the database thread; the lambda returns null only because onDb needs a
            // result.
            BaseApp.getAppViewModel().generateTodayCheckIn();
            return null;
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_fmc);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Only today's weekday is chosen: "周" and its day, with no trailing separator.
        String period = "周" + "一二三四五六日".charAt(weekday - 1);
        TestSupport.waitFor(() -> period.equals(text(item(list, 1), R.id.tv_imc_period)));
        // Zero of two check-ins done.
        assertEquals("(0/2)", text(item(list, 1), R.id.tv_num));

        item(list, 1).findViewById(R.id.iv_imc_check).performClick();
        TestSupport.waitFor(() -> "更新成功: 喝水 1/2".equals(TestSupport.latestToast()));
        assertEquals("(1/2)", text(item(list, 1), R.id.tv_num));
        // The first click starts the check sound in the first player created.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // The sound has played, and its player is released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The second click completes the habit at 2/2, and with popAfterCheck set it opens the
        // diary popup instead of a toast.
        item(list, 1).findViewById(R.id.iv_imc_check).performClick();
        TestSupport.waitFor(() -> TestSupport.windowView(R.id.et_dd) != null);
        ((EditText) TestSupport.windowView(R.id.et_dd)).setText("跑完了");
        // The first mood in the popup's list, stored below as ic_mood_kaixin.
        item(TestSupport.windowView(R.id.rv_dd), 0).performClick();
        TestSupport.windowView(R.id.btn_dd_confirm).performClick();
        // Waits for the diary text because the row is updated after the popup closes.
        TestSupport.waitFor(() -> "跑完了".equals(todayRow(habitId).diary));
        CheckInEntity done = todayRow(habitId);
        assertEquals(2, done.checkCnt);
        assertEquals(R.mipmap.ic_mood_kaixin, done.moodIconRes);

        // A completed row asks before it is reset.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        item(list, 1).findViewById(R.id.iv_imc_check).performClick();
        // Runs posted work so the confirmation dialog is shown before it is read.
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("取消打卡?", text(dialog, R.id.tv_dcc_title));
        dialog.findViewById(R.id.tv_dcc_confirm).performClick();
        // The row is deleted and made anew for today, unchecked.
        TestSupport.waitFor(() -> todayRow(habitId) != null && todayRow(habitId).checkCnt == 0);
    }

    @Test
    public void theTabGeneratesTodaysRowsOnResumeOfANewDay() throws Exception {
        // The last generation is stamped as today, so the startup below must not generate rows.
        SPManager.INSTANCE.setLastCheckInGenerateTime(System.currentTimeMillis());
        long habitId = addHabit(DateTime.now().getDayOfWeek(), 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle(500);
        // Same day: nothing is generated.
        assertNull(todayRow(habitId));

        // Moving the stamp back a day makes the next resume treat today as a new day.
        SPManager.INSTANCE.setLastCheckInGenerateTime(DateTime.now().minusDays(1).getMillis());
        main.pause().resume();
        RecyclerView list = main.get().findViewById(R.id.rv_fmc);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // This toast is shown while today's rows are generated.
        assertEquals("正在生成今日打卡数据...", TestSupport.latestToast());
        assertEquals("喝水", text(item(list, 1), R.id.tv_imc_title));
    }

    @Test
    public void customFormRefusesBadFieldsThenSavesTheHabitWithTodaysRow() throws Exception {
        HabitListActivity picker = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        picker.findViewById(R.id.rl_ahl_bottom).performClick();
        HabitCustomizeActivity form = Robolectric.buildActivity(HabitCustomizeActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        RecyclerView icons = form.findViewById(R.id.rv_ahc);
        // The icon list is filled after setup, so the test waits before clicking into it.
        TestSupport.waitFor(() -> icons.getAdapter().getItemCount() > 0);
        View save = form.findViewById(R.id.tv_ahc_save);
        save.performClick();
        // An empty name is refused first.
        assertEquals("请给习惯取一个名字", TestSupport.latestToast());

        ((EditText) form.findViewById(R.id.et_ahc_name)).setText("跳绳");
        ((EditText) form.findViewById(R.id.et_vhcl)).setText("16");
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        save.performClick();
        // A count of 16 is refused; the form accepts 1 to 15 per day.
        assertEquals("重复次数支持1-15次每天", TestSupport.latestToast());

        ((EditText) form.findViewById(R.id.et_vhcl)).setText("2");
        // The third icon, which the saved habit is looked up by below.
        item(icons, 2).performClick();
        form.findViewById(R.id.layout_ahc_end_date).performClick();
        ShadowLooper.idleMainLooper();
        View calendar = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The right arrow moves the calendar to the next month, and confirming keeps its first
        // day.
        calendar.findViewById(R.id.iv_dc_right).performClick();
        calendar.findViewById(R.id.btn_dc_confirm).performClick();
        // The expected end is the last second, 23:59:59.000, of the first day of the following
        // month.
        DateTime end = DateTime.now().plusMonths(1).withDayOfMonth(1).withTime(23, 59, 59, 0);
        // The date is shown as year-month-day without zero padding, for example 7 rather than 07.
        assertEquals(end.getYear() + "-" + end.getMonthOfYear() + "-1", text(form.getWindow().getDecorView(), R.id.tv_vhce_date));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        save.performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals("保存成功!", TestSupport.latestToast());

        HabitEntity saved = TestSupport.onDb(
                () -> BaseApp.getAppDataBase().habitDao().query("跳绳", R.mipmap.ic_habit_chishucai, true));
        assertEquals(2, saved.loop);
        // The stored expiry is exactly that end-of-day instant.
        assertEquals(end.getMillis(), saved.expireTime);
        TestSupport.waitFor(() -> todayRow(saved.uid) != null);
        // Today's row was made at save, taking its total from the habit's count of 2.
        assertEquals(2, todayRow(saved.uid).totalCnt);
    }

    @Test
    public void rowReboundBeforeItsWeekdayLookupKeepsTheNewPeriod() throws Exception {
        // A daily row tied to a Monday-only habit, whose period label needs a weekday lookup.
        CheckInEntity daily = new CheckInEntity();
        daily.habitId = addHabit(1, 1);
        daily.byDay = true;
        CheckInEntity weekly = new CheckInEntity();
        // A weekly row with no habit, so its label needs no lookup.
        weekly.byWeek = true;
        MainCheckInAdapter adapter = new MainCheckInAdapter();
        adapter.setList(List.of(daily, weekly));
        // A row on screen, where posted work runs.
        ViewGroup screen = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        BaseViewHolder holder = adapter.onCreateViewHolder(screen, 0);
        screen.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is rebound to the weekly row at once, before the daily row's lookup can
        // report back.
        adapter.onBindViewHolder(holder, 1);
        TestSupport.settle(500);
        // After the pending work settles, the holder still shows the weekly row's period, not the
        // daily row's weekdays.
        assertEquals("每周", text(holder.itemView, R.id.tv_imc_period));
    }

    /**
     * Inserts a habit named 喝水 that is due only on the given Joda weekday, 1 for Monday through 7
     * for Sunday, repeated loop times a day, with the diary popup on and expiry a year ahead; it
     * returns the value of the DAO's insert, which the tests use as the habit id.
     */
    private long addHabit(int weekday, int loop) throws Exception {
        HabitEntity habit = new HabitEntity();
        habit.name = "喝水";
        habit.selected = true;
        habit.loop = loop;
        habit.byDay = true;
        habit.popAfterCheck = true;
        habit.iconRes = R.mipmap.ic_habit_heshui;
        habit.checkRes = R.mipmap.ic_check_color_0;
        habit.expireTime = DateTime.now().plusYears(1).getMillis();
        habit.info = new HabitEntity.WeekDaySelectedInfo();
        habit.info.monSelected = weekday == 1;
        habit.info.tueSelected = weekday == 2;
        habit.info.wedSelected = weekday == 3;
        habit.info.thuSelected = weekday == 4;
        habit.info.friSelected = weekday == 5;
        habit.info.satSelected = weekday == 6;
        habit.info.sunSelected = weekday == 7;
        return TestSupport.onDb(() -> BaseApp.getAppDataBase().habitDao().insert(habit));
    }

    private CheckInEntity todayRow(long habitId) {
        // Checked exceptions are rethrown as AssertionError, so this can be called inside waitFor
        // lambdas.
        try {
            List<CheckInEntity> rows = TestSupport.onDb(
                    () -> BaseApp.getAppDataBase().checkInDao().queryByHabit(today, habitId));
            // null means today has no row for the habit, which the tests use to check that nothing
            // was generated.
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The item view at an adapter position, after laying the list out. */
    private static View item(View recycler, int position) {
        RecyclerView rv = (RecyclerView) recycler;
        // 1080 px wide and up to 4000 px tall, so only positions that fit in that height get a
        // view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        // A position that was not laid out has no holder, and the lookup then fails with a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView's text under any view, a list row or a dialog's decor view included.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
