/*
 * String constants naming line dash styles; each value has the same capitalized spelling as its
 * constant name, unlike the lowercase values in the sibling constant sets.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartLineDashStyleType {
    String Solid = "Solid";
    String ShortDash = "ShortDash";
    String ShortDot = "ShortDot";
    String ShortDashDot = "ShortDashDot";
    String ShortDashDotDot = "ShortDashDotDot";
    String Dot = "Dot";
    String Dash = "Dash";
    String LongDash = "LongDash";
    String DashDot = "DashDot";
    String LongDashDot = "LongDashDot";
    String LongDashDotDot = "LongDashDotDot";
}
