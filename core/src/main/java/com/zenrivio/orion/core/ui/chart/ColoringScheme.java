/*
 * Chooses the colour of one chart value from its row, category and type.
 */
package com.zenrivio.orion.core.ui.chart;

import java.awt.Color;

public interface ColoringScheme {
	Color getColorForValue(int row, String categoryName, Object data, int dataType);
}
