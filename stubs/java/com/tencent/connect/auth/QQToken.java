// Stand-in for the QQ open SDK (not served): a plain sign-in stand-in that hands QQ's login answer to the app.
package com.tencent.connect.auth;

/** The app id with the signed-in user's openid and access token. */
public class QQToken {
    private final String appId;
    private final String openId;
    private final String accessToken;

    public QQToken(String appId, String openId, String accessToken) {
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
