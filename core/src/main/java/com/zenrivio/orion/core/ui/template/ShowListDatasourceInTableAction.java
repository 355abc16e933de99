/*
 * Action that prepares a list data source and page flags for a table view and returns the renderer
 * response. execute first looks up a source by the name in datasourceAttr through ServletUtil.find
 * and falls back to the injected datasource. It gives that source the user and locale and stores
 * it on the user under the same name. It then copies the title, registered type name, navigation
 * info and three button flags into request attributes. The user must be injected through setUser
 * before execute, because execute calls setAttribute on it.
 */
package com.zenrivio.orion.core.ui.template;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowListDatasourceInTableAction implements UserAware, ContextInjectible, LocaleAware
{
    /**
     * Default forward target. The field starts with it and setRendererResponse falls back to it on
     * null, so execute never returns null.
     */
    public static final Response DEFAULT_RENDER_RESPONSE = new Forward("/core", "/datasource/showInTable.jsp");

    private ListDataSource datasource = null;
    private String datasourceAttr = null;
    private Response rendererResponse = DEFAULT_RENDER_RESPONSE;
    private String tableTitle = null;
    private OrionUser user = null;
    // Tab/Menu which should be active when rendering report
    private NavigationInfo navigationInfo = new NavigationInfo();
    private Locale locale = null;
    // if true button "Configure" will be visible
    private boolean allowConfiguration = false;
    // disables export button if false
    private boolean allowExport = true;
    // disables filter button if false
    private boolean allowFilter = true;

    public Response getRendererResponse()
    {
        return rendererResponse;
    }

    public void setRendererResponse(final Response response)
    {
        // Null restores the default instead of clearing the field; for example,
        // setRendererResponse(null) leaves DEFAULT_RENDER_RESPONSE in place.
        this.rendererResponse = response != null ? response : DEFAULT_RENDER_RESPONSE;
    }

    public ListDataSource getDatasource()
    {
        return datasource;
    }

    public void setDatasource(final ListDataSource datasource)
    {
        this.datasource = datasource;
    }

    public String getDatasourceAttr()
    {
        return datasourceAttr;

    }

    public void setDatasourceAttr(final String datasourceAttr)
    {
        this.datasourceAttr = datasourceAttr;
    }

    public String getTableTitle()
    {
        return tableTitle;
    }

    public void setTableTitle(final String tableTitle)
    {
        this.tableTitle = tableTitle;
    }

    public Response execute(HttpServletRequest request, HttpServletResponse response)
    {
        // The cast expects any object found under that name to be a ListDataSource.
        ListDataSource listSource = (ListDataSource) ServletUtil.find(getDatasourceAttr(), request);

        if (listSource == null)
        {
            // The injected source is only a fallback; a source found by name takes precedence.
            listSource = getDatasource();
        }

        if (listSource instanceof UserAware)
        {
            ((UserAware) listSource).setUser(getUser());
        }

        listSource.setLocale(getLocale());

        // Stores the chosen source on the user under datasourceAttr, whether it was found by name
        // or is the injected fallback.
        getUser().setAttribute(getDatasourceAttr(), listSource);

        request.setAttribute("datasourceAttr", getDatasourceAttr());
        request.setAttribute("tableTitle", getTableTitle());
        // Reads the source found above, which may come from the request or session.
        request.setAttribute("registeredTypeUID", listSource.getRegisteredTypeName());

        // navigationInfo defaults to section "orion.report" and tab "orion.queries" unless
        // replaced. The three flags are primitives and are stored as boxed Booleans, so none of
        // them is ever null.
        request.setAttribute("navigationInfo", getNavigationInfo());
        request.setAttribute("allowConfiguration", getAllowConfiguration());
        request.setAttribute("allowExport", getAllowExport());
        request.setAttribute("allowFilter", getAllowFilter());

        return getRendererResponse();
    }

    /**
     * Reads the injected datasource, not the source execute may find by name, so it can return a
     * different type name from the registeredTypeUID request attribute.
     */
    public String getRegisteredTypeUID()
    {
        return getDatasource().getRegisteredTypeName();
    }

    @Override
    public void setUser(OrionUser user)
    {
        this.user = user;
    }

    @Override
    public OrionUser getUser()
    {
        return this.user;
    }

    public NavigationInfo getNavigationInfo()
    {
        return navigationInfo;
    }

    public void setNavigationInfo(NavigationInfo navigationInfo)
    {
        this.navigationInfo = navigationInfo;
    }

    public Locale getLocale()
    {
        return locale;
    }

    @Override
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * Named get rather than is, and returns a primitive whose default is false unless set.
     */
    public boolean getAllowConfiguration()
    {
        return allowConfiguration;
    }

    public void setAllowConfiguration(boolean allowConfiguration)
    {
        this.allowConfiguration = allowConfiguration;
    }

    public boolean getAllowExport()
    {
        return allowExport;
    }

    public void setAllowExport(boolean allowExport)
    {
        this.allowExport = allowExport;
    }

    public boolean getAllowFilter()
    {
        return allowFilter;
    }

    public void setAllowFilter(boolean allowFilter)
    {
        this.allowFilter = allowFilter;
    }
}
