/*
 * Resolves registered types by id through the injected UI manager and picks the list datasources a
 * detail page reads items from and pages through. Both finders take either a datasource named in
 * the request or the registered type's own datasource, in opposite order: details prefer the
 * type's, pagination prefers the named one. Each throws IllegalStateException when neither yields
 * a datasource, and sets the request's user on a UserAware result before returning it.
 * setUIManager must be called before any non-null id is looked up.
 */
package com.zenrivio.orion.core.ui.control.detail;

import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DetailPageHelperImpl implements DetailPageHelper {

    private UIManager UIManager;

    public RegisteredType getRegisteredType(String id) {
        // A null id returns null without touching the UI manager, so callers with no registered
        // type fall through to the named datasource.
        if (id == null) {
            return null;
        }
        return this.UIManager.getRegisteredType(id);
    }

    public ListDataSource findDetailDataSource(HttpServletRequest request,
            String datasourceName, String registeredTypeName) {
        ListDataSource ds = null;
        RegisteredType type = getRegisteredType(registeredTypeName);
        if (type != null) {
            // If the registered type is associated with a ListDataSource,
            // assume we want to use it to display item details
            DataSource registeredTypeDS = type.getDataSource();
            // Only a ListDataSource from the type is used; any other kind is logged at debug level
            // and the request lookup below takes over.
            if (registeredTypeDS instanceof ListDataSource) {
                ds = (ListDataSource) registeredTypeDS;
            }
            else {
                getLog().debug("the default datasource for the registered type "+registeredTypeName+" cannot be used since it is not a ListDataSource");
            }
        }
        // The named datasource is the fallback here, consulted only when the type gave none; e.g.
        // a type with a ListDataSource wins even if datasourceName names another.
        if (ds == null && datasourceName != null) {
            ds = (ListDataSource) ServletUtil.find(datasourceName, request);
        }
        if (ds == null) {
            throw new IllegalStateException("could not find a datasource");
        }
        if (ds instanceof UserAware) {
            ((UserAware)ds).setUser(UserUtil.getOrionUser(request));
        }
        return ds;
    }

    public ListDataSource findPaginationDataSource(HttpServletRequest request,
            String datasourceName, String registeredTypeName) {
        ListDataSource ds = null;
        if( datasourceName != null ) {
            ds = (ListDataSource) ServletUtil.find(datasourceName, request);
        }
        RegisteredType type = getRegisteredType(registeredTypeName);
        // Here the type's datasource is the fallback, used only when no name was given or the name
        // found nothing in the request.
        if (ds == null && type != null) {
            // If no datasource was named and the registered type is associated
            // with a ListDataSource, use it for pagination
            DataSource registeredTypeDS = type.getDataSource();
            if (registeredTypeDS instanceof ListDataSource) {
                ds = (ListDataSource) registeredTypeDS;
            }
            else {
                getLog().debug("the default datasource for the registered type "+registeredTypeName+" cannot be used since it is not a ListDataSource");
            }
        }
        if (ds == null) {
            throw new IllegalStateException("could not find a datasource");
        }
        if (ds instanceof UserAware) {
            ((UserAware)ds).setUser(UserUtil.getOrionUser(request));
        }
        return ds;
    }

    private Logger getLog() {
        return Logger.getLogger(this.getClass());
    }

    public void setUIManager(UIManager UIManager) {
        this.UIManager = UIManager;
    }

}
