package com.rallalio.supervise.net.observer;

import com.rallalio.supervise.App;
import com.rallalio.supervise.bean.BaseResponse;
import com.rallalio.supervise.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the server envelope: code 200 -> onSuccess(data), 401 -> tokenIsExpired(),
 * any other code -> onFail(msg), network or parse error -> onFail(message).
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_EXPIRED = 401;

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg);

    /** The stored login is no longer accepted by the server. */
    public void tokenIsExpired() {
        SPUtils.clearUser(App.getInstance());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == CODE_SUCCESS) {
            onSuccess(response.getData());
        } else if (response.getCode() == CODE_TOKEN_EXPIRED) {
            tokenIsExpired();
        } else {
            onFail(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage() != null ? e.getMessage() : "网络请求失败");
    }

    @Override
    public void onComplete() {
    }
}
