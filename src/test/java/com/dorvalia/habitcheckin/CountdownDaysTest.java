/*
 * Robolectric tests of the countdown days, which are stored through fancyDaysDao and listed on
 * MainActivity's days tab. setUp builds MainActivity with consent stored and keeps the days
 * fragment's own view and list. openEditor and closeEditor model a visit to DaysEditActivity:
 * MainActivity is paused before the tap and resumed after the editor finishes, and resuming is
 * what makes the tab reload. Database reads go through TestSupport.onDb, and because loading is
 * asynchronous, checks poll with TestSupport.waitFor.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;
import com.dorvalia.habitcheckin.pages.daysEdit.DaysEditActivity;
import com.dorvalia.habitcheckin.pages.main.MainActivity;
import com.dorvalia.habitcheckin.pages.mainDays.MainDaysFragment;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.loper7.date_time_picker.DateTimePicker;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The days tab's list and adding, editing and deleting a countdown day on DaysEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class CountdownDaysTest {

    private ActivityController<MainActivity> main;
    private View days;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        SPManager.INSTANCE.setAgreePolicy(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The diary tab's list has the same id, so the days tab's own view is searched.
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainDaysFragment) {
                days = tab.requireView();
            }
        }
        list = days.findViewById(R.id.rv_fmd);
    }

    /**
     * Reads stored days through the dao on the database thread. The checked exception is rethrown
     * unchecked so this can sit inside waitFor's lambdas.
     */
    private static List<FancyDaysEntity> stored() {
        try {
            return TestSupport.onDb(() -> BaseApp.getAppDataBase().fancyDaysDao().queryNotExpired(0));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void openTab() {
        main.get().findViewById(R.id.rl_vb_index3).performClick();
    }

    /**
     * Pausing MainActivity before the tap lets closeEditor's resume act as the return from the
     * editor, which is built from the intent the tap started.
     */
    private DaysEditActivity openEditor(View tapped) {
        main.pause();
        tapped.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(DaysEditActivity.class, intent).setup().get();
    }

    // The editor closes a second after saving; the tab resumes and reloads.
    private void closeEditor(DaysEditActivity editor, int rows) throws Exception {
        // One second of looper time covers the editor's delayed close, then real-time polling
        // waits until it is finishing and the list has the expected number of rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor(editor::isFinishing);
        main.resume();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    private String rowText(int id) {
        // Lets a pending layout of new data run first.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Only the first row is read; it is null while nothing is laid out yet, which lets waitFor
        // keep polling.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static String text(DaysEditActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void addedDayIsListedWithALiveCountdown() throws Exception {
        openTab();
        // A fresh install seeds the default days; their dates are past, so they are not listed.
        TestSupport.waitFor(() -> stored().size() == 4);
        // Resuming again seeds no more.
        main.pause().resume();
        // Gives any further seeding half a second to show up before the count is checked again.
        TestSupport.settle(500);
        assertEquals(4, stored().size());

        DaysEditActivity editor = openEditor(days.findViewById(R.id.iv_fmd_add));
        // Opened from the add button, the editor shows its add-mode title.
        assertEquals("添加倒数日", text(editor, R.id.tv_header_title));
        View confirm = editor.findViewById(R.id.btn_ade_confirm);
        // Saving with no title only raises a toast.
        confirm.performClick();
        assertEquals("请输入标题", TestSupport.latestToast());
        ((EditText) editor.findViewById(R.id.et_ade)).setText("考试");
        // Clicks are spaced by 1.1 s of looper time to get past the click debouncing, which reads
        // the paused clock.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        confirm.performClick();
        // The picker still holds today, which the editor refuses.
        assertEquals("不能填写今天时间", TestSupport.latestToast());
        // Midnight one month ahead; the picker is set to 15:00 on that day.
        DateTime day = DateTime.now().plusMonths(1).withMillisOfDay(0);
        ((DateTimePicker) editor.findViewById(R.id.dtp_ade)).setDefaultMillisecond(day.plusHours(15).getMillis());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        confirm.performClick();
        assertEquals("添加成功!", TestSupport.latestToast());
        closeEditor(editor, 1);

        assertEquals("考试", rowText(R.id.tv_idl_event));
        // The row shows only the date, formatted here from that day's midnight, so the hour picked
        // doesn't appear.
        assertEquals(TimeUtils.millis2String(day.getMillis(), "yyyy年MM月dd日"), rowText(R.id.tv_idl_time));
        String left = rowText(R.id.tv_idl_left_time);
        // A unit that is 0 at this moment is left out of the text.
        assertTrue(left, left.matches("\\d+天(\\d+小时)?(\\d+分钟)?(\\d+秒)?"));
        // A real 1.1 s sleep and a second of looper time both pass, so the refresh has run and the
        // computed remainder has moved on.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(left, rowText(R.id.tv_idl_left_time));
        // Paused, the tab stops refreshing.
        main.pause();
        left = rowText(R.id.tv_idl_left_time);
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(left, rowText(R.id.tv_idl_left_time));
    }

    @Test
    public void storedDayIsEditedThenDeleted() throws Exception {
        // Stored straight into the database a month ahead, so it is listed without going through
        // the editor.
        FancyDaysEntity trip = new FancyDaysEntity();
        trip.title = "旅行";
        trip.expireTime = DateTime.now().plusMonths(1).withMillisOfDay(0).getMillis();
        long id = TestSupport.onDb(() -> BaseApp.getAppDataBase().fancyDaysDao().insert(trip));
        openTab();
        TestSupport.waitFor(() -> "旅行".equals(rowText(R.id.tv_idl_event)));

        // Tapping a row opens the editor in update mode, filled with the stored title.
        DaysEditActivity editor = openEditor(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("更新倒数日", text(editor, R.id.tv_header_title));
        EditText title = editor.findViewById(R.id.et_ade);
        assertEquals("旅行", title.getText().toString());
        // An emptied title is refused with a toast.
        title.setText("");
        View update = editor.findViewById(R.id.btn_ade_update);
        update.performClick();
        assertEquals("标题不能为空", TestSupport.latestToast());
        title.setText("远行");
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        update.performClick();
        assertEquals("更新成功!", TestSupport.latestToast());
        closeEditor(editor, 1);
        TestSupport.waitFor(() -> "远行".equals(rowText(R.id.tv_idl_event)));
        // Changing the title leaves the stored date as it was.
        assertEquals(trip.expireTime, stored().get(0).expireTime);

        editor = openEditor(list.findViewHolderForAdapterPosition(0).itemView);
        // In update mode, this button asks to delete through a dialog tagged "delete", whose right
        // button confirms.
        editor.findViewById(R.id.btn_ade_cancel).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("delete");
        assertEquals("确定删除数据?", ((TextView) dialog.requireView().findViewById(R.id.tv_dcd_content)).getText().toString());
        dialog.requireView().findViewById(R.id.btn_dcd_right).performClick();
        assertEquals("删除成功!", TestSupport.latestToast());
        closeEditor(editor, 0);
        // The deleted uid is gone from storage, not only from the list.
        TestSupport.waitFor(() -> stored().stream().noneMatch(day -> day.uid == id));
    }
}
