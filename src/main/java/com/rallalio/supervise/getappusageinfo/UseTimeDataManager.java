package com.rallalio.supervise.getappusageinfo;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per-app foreground time from the system's usage events.
 *
 * refreshData(days, 0): the single calendar day `days` days before today, from its local midnight
 * to the next midnight (0 = today, from midnight up to now).
 * refreshData(days, 1): the last `days` calendar days, from local midnight `days - 1` days ago up
 * to now, so (7, 1) holds exactly the sum of the days (0, 0) ... (6, 0) per app.
 *
 * Foreground time is taken from MOVE_TO_FOREGROUND / MOVE_TO_BACKGROUND event pairs and clipped to
 * the range: an app whose first event in the range is MOVE_TO_BACKGROUND was already in front when
 * the range began, and an app still in front at the end of the range counts up to that end.
 * (AppUtil.getAppUseTime returns whole daily buckets, which cannot be cut at a given midnight.)
 */
public class UseTimeDataManager {
    private static UseTimeDataManager mUseTimeDataManager;

    private Context mContext;
    private ArrayList<PackageInfo> mPackageInfoListOrderByTime = new ArrayList<>();

    private UseTimeDataManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Every call takes the given context's application context, so the latest one is queried.
     */
    public static synchronized UseTimeDataManager getInstance(Context context) {
        if (mUseTimeDataManager == null) {
            mUseTimeDataManager = new UseTimeDataManager(context);
        } else {
            mUseTimeDataManager.mContext = context.getApplicationContext();
        }
        return mUseTimeDataManager;
    }

    public void refreshData(int days, int mode) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long begin;
        long end;
        if (mode == 0) {
            calendar.add(Calendar.DAY_OF_YEAR, -days);
            begin = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            end = Math.min(calendar.getTimeInMillis(), now);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));
            begin = calendar.getTimeInMillis();
            end = now;
        }
        // A new list each time, so lists handed out earlier keep their own data.
        mPackageInfoListOrderByTime = queryUsedTime(begin, end);
    }

    /**
     * The list of the last refreshData call, most used first; apps with no time are left out.
     */
    public ArrayList<PackageInfo> getmPackageInfoListOrderByTime() {
        return mPackageInfoListOrderByTime;
    }

    private ArrayList<PackageInfo> queryUsedTime(long begin, long end) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(begin, end);
        Map<String, Long> usedTime = new HashMap<>();
        Map<String, Long> foregroundSince = new HashMap<>();
        Set<String> seen = new HashSet<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            String packageName = event.getPackageName();
            long time = event.getTimeStamp();
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                if (!foregroundSince.containsKey(packageName)) {
                    foregroundSince.put(packageName, time);
                }
                seen.add(packageName);
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                Long since = foregroundSince.remove(packageName);
                if (since == null && !seen.contains(packageName)) {
                    // In front since before the range began.
                    since = begin;
                }
                if (since != null) {
                    addTime(usedTime, packageName, time - since);
                }
                seen.add(packageName);
            }
        }
        for (Map.Entry<String, Long> entry : foregroundSince.entrySet()) {
            addTime(usedTime, entry.getKey(), end - entry.getValue());
        }

        ArrayList<PackageInfo> packageInfos = new ArrayList<>();
        for (Map.Entry<String, Long> entry : usedTime.entrySet()) {
            if (entry.getValue() > 0) {
                packageInfos.add(new PackageInfo(entry.getKey(), getAppName(entry.getKey()), entry.getValue()));
            }
        }
        Collections.sort(packageInfos, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo o1, PackageInfo o2) {
                int byTime = Long.compare(o2.getmUsedTime(), o1.getmUsedTime());
                return byTime != 0 ? byTime : o1.getmPackageName().compareTo(o2.getmPackageName());
            }
        });
        return packageInfos;
    }

    private static void addTime(Map<String, Long> usedTime, String packageName, long time) {
        Long old = usedTime.get(packageName);
        usedTime.put(packageName, old == null ? time : old + time);
    }

    private String getAppName(String packageName) {
        PackageManager packageManager = mContext.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
