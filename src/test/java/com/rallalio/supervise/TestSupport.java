package com.rallalio.supervise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallalio.supervise.stubserver.StubServer;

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
}
