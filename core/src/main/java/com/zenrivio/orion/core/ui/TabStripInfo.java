/*
 * Describes a tab strip: its id, context path, display URI, default and current tab ids, and the
 * list of tabs. setTabs numbers the tabs and gives tabs with an empty context the strip's context,
 * so setContext must run before setTabs for that inheritance to apply. getTabs, getTabMap and
 * getTabInfo need setTabs to have been called, since the tab list starts null.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class TabStripInfo implements Serializable, Cloneable
{
    public TabStripInfo()
    {
    }

    
    public Resource getResource() {
		return m_resource;
	}

	public void setResource(Resource resource) {
		this.m_resource = resource;
	}

	public String getContext()
    {
        return m_context;
    }

    public void setContext(String context)
    {
        // The context always starts with "/": null becomes "/", and "admin" becomes "/admin".
        m_context = normalizeURI(context);
    }

    public Map<String, TabStripTabInfo> getTabMap()
    {
        // A new map is built on each call, keyed by tab name; a later tab with a duplicate name
        // replaces an earlier one.
        Map<String, TabStripTabInfo> m = new HashMap<String, TabStripTabInfo>();

        List<TabStripTabInfo> tabs = getTabs();
        for (TabStripTabInfo tabInfo : tabs)
        {
            m.put(tabInfo.getName(), tabInfo);
        }

        return m;
    }

    public List<TabStripTabInfo> getTabs()
    {
        // Callers get a read-only view of the list set by setTabs.
        return Collections.unmodifiableList(m_tabs);
    }

    public void setTabs(List<TabStripTabInfo> tabs)
    {
        m_tabs = tabs;
        int index = 0;

        for (TabStripTabInfo tab : m_tabs)
        {
            // Indexes run 0 to n-1 in list order; a tab whose context is "" takes the strip's
            // context as set at this moment.
            tab.setIndex(index++);
            if ("".equals(tab.getContext()))
            {
                tab.setContext(getContext());
            }
        }
    }

    public TabStripTabInfo getTabInfo(String id)
    {
        for (TabStripTabInfo info : getTabs())
        {
            // Matches the tab name against the id by linear search, returning null if no tab
            // matches.
            if (info.getName().equals(id))
            {
                return info;
            }
        }

        return null;
    }

    public String getContextDisplayURI()
    {
        // For example, context "/app" and display URI "/view.jsp" give "/app/view.jsp".
        return getContext() + getDisplayURI();
    }

    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    private String normalizeURI(String s)
    {
        if (s == null)
        {
            return "/";
        }
        else if (!s.startsWith("/"))
        {
            return "/" + s;
        }
        else
        {
            return s;
        }
    }

    public String getDisplayURI()
    {
        return m_displayURI;
    }

    public void setDisplayURI(String displayURI)
    {
        m_displayURI = displayURI;
    }


    public String getId()
    {
        return m_id;
    }

    public void setId(String id)
    {
        m_id = id;
    }


    public String getCurrentTab()
    {
        // A blank current tab (null, empty or whitespace) falls back to the default tab.
        if(StringUtils.isBlank(m_currentTab)){
            return getDefaultTab();
        }
        return m_currentTab;
    }

    public void setCurrentTab(String tabId)
    {
        m_currentTab = tabId;
    }

    public String getDefaultTab()
    {
        return m_defaultTab;
    }

    public void setDefaultTab(String tabId)
    {
        m_defaultTab = tabId;
    }

    private String m_currentTab = "";
    private String m_defaultTab = "";
    private String m_context = "";
    private String m_displayURI = "";
    private List<TabStripTabInfo> m_tabs = null;
    private Resource m_resource = null;
    private String m_id = "";
}
