/*
 * Holds the data-label settings for line series, with a fluent setter that returns this object for
 * chaining.
 */
package com.rallalio.supervise.AAChartCoreLib.AAOptionsModel;

public class AALine {
    public AADataLabels dataLabels;

    /**
     * 数据点上的数据标签
     */
    public AALine dataLabels(AADataLabels prop){
        this.dataLabels = prop;
        return this;
    }
}
