/*
 * String constants for the stacking modes of chart series.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartStackingType {
    String False = "";
    String Normal = "normal";
    String Percent = "percent";
}
