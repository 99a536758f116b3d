/*
 * Enumerates the eight directions a linear gradient can run toward.
 */
package com.rallalio.supervise.AAChartCoreLib.AATools;

public enum AALinearGradientDirection {

    ToTop,
    ToBottom,
    ToLeft,
    ToRight,
    ToTopLeft,
    ToTopRight,
    ToBottomLeft,
    ToBottomRight;

}
