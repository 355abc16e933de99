package com.zenrivio.orion.core.ui.template;

/**
 * Holder class for navigation properties
 *
 */
public class NavigationInfo
{
    // informs which section should be chosen while rendering page
    private String sectionId = "orion.report";
    // informs which tab should be chosen while rendering page
    private String tabId = "orion.queries";

    /**
     * Defaults to the report section, so a page that never sets this still highlights one.
     */
    public String getSectionId()
    {
        return sectionId;
    }

    public void setSectionId(String sectionId)
    {
        this.sectionId = sectionId;
    }

    /**
     * Defaults to the queries tab when unset.
     */
    public String getTabId()
    {
        return tabId;
    }

    public void setTabId(String tabId)
    {
        this.tabId = tabId;
    }
}
