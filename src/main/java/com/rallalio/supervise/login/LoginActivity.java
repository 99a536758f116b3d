/*
 * Runs SMS-code login. Phone numbers are checked locally. getCode asks the server for a code and
 * then locks its button for a 60-second countdown. login sends the phone and code only after the
 * agreement box is ticked. A successful login is stored and announced by loginSuccess, and then
 * the screen closes. The agreement address is fetched at start and opened in H5Activity when
 * tapped.
 */
package com.rallalio.supervise.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.rallalio.supervise.H5Activity;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AgreeMentResponse;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.databinding.FragmentPhoneLoginBinding;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.utils.AppUtil;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone number + SMS code login. On success the login is stored and posted on EventBus, where
 * MineFragment picks it up.
 */
public class LoginActivity extends AppCompatActivity {
    private FragmentPhoneLoginBinding binding;
    /**
     * Fallback page; getAgreementInfo overwrites it on success.
     */
    private String agreement = "http://files.example/storage/uploads/20201023/9289983110ade1fb71f1b3149032f9f8.html";
    /**
     * The only record of the tick. Each tap flips it and redraws the icon from it, and login
     * refuses to send while it is false.
     */
    private boolean agreed = false;
    /**
     * Holds the latest timer so that onDestroy can cancel it and stop onTick from writing to views
     * that are gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentPhoneLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Starts unticked to match agreed being false.
        binding.agreeCheck.setImageResource(R.mipmap.pay_unselect);
        binding.agreeCheck.setSelected(false);
        initListener();
        getAgreementInfo();
    }

    private void initListener() {
        binding.agreeCheck.setOnClickListener(v -> {
            agreed = !agreed;
            binding.agreeCheck.setSelected(agreed);
            binding.agreeCheck.setImageResource(agreed ? R.mipmap.pay_select : R.mipmap.pay_unselect);
        });
        binding.getCodeTv.setOnClickListener(v -> getCode());
        binding.loginTv.setOnClickListener(v -> login());
        // Opens whatever agreement holds at tap time, which is the fallback until getAgreementInfo
        // succeeds.
        binding.userAgreementLayout.setOnClickListener(v ->
                H5Activity.startH5Activity(LoginActivity.this, "用户协议", agreement));
    }

    /**
     * Returns the trimmed number. If it is empty or fails AppUtil.isChinaPhoneLegal, it shows a
     * toast and returns null, and both getCode and login stop on null.
     */
    private String checkedPhone() {
        String phone = binding.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isChinaPhoneLegal(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    private void getCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // The countdown starts only on the server's success, so a failed request leaves the button
        // usable.
        HttpEngine.getSmsCode(phone, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("验证码已发送");
                startCountDown();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 60 s during which the button shows the seconds left and cannot be clicked.
     */
    private void startCountDown() {
        binding.getCodeTv.setEnabled(false);
        binding.getCodeTv.setText("60s");
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: with 59400 ms left, (59400 + 999)
                // / 1000 = 60, so a tick just short of a second still shows that second.
                binding.getCodeTv.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                binding.getCodeTv.setEnabled(true);
                binding.getCodeTv.setText("获取验证码");
            }
        }.start();
    }

    private void login() {
        // The checks run in the order phone, code, agreement; the first failure shows its toast
        // and nothing is sent.
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = binding.codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (!agreed) {
            ToastUtils.show("请阅读并同意用户协议");
            return;
        }
        HttpEngine.phoneLogin(phone, code, new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                loginSuccess(LoginActivity.this, response);
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Stores the login as QqUtils does, posts it for MineFragment and tells the user. Also used by
     * WXEntryActivity.
     */
    public static void loginSuccess(Context context, LoginResponse response) {
        // The client object is read with no null check, so the response must contain it. All
        // values are stored before the post, so subscribers that read SPUtils see the new login.
        SPUtils.setHasLogin(context, true);
        SPUtils.setAccessToken(context, response.getAccess_token());
        SPUtils.setUid(context, response.getClient().getId());
        SPUtils.setVip(context, response.getClient().getIs_vip());
        EventBus.getDefault().post(response);
        ToastUtils.show("登陆成功");
    }

    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                agreement = response.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no code was ever sent successfully; cancelling stops further ticks after the
        // views are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
