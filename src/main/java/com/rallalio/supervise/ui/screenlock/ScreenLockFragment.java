/*
 * A lock-screen page whose button either leaves the lock once for free or asks for a 2-yuan
 * penalty paid through WeChat Pay or Alipay. A stored use-once flag decides both the button text
 * and which path a tap takes. Payment orders come from the app's server through HttpEngine. WeChat
 * Pay success comes back as a String EventBus event, while Alipay runs on a worker thread and
 * posts its result to a main-thread Handler. Either success closes the host activity.
 */
package com.rallalio.supervise.ui.screenlock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AliPayResponse;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.bean.PayResult;
import com.rallalio.supervise.bean.WeChartPayResponse;
import com.rallalio.supervise.dialog.NoVipTipsDialog;
import com.rallalio.supervise.dialog.callback.DialogClickListener;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenLockFragment extends Fragment {

    /**
     * The same id creates the API object, is registered with WeChat, and fills PayReq.appId, so
     * all three stay consistent.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private TextView unLockButton;
    private IWXAPI api;

    public static ScreenLockFragment newInstance() {
        ScreenLockFragment fragment = new ScreenLockFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the LoginResponse and String events handled by the two @Subscribe methods;
        // it is unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_lock, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regToWx();
        initListener();
    }

    private void initListener() {
        // While the flag is unset, a tap records the use and exits without payment. Every later
        // tap opens the payment dialog.
        unLockButton.setOnClickListener((v) -> {
            if (SPUtils.isUseOnce(requireActivity())) {
                showUnLockPayDialog();
            } else {
                SPUtils.setHasUseOnce(requireActivity(), true);
                requireActivity().finish();
            }
        });
    }

    private void initView(View root) {
        unLockButton = root.findViewById(R.id.unLockButton);
        setUnLockButtonText();
    }

    /**
     * Re-reads the use-once flag on each LoginResponse event so the button text follows the stored
     * state; the event's contents aren't used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        setUnLockButtonText();
    }

    private void setUnLockButtonText() {
        // The text follows the same flag as the click handler: a plain unlock while the free use
        // remains, and a penalty unlock once it is spent.
        if (!SPUtils.isUseOnce(requireActivity())) {
            unLockButton.setText("解锁");
        } else {
            unLockButton.setText("未完成专注,罚金解锁");
        }
    }


    private void showUnLockPayDialog() {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setLeftText("微信支付2元");
        dialog.setRightText("支付宝2元");
        dialog.setContentMsg("请选择支付方式？");
        dialog.setDialogType("pay");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                wechatPay();
            }

            @Override
            public void onRightIsClick() {
                aliPay();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
        // been saved, though the transaction is then lost if that state is restored.
        getChildFragmentManager()
                .beginTransaction()
                .add(dialog, "dialog")
                .commitAllowingStateLoss();
    }

    /**
     * Each call creates the API object and registers a new receiver that re-registers the app id
     * whenever WeChat sends its refresh broadcast.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(requireActivity(), WX_APP_ID, true);

        //将应用的appId注册到微信
        requireActivity().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    /**
     * EventBus delivers every String posted on the default bus to this method, so any such post,
     * whatever its text, shows the toast and closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(String result) {
        ToastUtils.show("已经罚金解锁");
        requireActivity().finish();
    }

    private void wechatPay() {
        // Asks the server for a 2-yuan order. Only a successful response goes on to open WeChat; a
        // failure just shows the server's message.
        HttpEngine.payAmount("2", new BaseObserver<WeChartPayResponse>() {
            @Override
            public void onSuccess(WeChartPayResponse weChartPayResponse) {
                launchWechatPay(weChartPayResponse);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void launchWechatPay(WeChartPayResponse weChartPayResponse) {
        PayReq payReq = new PayReq();
        //拿到后台需要的参数
        payReq.appId = WX_APP_ID;
        payReq.partnerId = weChartPayResponse.getPartnerid();
        payReq.prepayId = weChartPayResponse.getPrepayid();
        // packageValue is the fixed value the WeChat Pay SDK expects, while the other fields come
        // from the server's signed order and must be passed unchanged for the signature to verify.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = weChartPayResponse.getNoncestr();
        payReq.timeStamp = weChartPayResponse.getTimestamp();
        payReq.sign = weChartPayResponse.getSign();
        //拉起微信支付
        api.sendReq(payReq);
    }

    private void launchAliPay(AliPayResponse aliPayResponse) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the result
        // map to mHandler instead of touching views directly.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(requireActivity());
                Map<String, String> result = alipay.payV2(aliPayResponse.getInfo(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Tags Alipay result messages so handleMessage can tell them apart.
     */
    private static final int SDK_PAY_FLAG = 1000;

    private void aliPay() {
        HttpEngine.aliPayAmount("2", new BaseObserver<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse aliPayResponse) {
                launchAliPay(aliPayResponse);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread, so handleMessage can show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // A status other than 9000 leaves the lock screen open and shows no message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("已经罚金解锁");
                        requireActivity().finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
