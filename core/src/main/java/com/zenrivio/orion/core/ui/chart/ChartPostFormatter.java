/*
 * Callback that receives a chart's data along with its data source and attribute name.
 */
package com.zenrivio.orion.core.ui.chart;

import com.zenrivio.orion.core.data.ChartDataSource;

public interface ChartPostFormatter {
	void format(String typingjsId, String dataSourceAttr, ChartDataSource dataSource, Object data);
}
