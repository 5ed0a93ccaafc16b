/*
 * Drives the focus feature end to end under Robolectric: the focus tab's minute picker and mode
 * switch, FocusingActivity counting up or down, the FocusResultEntity row saved when a session
 * ends, FocusResultActivity's summary, and FocusStatisticsActivity's week chart. Joda's clock is
 * tied to Robolectric's SystemClock in setUp, so idling the main looper moves both the countdown
 * and the saved timestamps forward together. Screens are opened through follow, which takes the
 * intent the previous activity started, so each step must start exactly one activity before the
 * next follow call. Database reads and inserts go through TestSupport.onDb.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;
import com.dorvalia.habitcheckin.pages.focusResult.FocusResultActivity;
import com.dorvalia.habitcheckin.pages.focusStatistics.FocusStatisticsActivity;
import com.dorvalia.habitcheckin.pages.focusStatistics.FocusStatisticsVM;
import com.dorvalia.habitcheckin.pages.focusing.FocusingActivity;
import com.dorvalia.habitcheckin.pages.main.MainActivity;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.widgets.BarChart;
import com.dorvalia.habitcheckin.widgets.FocusProgressView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The focus tab, the focusing and result screens, and the weekly statistics. */
@RunWith(RobolectricTestRunner.class)
public class FocusTest {

