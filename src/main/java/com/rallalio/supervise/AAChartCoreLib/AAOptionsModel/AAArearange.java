/*
 * Holds the data-label settings for area-range series, with a fluent setter that returns this
 * object so calls can be chained.
 */
package com.rallalio.supervise.AAChartCoreLib.AAOptionsModel;

public class AAArearange {
    /**
     * 数据点上的数据标签
     */
    public AADataLabels dataLabels;

    /**
     * 数据点上的数据标签
     */
    public AAArearange dataLabels(AADataLabels prop){
        this.dataLabels = prop;
        return this;
    }
}
