/*
 * String constants for the two chart layout directions, horizontal and vertical.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartLayoutType {
    String Horizontal = "horizontal";
    String Vertical = "vertical";
}
