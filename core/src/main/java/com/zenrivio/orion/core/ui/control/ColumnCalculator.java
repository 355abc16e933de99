/*
 * Splits a pixel width into maxColumns integer column widths that add up to exactly that width.
 */
package com.zenrivio.orion.core.ui.control;

public class ColumnCalculator {

    public static final int[] parseColumns(int maxColumns, int pixelWidth) {
        int sharedGridUnitWidth = pixelWidth / maxColumns;
        int modNum = pixelWidth % maxColumns;

        int[] columns = new int[maxColumns];

        for (int index = 0; index < maxColumns; ++index) {
            // The remainder goes one pixel at a time to the leading columns, so 10 pixels over 3
            // columns gives 4, 3, 3.
            if (modNum > 0) {
                columns[index] = sharedGridUnitWidth + 1;
                --modNum;
            } else {
                columns[index] = sharedGridUnitWidth;
            }
        }
        return columns;
    }
}
