/*
 * Tests the daily making of check-in rows. Habits and rows are written through the Room daos,
 * generateTodayCheckIn on the app view model runs on the database thread, and today's rows per
 * habit are read back. setUp swaps RxJava's io scheduler for trampoline so that work ends before
 * generate returns, and tearDown resets the plugins so later tests get real schedulers. The last
 * test writes a version-1 database file by hand and checks that the app still reads its rows.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.database.AppDataBase;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.sp.SPManager;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Today's rows, made by the app view model through HabitManager, and the database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DailyGenerationTest {

    /**
     * Local midnight of today, the createTime by which today's rows are queried.
     */
    private final long today = DateTime.now().withMillisOfDay(0).getMillis();
    private CheckInDao checkIns;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // HabitManager's work then runs to its end on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        checkIns = BaseApp.getAppDataBase().checkInDao();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Fills the fields every test habit shares: selected, loop 1, and ending a year from now. The
     * rule fields set by the caller are left alone, and the new uid is returned.
     */
    private long addHabit(HabitEntity habit) throws Exception {
        habit.name = "喝水";
        habit.selected = true;
        habit.loop = 1;
        habit.expireTime = DateTime.now().plusYears(1).getMillis();
        return TestSupport.onDb(() -> BaseApp.getAppDataBase().habitDao().insert(habit));
    }

    private List<CheckInEntity> todayRows(long habitId) throws Exception {
        return TestSupport.onDb(() -> checkIns.queryByHabit(today, habitId));
    }

    /**
     * Runs generation on the database thread; returning null only satisfies the Callable.
     */
    private void generate() throws Exception {
        TestSupport.onDb(() -> {
            BaseApp.getAppViewModel().generateTodayCheckIn();
            return null;
        });
    }

    /**
     * Joda numbers Monday 1 through Sunday 7. On a Wednesday (3), todayChosen true sets only
     * wedSelected, and false sets every flag except wedSelected.
     */
    private static HabitEntity byDay(boolean todayChosen) {
        HabitEntity habit = new HabitEntity();
        habit.byDay = true;
        habit.info = new HabitEntity.WeekDaySelectedInfo();
        int weekday = DateTime.now().getDayOfWeek();
        // Every weekday but today, or today alone.
        habit.info.monSelected = (weekday == 1) == todayChosen;
        habit.info.tueSelected = (weekday == 2) == todayChosen;
        habit.info.wedSelected = (weekday == 3) == todayChosen;
        habit.info.thuSelected = (weekday == 4) == todayChosen;
        habit.info.friSelected = (weekday == 5) == todayChosen;
        habit.info.satSelected = (weekday == 6) == todayChosen;
        habit.info.sunSelected = (weekday == 7) == todayChosen;
        return habit;
    }

    @Test
    public void byDayHabitGetsOneRowOnItsWeekdaysOnly() throws Exception {
        long chosen = addHabit(byDay(true));
        long notToday = addHabit(byDay(false));

        // Running twice shows that a second run adds no duplicate row.
        generate();
        generate();

        assertEquals(1, todayRows(chosen).size());
        assertEquals(0, todayRows(notToday).size());
        // The view model records today's midnight for the check-in tab's new-day test.
        assertEquals(today, SPManager.INSTANCE.getLastCheckInGenerateTime());
    }

    @Test
    public void byWeekHabitStopsAtItsWeeklyQuota() throws Exception {
        HabitEntity full = new HabitEntity();
        full.byWeek = true;
        full.byWeekPeriod = 2;
        long fullId = addHabit(full);
        HabitEntity open = new HabitEntity();
        open.byWeek = true;
        open.byWeekPeriod = 2;
        long openId = addHabit(open);
        // Monday midnight of this week; the rows below sit 1 and 2 ms after it, inside the week.
        long weekStart = DateTime.now().withMillisOfDay(0).withDayOfWeek(1).getMillis();
        // fullId already has its two rows this week, and openId has one of its two.
        addRow(fullId, weekStart + 1);
        addRow(fullId, weekStart + 2);
        addRow(openId, weekStart + 1);

        generate();

        // The habit whose quota is met gets no row today, while the open one gets exactly one.
        assertEquals(0, todayRows(fullId).size());
        assertEquals(1, todayRows(openId).size());
    }

    private void addRow(long habitId, long createTime) throws Exception {
        CheckInEntity row = new CheckInEntity();
        row.habitId = habitId;
        row.createTime = createTime;
        TestSupport.onDb(() -> checkIns.insert(row));
    }

    @Test
    public void versionOneDatabaseUpgradesAndKeepsItsRows() throws Exception {
        TestSupport.resetApp();
        // Writes the version-1 schema straight into the app's database file, with one check-in
        // dated today and one habit.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(AppDataBase.DB_NAME), null);
        db.execSQL("CREATE TABLE `checkin_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habitId` INTEGER NOT NULL, `iconRes` INTEGER NOT NULL, `name` TEXT, `totalCnt` INTEGER NOT NULL, `checkCnt` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `checkRes` INTEGER NOT NULL, `byDay` INTEGER NOT NULL, `byWeek` INTEGER NOT NULL, `byMonth` INTEGER NOT NULL, `diary` TEXT, `checkTime` INTEGER NOT NULL, `checkPop` INTEGER NOT NULL, `moodIconRes` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE `habit_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selected` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `icon_res` INTEGER NOT NULL, `name` TEXT, `expire_time` INTEGER NOT NULL, `is_customize` INTEGER NOT NULL, `loop` INTEGER NOT NULL, `by_day` INTEGER NOT NULL, `by_week` INTEGER NOT NULL, `by_month` INTEGER NOT NULL, `by_week_period` INTEGER NOT NULL, `by_month_period` INTEGER NOT NULL, `check_res` INTEGER NOT NULL, `pop_after_check` INTEGER NOT NULL, `monSelected` INTEGER, `tueSelected` INTEGER, `wedSelected` INTEGER, `thuSelected` INTEGER, `friSelected` INTEGER, `satSelected` INTEGER, `sunSelected` INTEGER)");
        db.execSQL("CREATE TABLE `focus_result_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL, `secs` INTEGER NOT NULL, `pause_secs` INTEGER NOT NULL, `is_forward` INTEGER NOT NULL, `hour_of_day` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL, `week_of_month` INTEGER NOT NULL, `month_of_year` INTEGER NOT NULL, `year` INTEGER NOT NULL, `description` TEXT, `tag` TEXT)");
        db.execSQL("CREATE TABLE `fancy_days_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `expired` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL)");
        db.execSQL("INSERT INTO checkin_entity (habitId, iconRes, name, totalCnt, checkCnt, createTime, checkRes, byDay, byWeek, byMonth, diary, checkTime, checkPop, moodIconRes) VALUES (7, 0, '早起', 1, 1, ?, 0, 1, 0, 0, '好', 5, 0, 0)", new Object[]{today});
        db.execSQL("INSERT INTO habit_entity (selected, create_time, icon_res, name, expire_time, is_customize, loop, by_day, by_week, by_month, by_week_period, by_month_period, check_res, pop_after_check) VALUES (1, 0, 0, '早起', 9, 0, 1, 1, 0, 0, 0, 0, 0, 1)");
        // Marks the file as version 1 and closes it, so the app opens it on its own.
        db.setVersion(1);
        db.close();

        // The first query opens this file, so the app's database has to bring it from version 1 to
        // its own version before reading.
        List<CheckInEntity> rows = TestSupport.onDb(() -> BaseApp.getAppDataBase().checkInDao().queryByDate(today));

        // The check-in keeps its diary text, and the habit table still holds its single row.
        assertEquals(1, rows.size());
        assertEquals("好", rows.get(0).diary);
        assertEquals(1, (int) TestSupport.onDb(() -> BaseApp.getAppDataBase().habitDao().queryAll().size()));
    }
}
