/*
 * Handles WeChat's callback after a login authorisation. onCreate and onNewIntent hand the intent
 * to the SDK, which then calls onReq or onResp; an intent the SDK does not handle just closes the
 * activity. Only a successful SendAuth response with a non-empty code leads to a server request
 * through HttpEngine.wxLogin. On success the result goes to LoginActivity.loginSuccess, and on
 * failure the message is toasted. Every path ends in finish().
 */
package com.rallalio.supervise.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.login.LoginActivity;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the auth request sent by MineFragment. A granted code is exchanged for a
 * login on the server; the login is stored and posted as the phone login does.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** Same app id MineFragment registers and sends the auth request with. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest callback when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied authorisation, any other response type, or an empty code all go
        // straight to finish() without a request.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            HttpEngine.wxLogin(((SendAuth.Resp) resp).code, new BaseObserver<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response) {
                    LoginActivity.loginSuccess(WXEntryActivity.this, response);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.show(msg);
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
