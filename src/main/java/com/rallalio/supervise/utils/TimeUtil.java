/*
 * Static helpers that turn durations, epoch times and strings into display text. Three methods
 * split a millisecond count into whole hours, minutes and seconds by integer division; each drops
 * the remainder below its smallest unit. The date formatters build a new SimpleDateFormat per call
 * in the default time zone.
 */
package com.rallalio.supervise.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {
    /**
     * 7,384,000 ms gives hh 2 and mm 3, with the 4 leftover seconds dropped, so the result is
     * "2小时3分". Nothing is zero-padded.
     */
    public static String milliseconds2hms(long milliseconds) {
        long second = 1000;// 秒
        long minute = 60 * second;// 分钟
        long hour = 60 * minute;// 小时
        long hh = milliseconds / hour;// 小时
        long mm = (milliseconds - hh * hour) / minute;// 分钟

        return hh + "小时" + mm + "分";
    }

    public static String milliseconds2hms1(long milliseconds) {
        long second = 1000;// 秒
        long minute = 60 * second;// 分钟
        long hour = 60 * minute;// 小时
        long hh = milliseconds / hour;// 小时
        long mm = (milliseconds - hh * hour) / minute;// 分钟
        long ss = (milliseconds - hh * hour - mm * minute) / second;// 秒

        // Leading zero units are dropped and nothing is padded. 3,725,000 ms gives "1:2:5", 65,000
        // gives "1:5", 5,000 gives "5", and anything under one second gives an empty string.
        if (hh > 0) {
            return hh + ":" + mm + ":" + ss;
        } else if (mm > 0) {
            return mm + ":" + ss;
        } else if (ss > 0) {
            return ss + "";
        } else {
            return "";
        }
    }

    public static int appUseTimePercent(long milliseconds) {
        long second = 1000;// 秒
        long minute = 60 * second;// 分钟
        long hour = 60 * minute;// 小时
        long hh = milliseconds / hour;// 小时
        long mm = (milliseconds - hh * hour) / minute;// 分钟

        // Hours plus minutes / 60; e.g. 6h30m gives 6.5, and 6.5 / 24 * 100 truncates to 27.
        float time = hh + mm / 60f;
        return (int) ((time / 24) * 100);
    }

    public static String getDigitFromString(String str) {
        // Removes every non-digit character, so "a1b2c3" gives "123".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static String stampToDate(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is in milliseconds, and a null Long throws on unboxing.
        return sdf.format(new Date(time));
    }

    public static String formatTime(long time) {
        // time is in seconds here, unlike stampToDate. Multiplying by 1000L keeps the product in
        // long arithmetic.
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