    /**
     * Set up fresh for each test; every test starts from this activity's screen or uses it as the
     * context that starts FocusingActivity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        SPManager.INSTANCE.setAgreePolicy(true);
        // The sessions' Joda timestamps follow Robolectric's clock, as the countdown does.
        long base = System.currentTimeMillis() - SystemClock.uptimeMillis();
        DateTimeUtils.setCurrentMillisProvider(() -> base + SystemClock.uptimeMillis());
        // The end-of-countdown sound is played through Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Built only after the policy flag is set and the clocks are wired, so the main screen
        // starts with both in place.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores Joda's system clock so the provider capturing this test's base does not leak
        // into later tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, with the real intent
        // and its extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static FocusResultEntity savedSession(Activity focusing) throws Exception {
        // The session row is written when the focusing screen ends, so the read waits for it to
        // finish first.
        TestSupport.waitFor(focusing::isFinishing);
        List<FocusResultEntity> rows = TestSupport.onDb(() -> BaseApp.getAppDataBase().focusResultDao().readAll());
        // Exactly one row also proves a session is never saved twice, which the stopped-countdown
        // test relies on when calling this a second time.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void focusTabSetsMinutesAndCountUpModeRunsUntilStopped() throws Exception {
        main.findViewById(R.id.rl_vb_index2).performClick();
        View minutes = main.findViewById(R.id.rl_afc_cd);
        // 25 is the minute value the tab shows when first opened.
        assertEquals("25", text(main, R.id.tv_afc_cd_1));
        // The 60 mark sits under the thumb at 60 on the 5..180 track, which is inset by the thumb's radius.
        View bar = main.findViewById(R.id.sb_vms), mark = main.findViewById(R.id.rl_vms_60);
        int inset = SizeUtils.dp2px(9);
        // The thumb centre sits at inset plus the usable width times (60 - 5) / (180 - 5); with a
        // 400 px bar and an 18 px inset that gives 18 + 364 * 55 / 175 = 132.4 px, checked against
        // the mark's centre to within 1 px.
        assertEquals(inset + (bar.getWidth() - 2 * inset) * 55 / 175f, mark.getLeft() - bar.getLeft() + mark.getWidth() / 2f, 1);
        main.findViewById(R.id.rl_vms_60).performClick();
        assertEquals("60", text(main, R.id.tv_afc_cd_1));

        View modeSwitch = main.findViewById(R.id.sw_afc);
        modeSwitch.performClick();
        // Count-up mode hides the minute readout, since no length is chosen.
        assertEquals(View.INVISIBLE, minutes.getVisibility());
        // The bar is locked under its cover.
        assertEquals(View.VISIBLE, main.findViewById(R.id.msb_afc).findViewById(R.id.view).getVisibility());
        modeSwitch.performClick();
        assertEquals(View.VISIBLE, minutes.getVisibility());
        // Switching back shows 25 again rather than the 60 picked before, so leaving count-up mode
        // resets the chosen minutes.
        assertEquals("25", text(main, R.id.tv_afc_cd_1));

        // Count-up mode is turned on again before starting, so the session below counts upward.
        modeSwitch.performClick();
        main.findViewById(R.id.btn_afc_start).performClick();
        FocusingActivity focusing = follow(main, FocusingActivity.class);
        FocusProgressView ring = focusing.findViewById(R.id.fpv_af);
        // Count-up runs on real time.
        TestSupport.waitFor(() -> ring.getTimingDuration() >= 2);
        focusing.findViewById(R.id.btn_af_pause).performClick();
        long paused = ring.getTimingDuration();
        focusing.findViewById(R.id.btn_af_resume).performClick();
        // Resumed, it carries on rather than starting again from 1.
        TestSupport.waitFor(() -> ring.getTimingDuration() != paused);
        // One tick after resuming adds exactly one second to the paused value.
        assertEquals(paused + 1, ring.getTimingDuration());

        // Lets at least one more tick happen on Robolectric's clock before pausing, so the stopped
        // value is read from a settled pause.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        focusing.findViewById(R.id.btn_af_pause).performClick();
        long stopped = ring.getTimingDuration();
        focusing.findViewById(R.id.btn_af_cancel).performClick();
        FocusResultEntity row = savedSession(focusing);
        assertTrue(row.isForward);
        // The saved seconds equal what the ring showed at the stop, not a later or rounded value.
        assertEquals(stopped, row.secs);
    }

    @Test
    public void oneMinuteCountdownPausedAndResumedRunsToItsEnd() throws Exception {
        // One minute, with false choosing a countdown rather than count-up.
        FocusingActivity.actionStart(main, 1, false);
        FocusingActivity focusing = follow(main, FocusingActivity.class);
        FocusProgressView ring = focusing.findViewById(R.id.fpv_af);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Back is refused while the countdown runs.
        focusing.onBackPressed();
        assertFalse(focusing.isFinishing());

        focusing.findViewById(R.id.btn_af_pause).performClick();
        View resume = focusing.findViewById(R.id.btn_af_resume);
        assertEquals(View.VISIBLE, resume.getVisibility());
        long paused = ring.getTimingDuration();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Thirty looper seconds while paused leave the ring unchanged, and they are what pauseSecs
        // records below.
        assertEquals(paused, ring.getTimingDuration());
        resume.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(paused + 5, ring.getTimingDuration());
        // Running time totals 10 + 5 + 45 = 60 s, exactly the one-minute length, so the countdown
        // reaches its end without a click and finishes the screen.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);

        FocusResultEntity row = savedSession(focusing);
        assertEquals(60, row.secs);
        assertEquals(30, row.pauseSecs);
        DateTime end = new DateTime(row.endTs);
        // The row's weekday fields are taken from its end timestamp.
        assertEquals(end.getDayOfWeek(), row.dayOfWeek);
        assertEquals(end.getWeekOfWeekyear(), row.weekOfMonth);

        FocusResultActivity result = follow(focusing, FocusResultActivity.class);
        assertEquals(TimeUtils.millis2String(row.startTs, "MM月dd日"), text(result, R.id.tv_afr_date));
        assertEquals(TimeUtils.millis2String(row.startTs, "HH:mm") + " ~ " + TimeUtils.millis2String(row.endTs, "HH:mm"),
                text(result, R.id.tv_afr_time));
        // The summary shows whole minutes; 60 focused seconds and 30 paused seconds each display
        // as 1 minute.
        assertEquals("刚刚专注了1分钟", text(result, R.id.tv_afr_content));
        assertEquals("1分钟", text(result, R.id.tv_afr_focus_minutes));
        assertEquals("1分钟", text(result, R.id.tv_afr_pause_minutes));
        result.findViewById(R.id.btn_afr_confirm).performClick();
        // The confirm button closes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void pausedThenStoppedCountdownRecordsThePauseTime() throws Exception {
        FocusingActivity.actionStart(main, 1, false);
        FocusingActivity focusing = follow(main, FocusingActivity.class);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        focusing.findViewById(R.id.btn_af_pause).performClick();
        // Seventy seconds pass while paused, longer than the whole one-minute session.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        focusing.findViewById(R.id.btn_af_cancel).performClick();

        FocusResultEntity row = savedSession(focusing);
        // The timed seconds count a started second as whole.
        assertEquals(70, row.pauseSecs, 1);
        FocusResultActivity result = follow(focusing, FocusResultActivity.class);
        // Only about 10 s were focused, yet 1 minute is shown, and 70 paused seconds show as 2
        // minutes, so a started minute counts as whole on this screen.
        assertEquals("刚刚专注了1分钟", text(result, R.id.tv_afr_content));
        assertEquals("2分钟", text(result, R.id.tv_afr_pause_minutes));
        // The stopped countdown does not finish later.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Still one row after a further minute: cancelling left no countdown that could save
        // again.
        savedSession(focusing);
    }

    @Test
    public void closedFocusingScreensStopCounting() throws Exception {
        // true chooses count-up for this first screen.
        FocusingActivity.actionStart(main, 1, true);
        ActivityController<FocusingActivity> countUp = Robolectric.buildActivity(FocusingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FocusProgressView ring = countUp.get().findViewById(R.id.fpv_af);
        TestSupport.waitFor(() -> ring.getTimingDuration() >= 1);
        countUp.get().onBackPressed();
        // The controller is taken through pause, stop and destroy, as the system would after back.
        countUp.pause().stop().destroy();
        long left = ring.getTimingDuration();
        // TestSupport.settle lets 1.5 s pass, at least one tick of the count-up, and the ring must
        // not move after destruction.
        TestSupport.settle(1500);
        assertEquals(left, ring.getTimingDuration());

        FocusingActivity.actionStart(main, 1, false);
        // A countdown closed straight after setup, without pausing or cancelling.
        Robolectric.buildActivity(FocusingActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        TestSupport.settle(300);
        // Neither closed screen saved a row: the count-up left by back and destroy, and the
        // countdown even after 70 s, past its one-minute end.
        assertEquals(0, TestSupport.onDb(() -> BaseApp.getAppDataBase().focusResultDao().readAll()).size());
    }

    /**
     * Builds a row directly, with only the start, length, hour and weekday set and no end
     * timestamp, to seed the statistics screen without running a session.
     */
    private static void saveSession(DateTime start, long secs) throws Exception {
        FocusResultEntity session = new FocusResultEntity();
        session.startTs = start.getMillis();
        session.secs = secs;
        session.hourOfDay = start.getHourOfDay();
        session.dayOfWeek = start.getDayOfWeek();
        TestSupport.onDb(() -> BaseApp.getAppDataBase().focusResultDao().insert(session));
    }

