// Stand-in for the QQ open SDK (not served): a plain sign-in stand-in that hands QQ's login answer to the app.
package com.tencent.tauth;

/** Result of a QQ UI call such as login. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
