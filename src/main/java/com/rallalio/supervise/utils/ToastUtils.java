package com.rallalio.supervise.utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallalio.supervise.App;

public class ToastUtils {
    public static void show(int id) {
        Toast toast = Toast.makeText(App.getInstance(), App.getInstance().getString(id), Toast.LENGTH_SHORT);
        // Where the default toast view is a LinearLayout, its first child is the message TextView;
        // 15 is in sp. Text toasts have no view on Android 11 and newer.
        LinearLayout layout = (LinearLayout) toast.getView();
        if (layout != null) {
            TextView tv = (TextView) layout.getChildAt(0);
            tv.setTextSize(15);
        }
        toast.show();
    }

    public static void showLong(int id) {
        Toast.makeText(App.getInstance(), App.getInstance().getString(id), Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the application context, so it can be called without an activity.
     */
    public static void show(CharSequence text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
