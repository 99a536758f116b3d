/*
 * Keeps app settings and login state as key/value pairs in one private SharedPreferences file,
 * with a static getter and setter for each value that take any Context. Each accessor opens the
 * file through the application context, so the Activity or Fragment passed in is not held. Writes
 * use apply(), which updates the in-memory copy at once and writes to disk in the background, so a
 * read right after a set already sees the new value. clearUser drops only the login-related keys
 * and leaves the first-open, ad, recommendation, focus-time, free-state and free-unlock values in
 * place.
 */
package com.rallalio.supervise.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings and login state, all in one SharedPreferences file.
 */
public class SPUtils {

    /**
     * Renaming the file or any key below makes previously saved values unreachable, and every read
     * then falls back to its default.
     */
    private static final String FILE_NAME = "supervise_sp";

    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String HAS_LOGIN = "has_login";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String UID = "uid";
    private static final String IS_VIP = "is_vip";
    private static final String USER_NAME = "user_name";
    private static final String AD_SHOW = "ad_show";
    private static final String TUI_JIAN_SHOW = "tui_jian_show";
    private static final String FREE_STATE = "free_state";
    private static final String TIME_OURS = "time_ours";
    private static final String MINUTE = "minute";
    private static final String HAS_USE_ONCE = "has_use_once";

    /**
     * Goes through getApplicationContext so the preferences are tied to the application rather
     * than the caller; the framework caches the instance per file name, so calling this on every
     * access does not reopen the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //首次启动，同意协议前一直为true
    public static boolean getIsFirstOpen(Context context) {
        // A missing key reads as true, so a fresh install, or one whose data was cleared, counts
        // as a first open.
        return sp(context).getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp(context).edit().putBoolean(IS_FIRST_OPEN, isFirstOpen).apply();
    }

    //登录状态
    public static boolean isLogin(Context context) {
        // A missing key reads as false, and clearUser removes this key, so after logout this
        // reports not logged in.
        return sp(context).getBoolean(HAS_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean hasLogin) {
        sp(context).edit().putBoolean(HAS_LOGIN, hasLogin).apply();
    }

    public static String getAccessToken(Context context) {
        // Returns an empty string, not null, when no token has been stored or after clearUser.
        return sp(context).getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        sp(context).edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt(UID, uid).apply();
    }

    //会员：服务器的is_vip不为0即为会员
    public static boolean isVip(Context context) {
        return sp(context).getBoolean(IS_VIP, false);
    }

    public static void setVip(Context context, int is_vip) {
        // Only the truth value is kept, not the server's number: 2 or -1 store true, and 0 stores
        // false.
        sp(context).edit().putBoolean(IS_VIP, is_vip != 0).apply();
    }

    public static String getUserName(Context context) {
        return sp(context).getString(USER_NAME, "");
    }

    public static void setUserName(Context context, String userName) {
        sp(context).edit().putString(USER_NAME, userName).apply();
    }

    //广告默认显示
    public static boolean isAdShow(Context context) {
        return sp(context).getBoolean(AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean isShow) {
        sp(context).edit().putBoolean(AD_SHOW, isShow).apply();
    }

    //推荐默认显示
    public static boolean isTuiJianShow(Context context) {
        return sp(context).getBoolean(TUI_JIAN_SHOW, true);
    }

    public static void setTuiJianShow(Context context, boolean isShow) {
        sp(context).edit().putBoolean(TUI_JIAN_SHOW, isShow).apply();
    }

    public static void setFreeState(Context context, int vivo_status) {
        // clearUser does not remove this key, so the stored value survives logout.
        sp(context).edit().putInt(FREE_STATE, vivo_status).apply();
    }

    //专注时长：小时与分钟，默认0小时1分钟，与ExecuteDialog的默认选择一致
    public static String getTimeOurs(Context context) {
        // Both parts are kept as strings, for example "2" and "4" for 2 h 4 min, so a caller that
        // needs a number has to parse them.
        return sp(context).getString(TIME_OURS, "0");
    }

    public static void setTimeOurs(Context context, String ours) {
        sp(context).edit().putString(TIME_OURS, ours).apply();
    }

    public static String getMinute(Context context) {
        return sp(context).getString(MINUTE, "1");
    }

    public static void setMinute(Context context, String minute) {
        sp(context).edit().putString(MINUTE, minute).apply();
    }

    //是否已用过一次免费解锁
    public static boolean isUseOnce(Context context) {
        return sp(context).getBoolean(HAS_USE_ONCE, false);
    }

    public static void setHasUseOnce(Context context, boolean hasUseOnce) {
        sp(context).edit().putBoolean(HAS_USE_ONCE, hasUseOnce).apply();
    }

    //退出登录：清除登录状态、token、uid、会员与用户名
    public static void clearUser(Context context) {
        // All five removals go through one editor and one apply(), so they take effect together;
        // afterwards the keys read as their defaults, false or an empty string.
        sp(context).edit()
                .remove(HAS_LOGIN)
                .remove(ACCESS_TOKEN)
                .remove(UID)
                .remove(IS_VIP)
                .remove(USER_NAME)
                .apply();
    }
}
