/*
 * Returns true once the device clock, in whole seconds, has passed a fixed epoch-second threshold.
 */
package com.rallalio.supervise.utils;

public class BuildConfigUtil {
    public static boolean isShowTime(){
        long time = System.currentTimeMillis()/1000;
        return time>1636020226;
    }
}
