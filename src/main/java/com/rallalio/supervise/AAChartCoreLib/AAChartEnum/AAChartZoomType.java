/*
 * String constants choosing which axes chart zooming acts on, or none at all.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartZoomType {
    String X = "x";
    String Y = "y";
    String XY = "xy";
    String None = "none";
}
