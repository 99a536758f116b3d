/*
 * Drives QQ login through the Tencent SDK, then logs the user into the app's own server. A lazily
 * created singleton owns one Tencent instance. login() clears the cached profile fields, logs out
 * and starts an SDK login with this object as listener. Results are forwarded through
 * onActivityResult and reach onComplete(Object), which sets the token and openid and requests the
 * user profile; that profile arrives back in the same method. Once nickname and avatar are known
 * it calls HttpEngine.qqLogin, stores a successful reply in SPUtils and posts it on EventBus.
 */
package com.rallalio.supervise.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.supervise.App;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.MyObserver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both SDK listener interfaces, so one object receives login, profile and request
 * callbacks. mActivity and the three profile strings carry state from login() into those
 * callbacks.
 */
public class QqUtils implements IUiListener, IRequestListener {
    private static QqUtils qqUtils;
    private Tencent tencent;
    private String appId;
    private Activity mActivity;

    private QqUtils() {
        // Built with the app id from string resource qq_id and the application context.
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id), App.getInstance(), "com.rallalio.supervise");
    }

    public static QqUtils getInstance() {
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SDK results are forwarded only while SPUtils reports no stored login. After
        // saveLoginUser marks the user logged in, later activity results are ignored.
        if (tencent != null && !SPUtils.isLogin(App.getInstance())) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    public void login(Activity activity) {
        mActivity = activity;
        // A new login starts without the previous account's id, nickname and avatar.
        openId = null;
        nickname = null;
        figureurl_2 = null;
        // Logging out first drops any session the SDK still holds before the login with scope all
        // starts.
        tencent.logout(activity);
        tencent.login(activity, "all", this);
    }

    /**
     * openId, nickname and figureurl_2 are fields, so a key missing from this response keeps the
     * value from an earlier callback of the same login.
     */
    @Override
    public void onComplete(Object obj) {
        try {
            // Runs twice per login: first with the login result, then with the profile JSON
            // requested at getUserInfo.
            JSONObject response = new JSONObject(obj.toString());
            Log.e("mxyang---->", "login response received");
            if (response.has("openid")) {
                openId = response.getString("openid");
            }
            if (response.has("nickname")) {
                nickname = response.getString("nickname");
            }
            if (response.has("figureurl_2")) {
                figureurl_2 = response.getString("figureurl_2");
            }
            // The login result carries access_token and expires_in. The profile result has
            // neither, so getString throws here and this inner catch swallows it, while the method
            // still goes on to the nickname check below.
            try {
                String accessToken = response.getString("access_token");
                String expires = response.getString("expires_in");
                // Token, expiry and openid must all be non-empty before the SDK session is set.
                // openId may come from this response or be left over in the field.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);
                    appId = openId;
                    UserInfo userInfo = new UserInfo(App.getInstance(), tencent.getQQToken());
                    // Passing this as the listener sends the profile JSON back into
                    // onComplete(Object).
                    userInfo.getUserInfo(this);
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }
            // Runs on any callback that leaves both nickname and figureurl_2 set, using the openId
            // stored so far. In the usual flow that is the profile callback, with the openid from
            // the login callback.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)) {
                loginServer(nickname, figureurl_2, openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }


    /**
     * The login is stored before the response is posted on the default EventBus, so subscribers
     * find the new token in SPUtils.
     */
    private void loginServer(String nickname, String headerUrl, String openId) {
        // mActivity is the activity from the last login() call. It goes to MyObserver and is later
        // the context for the SPUtils writes.
        HttpEngine.qqLogin(nickname, headerUrl, openId, new MyObserver<LoginResponse>(mActivity) {
            @Override
            public void onSuccess(LoginResponse response) {
                ToastUtils.show("登陆成功");
                saveLoginUser(response);
                EventBus.getDefault().post(response);
            }

            // A failed server login leaves SPUtils unchanged and posts nothing.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Marking the user logged in also stops onActivityResult from forwarding further SDK results.
     * The token comes from the response; the id and VIP flag come from its client object.
     */
    private void saveLoginUser(LoginResponse loginResponse) {
        SPUtils.setHasLogin(mActivity, true);
        SPUtils.setAccessToken(mActivity, loginResponse.getAccess_token());
        SPUtils.setUid(mActivity, loginResponse.getClient().getId());
        SPUtils.setVip(mActivity, loginResponse.getClient().getIs_vip());
    }

    @Override
    public void onError(UiError uiError) {
        toast();
        Log.i("mxyang", "  onError   " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        // Cancelling only logs. The profile fields were already cleared by login().
        Log.i("mxyang", "  onCancel   ");
    }


    @Override
    public void onWarning(int i) {
        Log.i("mxyang", "  onWarning   " + i);
    }

    @Override
    public void onComplete(JSONObject jsonObject) {
        // The IRequestListener success callback only logs the JSON.
        Log.i("mxyang", " 获取到用户信息    " + jsonObject.toString());
    }


    /**
     * Has no body, so error paths that call it have no visible effect beyond their own logging.
     */
    private void toast() {
    }

    // QQ数据成功后获取的用户信息填充到下面字段
    String openId;
    String nickname;
    String figureurl_2;


    /**
     * The SDK's request-level failures route to toast(), except connect timeouts, which are
     * ignored.
     */
    @Override
    public void onIOException(final IOException e) {
        toast();

    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        toast();
    }

    @Override
    public void onJSONException(final JSONException e) {
        toast();
    }

    @Override
    public void onConnectTimeoutException(final ConnectTimeoutException e) {

    }

    @Override
    public void onSocketTimeoutException(final SocketTimeoutException e) {
        toast();
    }

    @Override
    public void onNetworkUnavailableException(final HttpUtils.NetworkUnavailableException e) {
        toast();
    }

    @Override
    public void onHttpStatusException(final HttpUtils.HttpStatusException e) {
        toast();
    }

    @Override
    public void onUnknowException(Exception e) {
        toast();
    }
}
