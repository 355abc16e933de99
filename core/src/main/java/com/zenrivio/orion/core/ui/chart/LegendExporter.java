/*
 * Builds the legend model for a chart from its ChartContext.
 */
package com.zenrivio.orion.core.ui.chart;

public interface LegendExporter {
	ChartLegend createChartLegend(ChartContext context);
}
