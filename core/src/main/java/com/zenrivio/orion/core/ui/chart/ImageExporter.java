/*
 * Renders the chart described by a ChartContext into an in-memory image.
 */
package com.zenrivio.orion.core.ui.chart;

import java.awt.image.BufferedImage;

public interface ImageExporter {
	BufferedImage createBufferedImage(ChartContext context);
}
