package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.cmd.remote.RemoteInvocationSensitive;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.ClassUtils;

/**
 *         <p/>
 *         A command FACTORY class that is use to manage the commands.
 *         <p/>
 *         Wrapper for creating commands
 */
public class CommandFactoryImpl implements CommandFactory, ResultDisplayer, HelpDisplayer, RemoteInvocationSensitive {
  public CommandFactoryImpl( String commandName, Class c )
    throws CommandException {
    this(null, commandName, c);
  }

  public CommandFactoryImpl( String prefix, String commandName, Class c )
    throws CommandException {
    this(prefix, commandName, c, null, null);
  }

  public CommandFactoryImpl( String prefix, String commandName,
                             Class c,
                             ResultDisplayer displayerArg,
                             HelpDisplayer helpDisplayerArg ) throws CommandException {
    // The class is stored before createImpl runs, because createImpl instantiates m_commandClass.
    m_commandClass = c;

    Object obj = null;
    try {
      // One throwaway instance is built here to check the class and to learn its displayers and
      // remote flag; create makes the real ones.
      obj = createImpl();
      if (!(obj instanceof Command)) {
        throw new CommandException("Attempt to register command that doesn't implement Command interface:" + m_commandClass.getName() );
      }
      
      init( prefix, commandName, (Command)obj, displayerArg, helpDisplayerArg);

    } catch( CommandException ce ) {
      // Rethrown as is so a CommandCreationException from init is not wrapped twice.
      throw ce;
    } catch( Exception ex ) {
      throw new CommandException( ex );
    }
  }
  
  /**
   * Construct a CommandFactory around an existing Command object, allowing
   * for dynamically created commands with an explicit prefix or command name
   * @param prefix the namespace prefix or null if the command does not have a prefix
   * @param commandName the name of this command
   * @param command command to be wrapped
   * @param displayerArg a displayer initialized for the command, or null if
   *          this command is an instance of ResultDisplayer
   * @param helpDisplayerArg a HelpDisplayer initialized for the command, or
   *          null if this command is an instance of HelpDisplayer
   * @throws CommandException if the command is null
   */
  public CommandFactoryImpl(String prefix, String commandName, Command command,
          ResultDisplayer displayerArg, HelpDisplayer helpDisplayerArg)
          throws CommandException {
    this.init(prefix, commandName, command, displayerArg, helpDisplayerArg);
  }
  
  protected void init(String prefix, String commandName, Command command,
                      ResultDisplayer displayerArg,
                      HelpDisplayer helpDisplayerArg) throws CommandException {
    if( command == null ) {
      throw new CommandCreationException("Could not create CommandFactory for "
                                         + commandName);
    }
    else if( m_commandClass != null && !m_commandClass.equals(command.getClass())) {
      throw new CommandCreationException("The class this was instantiated with is different from the command object being initialzed!");
    }
    
    //This may be null if the factory was constructed around an existing Command object
    if( m_commandClass == null ) {
      m_commandClass = command.getClass();
    }
    
    // An empty or null prefix gives the bare name; otherwise names are dotted, e.g. prefix "core"
    // and name "help" give "core.help".
    if (prefix == null || prefix.length() == 0) {
      m_commandName = commandName;
    } else {
      m_commandName = prefix + "." + commandName;
    }
    
    m_resultDisplayer = displayerArg;
    if( m_resultDisplayer == null ) {
      // Without an explicit displayer the command serves as its own if it can, else this factory's
      // toString fallback is used.
      if( command instanceof ResultDisplayer ) {
        m_resultDisplayer = (ResultDisplayer)command;
      } else {
        m_resultDisplayer = this;
      }
    }

    m_helpDisplayer = helpDisplayerArg;
    if( m_helpDisplayer == null ) {
      if( command instanceof HelpDisplayer ) {
        m_helpDisplayer = (HelpDisplayer)command;
      } else {
        m_helpDisplayer = this;
      }
    }
    
    // Commands not implementing RemoteInvocationSensitive keep the default, which allows remote
    // invocation.
    if( command instanceof RemoteInvocationSensitive ) {
      remoteInvocationAllowed = ((RemoteInvocationSensitive)command).isRemoteInvocationAllowed();
    }
  }
 
  @Override
  public boolean isCommandInstanceOf(Class anotherClass) {
    // Checks interfaces and superclasses but not the command class itself, so passing
    // getCommandClass() returns false.
    for (Class interfce : (List<Class>) (List) ClassUtils.getAllInterfaces(getCommandClass())) {
      if (interfce.equals(anotherClass)) {
        return true;
      }
    }
    
    for (Class superclass : (List<Class>) (List) ClassUtils.getAllSuperclasses(getCommandClass())) {
      if (superclass.equals(anotherClass)) {
        return true;
      }
    }
    
    return false;
  }

  /**
   * Get the name of the command.
   *
   * @return the command name
   */
  @Override
  public String getName() {
    return m_commandName;
  }
  
  /**
   * Retrieves a displayer that will be used to display the Command output.
   *
   * @return The result displayer.
   */
  @Override
  public ResultDisplayer getResultDisplayer() {
    return m_resultDisplayer;
  }

  /**
   * Retrieves a displayer that will be used to display the Command Help.
   *
   * @return The help displayer.
   */

  @Override
  public HelpDisplayer getHelpDisplayer() {
    return m_helpDisplayer;
  }
  
  @Override
  public Command create() throws CommandException {
    try {
      return (Command)createImpl();
    } catch(Exception e) {
      throw new CommandCreationException("Error creating command class:" + m_commandName, e);
    }
  }

  protected Object createImpl() throws Exception {
    // Needs an accessible no-argument constructor; any failure is wrapped by the callers as a
    // CommandException.
    return m_commandClass.newInstance();
  }

  @Override
  public void setDefaultLocale( Locale locale ) {
    // Pass the locale on to the displayers that are themselves commands
    if( m_helpDisplayer instanceof Command ) {
      ((Command)m_helpDisplayer).setLocale( locale );
    }
    
    if( m_resultDisplayer instanceof Command ) {
      ((Command)m_resultDisplayer).setLocale( locale );
    }
  }


  @Override
  public String toString( Object result, ResultDisplayer.StringType type ) {
    // Default displayer; a command that returns nothing shows nothing.
    return result == null ? "" : result.toString();
  }

  @Override
  public String getHelpString( HelpDisplayer.HelpType type ) {
    // Commands without their own help displayer get empty help text.
    return "";
  }
  
  @Override
  public Class getCommandClass() {
    return m_commandClass;
  }
  
  @Override
  public boolean isRemoteInvocationAllowed() {
    return remoteInvocationAllowed;
  }

  /**
   * The name for this command
   */
  private String           m_commandName = "";

  /**
   * Keep track of the command class
   */
  private Class m_commandClass = null;
  
  /**
   * The display to be used for this command.
   */
  private ResultDisplayer m_resultDisplayer = null;

  /**
   * The help displayer to be used for this command.
   */
  private HelpDisplayer m_helpDisplayer = null;
  
  /**
   * Whether this command can be invoked through a remote interface
   */
  private boolean remoteInvocationAllowed = true;
}
