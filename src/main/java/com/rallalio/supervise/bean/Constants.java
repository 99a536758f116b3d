/*
 * Holds one app id string constant, which repeats the value of Constact.APP_ID.
 */
package com.rallalio.supervise.bean;

public class Constants {

    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    public static final String APP_ID = "YOUR_WX_APP_ID";

}
