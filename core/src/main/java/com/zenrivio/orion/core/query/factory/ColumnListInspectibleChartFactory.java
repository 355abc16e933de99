package com.zenrivio.orion.core.query.factory;

import com.zenrivio.orion.core.query.OrionQuery;

import java.util.List;
import java.util.Map;

/**
 * An interface for factories that dynamically change additional chart
 * columns based on data stored in an OrionQuery.
 * 
 * The factory should store their additional sexps in their 
 * OrionQuery.customProperties Map and provide this map to the callers.  Callers can use
 * the OrionQuery.customProperties Map to retrieve their custom sexps and add them to the chart.
 */
public interface ColumnListInspectibleChartFactory {
    
    /**
     * Allows chart factory to set additional chart columns based on information in the query.
     * For example if the factory requires some custom property to be set for chart columns
     * to appear, factory can add them inside the OrionQuery.customProperties Map.
     * 
     * @param additionalChartColumns the map of chart columns already scheduled to display in the chart.
     * @param query the OrionQuery containing any information on columns or chart properties.
     */
    public void setAdditionalChartColumns(Map<String, List<String>> additionalChartColumns,
            OrionQuery query);
    
    /**
     * Returns additional chart columns added by the factory.
     * 
     * @param query the OrionQuery containing any information on columns or chart properties.
     */
    public Map<String, List<String>> getAdditionalChartColumns(
            OrionQuery query);
}
