/*
 * Holds the steps the Robolectric tests share. resetApp uses reflection to null the app's static
 * singletons and to empty the SPUtils cache; onDb runs work on one background thread and blocks
 * for its result. waitFor and settle pump the main looper in 20 ms steps, so that results posted
 * from other threads get delivered. latestToast and windowView read what is on screen from the
 * last toast and from the view tree of every window.
 */
package com.dorvalia.habitcheckin;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.database.AppDataBase;
import com.dorvalia.habitcheckin.service.HabitManager;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: fresh singletons per test, database work off the main thread, waits. */
public final class TestSupport {

    /**
     * A single thread, so database calls from all tests run one at a time in the order they are
     * submitted.
     */
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    private TestSupport() {
    }

    /** The app keeps these singletons in statics, which outlive each test's Application. */
    public static void resetApp() throws Exception {
        // The field names must match the declared fields exactly. After a rename, getDeclaredField
        // throws NoSuchFieldException and the test fails during setup.
        setStatic(AppDataBase.class, "instance", null);
        setStatic(HabitManager.class, "INSTANCE", null);
        setStatic(BaseApp.class, "sAppViewModel", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "SP_UTILS_MAP")).clear();
        BaseApp.isHotSplashIng = false;
        BaseApp.isFullVideoIng = false;
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    public static <T> T onDb(Callable<T> work) throws Exception {
        // get() blocks the caller until the work finishes. An exception thrown by the work comes
        // back wrapped in an ExecutionException.
        return DB_THREAD.submit(work).get();
    }

    /** Runs the main looper until the condition holds, letting io threads work meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // 1500 rounds with a 20 ms sleep in each allow about 30 seconds, plus the time the checks
        // take, before the AssertionError.
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives the background threads time to finish and post their results before
            // the looper is idled again.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Waits for the main looper and the io threads to settle for a while. */
    public static void settle(long millis) throws Exception {
        // For example, millis = 100 gives five idle-and-sleep rounds (i = 0, 20, 40, 60, 80) and
        // then one last idle. A value of 30 gives two rounds, and 0 or less gives only the final
        // idle.
        for (long i = 0; i < millis; i += 20) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast, whether it carries plain text or a custom view. */
    public static String latestToast() {
        // Idling first records a toast whose show() is still waiting in the queue.
        ShadowLooper.idleMainLooper();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view != null) {
            // A custom toast view is either a TextView itself or a layout that holds
            // android.R.id.message. If neither is found, the text set on the toast is used
            // instead.
            TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The view with this id in the newest window that has it: dialogs and popups are windows of
     * their own, and BasePopup's window root hides its content from findViewById.
     */
    public static View windowView(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // The list is walked from the end, so when several windows hold the id, the last window in
        // the list wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A depth-first walk that checks each node before its children. It does not use findViewById,
     * so it also reaches content that a window root hides from that lookup.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver works only for a static field; for an instance field, get(null) throws a
        // NullPointerException.
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
