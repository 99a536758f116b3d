/*
 * Robolectric tests for MainActivity's first-launch flow. They cover the consent dialog, found by
 * the tag "dialog", and what declining or agreeing does to the first-open flag and the
 * installed-app list. They also cover the two agreement links that open H5Activity, and the
 * double-back exit. setUp empties the process-wide InstalledAppManager list so apps loaded by an
 * earlier test cannot satisfy a check. launch() idles the main looper after setup, so work posted
 * during startup has run before a test looks at the screen.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.InstalledAppManager;
import com.rallalio.supervise.dialog.CoustermDialog;
import com.rallalio.supervise.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.server();
        InstalledAppManager.getInstalledManagerInstance().setAppInfoList(new ArrayList<>());
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when no consent dialog was added, which the tests use to check that it was
     * skipped.
     */
    private static CoustermDialog consent(MainActivity activity) {
        return (CoustermDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static TextView view(CoustermDialog dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    private void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // system sets FLAG_SYSTEM, which lets a test mix system apps with user apps.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static Set<String> installedNames() {
        Set<String> names = new HashSet<>();
        for (AppInfo info : InstalledAppManager.getInstalledManagerInstance().getAppInfoList()) {
            names.add(info.appName);
        }
        return names;
    }

    /**
     * Declining finishes the activity but must leave the first-open flag true, so the very next
     * launch asks again.
     */
    @Test
    public void firstOpenShowsConsent_declineFinishesAndAsksAgainNextLaunch() {
        MainActivity activity = launch();
        CoustermDialog dialog = consent(activity);
        assertTrue(dialog.getDialog().isShowing());

        view(dialog, R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(SPUtils.getIsFirstOpen(app));

        assertTrue(consent(launch()).getDialog().isShowing());
    }

    /**
     * Installs one user app and three system apps. After agreeing, the list must hold the user app
     * and two of the system apps, the dialer and messaging ones, but not the settings package.
     */
    @Test
    public void agreeLoadsInstalledApps_laterLaunchLoadsThemWithoutConsent() {
        install("com.example.reader", "阅读", false);
        install("com.android.dialer", "电话", true);
        install("com.android.mms", "短信", true);
        install("com.android.settings", "设置", true);

        MainActivity activity = launch();
        CoustermDialog dialog = consent(activity);
        // nothing is read before the user agrees
        assertTrue(InstalledAppManager.getInstalledManagerInstance().getAppInfoList().isEmpty());

        view(dialog, R.id.tv_sure).performClick();
        // Loading is waited for rather than assumed to be finished when the click returns.
        TestSupport.waitFor(() -> installedNames().contains("阅读"));
        assertFalse(SPUtils.getIsFirstOpen(app));
        assertNull(consent(activity));
        assertTrue(installedNames().containsAll(Set.of("阅读", "电话", "短信")));
        assertFalse(installedNames().contains("设置"));
        assertFalse(activity.isFinishing());

        // later launch: no dialog, and the list is loaded again
        InstalledAppManager.getInstalledManagerInstance().setAppInfoList(new ArrayList<>());
        MainActivity later = launch();
        assertNull(consent(later));
        TestSupport.waitFor(() -> installedNames().containsAll(Set.of("阅读", "电话", "短信")));
        assertFalse(installedNames().contains("设置"));
    }

    /**
     * Both ClickableSpans must cover exactly the bracketed titles, in order. Each must open
     * H5Activity with that title and the URL held in agreement or privacy.
     */
    @Test
    public void eachConsentLinkOpensH5PageWithItsTitleAndUrl() {
        MainActivity activity = launch();
        TextView content = view(consent(activity), R.id.tv_content);
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私协议"};
        for (int i = 0; i < 2; i++) {
            assertEquals("《" + titles[i] + "》",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // the link opens whatever the field holds at click time (default or the server's)
            String url = i == 0 ? activity.agreement : activity.privacy;
            links[i].onClick(content);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());

            // The started intent is replayed into a real H5Activity so that its title view and the
            // WebView's last loaded URL can be checked, and so that its back button can be shown
            // to finish it.
            H5Activity page = Robolectric.buildActivity(H5Activity.class, started).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.h5_title)).getText().toString());
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.h5_web_view)).getLastLoadedUrl());
            page.findViewById(R.id.h5_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void backOnceShowsHint_twiceWithinTwoSecondsExits() {
        // Skips the consent dialog so that the back presses reach the activity itself.
        SPUtils.setIsFirstOpen(app, false);
        MainActivity activity = launch();
        String hint = app.getString(R.string.exit_hint);

        activity.onBackPressed();
        long pressedAt = System.currentTimeMillis();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // too late (the app reads the wall clock): the hint again instead of exiting
        TestSupport.waitFor(() -> System.currentTimeMillis() - pressedAt > 2000);
        // The toasts are reset so that the next assertion sees a newly shown hint, not the first
        // one again.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This press follows the previous one within two seconds, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
