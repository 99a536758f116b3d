/*
 * Each test drives the app's real screens and HttpEngine calls against the local StubServer from
 * TestSupport.server(), then checks both what the UI shows and what the server recorded
 * (statistics, orders, tokens). await turns a callback observer into a plain return value by
 * idling the main looper until onSuccess or onFail runs. login chains the SMS-code request and the
 * phone login through await. launchSettled skips the consent dialog and waits until the agreement
 * link and the ad have arrived, so a test starts from a quiet main screen. The server outlives
 * single tests, so its lists are counted as a before size instead of being assumed empty.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.supervise.bean.AliPayResponse;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.dialog.CoustermDialog;
import com.rallalio.supervise.login.LoginActivity;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.stubserver.StubServer;
import com.rallalio.supervise.utils.AdView;
import com.rallalio.supervise.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.ZoneId;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * The Robolectric application, cast to App; SPUtils and LoginActivity.loginSuccess read and
     * write this context's stored login state.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private StubServer s;

    @Before
    public void setUp() {
        // Calling server() before every test also sets the supervise.api.host property each time,
        // so HttpEngine calls go to the stub even though the server itself is started only once.
        s = TestSupport.server();
    }

    /** Runs one HttpEngine call and returns its data (fails on onFail). */
    private static <T> T await(Consumer<BaseObserver<T>> call) {
        // Arrays because the anonymous observer can only capture effectively final locals: box[0]
        // takes the data, box[1] the failure message.
        Object[] box = new Object[2];
        boolean[] done = {false};
        call.accept(new BaseObserver<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = data;
                done[0] = true;
            }

            @Override
            public void onFail(String msg) {
                box[1] = msg;
                done[0] = true;
            }
        });
        // Throws after ten seconds if neither callback has run.
        TestSupport.waitFor(() -> done[0]);
        // A failure message fails the test here and shows up in the assertion error.
        assertNull(box[1]);
        @SuppressWarnings("unchecked") T data = (T) box[0];
        return data;
    }

    /** Phone login through the server; stored the way LoginActivity stores it. */
    private StubServer.User login(String phone) {
        // The SMS answer itself is unused, but the request must finish before lastCode(phone) can
        // read the code the server issued for this number.
        ServerTest.<Object>await(o -> HttpEngine.getSmsCode(phone, o));
        LoginResponse r = ServerTest.<LoginResponse>await(o -> HttpEngine.phoneLogin(phone, s.lastCode(phone), o));
        LoginActivity.loginSuccess(app, r);
        // Finds the server's own record of the user by phone number; a login that created no user
        // ends in the AssertionError below.
        for (StubServer.User u : s.users()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** Launches past the consent and waits until the start-up requests (agreement, ad) have answered. */
    private MainActivity launchSettled() {
        // Without this flag MainActivity shows the consent dialog, which
        // mainActivityTakesServerAgreementLinks relies on by leaving it set.
        SPUtils.setIsFirstOpen(app, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView ad = TestSupport.findAd(activity.getWindow().getDecorView());
        // Both start-up answers must be in: the agreement link has to point at the stub server and
        // the ad has to be visible.
        TestSupport.waitFor(() -> activity.agreement.startsWith(s.url()) && ad.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void mainActivityTakesServerAgreementLinks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.agreement.startsWith(s.url()));
        CoustermDialog dialog = (CoustermDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Clicking the first link in the consent text is expected to open the user agreement page
        // from the stub server, passed as the url extra.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(s.url() + "/agreement/user.html", started.getStringExtra("url"));
    }

    @Test
    public void adShowsServerAd_tapRecordsStatistic_closeHides() {
        MainActivity activity = launchSettled();
        AdView ad = TestSupport.findAd(activity.getWindow().getDecorView());
        ImageView image = (ImageView) ad.getChildAt(0);
        // The ad image loads asynchronously, so the tap waits until a drawable is set.
        TestSupport.waitFor(() -> image.getDrawable() != null);

        // Counting from the current size keeps the check valid when earlier tests have already
        // left statistics on the server.
        int before = s.stats().size();
        image.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(s.url() + "/ad/landing.html", open.getDataString());
        TestSupport.waitFor(() -> s.stats().size() > before);
        StubServer.Stat stat = s.stats().get(before);
        assertEquals(1, stat.type);
        // The statistic must carry the model and SDK level of the Robolectric device.
        assertEquals(Build.MODEL, stat.model);
        assertEquals(Build.VERSION.SDK_INT, stat.sdkInt);

        // no app on the phone opens the ad's page: the tap opens nothing and is still counted
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        image.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // before + 1 because the first tap has already added one record.
        TestSupport.waitFor(() -> s.stats().size() > before + 1);

        // tap sends a real touch through the window, so a close button of no size or outside the
        // window would miss and the ad would stay visible.
        TestSupport.tap(ad.getChildAt(1));
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void mineTabShowsUserNameAndVipEndDate() {
        StubServer.User user = login("13800001111");
        StubServer.Plan year = s.plans().get(1);
        // Creates an Alipay order for the year plan on the server; only a non-null payment string
        // is checked.
        assertNotNull(ServerTest.<AliPayResponse>await(o -> HttpEngine.aliPay(year.alipay_amount, year.id, o)).getInfo());
        long paidAt = System.currentTimeMillis();
        // Setting paidAt on this user's orders marks them paid on the server side without any
        // payment SDK.
        for (StubServer.Order order : s.orders()) {
            if (order.userId == user.id) {
                order.paidAt = paidAt;
            }
        }
        // The expected end date is the payment time in the system zone plus the plan's months;
        // LocalDate's toString gives the year-month-day form.
        String due = Instant.ofEpochMilli(paidAt).atZone(ZoneId.systemDefault()).plusMonths(year.months)
                .toLocalDate() + "到期";

        MainActivity activity = launchSettled();
        View mine = TestSupport.showTab(activity, R.id.navigation_mine).requireView();
        TextView name = mine.findViewById(R.id.loginState);
        RecyclerView list = mine.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && due.equals(((TextView) row.itemView.findViewById(R.id.endText)).getText().toString());
        });
        // Only the first three and last four digits are shown, so 13800001111 becomes 138****1111.
        assertEquals("138****1111", name.getText().toString());
        assertEquals("138****1111", SPUtils.getUserName(app));
    }

    @Test
    public void staleTokenMakesMineTabLogOutWithToast() {
        login("13800002222");
        MainActivity activity = launchSettled();
        // Clearing the server's tokens makes the locally stored token stale; resetting ShadowToast
        // ensures the toast checked below comes from the Mine tab.
        s.clearTokens();
        ShadowToast.reset();

        View mine = TestSupport.showTab(activity, R.id.navigation_mine).requireView();
        TestSupport.waitFor(() -> "登陆失效，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.loginState)).getText().toString());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.loginOut).getVisibility());
        assertFalse(SPUtils.isLogin(app));
        // A rejected token is expected to leave no stored token and the logged-out state.
        assertTrue(SPUtils.getAccessToken(app).isEmpty());
    }
}
