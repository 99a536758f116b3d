/*
 * Tests the statistics tab and its two detail screens on usage events fed into Robolectric's
 * UsageStatsManager shadow, under a default time zone shifted so it is about 18:00 now. setUp
 * installs only Alpha with a label, so Beta's rows show its package name, and records foreground
 * and background pairs over the last seven days. Each test opens MainActivity on the statistics
 * tab through statsTab, and every expected number follows from that fixed data. tearDown restores
 * the zone because the default is shared by the whole JVM.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.supervise.ui.notifications.NotificationsFragment;
import com.rallalio.supervise.ui.notifications.appuse.AppUseTimeActivity;
import com.rallalio.supervise.ui.notifications.appusechange.AppUseChangeActivity;
import com.rallalio.supervise.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UsageStatsTest {
    /**
     * One minute and one hour in milliseconds.
     */
    private static final long M = 60000, H = 3600000;
    private static final String ALPHA = "com.example.alpha", BETA = "com.example.beta";
    /**
     * Captured when the instance is created, before setUp replaces the default.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private Context app;

    @Before
    public void setUp() {
        // Points the app's start-up requests at the stub server.
        TestSupport.server();
        // A zone where it is now about 18:00, so today's data lies before now and days are whole.
        long offset = Math.floorMod(18 * H - Calendar.getInstance().getTimeInMillis() % (24 * H) + 12 * H, 24 * H) - 12 * H;
        // SimpleTimeZone with this constructor has no daylight saving, so every local day is 24
        // hours long.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "T"));
        app = RuntimeEnvironment.getApplication();
        SPUtils.setIsFirstOpen(app, false);
        PackageInfo alpha = new PackageInfo();
        alpha.packageName = ALPHA;
        alpha.applicationInfo = new ApplicationInfo();
        alpha.applicationInfo.packageName = ALPHA;
        alpha.applicationInfo.nonLocalizedLabel = "Alpha";
        shadowOf(app.getPackageManager()).installPackage(alpha);
        // Today: Alpha 1 h, Beta 33 min (1.55 h -> 1.6). Days 1-6: Beta 0.049 h (-> 0.0) each.
        // Alpha runs from 23:54 seven days ago to 00:06 six days ago: only 6 min fall in the week.
        use(ALPHA, midnight(0) + H, H);
        use(BETA, midnight(0) + 3 * H, 33 * M);
        for (int d = 1; d < 7; d++) {
            // 176400 ms is 2.94 minutes, or 0.049 h, which rounds to 0.0 for each single day.
            use(BETA, midnight(d) + 2 * H, 176400);
        }
        // Starts 6 minutes before midnight(6), so only the 6 minutes after that midnight lie
        // inside the seven days.
        use(ALPHA, midnight(6) - 6 * M, 12 * M);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Local midnight in the zone set by setUp, moved back daysAgo days; Calendar.getInstance picks
     * up the new default zone.
     */
    private static long midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return c.getTimeInMillis();
    }

    private void use(String pkg, long from, long length) {
        // Each use is a foreground and background event pair; the app is expected to compute usage
        // from such pairs.
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, from, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent(pkg, from + length, UsageEvents.Event.MOVE_TO_BACKGROUND);
    }

    private MainActivity statsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.showTab(main, R.id.navigation_notifications);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "name time" per shown row of the activity's list. */
    private static List<String> rows(Activity a, int listId) {
        RecyclerView rv = a.findViewById(listId);
        // Waits until every adapter item has a child view; the row list below is only complete
        // when all rows fit on the screen.
        TestSupport.waitFor(() -> rv.getChildCount() == rv.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_app_name)).getText() + " "
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.tv_app_use_time)).getText());
        }
        return rows;
    }

    @Test
    public void weekHoursAndRoundedAverageSameOnEveryLaunch() {
        MainActivity main = statsTab();
        // Index 0 is today: 1 h + 33 min = 1.55 h rounds to 1.6; index 6 holds Alpha's 6 minutes
        // (0.1 h) plus Beta's 0.049 h, so 0.149 rounds to 0.1.
        assertArrayEquals(new double[]{1.6, 0, 0, 0, 0, 0, 0.1}, NotificationsFragment.weekUsage, 1e-9);
        // Average of the rounded days: 1.7 / 7 -> 0.2 (the raw hours would give 0.3).
        assertEquals(0.2, NotificationsFragment.weekAverage, 1e-9);
        assertEquals("0.2小时", text(main, R.id.averagetime));
        // A second MainActivity in the same process starts the average afresh.
        assertEquals("0.2小时", text(statsTab(), R.id.averagetime));
        // weekAverage is static, so reading it after the second launch shows it still holds 0.2
        // and not something built on the first launch's value.
        assertEquals(0.2, NotificationsFragment.weekAverage, 1e-9);
    }

    @Test
    public void statsTabTodayAndSeeAllAndWeekListWithBackArrows() {
        MainActivity main = statsTab();
        // With the default app-op mode no usage-access prompt is expected.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("1小时33分", text(main, R.id.tv_has_use_time));
        assertEquals("2个", text(main, R.id.tv_use_count));
        assertEquals(Arrays.asList("Alpha 1小时0分", BETA + " 0小时33分"), rows(main, R.id.appUseTimeRecycle));
        // bars: share of the day, 1 h -> 4 %, 33 min -> 2 %
        RecyclerView todayList = main.findViewById(R.id.appUseTimeRecycle);
        // 60 min of 1440 is 4.17 %, shown as 4; 33 min of 1440 is 2.29 %, shown as 2.
        assertEquals(4, ((ProgressBar) todayList.getChildAt(0).findViewById(R.id.progress)).getProgress());
        assertEquals(2, ((ProgressBar) todayList.getChildAt(1).findViewById(R.id.progress)).getProgress());

        main.findViewById(R.id.tv_use_time_see_all).performClick();
        Intent seeAll = shadowOf(main).getNextStartedActivity();
        assertEquals(AppUseTimeActivity.class.getName(), seeAll.getComponent().getClassName());
        // The screen is built from the captured intent, so any extras the tab put in it reach the
        // new activity.
        Activity today = Robolectric.buildActivity(AppUseTimeActivity.class, seeAll).setup().get();
        assertEquals(Arrays.asList("Alpha 1小时0分", BETA + " 0小时33分"), rows(today, R.id.recycleView));
        // A real touch through the window: a back arrow of no size would miss and the activity
        // would not finish.
        TestSupport.tap(today.findViewById(R.id.img_back));
        assertTrue(today.isFinishing());

        main.findViewById(R.id.everyDayUerTime).performClick();
        Intent weekIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppUseChangeActivity.class.getName(), weekIntent.getComponent().getClassName());
        Activity week = Robolectric.buildActivity(AppUseChangeActivity.class, weekIntent).setup().get();
        // Alpha 1 h + 6 min; Beta 33 min + 6 x 2.94 min = 50.64 min.
        assertEquals(Arrays.asList("Alpha 1小时6分", BETA + " 0小时50分"), rows(week, R.id.recycleView));
        TestSupport.tap(week.findViewById(R.id.img_back));
        assertTrue(week.isFinishing());
    }

    @Test
    public void withoutUsageAccessPromptOpensUsageAccessSettings() {
        // Setting this app's own uid and package to MODE_IGNORED makes usage access look denied,
        // so the tab should show its prompt.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        MainActivity main = statsTab();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // the message runs across the window; both buttons take room in it
        assertTrue(prompt.findViewById(R.id.content).getWidth() > app.getResources().getDisplayMetrics().widthPixels / 2);
        assertTrue(prompt.findViewById(R.id.cancelButton).getWidth() > 0);
        // The confirm button is expected to open the system usage-access settings and close the
        // prompt.
        TestSupport.tap(prompt.findViewById(R.id.sureButton));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
    }
}
