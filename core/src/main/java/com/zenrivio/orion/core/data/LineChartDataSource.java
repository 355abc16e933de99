package com.zenrivio.orion.core.data;

import java.util.Date;

/**
 * Interface for pulling summary data for line charts, bounded by a begin and end date.
 */
public interface LineChartDataSource<T> extends ChartDataSource<T> {
    /**
     * Start of the date range this chart covers; getEndDate gives its end.
     */
    public Date getBeginDate();
    
    public Date getEndDate();
    
}
