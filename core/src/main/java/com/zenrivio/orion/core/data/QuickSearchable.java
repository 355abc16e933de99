package com.zenrivio.orion.core.data;

/**
 * This interface declares that the data source supports quick search string.
 * The concrete implementation define what fields are part of quick search.
 */
public interface QuickSearchable {
    /**
     * Set the filter string used by the quick search.
     *
     * @param str
     */
    public void setSearchString(String str);

    /**
     * Get the current filter string used by the quick search.
     *
     * @return
     */
    public String getSearchString();
}
