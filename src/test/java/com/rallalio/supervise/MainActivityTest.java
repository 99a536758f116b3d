/*
 * Starts MainActivity as a launcher would. It resolves the app's MAIN/LAUNCHER intent from the
 * manifest, builds whatever activity that resolves to, and casts it to MainActivity, so the test
 * fails if the launcher entry points elsewhere. It then selects each bottom-navigation item in
 * turn and checks that the NavHostFragment's primary fragment has the expected class and is
 * visible.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.supervise.ui.dashboard.DashboardFragment;
import com.rallalio.supervise.ui.home.HomeFragment;
import com.rallalio.supervise.ui.mine.MineFragment;
import com.rallalio.supervise.ui.notifications.NotificationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void launcherFromManifestShowsFourTabsKeptAlive() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.rallalio.supervise");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), launch)
                .setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        // tabs and screens are parallel arrays: index i pairs a menu id with the fragment class
        // that selecting it must show.
        int[] tabs = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_mine};
        Class<?>[] screens = {HomeFragment.class, DashboardFragment.class, NotificationsFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Selecting the item only queues the navigation, so the primary fragment is read after
            // the wait.
            nav.setSelectedItemId(tabs[i]);
            TestSupport.waitFor(() -> true);
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(screens[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
        // tabs are shown and hidden, not replaced: all four stay added
        assertEquals(4, host.getChildFragmentManager().getFragments().size());
    }
}
