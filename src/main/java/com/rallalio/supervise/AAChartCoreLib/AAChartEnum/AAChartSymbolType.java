/*
 * String constants for marker symbol shapes; the downward triangle uses the hyphenated value
 * triangle-down.
 */
package com.rallalio.supervise.AAChartCoreLib.AAChartEnum;

public interface AAChartSymbolType {
    String Circle = "circle";
    String Diamond = "diamond";
    String Square = "square";
    String Triangle = "triangle";
    String Triangle_down = "triangle-down";
}
