package com.zenrivio.orion.core.query.factory;

import com.zenrivio.orion.core.query.OrionQuery;

import java.util.Map;

/**
 * An interface for factories that dynamically change sexps based on data in 
 * an OrionQuery.
 *
 * The factory should store their additional sexps in their 
 * OrionQuery.customProperties Map and provide this map to the callers.  Callers can use
 * the OrionQuery.customProperties Map to retrieve their custom sexps and add them to the chart.
 */
public interface SexpInspectibleChartFactory {
    
    /**
     * Allows chart factory to add to the additional sexp list based on dynamic 
     * information.  For example if the factory requires some custom property to be set for chart columns
     * to appear, factory can add these properties to the additionalSexpList.
     * 
     * @param additionalSexpList the map of custom sexps already set to be added to the chart.
     * @param query the OrionQuery containing any information on columns or chart properties.
     */
    public void setAdditionalChartSexps(Map<String, String> additionalSexpList,
            OrionQuery query);
    
    /**
     * Returns additional Sexps added by the factory.
     * 
     * @param query the OrionQuery containing any information on columns or chart properties.
     */
    public Map<String, String> getAdditionalChartSexps(
            OrionQuery query);
}
