package com.rallalio.supervise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.supervise.stubserver.StubServer;
import com.rallalio.supervise.utils.AdView;

import java.util.function.BooleanSupplier;

/** Starts the stubs/ server once per sandbox and points the app at it; waits for async results. */
public final class TestSupport {
    private static StubServer server;

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("supervise.api.host", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive from io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Selects a bottom-bar tab and returns the fragment it shows. */
    public static Fragment showTab(MainActivity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        waitFor(() -> true);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A finger's tap at the view's centre, through its window: a view of no size or out of the window misses. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AdView findAd(View v) {
        if (v instanceof AdView) {
            return (AdView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdView ad = findAd(((ViewGroup) v).getChildAt(i));
                if (ad != null) {
                    return ad;
                }
            }
        }
        return null;
    }

    /** No internet here: waits until the Alipay SDK's payV2 has come back (without a payment). */
    public static void awaitAlipay() {
        long settle = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settle && !alipayRunning());
    }

    private static boolean alipayRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.alipay.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
