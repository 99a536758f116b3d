/*
 * Lets the user buy a VIP plan: it loads three plans from the server, shows each plan's Alipay and
 * WeChat price, and tracks the chosen plan (selectedIndex) and method (payWay). The pay button
 * asks the server for an order and passes it to the chosen SDK. The Alipay result returns through
 * mHandler on the main thread, and WeChat success arrives as an EventBus String event. Both
 * refresh the VIP info and set isPaySuccess, which lets back leave without the confirm dialog.
 */
package com.rallalio.supervise.ui.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AliPayResponse;
import com.rallalio.supervise.bean.PayConfigResponse;
import com.rallalio.supervise.bean.PayResult;
import com.rallalio.supervise.bean.UserInfoResponse;
import com.rallalio.supervise.bean.WeChartPayResponse;
import com.rallalio.supervise.dialog.NoVipTipsDialog;
import com.rallalio.supervise.dialog.callback.DialogClickListener;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.net.observer.MyObserver;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.utils.TimeUtil;
import com.rallalio.supervise.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends AppCompatActivity {
    /**
     * The same ID is used to create the API, to register the app and as the appId of each pay
     * request, so all three must agree.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private ImageView mImgBack;

    private LinearLayout lifeLongLayout;
    private LinearLayout yearLayout;
    private LinearLayout quarterLayout;

    private TextView tvLifeLongRecommend;
    private TextView tvQuarterRecommend;
    private TextView tvYearRecommend;

    private TextView tvRechargeLevel;    // 充值的类型
    private TextView tvAliRechargeMoney; //  阿里支付充值的金额
    private TextView tvWechatRechargeMoney; //  微信支付充值的金额

    private TextView tv_pay;

    private RelativeLayout wechatPay;
    private RelativeLayout aliPay;

    private ImageView imgAliSelected;
    private ImageView imgWechatSelected;
    /**
     * Only "ali" selects Alipay; any other value takes the WeChat branch.
     */
    private String payWay = "ali";  // 选择的支付方式   ali:阿里支付  wechat:微信支付
    /**
     * Index into infoBeanList set by the plan listeners: 0 quarter, 1 year, 2 lifelong. The
     * default 2 starts with the lifelong plan.
     */
    private int selectedIndex = 2; //  选择的套餐索引

    private TextView mQuarterTitle;
    private TextView mQuarterAliAmount;
    private TextView mQuarterWechatAmount;

    private TextView mYearTitle;
    private TextView mYearAliAmount;
    private TextView mYearWechatAmount;

    private TextView mLifeLongTitle;
    private TextView mLifeLongAliAmount;
    private TextView mLifeLongWechatAmount;

    private TextView mTvExpiredTime;
    private TextView mVipLevel;

    /**
     * Null until the pay config request succeeds; setAmountInfo reads positions 0 to 2, so the
     * config must hold at least three plans.
     */
    private List<PayConfigResponse.InfoBean> infoBeanList;

    private IWXAPI api;

    /**
     * Becomes true only after a payment reports success; it decides whether back shows the exit
     * dialog.
     */
    private boolean isPaySuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        initView();
        initListener();
        initData();
        regToWx();
    }

    private void initData() {
        // Plan prices and user VIP info are requested one after the other without waiting, so
        // either may arrive first.
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this, false) {
            @Override
            public void onSuccess(PayConfigResponse payConfigResponse) {
                setAmountInfo(payConfigResponse);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
        refreshVipInfo();
    }

    /**
     * 设置套餐金额显示
     */
    private void setAmountInfo(PayConfigResponse payConfigResponse) {
        // Plans are read by fixed position, 0 quarter, 1 year, 2 lifelong, matching the layouts
        // below.
        if (payConfigResponse != null) {
            infoBeanList = payConfigResponse.getInfo();
            mQuarterTitle.setText(infoBeanList.get(0).getName());
            mQuarterAliAmount.setText("￥" + infoBeanList.get(0).getAlipay_amount());
            mQuarterWechatAmount.setText("￥" + infoBeanList.get(0).getWechat_amount());

            mYearTitle.setText(infoBeanList.get(1).getName());
            mYearAliAmount.setText("￥" + infoBeanList.get(1).getAlipay_amount());
            mYearWechatAmount.setText("￥" + infoBeanList.get(1).getWechat_amount());

            mLifeLongTitle.setText(infoBeanList.get(2).getName());
            mLifeLongAliAmount.setText("￥" + infoBeanList.get(2).getAlipay_amount());
            mLifeLongWechatAmount.setText("￥" + infoBeanList.get(2).getWechat_amount());

            // The summary uses the current selection, so a plan tapped before the config arrived
            // still shows the right price once it loads.
            tvAliRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getAlipay_amount());
            tvWechatRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getWechat_amount());
            tvRechargeLevel.setText("充值:" + infoBeanList.get(selectedIndex).getName());
        } else {
            ToastUtils.show("获取套餐信息失败");
        }

    }

    private void initListener() {
        mImgBack.setOnClickListener(v -> finish());
        quarterLayout.setOnClickListener(v -> {
            // 选中当前布局，恢复其它两个布局
            setCheckedViewBackGround(quarterLayout, yearLayout, lifeLongLayout);
            selectedIndex = 0;
            // Before the config arrives only the highlight and index change; setAmountInfo later
            // fills the summary from selectedIndex.
            if (infoBeanList != null && infoBeanList.size() > 0) {
                tvRechargeLevel.setText("充值:" + infoBeanList.get(selectedIndex).getName());
                tvAliRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getAlipay_amount());
                tvWechatRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getWechat_amount());
            }
        });
        lifeLongLayout.setOnClickListener(v -> {
            // 选中当前布局，恢复其它两个布局
            setCheckedViewBackGround(lifeLongLayout, yearLayout, quarterLayout);
            selectedIndex = 2;
            if (infoBeanList != null && infoBeanList.size() > 0) {
                tvRechargeLevel.setText("充值:" + infoBeanList.get(selectedIndex).getName());
                tvAliRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getAlipay_amount());
                tvWechatRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getWechat_amount());
            }
        });
        yearLayout.setOnClickListener(v -> {
            // 选中当前布局，恢复其它两个布局
            setCheckedViewBackGround(yearLayout, lifeLongLayout, quarterLayout);
            selectedIndex = 1;
            if (infoBeanList != null && infoBeanList.size() > 0) {
                tvRechargeLevel.setText("充值:" + infoBeanList.get(selectedIndex).getName());
                tvAliRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getAlipay_amount());
                tvWechatRechargeMoney.setText("￥" + infoBeanList.get(selectedIndex).getWechat_amount());
            }
        });
        tv_pay.setOnClickListener(v -> {
            // 套餐信息未加载时不发起支付
            if (infoBeanList == null || infoBeanList.size() <= selectedIndex) {
                return;
            }
            if (payWay.equals("ali")) {
                aliPay();
            } else {
                wechatPay();
            }

        });
        wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the two tick icons change; the shown prices already list both
                // methods.
                payWay = "wechat";
                imgAliSelected.setBackgroundResource(R.mipmap.pay_unselect);
                imgWechatSelected.setBackgroundResource(R.mipmap.pay_select);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = "ali";
                imgAliSelected.setBackgroundResource(R.mipmap.pay_select);
                imgWechatSelected.setBackgroundResource(R.mipmap.pay_unselect);
            }
        });
    }

    private void initView() {
        // EventBus is registered before any pay can start so the WeChat success event is not
        // missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mImgBack = findViewById(R.id.img_back);

        lifeLongLayout = findViewById(R.id.lifelong_layout);
        yearLayout = findViewById(R.id.year_layout);
        quarterLayout = findViewById(R.id.quarter_layout);

        tvLifeLongRecommend = findViewById(R.id.lifelong_recommend);
        tvQuarterRecommend = findViewById(R.id.quarter_recommend);
        tvYearRecommend = findViewById(R.id.year_recommend);

        tv_pay = findViewById(R.id.tv_pay);
        wechatPay = findViewById(R.id.wechat_pay);
        aliPay = findViewById(R.id.ali_layout);
        imgAliSelected = findViewById(R.id.img_ali_selected);
        imgWechatSelected = findViewById(R.id.img_wechat_selected);
        tvRechargeLevel = findViewById(R.id.tv_recharge_level);
        tvAliRechargeMoney = findViewById(R.id.tv_ali_recharge_money);
        tvWechatRechargeMoney = findViewById(R.id.tv_wechat_recharge_money);
        // The initial icons match payWay's default "ali".
        imgAliSelected.setBackgroundResource(R.mipmap.pay_select);
        imgWechatSelected.setBackgroundResource(R.mipmap.pay_unselect);

        mQuarterTitle = findViewById(R.id.tv_quarter_title);
        mQuarterAliAmount = findViewById(R.id.tv_quarter_ali_amount);
        mQuarterWechatAmount = findViewById(R.id.tv_quarter_wechat_amount);

        mYearTitle = findViewById(R.id.tv_year_title);
        mYearAliAmount = findViewById(R.id.tv_year_ali_amount);
        mYearWechatAmount = findViewById(R.id.tv_year_wechat_amount);

        mLifeLongTitle = findViewById(R.id.tv_lifelong_title);
        mLifeLongAliAmount = findViewById(R.id.tv_lifelong_ali_amount);
        mLifeLongWechatAmount = findViewById(R.id.tv_lifelong_wechat_amount);

        mTvExpiredTime = findViewById(R.id.tv_expires_time);
        mVipLevel = findViewById(R.id.tv_vip_level);

        // The local flag gives a first guess; refreshVipInfo overwrites these views once the
        // server answers.
        if (!SPUtils.isVip(this)) {
            mVipLevel.setText("开通会员,解锁所有功能与资源");
            mTvExpiredTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first parameter is always the highlighted layout and the other two are reset, e.g. the
     * year listener passes yearLayout first.
     */
    private void setCheckedViewBackGround(LinearLayout lifeLongLayout, LinearLayout yearLayout, LinearLayout quarterLayout) {
        yearLayout.setBackgroundResource(R.drawable.fff_corners);
        quarterLayout.setBackgroundResource(R.drawable.fff_corners);
        lifeLongLayout.setBackgroundResource(R.drawable.vip_bg_corners);
    }


    /**
     * The API object is created at once, but registerApp is called only when the refresh broadcast
     * is received.
     */
    private void regToWx() {
        //  IWXAPI 是第三方app 和微信 通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        //  将应用的APPID 注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WECHAT_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 使用微信进行支付
     */
    private void launchWechatPay(WeChartPayResponse weChartPayResponse) {
        // Order fields come from the server's prepay response; packageValue is the fixed
        // "Sign=WXPay". The result does not return here; success is handled by weChartPaySuccess.
        PayReq req = new PayReq();
        req.appId = WECHAT_APP_ID;
        req.partnerId = weChartPayResponse.getPartnerid();
        req.prepayId = weChartPayResponse.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weChartPayResponse.getNoncestr();
        req.timeStamp = weChartPayResponse.getTimestamp();
        req.sign = weChartPayResponse.getSign();
        api.sendReq(req);
    }

    /**
     * 使用支付宝进行支付
     */
    private void launchAliPay(AliPayResponse aliPayResponse) {
        // payV2 blocks until the payment finishes, so it runs on a new thread and posts the result
        // map to mHandler with what 1000.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCenterActivity.this);
                Map<String, String> result = alipay.payV2(aliPayResponse.getInfo(), true);

                Message msg = new Message();
                msg.what = 1000;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and the VIP refresh can update
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status leaves isPaySuccess
                    // false, so back still asks before leaving.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        refreshVipInfo();
                        isPaySuccess = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // Sends the Alipay price and plan id of the selected plan; the tv_pay guard has already
        // checked selectedIndex.
        HttpEngine.aliPay(infoBeanList.get(selectedIndex).getAlipay_amount(), infoBeanList.get(selectedIndex).getId(), new BaseObserver<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse aliPayResponse) {
                // The server's order string is handed to the SDK on a worker thread.
                launchAliPay(aliPayResponse);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 微信支付
     */
    private void wechatPay() {
        // Same flow as aliPay but with the WeChat price, and the result launches the WeChat
        // client.
        HttpEngine.pay(infoBeanList.get(selectedIndex).getWechat_amount(), infoBeanList.get(selectedIndex).getId(), new BaseObserver<WeChartPayResponse>() {
            @Override
            public void onSuccess(WeChartPayResponse weChartPayResponse) {
                launchWechatPay(weChartPayResponse);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChartPaySuccess(String result) {
        refreshVipInfo();
        isPaySuccess = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nonzero is_vip shows the expiry time and VIP text and stores the flag; zero hides the
     * expiry. The stored flag is written only in the VIP branch.
     */
    private void refreshVipInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                if (userInfoResponse.getIs_vip() != 0) {
                    mTvExpiredTime.setVisibility(View.VISIBLE);
                    mTvExpiredTime.setText("到期时间:" + TimeUtil.formatTime(userInfoResponse.getVip_due_time()));
                    mVipLevel.setText(userInfoResponse.getVip_text());
                    SPUtils.setVip(VipCenterActivity.this,userInfoResponse.getIs_vip());
                } else {
                    mVipLevel.setText("开通VIP，解锁所有功能与资源");
                    mTvExpiredTime.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a successful payment, back shows the confirm dialog instead of closing.
        if (isPaySuccess) {
            super.onBackPressed();
        }else{
            showExitTipsDialog();
        }
    }

    /**
     * The left button finishes the activity; the right one runs no code of its own.
     */
    private void showExitTipsDialog() {
        NoVipTipsDialog exitDialog = new NoVipTipsDialog();
        exitDialog.setLeftText("放弃购买");
        exitDialog.setRightText("继续购买");
        exitDialog.setDialogType("pay");
        exitDialog.setContentMsg("您未支付，确定要退出吗？");
        exitDialog.setContentGrivity(Gravity.CENTER);
        exitDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                finish();
            }

            @Override
            public void onRightIsClick() {

            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(exitDialog, "dialog").commitAllowingStateLoss();
    }

}
