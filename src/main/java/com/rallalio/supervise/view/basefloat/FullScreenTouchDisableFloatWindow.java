/*
 * Floating full-screen lock view whose back button keeps bringing the screen-lock activity forward
 * until the app runs in the foreground. create() inflates the layout and wires the button. A tap
 * relabels the button and starts a CountDownTimer that ticks once per second. Each tick calls
 * AppUtil.backScreenLockActivity; once isBackground reports the foreground, the tick also removes
 * this window and stops the timer. isBackground finds the app's process by package name and
 * compares its importance with IMPORTANCE_FOREGROUND.
 */
package com.rallalio.supervise.view.basefloat;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.rallalio.supervise.App;
import com.rallalio.supervise.R;
import com.rallalio.supervise.ui.screenlock.ScreenLockActivity;
import com.rallalio.supervise.utils.AppUtil;

import java.util.List;

public class FullScreenTouchDisableFloatWindow extends AbsFloatBase {
    private AppCompatTextView button;
    /**
     * Shared across taps; the tick handler stops the loop through this field.
     */
    CountDownTimer timer;
    private Context context;

    public FullScreenTouchDisableFloatWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onAddWindowFailed(Exception e) {
    }

    @Override
    public void create() {
        super.create();
        mViewMode = 1;
        inflate(R.layout.screen_lock_view);
        button = (AppCompatTextView) findView(R.id.tvBack);
        button.setOnClickListener(v -> {
            // The label changes at once; the timer, not the click itself, performs the return.
            button.setText("正在返回中...");
            checkAppIsLancuch();

        });
    }

    private void checkAppIsLancuch() {
        // Ticks every second for up to 5 minutes (1000 * 60 * 5 = 300,000 ms). A timer from an
        // earlier tap is cancelled first, so only one loop runs.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(1000 * 60 * 5, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // False here ends the loop. isBackground also returns false when no process with
                // this package name is listed.
                if (!isBackground(context)) {
                    //进入到这里代表没影藏或者在前台运行
                    Log.e("mxyang", "lanch");
                    AppUtil.backScreenLockActivity(App.getInstance());
                    // remove() takes this window off the screen. Calling onFinish directly runs
                    // the empty override, and cancel stops further ticks.
                    remove();
                    timer.onFinish();
                    timer.cancel();
                } else {
                    // While the app is still in the background, the activity is launched again on
                    // every tick, up to about 300 times over five minutes.
                    AppUtil.backScreenLockActivity(App.getInstance());
                }

            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance
                        + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than foreground counts as background, including visible or
                // foreground-service levels.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {

                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Compares the class name of the top activity in the first running task with
     * ScreenLockActivity.
     */
    private boolean isScreenLockActivityTop() {
        ActivityManager am = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName().equals(ScreenLockActivity.class.getName());
    }
}
