// Stand-in for the QQ open SDK (not served): a plain sign-in stand-in that hands QQ's login answer to the app.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

/**
 * The QQ profile request. The QQ open API server cannot be reached from here, so the request
 * reports that the network is unavailable.
 */
public class UserInfo {
    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(IRequestListener listener) {
        listener.onNetworkUnavailableException(
                new HttpUtils.NetworkUnavailableException("QQ open API server is not reachable"));
    }
}
