/*
 * Shows the account screen: a header with login state and avatar, two preference switches, and a
 * fixed six-row menu drawn by MineAdapter. onCreateView looks up the views. onViewCreated then
 * builds the menu, registers with EventBus, reads the stored switch states, wires listeners and
 * fetches the agreement links. onResume and the login event both call getUserInfo, whose response
 * fills the header and the row end texts; loginOut reverses this and clears the stored user. Login
 * is offered through a bottom dialog with three routes, and onDestroyView undoes the EventBus and
 * broadcast registrations.
 */
package com.rallalio.supervise.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.supervise.H5Activity;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AgreeMentResponse;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.bean.MineItemBean;
import com.rallalio.supervise.bean.UserInfoResponse;
import com.rallalio.supervise.channel.WalleChannelReader;
import com.rallalio.supervise.dialog.NoVipTipsDialog;
import com.rallalio.supervise.dialog.callback.DialogClickListener;
import com.rallalio.supervise.login.LoginActivity;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.ui.vip.VipCenterActivity;
import com.rallalio.supervise.utils.AppUtil;
import com.rallalio.supervise.utils.BuildConfigUtil;
import com.rallalio.supervise.utils.NetWorkUtil;
import com.rallalio.supervise.utils.QqUtils;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.utils.TimeUtil;
import com.rallalio.supervise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Menu rows by fixed index: 0 membership, 1 and 2 web pages, 3 about, 4 contact with a
     * prefixed number, 5 account removal. The click switch and getUserInfo both rely on these
     * positions.
     */
    private List<MineItemBean> mineItemBeanList;
    private MineAdapter mineAdapter;
    private LinearLayout loginLayout;
    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Default page addresses, which getAgreementInfo replaces on success. Rows 1 and 2 open
     * whichever value is current when tapped.
     */
    String agreement = "http://files.example/storage/uploads/20201023/9289983110ade1fb71f1b3149032f9f8.html";
    String privacy = "http://files.example/storage/uploads/20201023/cdae38b75049cc7a6b4fcf61af6e386a.html";
    /**
     * Holds the most recent dialog built by login().
     */
    LDialog dialog;
    private TextView tvLoginOut;
    private ImageView userIcon;
    private TextView loginState;
    private RelativeLayout vipRemoveAd;
    private ImageView imgSlide;
    /**
     * Mirrors the stored ad switch state. checkShow loads it and the slide listener flips and
     * persists it; true pairs with the slide_close image.
     */
    private boolean adIsShow=true;

    private RelativeLayout tuiJianLayout;
    private ImageView tuiJianSlide;
    /**
     * Same pairing as adIsShow, for the second switch row.
     */
    private boolean tuiJianIsShow=true;

    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // initView runs before onViewCreated, so the view fields are already set when initData
        // uses them.
        initView(root);
        return root;    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData registers with EventBus, which onDestroyView undoes, so each new view cycle
        // registers again.
        initData();
        getAgreementInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Evaluated on every resume so the header reflects logins or logouts done in other
        // screens. When logged in, the stored name shows until getUserInfo replaces it.
        if(SPUtils.isLogin(requireActivity())){
            loginState.setText(SPUtils.getUserName(requireActivity()));
            loginLayout.setClickable(false);
            tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        }else {
            // The logged-out state re-enables the header tap and shows the launcher icon as the
            // avatar.
            loginState.setText("未登录");
            loginLayout.setClickable(true);
            tvLoginOut.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(userIcon);
        }
    }

    /**
     * Loads both flags from SPUtils and picks each image: a true flag shows slide_close, a false
     * one shows slide_open.
     */
    private void checkShow(){
        adIsShow=SPUtils.isAdShow(requireActivity());
        tuiJianIsShow=SPUtils.isTuiJianShow(requireActivity());
        if(adIsShow){
            imgSlide.setImageResource(R.mipmap.slide_close);
        }else {
            imgSlide.setImageResource(R.mipmap.slide_open);
        }
        if(tuiJianIsShow){
            tuiJianSlide.setImageResource(R.mipmap.slide_close);
        }else {
            tuiJianSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    /**
     * Decides the visibility of the two switch rows once per view creation, from a build setting
     * and from the channel string read by WalleChannelReader, compared ignoring case.
     */
    private void checkMoveADIsShow() {
        //如果显示 移除广告 则显示，没有则隐藏
        if(BuildConfigUtil.isShowTime()){
            vipRemoveAd.setVisibility(View.VISIBLE);
        }else {
            vipRemoveAd.setVisibility(View.GONE);
        }
        //只有vivo渠道才显示推荐
        if(WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("vivo")){
            tuiJianLayout.setVisibility(View.VISIBLE);
        }else {
            tuiJianLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rows must be added in this order because click positions and getUserInfo index into the
     * list. checkShow runs before initListener so the toggles start from the stored flags.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        mineItemBeanList = new ArrayList<>();
        mineItemBeanList.add(new MineItemBean(R.mipmap.mine_unlock,"会员中心",""));
        mineItemBeanList.add(new MineItemBean(R.mipmap.mine_agreement,"用户协议",""));
        mineItemBeanList.add(new MineItemBean(R.mipmap.mine_privacy,"隐私政策",""));
        mineItemBeanList.add(new MineItemBean(R.mipmap.mine_aboutme,"关于我们","V23.11.16"));
        mineItemBeanList.add(new MineItemBean(R.mipmap.mine_customer,"联系客服","QQ:123456789"));
        mineItemBeanList.add(new MineItemBean(R.mipmap.mine_customer,"账号注销",""));
        mineAdapter = new MineAdapter(R.layout.mine_list_item, mineItemBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mineAdapter);
        checkShow();
        checkMoveADIsShow();
        initListener();
    }

    private void initListener() {
        mineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Position 3 has no case, so tapping that row does nothing.
                switch (position){
                    case 0:
                        if (SPUtils.isLogin(requireActivity())){
                            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                        }else {
                            login();
                        }
                        break;
                    case 1:
                        // Without a connection the toast shows and the page does not open; case 2
                        // does the same.
                        if(!NetWorkUtil.currentNetConn(requireActivity())){
                            ToastUtils.show("请确认网络连接");
                            return;
                        }
                        H5Activity.startH5Activity(requireActivity(),"用户协议",agreement);
                        break;
                    case 2:
                        if(!NetWorkUtil.currentNetConn(requireActivity())){
                            ToastUtils.show("请确认网络连接");
                            return;
                        }
                        H5Activity.startH5Activity(requireActivity(),"隐私政策",privacy);
                        break;
                    case 4:
                        // Vibrates for 200 ms before copying.
                        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        TextView endText = view.findViewById(R.id.endText);
                        // The text is read from the tapped row's view, so it is whatever
                        // getUserInfo last set. For example, "QQ:123456789" gives substring(3) =
                        // "123456789".
                        String msg = endText.getText().toString();
                        // 去掉 "QQ:" 前缀后复制
                        AppUtil.copyTxt(requireActivity(),msg.substring(3,msg.length()));
                        Toast.makeText(requireActivity(),"复制成功",Toast.LENGTH_LONG).show();

                        break;
                    case 5:
                        showReleaseDialog();
                        break;
                }
            }
        });
        // The header is clickable only while logged out, because onResume, receiveLoginInfo and
        // loginOut toggle that.
        loginLayout.setOnClickListener(v -> {
            login();
        });
        tvLoginOut.setOnClickListener(v -> {
            showLoginOutDialog();
        });

        // Login comes first. A logged-in user who is not a VIP is sent to the membership screen
        // instead of toggling. A VIP toggle writes the new flag to SPUtils at once.
        imgSlide.setOnClickListener(view -> {
            if(!SPUtils.isLogin(requireActivity())){
                login();
            }else {
                if(SPUtils.isVip(requireActivity())){
                    if(adIsShow){
                        imgSlide.setImageResource(R.mipmap.slide_open);
                        adIsShow=false;
                    }else {
                        imgSlide.setImageResource(R.mipmap.slide_close);
                        adIsShow=true;
                    }
                    SPUtils.setAdShow(requireActivity(),adIsShow);
                }else {
                    startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                }
            }
        });

        // Same flip-and-persist as the ad switch, but any logged-in user may toggle it.
        tuiJianSlide.setOnClickListener(view -> {
            if(!SPUtils.isLogin(requireActivity())){
                login();
            }else {
                if(tuiJianIsShow){
                    tuiJianSlide.setImageResource(R.mipmap.slide_open);
                    tuiJianIsShow=false;
                }else {
                    tuiJianSlide.setImageResource(R.mipmap.slide_close);
                    tuiJianIsShow=true;
                }
                SPUtils.setTuiJianShow(requireActivity(),tuiJianIsShow);
            }
        });

        vipRemoveAd.setOnClickListener(view -> {
            if(SPUtils.isLogin(requireActivity())){
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }else {
                login();
            }
        });
    }

    private void showLoginOutDialog() {
        // Both confirmation dialogs are committed with state loss allowed, so showing them after
        // the activity saved its state does not throw.
        NoVipTipsDialog dialog=new NoVipTipsDialog();
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setDialogType("exit");
        dialog.setContentMsg("确定退出登陆？");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightIsClick() {
                // Confirming clears the stored user and resets the header and row 0 through
                // loginOut.
                loginOut();
            }
        });
        getChildFragmentManager().beginTransaction().add(dialog,"dialog").commitAllowingStateLoss();

    }

    /**
     * 注销
     */
    private void showReleaseDialog() {
        NoVipTipsDialog dialog=new NoVipTipsDialog();
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setDialogType("exit");
        dialog.setContentMsg("确定注销账号？");
        dialog.setContentGrivity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightIsClick() {
                // Account removal goes through the same local loginOut and then shows the success
                // toast; this handler sends no request.
                loginOut();
                ToastUtils.show("注销成功");
            }
        });
        getChildFragmentManager().beginTransaction().add(dialog,"dialog").commitAllowingStateLoss();
    }

    private void initView(View root) {
        // Creates the WXAPI instance before any view lookup; wxLogin and the refresh receiver both
        // depend on api being set.
        regToWx();
        this.recyclerView = root.findViewById(R.id.recycleView);
        this.loginLayout = root.findViewById(R.id.loginLayout);
        this.tvLoginOut = root.findViewById(R.id.loginOut);
        this.userIcon = root.findViewById(R.id.userIcon);
        this.loginState = root.findViewById(R.id.loginState);
        vipRemoveAd = root.findViewById(R.id.vipRemoveAd);
        imgSlide = root.findViewById(R.id.imgSlide);
        tuiJianLayout= root.findViewById(R.id.tuiJianLayout);
        tuiJianSlide=root.findViewById(R.id.tuiJianSlide);
    }

    /**
     * 登陆成功后更新登录状态并获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse){
        // Only clickability and the logout label change here. The name and avatar arrive when
        // getUserInfo succeeds.
        loginLayout.setClickable(false);
        tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // A response that arrives after the fragment has left its activity is dropped.
                if (!isAdded()) {
                    return;
                }
                // Stores the response's status flag in SPUtils before the views are updated.
                SPUtils.setFreeState(requireActivity(),response.getVivo_status());
                loginState.setText(response.getUsername());
                SPUtils.setUserName(requireActivity(), response.getUsername());
                // Row 0 gets the formatted due time plus a suffix only for VIP users with
                // non-empty due text; otherwise it keeps its previous end text.
                if(response.getIs_vip()!=0 && response.getVip_due_time_text()!=null && !TextUtils.isEmpty(response.getVip_due_time_text())){
                    mineItemBeanList.get(0).setEndText(TimeUtil.formatTime(response.getVip_due_time())+"到期");
                }
                // Row 4 always takes the service number with the three-character prefix that the
                // row 4 click strips again.
                mineItemBeanList.get(4).setEndText("QQ:"+response.getCustomer_service());
                // notifyDataSetChanged rebinds every row, so the edited beans appear.
                mineAdapter.notifyDataSetChanged();
                // An empty avatar keeps the current image.
                if(!TextUtils.isEmpty(response.getAvatar())){
                    Glide.with(MineFragment.this).load(response.getAvatar()).into(userIcon);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure only shows the message; the header keeps its current values.
                ToastUtils.show(msg);
            }
        });
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID", true);
        // Registers on the activity and re-registers the app id whenever this refresh broadcast
        // arrives; onDestroyView unregisters it.
        requireActivity().registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void login() {
        // Each call builds a new bottom dialog with three buttons and stores it in the dialog
        // field. Each button starts its route and then dismisses the dialog.
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(new LDialog.DialogOnClickListener() {
                            @Override
                            public void onClick(View view, LDialog dialog) {
                                switch (view.getId()) {
                                    case R.id.wxLogin:
                                        wxLogin();
                                        dialog.dismiss();
                                        break;
                                    case R.id.qqLogin:
                                        QqUtils.getInstance().login(requireActivity());
                                        dialog.dismiss();
                                        break;
                                    case R.id.phoneLogin:
                                        startActivity(new Intent(requireActivity(), LoginActivity.class));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }, R.id.wxLogin,R.id.phoneLogin,R.id.qqLogin);
        dialog.show();
    }

    private void wxLogin() {
        // Without the client installed, no request is sent. Otherwise this method only sends the
        // authorization request and does not process its result.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                // Both links change only on success; a failure leaves the previous values.
                agreement=response.getUser_agreement();
                privacy=response.getPrivacy_policy();
            }

            @Override
            public void tokenIsExpired() {
                super.tokenIsExpired();
                ToastUtils.show("登陆失效，请重新登陆");
                // An expired token clears the local login and resets the header, while the
                // fragment is still in its activity.
                if (isAdded()) {
                    loginOut();
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Clears the stored user, then resets the header, row 0's end text and the avatar. Row 4 keeps
     * its last number.
     */
    private void loginOut(){
        SPUtils.clearUser(requireActivity());
        loginState.setText("未登录");
        loginLayout.setClickable(true);
        tvLoginOut.setVisibility(View.INVISIBLE);
        mineItemBeanList.get(0).setEndText("");
        mineAdapter.notifyDataSetChanged();
        Glide.with(this).load(R.mipmap.ic_launcher).into(userIcon);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register calls in initData and regToWx, so events stop once the views
        // are gone.
        EventBus.getDefault().unregister(this);
        // wxRefreshReceiver was assigned in regToWx during onCreateView, so it is set by the time
        // this runs.
        requireActivity().unregisterReceiver(wxRefreshReceiver);
    }
}
