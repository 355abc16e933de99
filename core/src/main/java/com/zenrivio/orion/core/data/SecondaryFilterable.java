package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.servlet.WebAppUrl;

/**
* This interface declares that the data source supports a second filter
*/
public interface SecondaryFilterable {
    /**
     * Set the secondary filter.
     *
     * @param secondaryFilter
     */
    public void setSecondaryFilter(Sexp secondaryFilter);

    /**
     * Get the current secondary filter.
     */
    public Sexp getSecondaryFilter();

    /**
     * Get the current secondary filter editing URI.
     */
    public WebAppUrl getSecondaryFilterEditingUri();
}
