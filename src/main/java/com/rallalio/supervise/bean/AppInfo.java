package com.rallalio.supervise.bean;

import android.graphics.drawable.Drawable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * An installed app, and the white list's row in table SelectedApp. The icon is loaded from the
 * package manager and is neither stored nor serialized.
 */
@Entity(tableName = "SelectedApp")
public class AppInfo implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public int uid;

    public String appName;

    public String packageName;

    public String versionName;

    public int versionCode;

    @Ignore
    public transient Drawable appIcon;
}
