/*
 * Lets a password-authenticated user set a new password for their own account. authorize records
 * the caller as the target, and setPassword stores only the hashed, Base64 form. invoke turns that
 * hash into a new authentication URI, saves and commits it, then fires a 'core' 'userUpdated'
 * event. The connection, event service and description key are injected through setters.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.PasswordUtil;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.event.OrionEventDispatchService;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;

public class ChangeOwnPassword extends CommandBase
implements Auditable, HelpDisplayer, ConnectionBean
{
    public boolean authorize( OrionUser user ) throws CommandException, URISyntaxException
    {
        // a mere user is allowed to change their own password (this is where
        // authorization logic would come in if we chose to check).
        this.user = user;

        return true;
    }

    public Object invoke() throws CommandException
    {
        OrionUser userToUpdate = getUserToUpdate();

        String authUriType = userToUpdate.getAuthURI().getSubject();
        // Only URIs with the 'pwd' subject are password based, so users of any other strategy are
        // refused before anything is changed.
        if (!authUriType.equals("pwd"))
        {
            throw new CommandException("User " + userToUpdate.getName() +
                                       " isn't using password authentication.");
        }

        // update the user's authentication URI
        userToUpdate.setAuthURI(DefaultAuthenticationStrategy.createURI(getHashedPassword()));

        try
        {
            OrionUser.DB.update(getConnection(), userToUpdate);

            getConnection().commit();
        }
        catch (SQLException ex)
        {
            throw new CommandException("error updating password", ex);
        }

        // The notification sits outside the try block, so it runs only after the update and commit
        // succeed; an SQLException skips it.
        getEventService().notifyNow("core", "userUpdated", "orionUserUpdated",
                                    userToUpdate);

        return null;
    }

    public String getDescription()
    {
        // Formats the injected key with the caller's name, so authorize must have run first.
        return formatString(getDescriptionKey(), user.getName());
    }

    public int getPriority()
    {
        return PRIORITY_HIGH;
    }

    public String getHelpString(HelpType helpType)
    {
        return "updates a user's password";
    }

    public void setConnection(Connection connection)
    {
        this.connection = connection;
    }

    public Connection getConnection()
    {
        return connection;
    }

    public void setPassword(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        // Hashing happens as soon as the password is set, so no field of this command holds the
        // plain text.
        hashedPassword = PasswordUtil.hashAndBase64Passphrase(password);
    }

    private OrionUser getUserToUpdate()
    {
        return user;
    }

    private String getHashedPassword()
    {
        return hashedPassword;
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
    private String hashedPassword = null;
    private OrionEventDispatchService eventService = null;
    /**
     * Message key used by getDescription, supplied by whoever configures the command.
     */
    private String descriptionKey = null;
}
