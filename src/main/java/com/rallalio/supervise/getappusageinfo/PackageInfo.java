package com.rallalio.supervise.getappusageinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.rallalio.supervise.utils.AppUtil;

/**
 * One app's foreground time within the range of the last UseTimeDataManager.refreshData call.
 */
public class PackageInfo {
    private final String mPackageName;
    private final String mAppName;
    private final long mUsedTime;

    public PackageInfo(String packageName, String appName, long usedTime) {
        this.mPackageName = packageName;
        this.mAppName = appName;
        this.mUsedTime = usedTime;
    }

    /**
     * The app's label, or its package name when the app is not installed.
     */
    public String getmAppName() {
        return mAppName;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    /**
     * Foreground time in milliseconds.
     */
    public long getmUsedTime() {
        return mUsedTime;
    }

    /**
     * Returns null when the package is not installed.
     */
    public Drawable getAppIcon(Context context, String packageName) {
        return AppUtil.getAppIcon(context, packageName);
    }
}
