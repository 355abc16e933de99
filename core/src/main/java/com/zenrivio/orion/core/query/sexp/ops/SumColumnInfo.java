/*
 * Describes a summed value as a long column. The alias-only form uses a default display adapter;
 * the other form passes an empty third argument and the given formatter.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.table.LongColumn;
import com.zenrivio.orion.core.ui.DefaultDisplayAdapter;
import com.zenrivio.orion.core.ui.PropertyFormatter;

public class SumColumnInfo extends LongColumn {

    public SumColumnInfo(String alias) {
        super(alias);
        setDisplayer(new DefaultDisplayAdapter());
    }

    public SumColumnInfo(String alias, String propertyName, PropertyFormatter formatter) {
        super(alias, propertyName, "");
        setDisplayer(formatter);
    }
}
