// Stand-in for the QQ open SDK (not served): a plain sign-in stand-in that hands QQ's login answer to the app.
package com.tencent.tauth;

import com.tencent.open.utils.HttpUtils;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/** Result of a QQ open API request such as UserInfo.getUserInfo. */
public interface IRequestListener {
    void onComplete(JSONObject response);

    void onIOException(IOException e);

    void onMalformedURLException(MalformedURLException e);

    void onJSONException(JSONException e);

    void onConnectTimeoutException(ConnectTimeoutException e);

    void onSocketTimeoutException(SocketTimeoutException e);

    void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e);

    void onHttpStatusException(HttpUtils.HttpStatusException e);

    void onUnknowException(Exception e);
}
