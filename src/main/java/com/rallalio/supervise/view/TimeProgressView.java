/*
 * Draws a countdown ring and runs the countdown itself. startDownTime fixes a deadline on the
 * elapsed-realtime clock. The tick runnable recomputes the remaining time from that deadline on
 * each run, stores it in remainMillis, redraws, and reports it through the listener. At zero it
 * reports 00:00:00 and calls onFinish, then stops posting. onDraw turns remainMillis and
 * totalMillis into the arc's sweep, and detaching the view drops any pending tick.
 */
package com.rallalio.supervise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Countdown ring: a full track in the paint colour and, over it, an arc for the share of time
 * still left. startDownTime reports the remaining time (HH:mm:ss) every second and calls onFinish
 * at zero, on the main thread.
 */
public class TimeProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * Posted ticks run on the main looper, where invalidate() and the listener callbacks belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long totalMillis;
    private long remainMillis;
    /**
     * The deadline is on SystemClock.elapsedRealtime, which keeps counting in deep sleep and
     * ignores wall-clock changes, so the countdown stays right across both.
     */
    private long endTime;
    private OnFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The remaining time is recomputed from the deadline on each run instead of being
            // decreased by 1000, so late posts do not add up to drift.
            long remain = endTime - SystemClock.elapsedRealtime();
            // This path posts nothing further, so onFinish runs once per startDownTime.
            if (remain <= 0) {
                remainMillis = 0;
                invalidate();
                listener.onProgress(formatTime(0));
                listener.onFinish();
                return;
            }
            remainMillis = remain;
            invalidate();
            listener.onProgress(formatTime(remain));
            // 下一次在整秒处刷新
            long delay = remain % 1000;
            // Example: with 3,400 ms left, formatTime shows 00:00:04 and the delay is 400, so the
            // next tick lands at 3,000 ms and shows 00:00:03; an exact multiple such as 3,000
            // waits a full second.
            handler.postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public TimeProgressView(Context context) {
        this(context, null);
    }

    public TimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#33000000"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setPaintColor(String colorHex) {
        trackPaint.setColor(Color.parseColor(colorHex));
        invalidate();
    }

    /**
     * Restarting is allowed: the pending tick is removed first, so two countdowns never
     * interleave. The listener must be non-null because tick calls it without a check.
     */
    public void startDownTime(long millis, OnFinishListener listener) {
        this.listener = listener;
        handler.removeCallbacks(tick);
        totalMillis = millis;
        remainMillis = millis;
        endTime = SystemClock.elapsedRealtime() + millis;
        // A zero or negative duration finishes on the next main-loop pass rather than inside this
        // call. A positive one runs the first tick at once, so for 60,000 ms the first
        // onProgress(00:01:00) arrives before startDownTime returns.
        if (millis <= 0) {
            handler.post(tick);
        } else {
            tick.run();
        }
    }

    /**
     * Remaining time rounded up to whole seconds, e.g. 59,400 ms gives "00:01:00".
     */
    private String formatTime(long millis) {
        // Adding 999 rounds up, so 1 ms still shows 00:00:01 and only exactly 0 shows all zeros.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // The diameter is the smaller padded side minus one stroke width, so the half stroke that
        // is drawn outside the oval on each side still fits. With a 200×300 px view, no padding,
        // and an 8 dp stroke at density 2, the diameter is 200 - 16 = 184.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        rectF.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        canvas.drawArc(rectF, 0, 360, false, trackPaint);
        if (totalMillis > 0) {
            // The arc starts at 12 o'clock (-90°) and sweeps clockwise by the share left, so 15 s
            // left of 60 s gives 90°. It is skipped when totalMillis is 0, which avoids dividing
            // by zero, so a zero-length countdown shows only the track.
            canvas.drawArc(rectF, -90, 360f * remainMillis / totalMillis, false, arcPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 页面关闭后不再回调
        handler.removeCallbacks(tick);
    }
}
