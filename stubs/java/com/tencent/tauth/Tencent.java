// Stand-in for the QQ open SDK (not served): a plain sign-in stand-in that hands QQ's login answer to the app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login asks the QQ app (action {@link #ACTION_LOGIN}, package {@link #QQ_PACKAGE}) for a result;
 * the answer comes back to the calling activity's onActivityResult, which hands it to
 * {@link #onActivityResultData}. The answer is a JSON string in the extra {@link #KEY_RESPONSE}.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.LOGIN";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_SCOPE = "key_scope";
    public static final String KEY_RESPONSE = "key_response";

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** Forgets the session held by this instance. */
    public void logout(Activity activity) {
        accessToken = null;
        expiresIn = null;
        openId = null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(KEY_APP_ID, appId);
        intent.putExtra(KEY_SCOPE, scope);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "QQ not installed", null));
            return;
        }
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ not installed", null));
        }
    }

    /**
     * Hands a login result to the listener. Returns false when the request code is not QQ login's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "invalid login response", e.getMessage()));
        }
        return true;
    }

    /** Sets the access token and its lifetime in seconds. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }
}
