/*
 * Room data-access interface for the SelectedApp table: it inserts one AppInfo row, deletes one
 * row matched by its primary key, and reads all rows.
 */
package com.rallalio.supervise.bean;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SelectedAppDao {

    @Insert
    void insertSelectedApp(AppInfo appInfo);

    @Delete
    void deleteSelectedApp(AppInfo appInfo);

    @Query("SELECT * FROM SelectedApp")
    public List<AppInfo> getSelectedApp();
}
