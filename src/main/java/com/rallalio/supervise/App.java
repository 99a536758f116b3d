package com.rallalio.supervise;

import android.app.Application;

/**
 * The application object; kept in a static field so utilities can reach a Context anywhere.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
