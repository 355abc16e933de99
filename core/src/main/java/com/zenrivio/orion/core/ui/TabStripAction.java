/*
 * Tracks which tab of a tab strip a user has selected and forwards requests to the matching page.
 * The selection is stored as the user attribute "<strip id>_currentTab" and also written into the
 * shared TabStripInfo. setTabInfo must be called before any other method, as all of them read the
 * strip's id.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public abstract class TabStripAction
{
    private TabStripInfo m_tabInfo = null;

    public TabStripInfo getTabInfo(HttpServletRequest request)
    {
        String id = m_tabInfo.getId();
        // Priority: a non-empty "currentTab" request parameter, then the user's stored selection,
        // then the strip's default tab; each branch writes the choice to both the user attribute
        // and the TabStripInfo.
        if (request.getParameter("currentTab") != null && !"".equals(request.getParameter("currentTab")))
        {
            this.setCurrentTabId(request, request.getParameter("currentTab"));
            m_tabInfo.setCurrentTab(request.getParameter("currentTab"));

        }
        else if (this.getCurrentTabIdFromSession(request) != null)
        {
            this.setCurrentTabId(request, this.getCurrentTabIdFromSession(request));
            m_tabInfo.setCurrentTab(this.getCurrentTabIdFromSession(request));
        }
        else
        {
            this.setCurrentTabId(request, m_tabInfo.getDefaultTab());
            m_tabInfo.setCurrentTab(m_tabInfo.getDefaultTab());

        }

        return m_tabInfo;
    }

    public void setTabInfo(TabStripInfo tabInfo)
    {
        m_tabInfo = tabInfo;
    }

    public ActionResponse getNextTab(HttpServletRequest request)
    {
        String nextTab = request.getParameter("currentTab");
        this.setCurrentTabId(request, nextTab);
        String context = "";
        String uri = "";
        // Ajax requests forward to the chosen tab's own context and content URI; ordinary requests
        // reload the whole strip through its display URI.
        if (ServletUtil.isAjaxRequest(request))
        {
            TabStripTabInfo tabInfo = m_tabInfo.getTabInfo(nextTab);
            context = tabInfo.getContext();
            uri = tabInfo.getContentURI();
        }
        else
        {
            context = m_tabInfo.getContext();
            uri = m_tabInfo.getDisplayURI();
        }

        return ActionResponse.forward(context, uri);
    }

    public String getCurrentTabId(HttpServletRequest request)
    {
        String id = this.getCurrentTabIdFromSession(request);
        // An empty stored selection falls back to the TabStripInfo's current tab, which itself
        // falls back to the default tab.
        if (StringUtils.isEmpty(id))
        {
            id = m_tabInfo.getCurrentTab();
        }

        return id;
    }

    private String getCurrentTabIdFromSession(HttpServletRequest request)
    {
        String id = m_tabInfo.getId();
        OrionUser user = UserUtil.getOrionUser(request);
        // For strip id "details" the attribute is "details_currentTab"; an empty stored value is
        // reported as null.
        String sessionSelectedTab = (String)user.getAttribute(id + "_currentTab");

        if (!StringUtils.isEmpty(sessionSelectedTab))
        {
            return sessionSelectedTab;
        }
        else
        {
            return null;
        }
    }

    public void setCurrentTabId(HttpServletRequest request, String id)
    {
        String cacheKey = m_tabInfo.getId();
        OrionUser user = UserUtil.getOrionUser(request);
        user.setAttribute(cacheKey + "_currentTab", id);
    }
}
