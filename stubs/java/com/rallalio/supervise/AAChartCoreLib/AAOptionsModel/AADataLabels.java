// Stand-in for the AAChartCore chart library (not served): a plain data-label options holder,
// named by AAArea, AALine, AASpline, AAAreaspline and AAArearange, which only keep a reference.
package com.rallalio.supervise.AAChartCoreLib.AAOptionsModel;

public class AADataLabels {
}
