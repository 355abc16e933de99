/*
 * Action that turns the injected QueryBuilder into a new list data source on every request and
 * returns a fixed forward to a .do path. execute asks the QueryDataSourceFactory for a source
 * built from the current user and the builder, then sets the user and locale on it. It puts the
 * source, its attribute name and the navigation info on the request, plus a title and renderer
 * response when present. The factory and builder must both be injected before execute, and a
 * failure to build the source surfaces as the SexpException that execute passes on.
 */
package com.zenrivio.orion.core.ui.template;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.QueryDataSourceFactory;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class ShowQueryBuilderInTableAction implements UserAware, ContextInjectible, LocaleAware
{
    /**
     * Every call to execute returns this same forward through getSuccess.
     */
    public static final Response SUCCESS = new Forward("/core", "/showListDatasourceInTable.do");

    private String tableTitle = null;
    private QueryBuilder queryBuilder = null;

    private String datasourceAttr = null;
    /**
     * Null by default. Here null means the rendererResponse request attribute is simply left
     * unset, with no fallback to a default.
     */
    private Response rendererResponse = null;
    private QueryDataSourceFactory queryDataSourceFactory = null;
    private OrionUser user = null;
    // Tab/Menu which should be active when rendering report
    private NavigationInfo navigationInfo = new NavigationInfo();
    private Locale locale = null;

    public String getDatasourceAttr()
    {
        return datasourceAttr;
    }

    public void setDatasourceAttr(String datasourceAttr)
    {
        this.datasourceAttr = datasourceAttr;
    }

    public QueryDataSourceFactory getQueryDataSourceFactory()
    {
        return queryDataSourceFactory;
    }

    public void setQueryDataSourceFactory(final QueryDataSourceFactory factory)
    {
        this.queryDataSourceFactory = factory;
    }

    public QueryBuilder getQueryBuilder()
    {
        return queryBuilder;
    }

    public void setQueryBuilder(final QueryBuilder queryBuilder)
    {
        this.queryBuilder = queryBuilder;
    }

    public Response getRendererResponse()
    {
        return rendererResponse;
    }

    public void setRendererResponse(final Response response)
    {
        this.rendererResponse = response;
    }

    public String getTableTitle()
    {
        return tableTitle;
    }

    public void setTableTitle(final String tableTitle)
    {
        this.tableTitle = tableTitle;
    }

    /**
     * Creates a new source on each call; nothing is cached on the user or on this action.
     */
    private ListDataSource getDataSource() throws SexpException
    {
        return getQueryDataSourceFactory().createQueryListDataSource(getUser(), getQueryBuilder());
    }

    public Response execute(HttpServletRequest request, HttpServletResponse response) throws SexpException
    {
        ListDataSource source = this.getDataSource();

        // The factory already received the user, but a UserAware source is given this action's
        // user again directly.
        if (source instanceof UserAware)
        {
            ((UserAware) source).setUser(this.getUser());
        }

        source.setLocale(getLocale());
        request.setAttribute("datasource", source);
        request.setAttribute("datasourceAttr", this.getDatasourceAttr());

        request.setAttribute("navigationInfo", getNavigationInfo());
        
        // isNotEmpty rejects both null and "", so either leaves the tableTitle attribute unset,
        // while a title of a single space still counts and is set.
        if (StringUtils.isNotEmpty(getTableTitle()))
        {
            request.setAttribute("tableTitle", getTableTitle());
        }

        if (getRendererResponse() != null)
        {
            request.setAttribute("rendererResponse", this.getRendererResponse());
        }

        // Goes through getSuccess rather than SUCCESS, so a subclass that overrides getSuccess
        // changes the target.
        return getSuccess();
    }

    public Response getSuccess()
    {
        return SUCCESS;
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
}
