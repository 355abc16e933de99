package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandValidationException;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.OrionQueryService;
import com.zenrivio.orion.core.query.QueryPermission;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a command for copying a query. It is a layer of indirection over
 * {@link OrionQueryService#copyQuery}.
 */
public final class CopyQueryCommand extends CommandBase implements Auditable {
    private Integer m_id = null;
    private String m_newName = null;
    private Integer m_newOwnerID = null;
    private Integer m_newGroupID = null;
    private OrionQuery m_query = null;
    private OrionUser m_user = null;
    private AuthorizationService authService = null;
    private OrionQueryService queryService = null;

    /**
     * Stores the user first, because the group lookup and getQuery below both run as that user.
     */
    @Override
    public boolean authorize(final OrionUser user) throws CommandException {
        setUser(user);
        OrionQueryGroup group = null;
        // When a target group is given, the copy's owner is the group's user; otherwise the
        // explicit new owner ID is checked, which may be null.
        if (getNewGroupID() != null) {
            try {
                group = getQueryService().getGroupByUniqueId(getUser(),
                        getNewGroupID());
            } catch (Exception e) {
                throw new CommandException(e);
            }
        }
        final Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("query", getQuery());
        params.put("newOwner", (group == null) ? getNewOwnerId() : group
                .getUserId());

        // The COPY check receives both the source query and the new owner.
        return getAuthService().isAuthorized(user, QueryPermission.COPY.getId(),
                params);
    }

    /**
     * Copies the query with the given id into a new query. If a destination
     * folder is specified, that's where the new query will be.
     * 
     * @return the new query
     * @throws CommandException
     *             if the query does not exist or cannot be copied
     * @see com.zenrivio.orion.core.cmd.Command#invoke()
     */
    @Override
    public OrionQuery invoke() throws CommandException {
        try {
            // Loads the query lazily from the ID if only the ID was set.
            OrionQuery query = getQuery();

            if (query == null) {
                throw new NoSuchQueryException();
            }

            // The new owner ID is not passed here; it only affects authorization. Without a new
            // group the copy stays in the query's own group.
            return getQueryService().copyQuery(getUser(), query.getId(), getNewName(),
                    (getNewGroupID() != null) ? getNewGroupID() : query.getGroupId(), getLocale());
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Sets the ID of the Query that is to be copied. The ID refers to an
     * existing query in the system's internal datastore.
     * 
     * @param queryId
     *            a String representing an existing query's ID
     * @throws CommandException
     */
    public void setId(final String queryId) throws CommandException {
        // A non-numeric string throws NumberFormatException rather than CommandException.
        setId(Integer.parseInt(queryId));
    }

    /**
     * Sets the ID of the Query that is to be copied. The ID refers to an
     * existing query in the system's internal datastore.
     * 
     * @param queryId
     *            an int representing an existing query's ID
     * @throws CommandException
     */
    public void setId(final int queryId) throws CommandException {
        // The ID and the query object are mutually exclusive; whichever is set first wins.
        if (null != m_query) {
            throw new IllegalStateException(
                    "cannot set both the ID and the OrionQuery");
        }
        m_id = queryId;
    }

    /**
     * The query argument is ignored; the name is derived from the current query, and any failure
     * becomes a validation error.
     */
    public String getNewName(final OrionQuery query) throws SQLException,
            CommandValidationException {
        try {
            return getQueryService().getImportQueryName(getUser(), getQuery(),
                    getLocale());
        } catch (Exception e) {
            throw new CommandValidationException(getResource(),
                    "copy_query.could_not_ensure_unique_name");
        }
    }

    public String getNewName() {
        return m_newName;
    }

    public void setNewName(final String name) {
        m_newName = name;
    }

    public void setNewOwnerID(final Integer id) {
        m_newOwnerID = id;
    }

    public Integer getNewOwnerId() {
        return m_newOwnerID;
    }

    public Integer getNewGroupID() {
        return m_newGroupID;
    }

    public void setNewGroupID(final Integer id) {
        m_newGroupID = id;
    }

    public OrionQuery getQuery() throws CommandException {
        try {
            // Cached after the first load; a null result is reloaded on each call.
            if ((null == m_query) && (null != m_id)) {
                m_query = getQueryService().getByUniqueId(getUser(), m_id);
            }

            return m_query;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    public void setQuery(final OrionQuery query) {
        if (null != m_id) {
            throw new IllegalStateException(
                    "cannot set both the ID and the OrionQuery");
        }

        m_query = query;
    }

    @Override
    public String getDescription() {
        return formatString("copy_query.description");
    }

    @Override
    public int getPriority() {
        return PRIORITY_MED;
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

    public OrionUser getUser() {
        return m_user;
    }

    public void setUser(final OrionUser user) {
        m_user = user;
    }
}
