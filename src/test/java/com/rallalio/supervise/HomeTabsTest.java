/*
 * Robolectric tests for MainActivity's home and dashboard tabs. setUp marks consent as already
 * given, registers two fake packages with the shadow package manager, and empties both the
 * InstalledAppManager list and the stored white list. Both are process-wide singletons, so without
 * this, state from one test would carry into the next. Each test drives real views, such as wheel
 * drags, list-item clicks and taps. It then checks the saved focus time, the rows in the
 * selected-app database, the started intents, and the text the fragments show.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.InstalledAppManager;
import com.rallalio.supervise.bean.dao.SelectedAppDatabaseManager;
import com.rallalio.supervise.dialog.ExecuteDialog;
import com.rallalio.supervise.ui.screenlock.ScreenLockActivity;
import com.rallalio.supervise.ui.whitelist.WhiteListActivity;
import com.rallalio.supervise.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private static final String APP_A = "com.example.reader";
    private static final String APP_B = "com.example.notes";
    private Application ctx;

    @Before
    public void setUp() {
        TestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
        // Setting the flag to false keeps the consent dialog, which MainScreenTest covers, from
        // appearing over these screens.
        SPUtils.setIsFirstOpen(ctx, false);
        install(APP_A, "Reader");
        install(APP_B, "Notes");
        // process singletons: start from no loaded apps and an empty white list
        InstalledAppManager.getInstalledManagerInstance().setAppInfoList(new ArrayList<>());
        for (AppInfo old : stored()) {
            SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().deleteSelectedApp(old);
        }
    }

    /**
     * The label goes in nonLocalizedLabel, so the package manager returns it as the app's name
     * without needing resources.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    /** A finger drag on the wheel, moving up by the given number of rows. */
    private static void dragUp(WheelView wheel, int rows) {
        // Each row is a fifth of the measured height. Every MOVE goes one row further up, and UP
        // ends at rows × row, so the wheel advances by rows items: 2 turns the hours from 0 to 2,
        // and 3 turns the minutes from 1 to 4.
        float row = wheel.getMeasuredHeight() / 5f; // five visible rows
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, y - i * row, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /**
     * Opens the focus-time picker from the home tab and turns both wheels. It checks that each
     * turn is saved at once, that the end-time label equals now plus the chosen span, and that
     * Execute starts ScreenLockActivity and dismisses the picker.
     */
    @Test
    public void beginFocusPickerSavesWheelsShowsEndTimeAndExecuteLocks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = TestSupport.showTab(activity, R.id.navigation_home);
        home.requireView().findViewById(R.id.tv_begin_attention).performClick();
        TestSupport.waitFor(() -> true);
        DialogFragment picker = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("ExecuteDialog");
        assertTrue(picker instanceof ExecuteDialog);
        assertTrue(picker.getDialog().isShowing());
        // opening saves the shown defaults: 0 h 1 min
        assertEquals("0", SPUtils.getTimeOurs(ctx));
        assertEquals("1", SPUtils.getMinute(ctx));

        View view = picker.requireView();
        // before and after bracket the drags, during which the end time is computed from the
        // clock. The label only has whole seconds, hence the 1000 ms of slack in the check below.
        long before = System.currentTimeMillis();
        dragUp(view.findViewById(R.id.ourWheelView), 2);
        dragUp(view.findViewById(R.id.miniteWheelView), 3);
        long after = System.currentTimeMillis();
        assertEquals("2", SPUtils.getTimeOurs(ctx));
        assertEquals("4", SPUtils.getMinute(ctx));
        String endText = ((TextView) view.findViewById(R.id.endTime)).getText().toString();
        assertTrue(endText, endText.startsWith("结束时间:"));
        // substring(5) drops the five-character prefix "结束时间:" (four characters and the colon)
        // before parsing.
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endText.substring(5)).getTime();
        // 2 h 4 min is 124 min, or 7,440,000 ms.
        long span = (2 * 60 + 4) * 60000L;
        assertTrue(endText, end >= before + span - 1000 && end <= after + span);

        view.findViewById(R.id.tvExecute).performClick();
        TestSupport.waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), next.getComponent().getClassName());
        // isAdded() being false means the dialog fragment was dismissed, not merely hidden.
        assertFalse(picker.isAdded());
    }

    /**
     * Forces measure and layout at 1080×1920 so the row at position has a bound view holder;
     * otherwise findViewHolderForAdapterPosition can return null and the click throws.
     */
    private static void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Returns -1 when the package is not in the adapter's data.
     */
    private static int positionOf(RecyclerView list, String pkg) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((AppInfo) data.get(i)).packageName.equals(pkg)) return i;
        }
        return -1;
    }

    private static List<AppInfo> stored() {
        return SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().getSelectedApp();
    }

    /**
     * Adds the same app twice, removes it through the selected list, adds the second app, and
     * closes the white list. It then checks that the home list shows only that second app once
     * MainActivity restarts.
     */
    @Test
    public void whiteListAddsOnceRemovesAndHomeShowsSelection() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> InstalledAppManager.getInstalledManagerInstance().getAppInfoList().size() >= 2);
        Fragment home = TestSupport.showTab(main.get(), R.id.navigation_home);
        RecyclerView homeList = home.requireView().findViewById(R.id.recycleView);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) homeList.getAdapter()).getData().size());

        TestSupport.tap(homeList.findViewById(R.id.img_add));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WhiteListActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is paused and stopped as it would be under the white list, so
        // restart().resume() later runs the path that has to refresh the home list.
        main.pause().stop();
        ActivityController<WhiteListActivity> wl = Robolectric.buildActivity(WhiteListActivity.class, open).setup();
        RecyclerView installed = wl.get().findViewById(R.id.installedAppRecycle);
        RecyclerView selected = wl.get().findViewById(R.id.selectedAppRecycle);
        int a = positionOf(installed, APP_A);
        assertTrue(a >= 0 && positionOf(installed, APP_B) >= 0);

        // Two taps on the same installed row must leave one stored row: a repeat add is ignored,
        // not duplicated.
        tapItem(installed, a);
        tapItem(installed, a);
        assertEquals(1, stored().size());
        assertEquals(APP_A, stored().get(0).packageName);
        assertEquals(1, selected.getAdapter().getItemCount());

        // A tap on a selected row must remove it from the database and from the selected list.
        tapItem(selected, 0);
        assertEquals(0, stored().size());
        assertEquals(0, selected.getAdapter().getItemCount());

        tapItem(installed, positionOf(installed, APP_B));
        assertEquals(1, stored().size());
        wl.get().findViewById(R.id.img_close).performClick();
        assertTrue(wl.get().isFinishing());
        wl.pause().stop().destroy();

        main.restart().resume();
        TestSupport.waitFor(() -> true);
        // homeList is still the view from before the pause, so this checks that the existing
        // fragment's adapter was updated.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) homeList.getAdapter()).getData().size());
        assertEquals(APP_B, ((AppInfo) ((BaseQuickAdapter<?, ?>) homeList.getAdapter()).getData().get(0)).packageName);
    }

    /**
     * Seeds usage events on the shadow UsageStatsManager and checks that the dashboard totals only
     * the use after local midnight. It then checks that the lock icon opens the same
     * ExecuteDialog.
     */
    @Test
    public void dashboardShowsOnlyTodaysUseAndLockOpensPicker() {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long midnight = c.getTimeInMillis();
        // quarter is a fourth of the time since midnight, so both of today's sessions end before
        // now. At 12:00, quarter is 3 h; A runs from 03:00 to 06:00, and B from 06:00:00.001 to
        // 09:00:00.001.
        long quarter = (now - midnight) / 4;
        UsageStatsManager usm = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
        // today: A and B for a quarter of the day so far each; yesterday: B for an hour (left out)
        shadowOf(usm).addEvent(APP_B, midnight - 7200000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent(APP_B, midnight - 3600000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usm).addEvent(APP_A, midnight + quarter, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent(APP_A, midnight + 2 * quarter, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usm).addEvent(APP_B, midnight + 2 * quarter + 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent(APP_B, midnight + 3 * quarter + 1, UsageEvents.Event.MOVE_TO_BACKGROUND);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment dashboard = TestSupport.showTab(activity, R.id.navigation_dashboard);
        long used = 2 * quarter;
        // Hours, then whole minutes, with the remainder truncated: at 12:00, used is 6 h, which
        // gives "6小时0分".
        String expected = used / 3600000 + "小时" + used % 3600000 / 60000 + "分";
        assertEquals(expected, ((TextView) dashboard.requireView().findViewById(R.id.tv_has_use_time)).getText().toString());

        TestSupport.tap(dashboard.requireView().findViewById(R.id.img_lock));
        TestSupport.waitFor(() -> true);
        assertNotNull(dashboard.getChildFragmentManager().findFragmentByTag("ExecuteDialog"));
    }
}