    private FocusStatisticsActivity openStatistics() throws Exception {
        main.findViewById(R.id.siv_fms_focus_statistics).performClick();
        FocusStatisticsActivity statistics = follow(main, FocusStatisticsActivity.class);
        // A non-empty day percentage marks the screen's data as loaded, since it is filled in
        // after the rows are read.
        TestSupport.waitFor(() -> text(statistics, R.id.tv_fsd_day_per).length() > 0);
        return statistics;
    }

    @Test
    public void statisticsShowThisWeeksMinutesPerWeekday() throws Exception {
        // Monday of the current ISO week at midnight; every session below is placed relative to
        // it.
        DateTime monday = DateTime.now().withDayOfWeek(1).withMillisOfDay(0);
        // Sunday before this week, 50 minutes, which must stay out of this week's figures.
        saveSession(monday.minusDays(1).withHourOfDay(9), 3000);
        // This tab item is selected before openStatistics clicks the statistics entry.
        main.findViewById(R.id.rl_vb_index4).performClick();

        FocusStatisticsActivity empty = openStatistics();
        BarChart chart = empty.findViewById(R.id.chart_fsd);
        // With only last week's session stored, the chart shows its empty hint and the session
        // count is 0.
        TestSupport.waitFor(chart::isShowEmptyDataHint);
        assertEquals("0", text(empty, R.id.tv_fsd_cnts));
        // Finished so the second open builds a new screen that reads the rows added below.
        empty.finish();

        saveSession(monday.withHourOfDay(9), 1200);
        saveSession(monday.withHourOfDay(10), 600);
        // This week: Monday 20 + 10 minutes and Wednesday 45, three sessions totalling 75 minutes.
        saveSession(monday.plusDays(2).withHourOfDay(20), 2700);
        FocusStatisticsActivity statistics = openStatistics();
        TestSupport.waitFor(() -> text(statistics, R.id.tv_fsd_cnts).equals("3"));
        assertEquals("75", text(statistics, R.id.tv_fsd_minutes));
        BarChart filled = statistics.findViewById(R.id.chart_fsd);
        assertFalse(filled.isShowEmptyDataHint());
        float[] perDay = new float[7];
        for (BarChart.ChartItem item : filled.getData()) {
            // Each bar's index is its weekday, Monday at 0, so this rebuilds the week as an array.
            perDay[item.index] = item.value;
        }
        // Monday sums to 30 and Wednesday to 45; the other days, including last Sunday's 50
        // minutes, stay at 0.
        assertEquals("[30.0, 0.0, 45.0, 0.0, 0.0, 0.0, 0.0]", java.util.Arrays.toString(perDay));
        assertEquals("67%", text(statistics, R.id.tv_fsd_day_per));
        LiveData<List<FocusResultEntity>> all = new FocusStatisticsVM().readAll();
        // The view model's readAll returns every stored session, all four including last week's,
        // not just this week's.
        TestSupport.waitFor(() -> all.getValue() != null && all.getValue().size() == 4);
    }
}
