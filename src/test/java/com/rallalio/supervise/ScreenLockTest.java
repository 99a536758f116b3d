/*
 * Exercises ScreenLockActivity under Robolectric: the countdown built from the hours and minutes
 * stored in SPUtils, penalty unlocking through Alipay and WeChat Pay orders on the stub server,
 * the sound list, launching allowed apps, and the overlay shown when the user leaves the lock.
 * lock() builds and resumes an activity and records its controller, so tearDown can shut down each
 * one still alive, and tests can reach a recreated activity through locks. setUp stores one hour
 * and one minute, so a lock started without other changes counts down from 01:01:00, which is 3660
 * seconds.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.SelectedAppDao;
import com.rallalio.supervise.bean.dao.SelectedAppDatabaseManager;
import com.rallalio.supervise.stubserver.StubServer;
import com.rallalio.supervise.ui.screenlock.ScreenLockActivity;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by lock(), in order; index 0 is the first lock of the test.
     */
    private final List<ActivityController<ScreenLockActivity>> locks = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SPUtils.setTimeOurs(app, "1");
        SPUtils.setMinute(app, "1");
    }

    @After
    public void tearDown() {
        // Finishing an activity does not destroy it under Robolectric, so each lock that is not
        // yet destroyed is paused, stopped and destroyed here.
        for (ActivityController<ScreenLockActivity> c : locks) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private ScreenLockActivity lock() {
        ActivityController<ScreenLockActivity> c = Robolectric.buildActivity(ScreenLockActivity.class).setup();
        locks.add(c);
        return c.get();
    }

    private void tab(ScreenLockActivity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the tab switch posted before the test reads that tab's views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void countsDownSavedTimeIgnoresBackAndClosesAtZero() {
        ScreenLockActivity a = lock();
        TextView time = a.findViewById(R.id.time);
        assertEquals("01:01:00", time.getText().toString());
        // Start and end are parsed into minutes of the day; an end marked 明天 adds 1440, so 23:30
        // to 明天00:31 gives 1471 - 1410 = 61.
        Matcher m = Pattern.compile("今天(\\d\\d):(\\d\\d)————(今天|明天)(\\d\\d):(\\d\\d)")
                .matcher(((TextView) a.findViewById(R.id.startTimeAndEndTime)).getText());
        assertTrue(m.matches());
        int start = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        int end = (m.group(3).equals("明天") ? 1440 : 0) + Integer.parseInt(m.group(4)) * 60 + Integer.parseInt(m.group(5));
        assertEquals(61, end - start);

        // After one second 3659 seconds remain; the back key is ignored and the lock stays.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("01:00:59", time.getText().toString());
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // 1 + 3658 = 3659 seconds have passed, leaving one; the next second reaches zero and
        // finishes the activity.
        ShadowLooper.idleMainLooper(3658, TimeUnit.SECONDS);
        assertEquals("00:00:01", time.getText().toString());
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:00", time.getText().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyStoredHoursOrMinutesCountAsNone() {
        // An empty hours value counts as zero, so only the two minutes remain: 00:02:00.
        SPUtils.setTimeOurs(app, "");
        SPUtils.setMinute(app, "2");
        assertEquals("00:02:00", ((TextView) lock().findViewById(R.id.time)).getText().toString());
        SPUtils.setMinute(app, "");
        // With both values empty the total is zero, and the lock finishes as soon as the looper
        // runs.
        ScreenLockActivity empty = lock();
        ShadowLooper.idleMainLooper();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void turningThePhoneKeepsCountingFromWhereItWas() {
        lock();
        // After 600 of 3660 seconds, 3060 remain, which is 00:51:00.
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange recreates the activity, and the controller's get() returns the new
        // one; its count must go on from 00:51:00 instead of starting again.
        locks.get(0).configurationChange();
        TextView time = locks.get(0).get().findViewById(R.id.time);
        assertEquals("00:51:00", time.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:50:59", time.getText().toString());
    }

    @Test
    public void firstUnlockFreeThenAlipayLeavesLockAndWechatPayCallbackCloses() {
        // In this test the first lock shows a plain 解锁 and closes at once; the second one asks for
        // a penalty.
        ScreenLockActivity first = lock();
        tab(first, R.id.tabUnlock);
        TextView button = first.findViewById(R.id.unLockButton);
        assertEquals("解锁", button.getText().toString());
        button.performClick();
        assertTrue(first.isFinishing());

        ScreenLockActivity a = lock();
        tab(a, R.id.tabUnlock);
        button = a.findViewById(R.id.unLockButton);
        assertEquals("未完成专注,罚金解锁", button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        // Alipay: the order stays unpaid and the lock stays
        int before = server.orders().size();
        // The sure button pays with Alipay: an order is created, and once the Alipay attempt is
        // over the lock is still open.
        penaltyDialog(a).getDialog().findViewById(R.id.sureButton).performClick();
        TestSupport.waitFor(() -> server.orders().size() == before + 1);
        assertEquals("alipay", server.orders().get(before).way);
        TestSupport.awaitAlipay();
        assertFalse(a.isFinishing());

        button.performClick();
        ShadowLooper.idleMainLooper();
        // The cancel button is the WeChat Pay choice, labelled with the 2-yuan penalty that the
        // order's amount must match.
        TextView wechat = penaltyDialog(a).getDialog().findViewById(R.id.cancelButton);
        assertEquals("微信支付2元", wechat.getText().toString());
        wechat.performClick();
        TestSupport.waitFor(() -> server.orders().size() == before + 2);
        StubServer.Order order = server.orders().get(before + 1);
        assertEquals("wechat", order.way);
        assertEquals("2.00", order.amount);
        assertFalse(a.isFinishing());

        // a cancelled payment leaves the lock; a paid one closes it
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // WXPayEntryActivity finishes itself on any answer; a cancelled payment leaves the lock
        // open.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        wx.onResp(cancelled);
        assertTrue(wx.isFinishing());
        assertFalse(a.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // prepayId carries the server order id, which ties the callback to this order; the paid
        // answer closes the lock with a toast.
        paid.prepayId = order.id;
        wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        wx.onResp(paid);
        assertTrue(wx.isFinishing());
        assertTrue(a.isFinishing());
        assertEquals("已经罚金解锁", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The penalty dialog is nested: it is the child fragment tagged "dialog" of the fragment
     * tagged "screen_lock".
     */
    private static DialogFragment penaltyDialog(ScreenLockActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("screen_lock")
                .getChildFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void soundTogglesPlayAndPauseAndStopsWhenTabHidden() {
        // Every data source reports a 60000 ms duration, so preparing succeeds; the create
        // listener captures the one player the lock creates, players.get(0).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        ScreenLockActivity a = lock();
        MediaPlayer player = players.get(0);
        tab(a, R.id.tabMusic);
        RecyclerView list = a.findViewById(R.id.musicRecycleView);
        assertEquals(9, list.getAdapter().getItemCount());

        View rain = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小雨", ((TextView) rain.findViewById(R.id.musicName)).getText().toString());
        // Tapping an item plays it and shows the music_stop icon; tapping it again pauses it and
        // shows music_paly.
        rain.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.music_stop, icon(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.music_paly, icon(list, 0));

        // Another item plays on the same player; leaving the music tab stops it, and on return the
        // item shows the play icon again.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        tab(a, R.id.tabCountdown);
        assertFalse(player.isPlaying());
        tab(a, R.id.tabMusic);
        assertEquals(R.mipmap.music_paly, icon(list, 1));
    }

    /**
     * Returns the resource id the item's play-button drawable was created from.
     */
    private int icon(RecyclerView list, int position) {
        ImageView v = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.playButton);
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void allowedAppTapLaunchesItWithoutOverlay() {
        // Installs a fake app with a launcher activity so a launch intent for it resolves.
        String pkg = "com.example.reader";
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        AppInfo info = new AppInfo();
        info.appName = "阅读";
        info.packageName = pkg;
        // the database manager is a process singleton: drop what earlier tests selected
        SelectedAppDao dao = SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao();
        for (AppInfo old : dao.getSelectedApp()) {
            dao.deleteSelectedApp(old);
        }
        // Only this app is selected, so it is at position 0 of the tab's list.
        dao.insertSelectedApp(info);

        ScreenLockActivity a = lock();
        tab(a, R.id.tabApp);
        RecyclerView list = a.findViewById(R.id.recycleView);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阅读", ((TextView) item.findViewById(R.id.appName)).getText().toString());
        item.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // opening an allowed app is not leaving the lock
        locks.get(0).userLeaving();
        // No view with the back button is on the window manager, so no overlay was shown.
        assertNull(overlay());
    }

    @Test
    public void leavingShowsOverlayWhoseButtonBringsLockBack() {
        ScreenLockActivity a = lock();
        // userLeaving then pause and stop is what pressing Home does; this is when the overlay
        // must appear, as an application overlay window.
        locks.get(0).userLeaving().pause().stop();
        View overlay = overlay();
        assertNotNull(overlay);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);

        TextView back = overlay.findViewById(R.id.tvBack);
        // The label changes at once; the lock is started from the application context only after
        // the looper runs, and the overlay is removed.
        back.performClick();
        assertEquals("正在返回中...", back.getText().toString());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), started.getComponent().getClassName());
        assertNull(overlay());
        // Bringing the lock back to the front does not show the overlay again, and the lock is
        // still open.
        locks.get(0).restart().start().resume();
        assertNull(overlay());
        assertFalse(a.isFinishing());
    }

    @Test
    public void overlayButtonTappedTwiceInBackgroundStopsOnceTheLockIsBack() {
        lock();
        locks.get(0).userLeaving().pause().stop();
        // The app process is reported as cached, so the app counts as in the background while the
        // button is tapped twice.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        TextView back = overlay().findViewById(R.id.tvBack);
        back.performClick();
        back.performClick();
        // After two seconds at least one start of the lock has been requested.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // Once the process is in the foreground, the overlay is gone within a second.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(overlay());
        // Drains every start already queued, so the check below sees only new ones.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Ten more seconds with no new start show that retrying stopped once the lock was back.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Finds the overlay as the window-manager view that contains the back button, or null when
     * there is none.
     */
    private View overlay() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.tvBack) != null) {
                return v;
            }
        }
        return null;
    }
}
