/*
 * Tests the VIP purchase screen end to end: log in through WeChat's auth answer, open the VIP
 * centre from the Mine tab, check the plan prices the stub server supplies, then place an order
 * and check what the server recorded. A payment is made to succeed by setting paidAt on the
 * server's order and then giving WXPayEntryActivity a PayResp with errCode 0, after which the
 * screen must show the VIP state. While unpaid, back raises a prompt, and the tests check both of
 * its buttons.
 */
package com.rallalio.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.supervise.stubserver.StubServer;
import com.rallalio.supervise.ui.vip.VipCenterActivity;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.wxapi.WXEntryActivity;
import com.rallalio.supervise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private StubServer s;
    private Context app;
    /**
     * Kept so tearDown can destroy both activities; each test must call openVipCentreLoggedIn
     * first, or tearDown meets null controllers.
     */
    private ActivityController<MainActivity> mainController;
    private ActivityController<VipCenterActivity> vipController;
    private VipCenterActivity vip;

    @Before
    public void setUp() {
        s = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Skips the consent dialog so the Mine tab can be reached at once.
        SPUtils.setIsFirstOpen(app, false);
    }

    @After
    public void tearDown() {
        vipController.destroy();
        mainController.destroy();
    }

    /** Logs in by WeChat's answer, then taps the Mine tab's first row ("会员中心"). */
    private void openVipCentreLoggedIn() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Fragment mine = TestSupport.showTab(main, R.id.navigation_mine);
        SendAuth.Resp resp = new SendAuth.Resp();
        // A fresh code on each call, so no two logins send the same code.
        resp.code = "wx-code-" + System.nanoTime();
        // The activity is only created; onResp is called directly with the answer WeChat would
        // deliver.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        TestSupport.waitFor(() -> SPUtils.isLogin(app));
        RecyclerView list = mine.requireView().findViewById(R.id.recycleView);
        // The first row of the Mine list is expected to start VipCenterActivity, which is then
        // built from that intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), started.getComponent().getClassName());
        vipController = Robolectric.buildActivity(VipCenterActivity.class, started).setup();
        vip = vipController.get();
    }

    private String text(int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    private void backShowsPromptAndAnswer(int button) {
        vip.onBackPressed();
        // The prompt is a dialog fragment tagged "dialog", looked up until it has been added.
        TestSupport.waitFor(() -> vip.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment prompt = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("您未支付，确定要退出吗？", ((TextView) prompt.requireDialog().findViewById(R.id.content)).getText().toString());
        prompt.requireDialog().findViewById(button).performClick();
        // Waiting for the tag to go shows the prompt was dismissed, whichever button was pressed.
        TestSupport.waitFor(() -> vip.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void wechatYearOrderPaidOnServerShowsVipAndBackLeaves() {
        openVipCentreLoggedIn();
        List<StubServer.Plan> plans = s.plans();
        // The last price to appear signals that the plan list has loaded; plans 0, 1 and 2 fill
        // the quarter, year and lifelong rows.
        TestSupport.waitFor(() -> text(R.id.tv_lifelong_ali_amount).equals("￥" + plans.get(2).alipay_amount));
        int[][] ids = {{R.id.tv_quarter_title, R.id.tv_quarter_ali_amount, R.id.tv_quarter_wechat_amount},
                {R.id.tv_year_title, R.id.tv_year_ali_amount, R.id.tv_year_wechat_amount},
                {R.id.tv_lifelong_title, R.id.tv_lifelong_ali_amount, R.id.tv_lifelong_wechat_amount}};
        for (int i = 0; i < 3; i++) {
            assertEquals(plans.get(i).name, text(ids[i][0]));
            assertEquals("￥" + plans.get(i).alipay_amount, text(ids[i][1]));
            assertEquals("￥" + plans.get(i).wechat_amount, text(ids[i][2]));
        }
        // The lifelong plan is expected to be chosen before any tap.
        assertEquals("充值:" + plans.get(2).name, text(R.id.tv_recharge_level));

        StubServer.Plan year = plans.get(1);
        vip.findViewById(R.id.year_layout).performClick();
        assertEquals("充值:" + year.name, text(R.id.tv_recharge_level));
        assertEquals("￥" + year.wechat_amount, text(R.id.tv_wechat_recharge_money));
        // Without this tap the order goes out by Alipay, as the other test shows.
        vip.findViewById(R.id.wechat_pay).performClick();
        int before = s.orders().size();
        vip.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitFor(() -> s.orders().size() == before + 1);
        StubServer.Order order = s.orders().get(before);
        assertEquals("wechat", order.way);
        assertEquals(year.id, order.planId);
        // compareTo ignores scale, so "30" and "30.00" count as the same amount where equals would
        // not.
        assertEquals(0, new BigDecimal(year.wechat_amount).compareTo(new BigDecimal(order.amount)));

        // unpaid: back asks; "继续购买" stays
        backShowsPromptAndAnswer(R.id.sureButton);
        assertFalse(vip.isFinishing());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.tv_expires_time).getVisibility());

        // The server's record must be paid before the pay answer arrives, or reloading the status
        // would still find no payment.
        order.paidAt = System.currentTimeMillis();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        TestSupport.waitFor(() -> text(R.id.tv_vip_level).equals(year.name));
        // The expected date is paidAt in the default zone plus the plan's months, formatted as
        // year-month-day.
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(order.paidAt);
        due.add(Calendar.MONTH, year.months);
        assertEquals("到期时间:" + new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()), text(R.id.tv_expires_time));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_expires_time).getVisibility());
        assertTrue(SPUtils.isVip(app));

        // Once paid, back leaves at once with no prompt.
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void unpaidAlipayOrderLeavesVipOffAndBackPromptLeftButtonLeaves() {
        openVipCentreLoggedIn();
        TestSupport.waitFor(() -> text(R.id.tv_lifelong_ali_amount).equals("￥" + s.plans().get(2).alipay_amount));
        int before = s.orders().size();
        vip.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitFor(() -> s.orders().size() == before + 1);
        assertEquals("alipay", s.orders().get(before).way);
        // Waits at least two seconds and until no thread runs Alipay SDK code, so the unpaid
        // outcome is checked only after the SDK has returned.
        TestSupport.awaitAlipay();
        assertFalse(SPUtils.isVip(app));
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.tv_expires_time).getVisibility());
        backShowsPromptAndAnswer(R.id.cancelButton);
        assertTrue(vip.isFinishing());
    }
}
