package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Locale;

/**
 * A basic {@link InvocationContext} implementation. Mainly for sending data
 * across layers
 */
public class BasicInvocationContext implements InvocationContext {
  /**
   * default constructor. Leaves all fields blank
   */
  public BasicInvocationContext() {
    // Passing null for the remote flag is impossible, so every shorter constructor ends up as a
    // local, non-remote invocation.
    this( null, null, null );
  }

  /**
   * Constructor that sets the command and leaves other fields blank
   *
   * @param command the Command to initialize this object with
   */
  public BasicInvocationContext( Command command ) {
    this( command, null, null );
  }

  /**
   * Constructor that sets the command, its name and the user
   *
   * @param command the Command to initialize this object with
   * @param commandName the command's name
   * @param user the user invoking the command
   */
  public BasicInvocationContext( Command command, String commandName, OrionUser user ) {
    this(command, commandName, user, false);
  }
  
  /**
   * Constructor that sets the command, its name, the user and whether the
   * invocation is remote
   *
   * @param command the Command to initialize this object with
   * @param commandName the command's name
   * @param user the user invoking the command
   * @param isRemoteInvocation true if this command is invoked from a remote interface
   */
  public BasicInvocationContext( Command command, String commandName, OrionUser user, boolean isRemoteInvocation ) {
    this.command      = command;
    this.commandName  = commandName;
    this.user         = user;
    this.isRemoteInvocation = isRemoteInvocation;
  }

  /**
   * @return the commandName
   */
  @Override
  public String getCommandName() {
    return commandName;
  }

  /**
   * @param commandName the commandName to set
   */
  public void setCommandName( String commandName ) {
    this.commandName = commandName;
  }

  /**
   * @return the command
   */
  @Override
  public Command getCommand() {
    return command;
  }

  /**
   * @param command the command to set
   */
  public void setCommand( Command command ) {
    this.command = command;
  }

  /**
   * @return the resultDisplay
   */
  @Override
  public ResultDisplayer getResultDisplayer() {
    return resultDisplayer;
  }

  /**
   * Sets the resultDisplayer for this InvocationContext, if null is passed
   * then the default resultDisplayer is used
   *
   * @param resultDisplayer the ResultDisplayer to set
   */
  public void setResultDisplayer( ResultDisplayer resultDisplayer ) {
    // A null displayer is replaced with the shared default, so getResultDisplayer never returns
    // null after construction or this setter.
    if( resultDisplayer == null ) {
      resultDisplayer = DEFAULT_RESULT_DISPLAYER;
    }
    this.resultDisplayer = resultDisplayer;
  }

  /**
   * @return the user
   */
  @Override
  public OrionUser getUser() {
    return user;
  }

  @Override
  public boolean isRemoteInvocation() {
    return isRemoteInvocation;
  }

  /**
   * @param user the user to set
   */
  public void setUser( OrionUser user ) {
    this.user = user;
  }

  /**
   * @return the locale.  This first uses the locale set on this context, then
   * the user's locale if there is a user, otherwise the server's preferred locale
   */
  @Override
  public Locale getLocale() {
    // Lookup order is explicit override, then the user's locale, then the server locale; the
    // user's locale is returned as is, even if null.
    if (locale != null) {
      return locale;
    }
    if( user != null ) {
      return user.getLocale();
    }

    return OrionCore.getServerLocale();
  }
  
  /**
   * @param locale Overides the user's locale for this Invocation Context
   */
  public void setLocale( Locale locale ) {
    this.locale = locale;
  }

  /**
   * The name of the command
   */
  private String commandName;

  /**
   * The current command to invoke
   */
  private Command command;

  /**
   * The result displayer used to convert result objects into strings they can be output
   */
  private ResultDisplayer resultDisplayer = DEFAULT_RESULT_DISPLAYER;

  /**
   * The user performing the command
   */
  private OrionUser user;

  /**
   * A locale that overrides the user's locale when set
   */
  private Locale locale;
  
  /**
   * Whether this InvocationContext is created when a command is invoked from
   * a remote interface
   */
  private final boolean isRemoteInvocation;
  
  /**
   * The default result displayer to use if one isn't set
   */
  private static final ResultDisplayer DEFAULT_RESULT_DISPLAYER = new ToStringResultDisplayer();

}
