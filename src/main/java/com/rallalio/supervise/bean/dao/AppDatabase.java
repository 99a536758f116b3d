package com.rallalio.supervise.bean.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.SelectedAppDao;

/**
 * The white-list database: one table, SelectedApp. AppDatabase_Impl is its implementation.
 */
@Database(entities = {AppInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract SelectedAppDao selectedAppDao();
}
