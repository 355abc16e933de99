/*
 * Lets the calling user replace their own authentication URI, provided the new URI keeps the same
 * strategy and that strategy offers a user editing UI. authorize accepts every caller and records
 * it as the user to change, so it must run before invoke or getDescription. invoke validates,
 * saves the user on the injected connection, commits, and then fires a 'core' 'userUpdated' event
 * immediately. The registry, event service, description key and connection all come in through
 * setters.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.AuthenticationRegistry;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;

public class ChangeOwnAuthenticationParams extends CommandBase
implements Auditable, HelpDisplayer, ConnectionBean
{
    public boolean authorize( OrionUser user ) throws CommandException, URISyntaxException
    {
        // The caller becomes the target, so this command only changes the account of whoever
        // authorized it.
        this.user = user;

        return true;
    }

    public Object invoke() throws CommandException
    {
        OrionUser userToUpdate = getUserToUpdate();
        validate();

        try
        {
            userToUpdate.setAuthURI(getAuthUri());
            OrionUser.DB.update(getConnection(), userToUpdate);

            getConnection().commit();
            // The event is sent after the commit, so listeners hear only of a change that was
            // stored.
            getEventService().notifyNow("core", "userUpdated", "orionUserUpdated",
                                        userToUpdate);
        }
        catch (SQLException ex)
        {
            throw new CommandException("error updating authentication uri", ex);
        }
        catch (URISyntaxException ex)
        {
            throw new CommandException("error parsing authentication uri", ex);
        }

        return null;
    }

    private void validate() throws CommandException
    {
        try
        {
            // Only the URI subjects are compared. For example, an old 'pwd' URI may be replaced by
            // another 'pwd' URI with new details, but not by a URI with a different subject.
            String authUriType = new OrionURI(getAuthUri()).getSubject();
            String oldAuthUriType = user.getAuthURI().getSubject();

            // don't allow the user to change the authentication type
            if (!authUriType.equals(oldAuthUriType))
            {
                throw new CommandException("cannot change authentication strategy");
            }

            // make sure the authentication strategy allows self-editing
            if (getAuthRegistry().get(oldAuthUriType).getAuthenticationUIConfig().getUserEditingUI() == null)
            {
                throw new CommandException("current authentication strategy does not allow user self-editing.");
            }
        }
        catch (URISyntaxException ex)
        {
            throw new CommandException("error parsing authentication uri", ex);
        }
    }

    public String getDescription()
    {
        // The injected key is formatted with the caller's name, so authorize must already have
        // run.
        return formatString(getDescriptionKey(), user.getName());
    }

    public int getPriority()
    {
        return PRIORITY_HIGH;
    }

    public String getHelpString(HelpType helpType)
    {
        return "updates a user's authentication URI";
    }

    public void setConnection(Connection connection)
    {
        this.connection = connection;
    }

    public Connection getConnection()
    {
        return connection;
    }

    /**
     * Returns the caller recorded by authorize, which is null until authorize has run.
     */
    private OrionUser getUserToUpdate()
    {        
        return user;
    }

    public String getAuthUri()
    {
        return authUri;
    }

    public void setAuthUri(String authUri)
    {
        this.authUri = authUri;
    }

    public AuthenticationRegistry getAuthRegistry()
    {
        return authRegistry;
    }

    public void setAuthRegistry(AuthenticationRegistry authRegistry)
    {
        this.authRegistry = authRegistry;
    }

    public OrionEventDispatchService getEventService()
    {
        return eventService;
    }

    public void setEventService(OrionEventDispatchService eventService)
    {
        this.eventService = eventService;
    }

    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    private Connection connection = null;
    private OrionUser user = null;
    private String authUri = null;
    private AuthenticationRegistry authRegistry = null;
    private OrionEventDispatchService eventService = null;
    private String descriptionKey = null;
}
