/*
 * String constants naming the horizontal alignment keywords used in chart options.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartAlignType {
    String Center = "center";
    String Left = "left";
    String Right = "right";
}
