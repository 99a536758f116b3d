package com.rallalio.supervise.bean.dao;

import androidx.room.Room;

import com.rallalio.supervise.App;

/**
 * Opens the white-list database once and hands out the same instance.
 */
public class SelectedAppDatabaseManager {

    private static volatile SelectedAppDatabaseManager instance;

    private final AppDatabase appDatabase;

    private SelectedAppDatabaseManager() {
        // The white list is read and written from the UI thread (lists and item clicks).
        appDatabase = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "supervise.db")
                .allowMainThreadQueries()
                .build();
    }

    public static SelectedAppDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (SelectedAppDatabaseManager.class) {
                if (instance == null) {
                    instance = new SelectedAppDatabaseManager();
                }
            }
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
