/*
 * Holds the query, user and services shared by query commands. The query is identified either
 * directly or by id, never both. An id becomes a query only on the first getQuery call, which uses
 * the current user and query service, so both must be set before then.
 */
package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryService;

/**
 * This is an abstract command working on a query. The query is either set
 * directly or loaded by its ID through OrionQueryService.getByUniqueId.
 */
public abstract class QueryCommand extends CommandBase implements UserAware {
    private OrionQuery m_query = null;
    private Integer m_id = null;
    private OrionUser m_user = null;
    private AuthorizationService authService = null;
    private OrionQueryService queryService = null;

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text.
     */
    public void setId(final String queryId) throws CommandException {
        setId(Integer.parseInt(queryId));
    }

    public void setId(final int queryId) throws CommandException {
        // Setting the id after a query, or a query after an id, throws IllegalStateException.
        // Calling the same setter again just replaces the value.
        if (null != m_query) {
            throw new IllegalStateException(
                    "cannot set both the ID and the OrionQuery");
        }
        m_id = queryId;
    }

    public void setQuery(final OrionQuery query) {
        if (null != m_id) {
            throw new IllegalStateException(
                    "cannot set both the ID and the OrionQuery");
        }

        m_query = query;
    }

    public OrionQuery getQuery() throws CommandException {
        try {
            // The loaded query is cached. If the service returns null, the lookup runs again on
            // the next call. With neither id nor query set, null is returned.
            if ((null == m_query) && (null != m_id)) {
                m_query = getQueryService().getByUniqueId(getUser(), m_id);
            }

            return m_query;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    @Override
    public OrionUser getUser() {
        return m_user;
    }

    @Override
    public void setUser(final OrionUser user) {
        m_user = user;
    }

    public AuthorizationService getAuthService() {
        return authService;
    }

    public void setAuthService(final AuthorizationService authService) {
        this.authService = authService;
    }

    public OrionQueryService getQueryService() {
        return queryService;
    }

    public void setQueryService(final OrionQueryService queryService) {
        this.queryService = queryService;
    }
}
