/*
 * String constants for vertical alignment keywords: top, middle and bottom.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartVerticalAlignType {
    String Top = "top";
    String Middle = "middle";
    String Bottom = "bottom";
}
