package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.table.IntColumn;
import com.zenrivio.orion.core.ui.DefaultDisplayAdapter;
import com.zenrivio.orion.core.ui.PropertyFormatter;

public class AggColumnInfo extends IntColumn {
    public AggColumnInfo(String fullName) {
        super(fullName);
        setDisplayer(new DefaultDisplayAdapter(OrionCore.getResource()));
    }

    public AggColumnInfo(String fullName, PropertyFormatter formatter) {
        super(fullName);
        setDisplayer(formatter);
    }

    /**
     * Used when the aggregate wraps a known property, so the alias keeps that property's name and
     * formatter.
     */
    public AggColumnInfo(String alias, String propertyName, PropertyFormatter formatter) {
        super(alias, propertyName, "");
        setDisplayer(formatter);
    }

}
