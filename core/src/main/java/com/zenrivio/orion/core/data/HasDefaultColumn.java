/*
 * Exposes the column names a data source treats as its defaults.
 */
package com.zenrivio.orion.core.data;

public interface HasDefaultColumn {
    String[] getDefaultColumns();
}
