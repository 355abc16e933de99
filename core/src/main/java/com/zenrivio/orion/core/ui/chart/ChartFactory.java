package com.zenrivio.orion.core.ui.chart;

import com.zenrivio.orion.core.servlet.WebAppUrl;

import java.util.Map;

public interface ChartFactory {
	/**
	 * Identifies which chart kind this factory builds.
	 */
	String getChartType();
	
	/**
	 * Create a chart using the given chart context and 
	 * return the image url, image map, and so on.
	 */
	Map<String, Object> createChart(ChartContext context);
	
	/**
	 * Gives the URL for viewing the chart result in the given context.
	 */
	WebAppUrl getResultUrl(ChartContext context);
}
