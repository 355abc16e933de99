/*
 * Command that deletes one query once the user holds the query EDIT permission on it, then
 * supplies an audit description and an MVC response. invoke records the query name for
 * getDescription and raises the audit priority for published queries. Responses redirect to the
 * configured success or failure URI, or do nothing when none is set.
 */
package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.mvc.MvcCommand;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryPermission;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class DeleteQuery extends QueryCommand implements MvcCommand, Auditable {
    /**
     * Authorizes that the user can execute this command. For Queries, this
     * defaults to 'EDIT'.
     * 
     * @param user
     *                the candidate {@link OrionUser}
     * @return true if authorized, false otherwise
     * @throws CommandException
     *                 if the query cannot be loaded
     * @see com.zenrivio.orion.core.auth.Authorizable#authorize(com.zenrivio.orion.core.auth.OrionUser)
     */
    @Override
    public boolean authorize(final OrionUser user) throws CommandException,
            URISyntaxException {
        // The check receives the loaded query under the key "query". A CommandException from
        // getQuery propagates to the caller.
        final Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("query", getQuery());
        return getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(),
                params);
    }

    private String queryName = null;

    /**
     * Perform the actual deletion of the query.
     * 
     * @return The deleted {@link OrionQuery} instance.
     * @throws CommandException
     *                 if a generic error occurs while trying to delete
     */
    @Override
    public OrionQuery invoke() throws CommandException {
        OrionQuery query = getQuery();
        if (null == query) {
            return null;
        }

        // Priority is raised before the deletion is attempted, so it stays medium even if
        // deleteQuery fails.
        if (query.isPublished()) {
            priority = PRIORITY_MED;
        }
        try {
            // The name is stored before deleting, so getDescription names the query even when
            // deleteQuery throws. A null query leaves the name null, and getDescription then gives
            // the not-found text.
            queryName = query.getName();
            getQueryService().deleteQuery(getUser(), query.getId());
            return query;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    @Override
    public String getResultAttributeName() {
        return null;
    }

    @Override
    public String getDescription() {
        if (queryName != null) {
            return formatString("delete_query.deleted", queryName);
        }
        return formatString("delete_query.query_not_found");
    }

    private String successURI = null;
    private String failureURI = null;

    @Override
    public ActionResponse getResponse() {
        if (getSuccessURI() != null) {
            return ActionResponse.redirect(getSuccessURI());
        }
        return ActionResponse.none();
    }

    @Override
    public Response getResponseForException() {
        if (getFailureURI() != null) {
            return ActionResponse.redirect(getFailureURI());
        }
        return ActionResponse.none();
    }

    public String getSuccessURI() {
        return successURI;
    }

    public void setSuccessURI(final String successURI) {
        this.successURI = successURI;
    }

    public String getFailureURI() {
        return failureURI;
    }

    public void setFailureURI(final String failureURI) {
        this.failureURI = failureURI;
    }

    /**
     * Starts low. invoke moves it to medium only for a published query, and nothing lowers it
     * again on the same instance.
     */
    private int priority = PRIORITY_LOW;

    @Override
    public int getPriority() {
        return priority;
    }
}
