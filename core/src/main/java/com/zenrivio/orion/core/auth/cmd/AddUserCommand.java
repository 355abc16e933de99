/*
 * Creates a user account from the name, authentication URI, flags and contact details collected by
 * its base class, then announces the new user as a 'core' 'userAdded' event. authorize adds one
 * rule on top of the base check: requesting admin rights needs an admin caller. invoke validates
 * the input, rejects a name already in use, inserts and commits. It keeps the saved user so that
 * getDescription can report its admin, authentication and disabled state afterwards.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class AddUserCommand extends UserCommandBase
{
    static final String ADDED_GLOBAL_ADMIN = "add-user.description.globalAdmin";
    static final String ADDED_NON_GLOBAL_ADMIN = "add-user.description.nonGlobalAdmin";
    static final String AUTH_TYPE = "add-user.description.authType";
    static final String ACCOUNT_DISABLED = "add-user.description.accountDisabled";
    static final String ACCOUNT_ENABLED = "add-user.description.accountEnabled";
    static final String ADDED_USER = "add-user.description";

    @Override
    public boolean authorize( OrionUser user ) throws CommandException, URISyntaxException
    {
        //  check permission to access this command
        if (!super.authorize( user )) return false;

        // check if the user is allowed create admin users
        if (m_admin != null && m_admin == true) {
            // only admins can create user with admin rights.
            return user.isAdmin();
        }
        
        // authorized to execute this command
        return true;
    }
    
    public Object invoke() throws CommandException
    {
        if (m_userName == null || m_userName.length() == 0)
        {
            throw new CommandException("add-user missing parameter: name");
        }

        if (m_authURI == null)
        {
            throw new CommandException("add-user missing parameter: authURI or password must be specified.");               
        }
        
        // Unset flags default to false here, before the user is built, so neither the saved user
        // nor the description sees null.
        if (m_admin == null) m_admin = false;
        if (m_disabled == null) m_disabled = false; 

        if (m_userName.length() > OrionUser.LEN_NAME) {
            throw new CommandException("Username is too long, must be less than 100 characters.");
        }

        try
        {
            OrionUser existingUser = OrionUser.DB.getByName( m_con, m_userName );

            if (existingUser != null) {
                throw new UsernameCollisionException(m_userName);
            }

            // create user
            newUser = new OrionUser(m_userName, m_authURI);
            newUser.setAdmin( m_admin );
            newUser.setDisabled(m_disabled);
            newUser.setFullName(m_fullName);
            newUser.setEmail(m_email);
            newUser.setPhoneNumber(m_phoneNumber);
            newUser.setNotes(m_notes);
            OrionUser.DB.add( m_con, newUser );
            m_con.commit();

            // The event is sent only after the commit succeeds, and it carries the saved user
            // under the key 'orionUserAdded'.
            notifiyUserHasBeenAdded(newUser);        

            return newUser;
        }
        catch (Exception e)
        {
            // A CommandException raised in the block keeps its own type and message; SQL failures
            // and any other exception are wrapped.
            if (e instanceof CommandException) {
                throw (CommandException)e;
            } else {
                throw new CommandException(e);
            }
        }
    }
    
    public String getDescription()
    {
        // Reads newUser, so it relies on invoke having completed. The lines reflect the values
        // actually saved; for example, admin=null produces the non-admin message.
        StringBuilder resultMsg = new StringBuilder(formatString(ADDED_USER, m_userName));
       
        // print if the new user is administrator
        appendMessage(resultMsg, newUser.getAdmin(), ADDED_GLOBAL_ADMIN, ADDED_NON_GLOBAL_ADMIN);       
        
        // add authentication type
        appendMessage(resultMsg, AUTH_TYPE, getAuthenticationStrategyName(newUser.getAuthURI()));
        
        // print if the user is disabled
        appendMessage(resultMsg, newUser.getDisabled(), ACCOUNT_DISABLED, ACCOUNT_ENABLED);
        
        return resultMsg.toString();
    }   
    
    private void appendMessage(StringBuilder sb, String format, Object... formatArgs) {
        StringUtil.appendMessage(sb, formatString(format, formatArgs));
    }
    
    /**
     * Picks one of two message keys by the flag and formats it with no arguments.
     */
    private void appendMessage(StringBuilder sb, boolean useTrueMsg, String trueKey, String falseKey) {
        StringUtil.appendMessage(sb, formatString(useTrueMsg ? trueKey : falseKey));
    }

    public String getHelpString( HelpType helpType )
    {
        return "core.add-user name password [authURI=<auth-uri>]";
    }
    
    private void notifiyUserHasBeenAdded(OrionUser user) {
        Map<String,Object> eventData = new HashMap<String,Object>(2);
        eventData.put("orionUserAdded", user);
        this.eventService.notifyLater("core", "userAdded", eventData);
    }
    
    /**
     * Positional parameters follow the order in the help text: first the name, then the password.
     */
    public void setParam1(String name) throws SQLException {
        setName(name);
    }
    
    public void setParam2(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        setPassword(password);
    }
    
    private OrionUser newUser;
}
