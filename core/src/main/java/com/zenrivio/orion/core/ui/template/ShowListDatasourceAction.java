/*
 * Deprecated action that puts a list data source on the request and caches it per user. execute
 * looks for the source among the OrionUser's attributes under the name in userAttribute. On a miss
 * it builds one from datasourceURI and stores it there, so later requests by the same user reuse
 * that instance. It then applies the current locale, attaches the user, resolves the
 * RegisteredType from the source's type name, and returns the injected response.
 */
package com.zenrivio.orion.core.ui.template;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.DataSourceUtil;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * @deprecated Should not be used in new development
 */
@Deprecated
public class ShowListDatasourceAction implements ContextInjectible, LocaleAware
{
    /**
     * Consulted only when the user has no cached source under userAttribute.
     */
    private OrionURI datasourceURI = null;
    /**
     * Serves both as the key of the per-user cache and as the value of the datasourceAttr request
     * attribute.
     */
    private String userAttribute = null;
    private ActionResponse response = null;
    private Locale locale = null;

    public String getUserAttribute()
    {
        return userAttribute;
    }

    public void setUserAttribute(String attribute)
    {
        this.userAttribute = attribute;
    }

    public ActionResponse getResponse()
    {
        return response;
    }

    public void setResponse(ActionResponse response)
    {
        this.response = response;
    }

    public OrionURI getDatasourceURI()
    {
        return datasourceURI;
    }

    public void setDatasourceURI(OrionURI datasourceURI)
    {
        this.datasourceURI = datasourceURI;
    }

    public ListDataSource getListDatasource() throws Exception
    {
        return DataSourceUtil.getListDataSource(getDatasourceURI());
    }

    public ActionResponse execute(
            HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception
    {
        OrionUser user = UserUtil.getOrionUser(request);
        // The cast expects whatever is stored under that name to be a ListDataSource; any other
        // type fails with ClassCastException.
        ListDataSource datasource = (ListDataSource) user.getAttribute(getUserAttribute());

        if (datasource == null)
        {
            // Built at most once per user while the cached entry stays. The locale set here is set
            // again below in any case.
            datasource = getListDatasource();
            datasource.setLocale(getLocale());
            user.setAttribute(getUserAttribute(), datasource);
        }

        RegisteredType registeredType = null;

        if (datasource != null)
        {
            // Reapplied on every request so a cached source follows the locale injected for this
            // request. For example, a source first built under Locale.ENGLISH gets Locale.GERMAN
            // when a later request's action carries Locale.GERMAN.
            datasource.setLocale(getLocale());
            registeredType = OrionCore.getUIManager().getRegisteredType(datasource.getRegisteredTypeName());

            if (datasource instanceof UserAware)
            {
                ((UserAware) datasource).setUser(user);
            }
        }

        request.setAttribute("datasource", datasource);
        request.setAttribute("datasourceAttr", getUserAttribute());

        // Set only when the UI manager resolves the type name, so the page finds the attribute
        // absent rather than holding null.
        if (registeredType != null)
        {
            request.setAttribute("registeredType", registeredType);
        }

        // Returns the injected response unchanged; it is null if it was never set.
        return getResponse();
    }

    @Override
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return this.locale;
    }
}
