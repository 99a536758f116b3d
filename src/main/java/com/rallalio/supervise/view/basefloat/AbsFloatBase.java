/*
 * Adds and removes a single view as an overlay window through the WindowManager. show() builds
 * fresh layout params on each call from mViewMode, so mViewMode and the inflated view must be set
 * before it runs. A failed addView is passed to the subclass through onAddWindowFailed instead of
 * being thrown. The mAdded flag ties show() and remove() together, so remove() after a failed
 * show, or a second remove(), does nothing.
 */
package com.rallalio.supervise.view.basefloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Base for windows added straight to the WindowManager above other apps. A subclass calls
 * super.create(), sets mViewMode and inflates its layout; show() then adds the view and
 * remove() takes it away again.
 */
public abstract class AbsFloatBase {

    protected Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams;
    protected View mInflate;
    /**
     * 1: full screen, takes every touch; any other value: wrap content, not focusable.
     */
    protected int mViewMode;
    /**
     * True only between a successful addView and the next remove(). It guards removeView, which
     * throws for a view that is not attached.
     */
    private boolean mAdded;

    public AbsFloatBase(Context context) {
        mContext = context;
    }

    public void create() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    protected void inflate(int layout) {
        mInflate = LayoutInflater.from(mContext).inflate(layout, null);
    }

    protected View findView(int id) {
        return mInflate.findViewById(id);
    }

    public void show() {
        mLayoutParams = new WindowManager.LayoutParams();
        // From Android O, windows over other apps must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        if (mViewMode == 1) {
            // 全屏并拦截所有触摸
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } else {
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
            // touches outside the small window through to it.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        mLayoutParams.gravity = Gravity.CENTER;
        // If addView throws, for example because the overlay permission is missing, mAdded stays
        // false and the subclass gets the exception.
        try {
            mWindowManager.addView(mInflate, mLayoutParams);
            mAdded = true;
        } catch (Exception e) {
            onAddWindowFailed(e);
        }
    }

    public void remove() {
        if (mAdded) {
            mAdded = false;
            mWindowManager.removeView(mInflate);
        }
    }

    protected abstract void onAddWindowFailed(Exception e);
}
