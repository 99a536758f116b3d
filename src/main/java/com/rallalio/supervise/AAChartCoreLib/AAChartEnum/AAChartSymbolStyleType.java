/*
 * String constants for the drawing styles of marker symbols on chart points.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartSymbolStyleType {
    String InnerBlank = "innerBlank";
    String BorderBlank = "borderBlank";
    String Normal = "normal";
}
