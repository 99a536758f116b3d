/*
 * Static helpers around the package manager, usage stats, the clipboard and the screen-lock
 * activity. getInstalledApp turns installed packages into AppInfo objects with label, version and
 * icon, and getAppIcon fetches one package's icon. getAppUseTime queries daily usage stats from a
 * shifted calendar time up to now. isChinaPhoneLegal checks a mobile number against a fixed prefix
 * pattern, copyTxt writes plain text to the clipboard, and backScreenLockActivity brings
 * ScreenLockActivity to the front.
 */
package com.rallalio.supervise.utils;

import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.rallalio.supervise.App;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.ui.screenlock.ScreenLockActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtil {

    public static List<AppInfo> getInstalledApp(Context context){
        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
        // Flag 0 asks for basic package info only; labels and icons are loaded for each package
        // below.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        PackageInfo packageInfo;

        for(int i = 0; i<packageInfos.size(); i++){
            packageInfo = packageInfos.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            appInfo.appIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            // Apps whose label exactly equals one of these two strings are kept even when they are
            // system apps. Every other package flagged as a system app is left out.
            if(appInfo.appName.equals("电话") || appInfo.appName.equals("短信")){
                appInfos.add(appInfo);
            }else if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0){
                appInfos.add(appInfo);
            }
        }
        return appInfos;
    }



    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Requires exactly 11 digits: a three-digit prefix from the listed ranges, then 8 more
        // digits. For example, "13812345678" matches, while "12012345678", a leading + or any
        // spaces fail.
        String regExp = "^((13[0-9])|(14[4-9])|(15[0-35-9])|(16[6-7])|(17[0-8])|(18[0-9])|(19[189]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    //获得DAY/WEEK MONTH 天/周/月 的统计信息
    public static List<UsageStats> getAppUseTime(int dayOrWeek, int resultDayOrWeek){// day week
        Calendar calendar = Calendar.getInstance();
        // dayOrWeek is a Calendar field and resultDayOrWeek the amount added to it, so
        // (Calendar.DAY_OF_YEAR, -7) starts the query seven days ago.
        calendar.add(dayOrWeek, resultDayOrWeek);
        Calendar now = Calendar.getInstance();
        UsageStatsManager usageStatsManager = (UsageStatsManager) App.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        // Results are bucketed by day between that start and now.
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, calendar.getTimeInMillis(), now.getTimeInMillis());
    }


    public static Drawable getAppIcon(Context context,String appPackageName){
        Drawable drawable = null;
        try{
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appPackageName,0);
            drawable = packageManager.getApplicationIcon(applicationInfo);
        }catch (Exception e){

        }
        // Null when the package is not found or any lookup fails.
        return drawable;
    }

    public static void copyTxt(Context context,String txt){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", txt);
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }

    public static void backScreenLockActivity(Context context){
        Intent activityIntent = new Intent(context, ScreenLockActivity.class);
        // SINGLE_TOP reuses the screen-lock activity when it is already on top of its task,
        // instead of stacking another copy.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Built with request code 0 and no flags, and sent at once rather than stored.
        PendingIntent displayIntent = PendingIntent.getActivity(context, 0,activityIntent , 0);
        try {
            displayIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
