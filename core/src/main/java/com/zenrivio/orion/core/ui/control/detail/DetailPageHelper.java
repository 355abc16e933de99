package com.zenrivio.orion.core.ui.control.detail;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.ui.RegisteredType;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides basic services to classes who handle the UI for a particular RegisteredType's Detail Page
 */
public interface DetailPageHelper {

    /**
     * Get the {@link RegisteredType} identified by <code>registeredTypeId</code> or
     * null if there is no matching registered type.
     */
    RegisteredType getRegisteredType(String registeredTypeId);

    /**
     * Find a {@link ListDataSource} for the indicated name or
     * registered type. It will be either the datasource identified in the request by
     * <code>datasourceName</code> or the default
     * {@link ListDataSource} for the indicated registered type.
     * This method may also set the request's user on the datasource if the datasource
     * implements <code>UserAware</code> interface.
     *
     * @param request the request used to look up the datasource if named
     * @param datasourceName the possible name by which to look up the datasource.
     *        If the name is not supplied or does not specify a datasource known
     *        to the request, then a datasource is looked up by registered type instead
     * @param registeredTypeName the registered type by which to look up the datasource
     *        if the datasource is not named or found
     * @return a ListDataSource based on the criteria indicated
     * @throws an IllegalStateException if no datasource can be found
     */
    ListDataSource findDetailDataSource(HttpServletRequest request, String datasourceName, String registeredTypeName);
    /**
     * Find a {@link ListDataSource} for the indicated name or
     * registered type to be used for pagination. It will be either the datasource identified in the request by
     * <code>datasourceName</code> or the default
     * {@link ListDataSource} for the indicated registered type.
     * This method may also set the request's user on the datasource if the datasource
     * implements <code>UserAware</code> interface.
     *
     * @param request the request used to look up the datasource if named
     * @param datasourceId the possible name by which to look up the datasource.
     *        If the name is not supplied or does not specify a datasource known
     *        to the request, then a datasource is looked up by registered type instead
     * @param registeredTypeId the registered type by which to look up the datasource
     *        if the datasource is not named or found
     * @return a ListDataSource based on the criteria indicated
     * @throws an IllegalStateException if no datasource can be found
     */
    ListDataSource findPaginationDataSource(HttpServletRequest request, String datasourceId, String registeredTypeId);

}
