/*
 * Holds the refresh period for a table, in minutes. It is built from a URI string by
 * createTablePreferences and written back to URI form by toString. A null string gives the default
 * of 5 minutes. Otherwise the refreshPeriod parameter is read, and the default is used when that
 * parameter is absent or not a number.
 */
package com.zenrivio.orion.core.ui.config;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Stores table-related preferences.
 *
 */
public class TablePreferences {
    public final static int MINIMUM_REFRESH_PERIOD_MINUTES = 1;
    public final static int DEFAULT_REFRESH_PERIOD_MINUTES = 5;
    public final static String TABLE_PREFERENCE_KEY = "orion.table";
    private final static String REFRESH_PERID = "refreshPeriod";

    public static TablePreferences createTablePreferences(String uri) throws URISyntaxException {
        TablePreferences pref = new TablePreferences();
        if(uri == null) {
            return pref;
        }

        OrionURI parsed = new OrionURI(uri);
        // NumberUtils.toInt returns the fallback for a null or non-numeric value. For example,
        // "10" gives 10 and "abc" gives 5.
        int refreshPeriod = NumberUtils.toInt(parsed.getParam(REFRESH_PERID), DEFAULT_REFRESH_PERIOD_MINUTES);
        pref.setRefreshPeriod(refreshPeriod);
        return pref;
    }

    private int refreshPeriod = DEFAULT_REFRESH_PERIOD_MINUTES;

    private TablePreferences() {
        // Use createTablePreferences(String uri)
    }

    public int getRefreshPeriod() {
        return refreshPeriod;
    }

    public void setRefreshPeriod(int refreshPeriod) {
        this.refreshPeriod = refreshPeriod;
    }
    
    @Override
    public String toString() {
        // Builds an OrionURI from "dashboard", "preferences" and the refreshPeriod name/value
        // pair, with the period turned into decimal text.
        return new OrionURI("dashboard", "preferences",
                            REFRESH_PERID, Integer.toString(getRefreshPeriod())).toString();
    }
}
