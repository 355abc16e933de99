package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.AuthenticationRegistry;
import com.zenrivio.orion.core.auth.AuthenticationStrategy;
import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.PasswordUtil;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * User commands base. This class does not carry out any meaningful work, so it shouldn't be instantiated. Just
 * extend it.
 *
 */
public abstract class UserCommandBase extends CommandBase implements Auditable, HelpDisplayer, ConnectionBean {

    /**
     * Setter fields stay null until set; a null Boolean means leave unchanged, not false.
     */
    protected String m_userName = null;
    protected String m_notes = null;
    protected String m_email = null;
    protected String m_phoneNumber = null;
    protected String m_fullName = null;
    protected OrionURI m_authURI = null;
    protected Boolean m_admin = null;
    protected Boolean m_disabled = null;
    protected Connection m_con = null;
    protected AuthenticationRegistry authenticationRegistry;
    protected OrionEventDispatchService eventService;

    public static final String USER_EDIT_PERMISSION = "perm:core.auth.user.edit";

    /**
     * Determines whether the authenticated user can perform editing operations.
     *
     * @param authenticatedUser the authenticated user performing the operation
     * @return true if the user can perform the edit operations
     */
    @Override
    public boolean authorize(OrionUser authenticatedUser) throws CommandException, URISyntaxException {
        // Base check only; subclasses can add further rules on top.
        return authenticatedUser.isAllowed(USER_EDIT_PERMISSION);
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.PriorityCommand#getPriority()
     */
    @Override
    public int getPriority() {
        return PRIORITY_HIGH;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.db.ConnectionBean#setConnection(java.sql.Connection)
     */
    @Override
    public void setConnection(Connection con) {
        m_con = con;
    }

    @Override
    public Connection getConnection() {
        return m_con;
    }

    /**
     * This is a common method all the commands (delete, update etc user commands can utilize 
     * to know the user whom the command is intended for 
     * @param name
     */
    public void setName(String name) {
        // Whitespace is normalised so lookups by name match stored names.
        m_userName = StringUtil.removeExtraWhitespace(name);
    }

    public String getName() {
        return m_userName;
    }

    protected OrionUser getUser() throws SQLException {
        return OrionUser.DB.getByName(m_con, getName());
    }

    /**
     * Sets the password.
     *
     * @param password String that contains the password in the system.
     * @exception NoSuchAlgorithmException
     */
    public void setPassword(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Stores the password as a hashed default-strategy auth URI, so it goes through the same
        // path as setAuthURI.
        m_authURI = DefaultAuthenticationStrategy.createURI(PasswordUtil.hashAndBase64Passphrase(password));
    }

    /**
     * @param authURI the authURI to set
     * @throws URISyntaxException
     */
    public void setAuthURI(String authURI) throws URISyntaxException {
        this.m_authURI = new OrionURI(authURI);
    }

    /**
     * @param admin the admin to set
     */
    public void setAdmin(Boolean admin) {
        this.m_admin = admin;
    }

    /**
     * @return the notes
     */
    public String getNotes() {
        return m_notes;
    }

    /**
     * @param notes the notes to set
     */
    public void setNotes(String notes) {
        m_notes = notes;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return m_email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        m_email = email;
    }

    /**
     * @return the phone number
     */
    public String getPhoneNumber() {
        return m_phoneNumber;
    }

    /**
     * @param phoneNumber the phone number to set
     */
    public void setPhoneNumber(String phoneNumber) {
        m_phoneNumber = phoneNumber;
    }

    /**
     * @return the full name
     */
    public String getFullName() {
        return m_fullName;
    }

    /**
     * @param fullName the full name to set
     */
    public void setFullName(String fullName) {
        m_fullName = fullName;
    }

    /**
     * Set whether user can log in or not.
     * @param disabled if true, disables login. Otherwise, allows login.
     */
    public void setDisabled(boolean disabled) {
        m_disabled = disabled;
    }
    
    /**
     * Sets the authentication registry. 
     * @param authenticationRegistry
     */
    public void setAuthenticationRegistry(AuthenticationRegistry authenticationRegistry) {
        this.authenticationRegistry = authenticationRegistry;
    }
  
    /**
     * Sets the event service. 
     * @param eventService - the new event service
     */
    public void setEventService(OrionEventDispatchService eventService) {
        this.eventService = eventService;
    }
    /**
     * Gets the name of the authentication strategy.
     *
     * This will use the I18n service if the authentication strategy implements Nameable
     *
     * @param uri the URI to find the name of.
     *
     * @return a nice name to describe the URI.
     */
    protected String getAuthenticationStrategyName(OrionURI uri) {
        String strategyName = uri.getSubject();

        // An unregistered or non-Nameable strategy falls back to the raw URI subject as its name.
        AuthenticationStrategy strategy = authenticationRegistry.get(uri.getSubject());
        if (strategy instanceof Nameable) {
            Nameable nameable = (Nameable) strategy;
            strategyName = nameable.getDisplayName(getLocale());
        }

        return strategyName;
    }
}
