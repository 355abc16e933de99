package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.mvc.MvcCommand;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;

import java.net.URISyntaxException;

/**
 * This is a command for deleting a query group.
 */
public class DeleteQueryGroup extends QueryGroupCommand implements MvcCommand,
        Auditable {
    /**
     * Stores the candidate user; every user is authorized to run this command.
     * 
     * @param user
     *                the candidate {@link OrionUser}
     * @return always true
     * @see com.zenrivio.orion.core.auth.Authorizable#authorize(com.zenrivio.orion.core.auth.OrionUser)
     */
    @Override
    public boolean authorize(final OrionUser user) throws CommandException,
            URISyntaxException {
        // No permission check is made here.
        setUser(user);
        return true;
    }

    /**
     * Invoke the deletion of a query group. The group name is recorded only if
     * the deletion succeeded.
     * 
     * @return The {@link OrionQueryGroup} that was used to perform the removal.
     * @throws Exception
     *                 if any error occurs while executing the command.
     */
    @Override
    public Object invoke() throws Exception {
        OrionQueryGroup group = getQueryGroup();
        if (null == group) {
            return null;
        }
        try {
            // The name is recorded only when deleteGroup reports success, so a false result yields
            // the not-found description.
            if (getQueryService().deleteGroup(getUser(), group.getId())) {
                m_groupName = group.getName();
            }

            return group;
        } catch (AuthorizationException e) {
            throw e;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Generate the command's human-readable description.
     * 
     * @return The {@link String} representation of the command's human-readable
     *         description.
     */
    @Override
    public String getDescription() {
        if (m_groupName != null) {
            return formatString("delete_query_group.deleted", m_groupName);
        }
        // m_groupName is always null on this branch.
        return formatString("delete_query_group.group_not_found", m_groupName);
    }

    @Override
    public Response getResponse() {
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

    /**
     * What attribute to access the results on the HTTP request under.
     * 
     * @return always {@code null}; the result is not stored on the request.
     */
    @Override
    public String getResultAttributeName() {
        return null;
    }

    /**
     * The command priority.
     * 
     * @return {@code 3}
     */
    @Override
    public int getPriority() {
        return m_priority;
    }

    public void setSuccessURI(final String m_successURI) {
        this.m_successURI = m_successURI;
    }

    public String getSuccessURI() {
        return m_successURI;
    }

    public void setFailureURI(final String m_failureURI) {
        this.m_failureURI = m_failureURI;
    }

    public String getFailureURI() {
        return m_failureURI;
    }

    private String m_groupName = null;
    private String m_successURI = null;
    private String m_failureURI = null;
    private int m_priority = PRIORITY_LOW;
}
