/*
 * Robolectric tests of the diary tab, the me tab and the screens the me tab opens. Each test seeds
 * habits and check-in rows straight into the Room database, builds MainActivity and switches tabs
 * by clicking the bottom bar. It then waits with await, which advances the main looper in small
 * steps and sleeps briefly so that asynchronous loads land. Dialogs are found through
 * TestSupport.windowView and toasts through TestSupport.latestToast, and notice sounds are counted
 * by the MediaPlayer create listener set in setUp. Habit rows are matched by their shown title,
 * and calendar days are tapped at a computed cell position.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.checkInConfig.CheckInConfigActivity;
import com.dorvalia.habitcheckin.pages.main.MainActivity;
import com.dorvalia.habitcheckin.pages.myHabitList.MyHabitListActivity;
import com.dorvalia.habitcheckin.pages.webview.WebViewActivity;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.utils.habit.HabitColorManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The diary tab and the me tab with its screens, driven from MainActivity's bottom bar. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen: Robolectric's default one leaves the diary list below the month no room.
@Config(qualifiers = "w360dp-h780dp")
public class DiaryAndMeTabsTest {

    /**
     * Text of the diary list's empty view.
     */
    private static final String EMPTY = "这一天还没有打卡记录";
    /**
     * Local midnight of today; seeded rows use it as createTime, which is the value the day
     * queries match.
     */
    private final DateTime today = DateTime.now().withMillisOfDay(0);
    private final long nextYear = today.plusYears(1).getMillis();
    /**
     * Counts MediaPlayers made, one per notice sound played.
     */
    private final AtomicInteger sounds = new AtomicInteger();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        SPManager.INSTANCE.setAgreePolicy(true);
        // Today counts as already generated, so the check-in tab sees no new day and every row
        // comes from the test itself.
        SPManager.INSTANCE.setLastCheckInGenerateTime(today.getMillis());
        // Robolectric's player must be told the notice sound's length; each player made is one sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
    }

    /** A daily habit, or one of byWeek times a week; no weekday ticked, so no rows made for it. */
    private long habit(String name, int byWeek, long expireTime) {
        // popAfterCheck is on, so completing the habit opens the diary pop-up; byWeek doubles as
        // the weekly period, 0 for a daily habit.
        HabitEntity habit = new HabitEntity();
        habit.name = name;
        habit.selected = true;
        habit.byDay = byWeek == 0;
        habit.byWeek = byWeek > 0;
        habit.byWeekPeriod = byWeek;
        habit.info = new HabitEntity.WeekDaySelectedInfo();
        habit.loop = 1;
        habit.popAfterCheck = true;
        habit.checkRes = R.mipmap.ic_check_color_0;
        habit.expireTime = expireTime;
        return db(() -> BaseApp.getAppDataBase().habitDao().insert(habit));
    }

    /**
     * A row of one total count. checkCnt 0 leaves it pending with checkTime 0, while 1 marks it
     * done at 09:00 on that day.
     */
    private void checkIn(long habitId, String name, DateTime day, int checkCnt, String diary, int mood) {
        CheckInEntity row = new CheckInEntity();
        row.habitId = habitId;
        row.name = name;
        row.checkRes = R.mipmap.ic_check_color_0;
        row.totalCnt = 1;
        row.checkCnt = checkCnt;
        row.createTime = day.getMillis();
        row.checkTime = checkCnt == 0 ? 0 : day.plusHours(9).getMillis();
        row.diary = diary;
        row.moodIconRes = mood;
        db(() -> BaseApp.getAppDataBase().checkInDao().insert(row));
    }

    /**
     * Runs work on the database thread and rethrows checked exceptions unchecked, so helpers and
     * lambdas need no throws clause.
     */
    private static <T> T db(Callable<T> work) {
        try {
            return TestSupport.onDb(work);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * First of the habit's rows dated today; fails with an index error when there is none.
     */
    private CheckInEntity todayRow(long habitId) {
        return db(() -> BaseApp.getAppDataBase().checkInDao().queryByHabit(today.getMillis(), habitId)).get(0);
    }

    private HabitEntity habitOf(long uid) {
        return db(() -> BaseApp.getAppDataBase().habitDao().queryById(uid));
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a me-tab row, checks which screen it started, and builds that screen from the intent.
     */
    private <T extends Activity> T openRow(int rowId, Class<T> screen) {
        main.findViewById(rowId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, frames included, till the condition holds. */
    private static void await(BooleanSupplier condition) throws Exception {
        // Up to 1000 rounds of 20 ms looper time and 10 ms real sleep, about 20 s of looper time
        // in all, giving background work real time to finish between rounds.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    private static void clickLater(View view) {
        // blankj's debouncing reads the paused clock.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** The row of a habit list (check-in tab, pop-up setting, my habits) showing this name. */
    private static View item(Activity activity, int listId, String name) {
        // Only rows currently laid out are searched, so null also means not yet bound or off
        // screen.
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_imc_title);
            if (title != null && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for a view to turn up. */
    private static <T> T awaitFor(Supplier<T> find) throws Exception {
        // find is called once more after the wait to return the result.
        await(() -> find.get() != null);
        return find.get();
    }

    /** "name:mood and diary" of each diary row on screen, or the empty view's text. */
    private List<String> diaryRows() {
        // Reads the visible children only, in screen order.
        RecyclerView list = main.findViewById(R.id.rv_fmd);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView diary = row.findViewById(R.id.tv_imd_diary);
            // The adapter wraps its empty view in a frame.
            rows.add(diary == null ? ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_imd_name)).getText() + ":" + diary.getText());
        }
        return rows;
    }

    private void awaitDiary(String... rows) throws Exception {
        // Polls until the visible rows equal these exactly and in order.
        await(() -> diaryRows().equals(List.of(rows)));
    }

    /** Taps the day's cell in the month grid (Sunday first, six weeks). */
    private void pick(DateTime day) {
        // The month grid is the calendar view's second child.
        View grid = ((CalendarView) main.findViewById(R.id.calendar_view)).getChildAt(1);
        GregorianCalendar first = new GregorianCalendar(day.getYear(), day.getMonthOfYear() - 1, 1);
        // cell indexes a 7-column, 6-row grid that starts on Sunday. If the 1st falls on a
        // Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so the offset is 3, and the 10th is cell 3
        // + 9 = 12: column 5, row 1, tapped at 5.5/7 of the width and 1.5/6 of the height with a
        // single ACTION_UP.
        int cell = first.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY + day.getDayOfMonth() - 1;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (cell % 7 + 0.5f) * grid.getWidth() / 7, (cell / 7 + 0.5f) * grid.getHeight() / 6, 0));
    }

    /**
     * Schemes of the picked day, one per checked entry on it; null when the day has none.
     */
    private List<Calendar.Scheme> marks() {
        return ((CalendarView) main.findViewById(R.id.calendar_view)).getSelectedCalendar().getSchemes();
    }

    /**
     * Month heading as shown: the year, 年, the month without a leading zero, then 月.
     */
    private static String title(DateTime month) {
        return month.getYear() + "年" + month.getMonthOfYear() + "月";
    }

    /** Two check-ins today, one on another day of this month; then the diary tab. */
    private DateTime openDiaryTab() {
        // The 1st, or the 2nd when today is the 1st, so this day always falls in the same month
        // and never on today.
        DateTime other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        long run = habit("跑步", 0, nextYear);
        long read = habit("读书", 0, nextYear);
        checkIn(run, "跑步", today, 1, "五公里", R.mipmap.ic_mood_kaixin);
        checkIn(read, "读书", today, 1, null, 0);
        checkIn(run, "跑步", other, 1, "雨天", 0);
        startMain();
        tab(R.id.rl_vb_index1);
        return other;
    }

    @Test
    public void diaryMonthMarksCheckedDaysAndPickedDayListsItsEntries() throws Exception {
        DateTime other = openDiaryTab();
        // Today is picked on opening: both entries, mood before diary.
        awaitDiary("跑步:开心  五公里", "读书:");
        assertEquals(title(today), text(main, R.id.tv_fmd_date));
        // The month's marks arrive by their own query.
        await(() -> marks() != null && marks().size() == 2);
        // Opening asks for today twice; the later answer must land before another day is picked.
        TestSupport.settle(300);

        // Today's list showed the mood label, two spaces and then the diary, and an entry with no
        // diary shows only its name and colon. Picking the other day lists just its one entry.
        pick(other);
        awaitDiary("跑步:雨天");
        // The week label is 周 followed by the day's character; Joda's Monday 1 picks index 0.
        assertEquals(other.toString("MM月dd日"), text(main, R.id.tv_fmd_date1));
        assertEquals("周" + "一二三四五六日".charAt(other.getDayOfWeek() - 1), text(main, R.id.tv_fmd_week));
        // One entry gives one mark, coloured from its check icon.
        assertEquals(1, marks().size());
        assertEquals(HabitColorManager.INSTANCE.convertIconToColor(R.mipmap.ic_check_color_0),
                marks().get(0).getShcemeColor());

        // A day with no entries: the 3rd when today is the 1st or 2nd, otherwise the 2nd. For
        // example, if today is the 2nd, the other day is the 1st and this pick is the 3rd.
        pick(today.withDayOfMonth(today.getDayOfMonth() <= 2 ? 3 : 2));
        awaitDiary(EMPTY);
        assertNull(marks());

        // The picked day of next month is empty, and the today button then brings back today's
        // list and date.
        clickLater(main.findViewById(R.id.iv_fmd_right));
        await(() -> text(main, R.id.tv_fmd_date).equals(title(today.plusMonths(1))));
        awaitDiary(EMPTY);
        clickLater(main.findViewById(R.id.tv_fmd_today));
        awaitDiary("跑步:开心  五公里", "读书:");
        assertEquals(today.toString("MM月dd日"), text(main, R.id.tv_fmd_date1));
    }

    @Test
    public void diaryEditAndDeleteRefreshListAndMarks() throws Exception {
        DateTime lastMonth = today.minusMonths(1);
        long old = habit("旧", 0, nextYear);
        checkIn(old, "旧", lastMonth.withDayOfMonth(10), 1, "甲", 0);
        checkIn(old, "旧", lastMonth.withDayOfMonth(20), 1, "乙", 0);
        openDiaryTab();
        awaitDiary("跑步:开心  五公里", "读书:");
        RecyclerView list = main.findViewById(R.id.rv_fmd);

        // Long-pressing the second row, 读书, opens the edit and delete dialog, and edit opens the
        // diary input.
        list.getChildAt(1).performLongClick();
        awaitFor(() -> TestSupport.windowView(R.id.btn_ded_edit)).performClick();
        ((EditText) awaitFor(() -> TestSupport.windowView(R.id.et_dd))).setText("看完一章");
        TestSupport.windowView(R.id.btn_dd_confirm).performClick();
        awaitDiary("跑步:开心  五公里", "读书:看完一章");
        assertEquals("更新成功!", TestSupport.latestToast());
        // The text is stored too, in the second of today's checked rows.
        assertEquals("看完一章", db(() ->
                BaseApp.getAppDataBase().checkInDao().queryCheckedByDate(today.getMillis())).get(1).diary);

        // A day's only entry, in another month.
        clickLater(main.findViewById(R.id.iv_fmd_left));
        await(() -> text(main, R.id.tv_fmd_date).equals(title(lastMonth)));
        pick(lastMonth.withDayOfMonth(10));
        awaitDiary("旧:甲");
        list.getChildAt(0).performLongClick();
        // Delete asks for confirmation in a second dialog.
        awaitFor(() -> TestSupport.windowView(R.id.btn_ded_delete)).performClick();
        TextView confirm = (TextView) awaitFor(() -> TestSupport.windowView(R.id.tv_dcc_confirm));
        assertEquals("确认删除?", ((TextView) TestSupport.windowView(R.id.tv_dcc_content1)).getText().toString());
        confirm.performClick();
        awaitDiary(EMPTY);
        assertEquals("删除成功!", TestSupport.latestToast());
        // Its mark went; the month's title and other mark stay.
        await(() -> marks() == null);
        assertEquals(title(lastMonth), text(main, R.id.tv_fmd_date));
        // The month's other checked day keeps its single entry and mark.
        pick(lastMonth.withDayOfMonth(20));
        awaitDiary("旧:乙");
        assertEquals(1, marks().size());
    }

    @Test
    public void countersFollowCheckInsAndSoundSwitchIsStored() throws Exception {
        // Two pending habits today, plus one that ended yesterday and is left out of the target
        // counter.
        long walk = habit("散步", 0, nextYear);
        checkIn(walk, "散步", today, 0, null, 0);
        long read = habit("读书", 0, nextYear);
        checkIn(read, "读书", today, 0, null, 0);
        habit("旧习惯", 0, today.minusDays(1).getMillis());
        startMain();
        tab(R.id.rl_vb_index4);
        // Each counter arrives by its own query.
        await(() -> text(main, R.id.tv_fms_curr_targets).equals("2个")
                && text(main, R.id.tv_fms_checks).equals("0次") && text(main, R.id.tv_fms_diary).equals("0篇"));

        // Complete one on the check-in tab, sound on by default, and write its diary.
        tab(R.id.rl_vb_index0);
        // Checking 散步 plays one sound and, since its pop-up is on, opens the diary input.
        awaitFor(() -> item(main, R.id.rv_fmc, "散步")).findViewById(R.id.iv_imc_check).performClick();
        ((EditText) awaitFor(() -> TestSupport.windowView(R.id.et_dd))).setText("傍晚");
        TestSupport.windowView(R.id.btn_dd_confirm).performClick();
        // Waits for the diary to be stored and the dialog to close.
        await(() -> "傍晚".equals(todayRow(walk).diary) && TestSupport.windowView(R.id.et_dd) == null);
        assertEquals(1, sounds.get());
        tab(R.id.rl_vb_index4);
        // Back on the me tab, checks and diaries have each gone up to one.
        await(() -> text(main, R.id.tv_fms_checks).equals("1次") && text(main, R.id.tv_fms_diary).equals("1篇"));

        CompoundButton sound = main.findViewById(R.id.siv_fms_sound).findViewById(R.id.sw_vsi);
        assertTrue(sound.isChecked());
        // Turning the switch off stores the setting at once.
        sound.performClick();
        assertFalse(SPManager.INSTANCE.getCheckNoticeSound());
        tab(R.id.rl_vb_index0);
        // The second check-in is still counted and opens the pop-up, but plays no sound.
        awaitFor(() -> item(main, R.id.rv_fmc, "读书")).findViewById(R.id.iv_imc_check).performClick();
        awaitFor(() -> TestSupport.windowView(R.id.et_dd));
        assertEquals(1, todayRow(read).checkCnt);
        assertEquals(1, sounds.get());
        // A fresh MainActivity reads the stored setting and shows the switch off.
        startMain();
        assertFalse(((CompoundButton) main.findViewById(R.id.siv_fms_sound).findViewById(R.id.sw_vsi)).isChecked());
    }

    @Test
    public void popupSwitchOffStopsTheDiaryPopupOnCompletion() throws Exception {
        long walk = habit("散步", 0, nextYear);
        checkIn(walk, "散步", today, 0, null, 0);
        long read = habit("读书", 0, nextYear);
        checkIn(read, "读书", today, 0, null, 0);
        startMain();
        tab(R.id.rl_vb_index1);
        // The diary tab is opened once while nothing is checked, before the check-ins further
        // down.
        awaitDiary(EMPTY);
        tab(R.id.rl_vb_index4);
        CheckInConfigActivity config = openRow(R.id.siv_fms_check_pop, CheckInConfigActivity.class);
        assertEquals("打卡后弹出配置", text(config, R.id.tv_header_title));
        // Each habit's row carries its own pop-up switch, shown on from popAfterCheck.
        CompoundButton popup = awaitFor(() -> item(config, R.id.rv_acc, "散步")).findViewById(R.id.sw_vis);
        assertTrue(popup.isChecked());
        popup.performClick();
        // Only 散步's flag is turned off, and 读书 keeps its own.
        await(() -> !habitOf(walk).popAfterCheck);
        assertTrue(habitOf(read).popAfterCheck);
        config.finish();

        tab(R.id.rl_vb_index0);
        awaitFor(() -> item(main, R.id.rv_fmc, "散步")).findViewById(R.id.iv_imc_check).performClick();
        // Its check-in is counted and plays a sound, but no diary input opens.
        await(() -> todayRow(walk).checkCnt == 1 && sounds.get() == 1);
        assertNull(TestSupport.windowView(R.id.et_dd));
        item(main, R.id.rv_fmc, "读书").findViewById(R.id.iv_imc_check).performClick();
        awaitFor(() -> TestSupport.windowView(R.id.et_dd));

        // Both show on the diary tab when it is opened again.
        tab(R.id.rl_vb_index1);
        awaitDiary("散步:", "读书:");
    }

    @Test
    public void myHabitsListByRulesAndDeletingOneKeepsItsDiaries() throws Exception {
        long walk = habit("散步", 0, nextYear);
        checkIn(walk, "散步", today.minusDays(1), 1, "晴", 0);
        checkIn(walk, "散步", today, 1, null, 0);
        // Met its weekly quota: in neither tab while it runs.
        long run = habit("跑步", 1, nextYear);
        // One check-in this week meets a quota of one.
        checkIn(run, "跑步", today, 1, null, 0);
        // Ended yesterday with its quota met: done.
        long read = habit("读书", 1, today.minusDays(1).getMillis());
        checkIn(read, "读书", today.minusDays(2), 1, null, 0);
        // Ended yesterday past its quota: done too.
        long write = habit("写字", 1, today.minusDays(1).getMillis());
        checkIn(write, "写字", today.minusDays(2), 1, null, 0);
        checkIn(write, "写字", today.minusDays(9), 1, null, 0);
        startMain();
        tab(R.id.rl_vb_index4);
        MyHabitListActivity habits = openRow(R.id.siv_fms_target, MyHabitListActivity.class);
        assertEquals("打卡目标", text(habits, R.id.tv_header_title));
        View item = awaitFor(() -> item(habits, R.id.rv_amcl, "散步"));
        // Two checked days, yesterday and today, give a progress text of two days.
        await(() -> ((TextView) item.findViewById(R.id.tv_imc_content)).getText().toString().equals("已坚持2天"));
        // Only 散步 is current: 跑步 has met its quota, and the other two have ended.
        assertEquals(1, ((RecyclerView) habits.findViewById(R.id.rv_amcl)).getChildCount());

        // The done list holds both ended habits and not the running one.
        habits.findViewById(R.id.tv_amcl_done).performClick();
        awaitFor(() -> item(habits, R.id.rv_amcl, "读书"));
        assertNotNull(item(habits, R.id.rv_amcl, "写字"));
        assertNull(item(habits, R.id.rv_amcl, "散步"));

        // Returns to the current list once the debounce interval has passed; tapping a row there
        // asks to delete the habit.
        clickLater(habits.findViewById(R.id.tv_amcl_current));
        awaitFor(() -> item(habits, R.id.rv_amcl, "散步")).performClick();
        assertEquals("删除此习惯", ((TextView) awaitFor(() -> TestSupport.windowView(R.id.tv_dcc_title))).getText().toString());
        TestSupport.windowView(R.id.tv_dcc_confirm).performClick();
        await(() -> item(habits, R.id.rv_amcl, "散步") == null);
        assertEquals("删除成功!", TestSupport.latestToast());
        assertNull(habitOf(walk));
        // Its check-ins stay, as diary records.
        assertEquals("晴", db(() -> BaseApp.getAppDataBase().checkInDao()
                .queryCheckedByDate(today.minusDays(1).getMillis())).get(0).diary);
    }

    @Test
    public void dailyHabitWithoutWeekdaysGetsItsSwitchAndProgress() throws Exception {
        HabitEntity sit = habitOf(habit("静坐", 0, nextYear));
        // With info cleared, the daily habit has no weekday data at all, and both screens must
        // still list it.
        sit.info = null;
        db(() -> BaseApp.getAppDataBase().habitDao().update(sit));
        checkIn(sit.uid, "静坐", today, 1, null, 0);
        startMain();
        tab(R.id.rl_vb_index4);
        CheckInConfigActivity config = openRow(R.id.siv_fms_check_pop, CheckInConfigActivity.class);
        // Its pop-up switch shows on and can be turned off.
        CompoundButton popup = awaitFor(() -> item(config, R.id.rv_acc, "静坐")).findViewById(R.id.sw_vis);
        assertTrue(popup.isChecked());
        popup.performClick();
        await(() -> !habitOf(sit.uid).popAfterCheck);
        config.finish();

        MyHabitListActivity habits = openRow(R.id.siv_fms_target, MyHabitListActivity.class);
        TextView progress = awaitFor(() -> item(habits, R.id.rv_amcl, "静坐")).findViewById(R.id.tv_imc_content);
        // Its one checked day, today, gives one day of progress.
        await(() -> progress.getText().toString().equals("已坚持1天"));
    }

    @Test
    public void linkRowsOpenTheirPages() throws Exception {
        startMain();
        tab(R.id.rl_vb_index4);
        WebViewActivity page = openRow(R.id.siv_fms_privacy, WebViewActivity.class);
        assertEquals("隐私政策", text(page, R.id.tv_header_title));
        // The privacy row opens the web page screen with its title and loads the policy page.
        assertEquals("https://docs.example/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.wv_aw)).getLastLoadedUrl());

        main.findViewById(R.id.siv_fms_feedback).performClick();
        // Feedback starts a mailto intent carrying the feedback subject.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.siv_fms_praise).performClick();
        // The praise row opens the store page for the app's own package name.
        assertEquals("market://details?id=com.dorvalia.habitcheckin",
                shadowOf(main).getNextStartedActivity().getDataString());
        // With no app store to take it, the tap stays on the tab.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.siv_fms_praise).performClick();
        // The unresolved intent ends in a toast saying no app store was found.
        assertEquals("未找到应用市场", TestSupport.latestToast());
    }
}
