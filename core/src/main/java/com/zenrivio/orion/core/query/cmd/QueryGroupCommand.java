/*
 * Holds the query group, user and services shared by query group commands. The group is either
 * given directly or named by id, never both. getQueryGroup resolves an id through the query
 * service with the current user, so both must be set before it is called.
 */
package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.OrionQueryService;

/**
 * This is an abstract command for getting a query group. The group is either
 * set directly or loaded by its ID through
 * OrionQueryService#getGroupByUniqueId.
 */
public abstract class QueryGroupCommand extends CommandBase implements
        UserAware {
    private OrionQueryService queryService = null;
    private OrionQueryGroup m_group = null;
    private Integer m_id = null;
    private OrionUser m_user = null;
    private AuthorizationService authService = null;

    public void setId(final String groupId) throws CommandException {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text.
        setId(Integer.parseInt(groupId));
    }

    public void setId(final int groupId) throws CommandException {
        if (null != m_group) {
            throw new IllegalStateException(
                    "cannot set both the ID and the OrionQueryGroup");
        }
        m_id = groupId;
    }

    /**
     * These return the static DB mappers of OrionQuery and OrionQueryGroup, and subclasses may
     * override them.
     */
    protected OrionQuery.Mapper getQueryMapper() {
        return OrionQuery.DB;
    }

    protected OrionQueryGroup.Mapper getGroupMapper() {
        return OrionQueryGroup.DB;
    }

    /**
     * Takes the group itself. Calling it after setId, or setId after it, throws
     * IllegalStateException.
     */
    public void setQuery(final OrionQueryGroup group) {
        if (null != m_id) {
            throw new IllegalStateException(
                    "cannot set both the ID and the OrionQueryGroup");
        }

        m_group = group;
    }

    public OrionQueryGroup getQueryGroup() throws CommandException {
        // Exceptions from the lookup pass through unwrapped, unlike in QueryCommand.getQuery. A
        // non-null result is cached, and a null result is looked up again on the next call.
        if ((null == m_group) && (null != m_id)) {
            m_group = getQueryService().getGroupByUniqueId(getUser(), m_id);
        }

        return m_group;
    }

    @Override
    public OrionUser getUser() {
        return m_user;
    }

    @Override
    public void setUser(final OrionUser user) {
        m_user = user;
    }

    public OrionQueryService getQueryService() {
        return queryService;
    }

    public void setQueryService(final OrionQueryService queryService) {
        this.queryService = queryService;
    }

    public AuthorizationService getAuthService() {
        return authService;
    }

    public void setAuthService(final AuthorizationService authService) {
        this.authService = authService;
    }
}
