/*
 * Describes a rendered chart image by its URI, id, size and image area map.
 */
package com.zenrivio.orion.core.ui.chart;

import java.io.IOException;

public interface ChartImage {
	
	String getImageAreaMapId();
	
	String getImageAreaMap() throws IOException;
	
	String getChartImageURI();
	
	String getId();
	
	int getWidth();
	
	int getHeight();
	
}
