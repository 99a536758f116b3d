/*
 * Adds a modal progress dialog to BaseObserver's response handling. When showLoading is set, the
 * dialog opens in onSubscribe. It is dismissed before a response or an error is passed on to
 * BaseObserver, so the success and failure callbacks run with the dialog already gone.
 */
package com.rallalio.supervise.net.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.rallalio.supervise.bean.BaseResponse;

import io.reactivex.disposables.Disposable;

/**
 * BaseObserver that shows a loading dialog while the request runs (when showLoading).
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private final Context context;
    private final boolean showLoading;
    /**
     * Non-null only between onSubscribe and the first terminal or response callback.
     */
    private ProgressDialog dialog;

    /**
     * The Activity constructor always shows the dialog.
     */
    public MyObserver(Activity activity) {
        this(activity, true);
    }

    public MyObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            // The user can't dismiss the dialog; it stays until the request delivers a response or
            // fails.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so the onComplete that
        // follows onNext finds nothing to dismiss.
        dialog = null;
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        dismissLoading();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }
}
