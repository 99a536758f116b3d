/*
 * String constants for the font weight values placed into chart style options.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartFontWeightType {
    String Regular = "regular";
    String Bold = "bold";
    String Thin = "thin";
}
