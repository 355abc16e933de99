package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.auth.OrionUser;

import java.net.URISyntaxException;
import java.util.Locale;

/**
 * A <code>Command</code> is an object that represents a command in the Orion
 * suite.
 */
public interface Command {

    /**
     * Validate a user is able to run this command.
     *
     * @param user
     *
     * @return a <code>boolean</code>
     *
     */
    public boolean authorize (OrionUser user) throws CommandException, URISyntaxException;


    /**
     * <code>invoke</code> this will run the logic for the command.
     *
     * 
     * @throws any error or exception encountered during execution
     * @return which can be any type, including void, if the command
     *     produces no outputs
     */
    public Object invoke () throws Exception;

    /**
     * Return the human-readable description of this command.
     *
     * @return the description
     */
    public String getDescription ();

    /**
     * Return the human-readable name of this command.
     *
     * @return the name
     */
    public String getDisplayName ();
    
    /**
     * Sets the current locale preference for this command, used when it
     * formats strings.
     * 
     */
    public void setLocale(Locale locale );
}
