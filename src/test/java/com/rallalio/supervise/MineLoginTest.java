/*
 * Drives the Mine tab of MainActivity under Robolectric against a stub server. It covers the
 * agreement and service rows, phone, QQ and WeChat login from the header's sheet, the logout and
 * deregistration dialogs, cleanup when the activity is torn down early, and the VIP ad and
 * recommend switches across a relaunch. Every test calls openMine first, which stores the
 * controller and the tab fragment that the view helpers and tearDown rely on. Login state is
 * checked both in SPUtils and in the stub server's user list, matched by the stored access token.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.liys.dialoglib.LDialog;
import com.rallalio.supervise.login.LoginActivity;
import com.rallalio.supervise.stubserver.StubServer;
import com.rallalio.supervise.ui.vip.VipCenterActivity;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class MineLoginTest {
    /**
     * Server whose users, sent codes, URLs and orders the assertions compare against; set in setUp
     * before any activity is built.
     */
    private StubServer s;
    private Context app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Fragment mine;

    @Before
    public void setUp() {
        s = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Stored before MainActivity is built, so every test launches from the same first-open
        // state.
        SPUtils.setIsFirstOpen(app, false);
    }

    @After
    public void tearDown() {
        // The early-leave test destroys the activity itself, so a second destroy is skipped here.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    private void openMine() {
        // setup() runs create, start and resume before the Mine tab is shown, so the fragment's
        // view exists when helpers read it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        mine = TestSupport.showTab(main, R.id.navigation_mine);
    }

    /**
     * Searches only the Mine fragment's view tree, so ids that other tabs may reuse resolve to
     * this tab's views.
     */
    private <T extends View> T v(int id) {
        return mine.requireView().findViewById(id);
    }

    private String header() {
        return ((TextView) v(R.id.loginState)).getText().toString();
    }

    private void row(int position) {
        // Rows may lie outside the visible area: the list is scrolled, and the holder is awaited
        // because findViewHolderForAdapterPosition returns null until that position is laid out.
        RecyclerView list = v(R.id.recycleView);
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Taps the header's 未登录: the login sheet comes up. */
    private Dialog sheet() {
        TestSupport.tap(v(R.id.loginState));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LDialog && sheet.isShowing());
        return sheet;
    }

    /**
     * Matches the token SPUtils stored to a server user, so a login passes only when the token is
     * one the server issued; otherwise an AssertionError is thrown.
     */
    private StubServer.User loggedInUser() {
        for (StubServer.User u : s.users()) {
            if (SPUtils.getAccessToken(app).equals(u.token)) {
                return u;
            }
        }
        throw new AssertionError("no server user for the stored token");
    }

    /** WeChat's login answer arrives; the header shows the server's name. */
    private void wxAnswer() {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // nanoTime gives each answer its own code, so several WeChat logins in one test send
        // distinct codes.
        resp.code = "wx-code-" + System.nanoTime();
        wx.onResp(resp);
        // Both conditions are awaited because the flag can be set before the user info comes back
        // and renames the header.
        TestSupport.waitFor(() -> SPUtils.isLogin(app) && header().startsWith("微信用户"));
        assertEquals(loggedInUser().username, header());
    }

    /** Gives a request that may be under way a second to reach the server and come back. */
    private static void settle() {
        // When checking that something did not happen there is no condition to poll for, so a
        // fixed second of wall time is waited instead.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    private void answerDialog(int button) {
        // The confirm dialog is a child DialogFragment tagged "dialog" that appears
        // asynchronously; the helper waits for it, taps the given button, then waits until it is
        // removed so later asserts see the outcome.
        TestSupport.waitFor(() -> mine.getChildFragmentManager().findFragmentByTag("dialog") != null);
        ((DialogFragment) mine.getChildFragmentManager().findFragmentByTag("dialog")).requireDialog()
                .findViewById(button).performClick();
        TestSupport.waitFor(() -> mine.getChildFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void agreementRowsOpenServerPagesAndServiceRowCopiesQqNumber() {
        openMine();
        ShadowActivity shadow = shadowOf(main);
        // the fallback links are replaced by the server's once it answers
        TestSupport.waitFor(() -> {
            row(1);
            return shadow.getNextStartedActivity().getStringExtra("url").equals(s.url() + "/agreement/user.html");
        });
        row(2);
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(s.url() + "/agreement/privacy.html", privacy.getStringExtra("url"));

        // Row 4 copies a fixed service number to the clipboard and confirms with a toast.
        row(4);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginFromSheetChecksInputAndShowsUserName() {
        openMine();
        Dialog sheet = sheet();
        TestSupport.tap(sheet.findViewById(R.id.phoneLogin));
        assertFalse(sheet.isShowing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        EditText phone = login.findViewById(R.id.phoneEdit);
        EditText code = login.findViewById(R.id.codeEdit);
        TextView getCode = login.findViewById(R.id.getCodeTv);

        // Five digits fail the local phone check: only a toast appears.
        phone.setText("12345");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        getCode.performClick();
        // Waits until the server has recorded a code for this number and the button is disabled
        // for its countdown.
        TestSupport.waitFor(() -> s.lastCode("13800138000") != null && !getCode.isEnabled());
        // Advancing the main looper by 60 seconds runs the whole countdown, after which the button
        // is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());

        // With the agreement box unchecked the login is refused locally; once it is checked, the
        // server rejects "0000" and the user stays logged out.
        code.setText("0000");
        login.findViewById(R.id.loginTv).performClick();
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.agreeCheck).performClick();
        login.findViewById(R.id.loginTv).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.isLogin(app));

        code.setText(s.lastCode("13800138000"));
        login.findViewById(R.id.loginTv).performClick();
        // The header masks the middle four digits: 13800138000 is shown as 138****8000.
        TestSupport.waitFor(() -> login.isFinishing() && header().equals("138****8000"));
        assertEquals("13800138000", loggedInUser().phone);
        assertEquals(View.VISIBLE, v(R.id.loginOut).getVisibility());
    }

    @Test
    public void qqAnswerLogsInThroughServer() throws Exception {
        // Registers a fake QQ login activity, so that Tencent.ACTION_LOGIN aimed at the QQ package
        // resolves and the login is started for a result.
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.applicationInfo = new ApplicationInfo();
        qq.activityInfo.packageName = qq.activityInfo.applicationInfo.packageName = Tencent.QQ_PACKAGE;
        qq.activityInfo.name = "com.tencent.open.agent.AgentActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Tencent.ACTION_LOGIN).setPackage(Tencent.QQ_PACKAGE), qq);
        openMine();
        sheet().findViewById(R.id.qqLogin).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, asked.intent.getAction());
        assertEquals(11101, asked.requestCode);

        // A unique openid makes the server create a user this run can find by qqOpenId.
        String openId = "qq-" + System.nanoTime();
        String avatar = s.url() + "/ad/image.png";
        // The result carries the response JSON under key_response; the avatar points at the stub
        // server, so the stored avatar can be compared exactly.
        JSONObject answer = new JSONObject().put("openid", openId).put("access_token", "qq-token")
                .put("expires_in", "7776000").put("nickname", "小明").put("figureurl_2", avatar);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_response", answer.toString()));
        TestSupport.waitFor(() -> header().equals("小明"));
        assertEquals(openId, loggedInUser().qqOpenId);
        assertEquals(avatar, loggedInUser().avatar);

        // another account whose answer carries no profile: 小明's name and picture are not sent with it
        v(R.id.loginOut).performClick();
        answerDialog(R.id.sureButton);
        sheet().findViewById(R.id.qqLogin).performClick();
        asked = shadowOf(main).getNextStartedActivityForResult();
        String otherId = "qq-" + System.nanoTime();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("key_response",
                new JSONObject().put("openid", otherId).put("access_token", "qq-token-2").put("expires_in", "7776000").toString()));
        // The second answer has no nickname or picture; settle gives any request a second, then no
        // server user may hold the second openid.
        settle();
        for (StubServer.User u : s.users()) {
            assertFalse(otherId.equals(u.qqOpenId));
        }
    }

    @Test
    public void wechatAnswerLogsInThenLogoutAndDeregistrationLogOutOnConfirm() {
        openMine();
        sheet().findViewById(R.id.wxLogin).performClick();
        // no WeChat client on this device: no auth request
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        wxAnswer();

        v(R.id.loginOut).performClick();
        // Cancel keeps the login, and only the sure button logs out and hides the logout button.
        answerDialog(R.id.cancelButton);
        assertTrue(SPUtils.isLogin(app));
        v(R.id.loginOut).performClick();
        answerDialog(R.id.sureButton);
        assertFalse(SPUtils.isLogin(app));
        assertEquals("未登录", header());
        assertEquals(View.INVISIBLE, v(R.id.loginOut).getVisibility());

        // logged out elsewhere: back on the tab, the header opens the login sheet again
        wxAnswer();
        // The stored user is cleared without the tab noticing; pause and resume make it re-read
        // the state, and sheet() then asserts that the header opens the login sheet again.
        SPUtils.clearUser(app);
        controller.pause().resume();
        sheet().dismiss();

        wxAnswer();
        // Row 5 is deregistration: once confirmed, the user is logged out and a success toast is
        // shown.
        row(5);
        answerDialog(R.id.sureButton);
        assertFalse(SPUtils.isLogin(app));
        assertEquals("未登录", header());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeUserInfoArrivesNeitherCrashesNorKeepsWechatReceiver() {
        openMine();
        wxAnswer();
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors that reach the global handler are collected instead of being thrown; reset in
        // finally restores the default handler for other tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The activity is resumed again and then destroyed straight away; settle lets any
            // request still under way come back after the fragment is gone, and no error may have
            // been collected.
            controller.pause().resume();
            controller.pause().stop().destroy();
            settle();
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            RxJavaPlugins.reset();
        }
        // After destruction, no registered receiver may still listen for WeChat's refresh action.
        for (ShadowApplication.Wrapper r : shadowOf((Application) app).getRegisteredReceivers()) {
            assertFalse(r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    @Test
    public void adToggleNeedsVipAndHidesAdNextLaunch_recommendOnlyForVivo_oneTapAfterRestart() throws Exception {
        openMine();
        // On the first launch the floating ad is present and the recommend row is hidden.
        assertNotNull(TestSupport.findAd(main.getWindow().getDecorView()));
        assertEquals(View.GONE, v(R.id.tuiJianLayout).getVisibility());
        // Logged out, the ad switch opens the login sheet instead of changing anything.
        v(R.id.imgSlide).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // logged out: the login sheet
        ShadowDialog.getLatestDialog().dismiss();

        wxAnswer();
        // A logged-in user who is not a VIP is sent to the VIP center, and the ad flag stays on.
        v(R.id.imgSlide).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.isAdShow(app));

        // As a VIP, one tap on each switch stores it as off; the off state is drawn with
        // slide_open and the on state with slide_close, as asserted here and below.
        SPUtils.setVip(app, 1);
        v(R.id.imgSlide).performClick();
        v(R.id.tuiJianSlide).performClick();
        assertFalse(SPUtils.isAdShow(app));
        assertFalse(SPUtils.isTuiJianShow(app));
        assertEquals(R.mipmap.slide_open, shadowOf(((ImageView) v(R.id.imgSlide)).getDrawable()).getCreatedFromResId());

        // an APK whose signing block carries the vivo channel; the saved toggle state shows again
        app.getApplicationInfo().sourceDir = channelApk("vivo").getPath();
        // The old activity is destroyed and a new one is opened, so the launch reads the new
        // sourceDir and the stored switch states.
        controller.destroy();
        openMine();
        assertEquals(View.VISIBLE, v(R.id.tuiJianLayout).getVisibility());
        assertEquals(R.mipmap.slide_open, shadowOf(((ImageView) v(R.id.imgSlide)).getDrawable()).getCreatedFromResId());
        // the VIP switched the ad off: no floating ad on this launch
        assertNull(TestSupport.findAd(main.getWindow().getDecorView()));
        // one tap turns each stored-off switch on again
        v(R.id.imgSlide).performClick();
        v(R.id.tuiJianSlide).performClick();
        assertTrue(SPUtils.isAdShow(app));
        assertTrue(SPUtils.isTuiJianShow(app));
        assertEquals(R.mipmap.slide_close, shadowOf(((ImageView) v(R.id.imgSlide)).getDrawable()).getCreatedFromResId());
    }

    /** APK signing block holding the walle channel pair, then an end-of-central-directory record. */
    private static File channelApk(String channel) throws Exception {
        // For "vivo" the value is {"channel":"vivo"}, 18 bytes.
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // Block size counts the pair (8-byte length, 4-byte id, value) plus the trailing 8-byte
        // size and 16-byte magic, but not the leading size field: 8+4+18+24 = 54 for "vivo".
        long size = 8 + 4 + value.length + 24;
        // The buffer adds the leading 8-byte size field and the 22-byte end-of-central-directory
        // record: 54+8+22 = 84 bytes.
        ByteBuffer b = ByteBuffer.allocate((int) size + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // cd is where the block ends (62 for "vivo"); the record's central-directory offset is set
        // to it, so the block sits right before that offset.
        int cd = b.position();
        // Disk numbers, entry counts and directory size are written as zero, then the offset cd,
        // then a zero comment length: 22 bytes in all.
        b.putInt(0x06054b50).putInt(0).putInt(0).putInt(0).putInt(cd).putShort((short) 0);
        File f = File.createTempFile("channel", ".apk");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }
}
