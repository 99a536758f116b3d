/*
 * Static strings and numbers shared across the app, plus two mutable static fields, hideKey and
 * TaskId, that any class can read and change at run time.
 */
package com.rallalio.supervise.bean;

public class Constact {

    public final static String SCREENOFF = "ScreenOff";
    public final static String MUSICOFF = "MusicOff";
    public final static String LUYINOFF = "LuYinOff";
    public final static String CLOCK_SETTING = "clock_setting";
    public final static String ASKED_SCREEN_PERMISSION = "asked_screen_permission";
    //WX
    public final static String APP_ID = "YOUR_WX_APP_ID";
    public final static String APP_SECRET = "YOUR_WX_APP_SECRET";


    //AES秘钥
    public final static String AES_KEY = "YOUR_AES_KEY_16B";
    //产品ID
    public final static int PRODUCT_ID = 92;

    //隐私政策返回码
    public final static int POLICY_CODE = 1;

    /**
     * This field is static but not final, so its value lasts only as long as the process and
     * starts again as false after a restart.
     */
    public static boolean hideKey = false;

    /**
     * As an int field with no initializer, it holds 0 until some code assigns it.
     */
    public static int TaskId;
}
