package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.audit.DummyAuditLogWriter;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.remote.RemoteInvocationAware;
import com.zenrivio.orion.core.cmd.remote.RemoteInvocationException;
import com.zenrivio.orion.core.cmd.remote.RemoteInvocationSensitive;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.plugin.PluginAware;
import com.zenrivio.orion.core.plugin.PluginDependent;
import com.zenrivio.orion.core.util.PluginThreadFactory;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Command registry base class.
 */
public class CommandInvoker implements Invoker {
	private static final Logger m_log = Logger.getLogger(CommandInvoker.class);
	private static final boolean NOT_REMOTE_INVOCATION = false;

	/**
	 * Every audit entry goes to this writer; the no-argument constructor substitutes a
	 * DummyAuditLogWriter so writeLogEntry never meets a null writer from that path.
	 */
	public CommandInvoker(AuditLogWriter auditWriter) {
		m_auditWriter = auditWriter;
	}
	
	public CommandInvoker() {
		m_auditWriter = new DummyAuditLogWriter();
	}

	/**
	 * Start up the command invoker: create its thread pool.
	 */
	public void startCommandInvoker() {
		// create executor
		if (m_log.isDebugEnabled()) {
			m_log.debug("Creating thread pool with " + getCorePoolSize()
					+ " core threads and " + getMaxPoolSize() + " max threads.");
		}

		// A SynchronousQueue has capacity zero. This forces the
		// ThreadPoolExecutor to create a new thread if there isn't one
		// available immediately.
		m_executor = new ThreadPoolExecutor(getCorePoolSize(),
				getMaxPoolSize(), 0, TimeUnit.NANOSECONDS,
				new SynchronousQueue(), new PluginThreadFactory(
						"CommandInvoker", getClass().getClassLoader()));
		// The constructor already received the same maximum, so this call leaves the pool size
		// unchanged; with a zero-capacity queue a submit is rejected once this many threads are
		// busy.
		m_executor.setMaximumPoolSize(getMaxPoolSize());
	}

	/**
	 * Stop any executor thread
	 */
	public void stopCommandInvoker() {
		if (m_executor != null) {
			m_executor.shutdownNow();
		}
		// Cleared after shutdown so getExecutor returns null and invokeAsync fails fast in
		// ensureExecutorInit instead of submitting to a terminated pool.
		m_executor = null;
	}

	/**
	 * Returns the thread pool executor. Exposed to other Orion modules
	 * so they can integrate tasks with this thread pool if they wish.
	 */
	public ThreadPoolExecutor getExecutor() {
		return m_executor;
	}

	/**
	 * Sets the ScheduledThreadPoolExecutor. Exposed to other Orion modules so
	 * they can integrate tasks with this thread pool if they wish. This method
	 * should be used with care: here be dragons. Don't call this method unless
	 * you know what you are doing.
	 * 
	 * @param executor
	 *            the thread pool to use for async {@link Command} execution.
	 */
	public void setExecutor(ScheduledThreadPoolExecutor executor) {
		// Replaces the pool built by startCommandInvoker without shutting the old one down;
		// stopCommandInvoker will then shut down this executor instead.
		m_executor = executor;
	}

	
	public int getCorePoolSize() {
		return m_corePoolSize;
	}

	public void setCorePoolSize(int poolSize) {
		m_corePoolSize = poolSize;
	}

	public int getMaxPoolSize() {
		return m_maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		m_maxPoolSize = maxPoolSize;
	}

	public void setDatabase(Database database) {
		setDatabase((IDatabase) database);
	}
	
	public void setDatabase(IDatabase database) {
		m_db = database;
	}

	/**
	 * Register a command implementation class. Provides only command execution
	 * services, without display services.
	 * 
	 * @param name
	 *            the command name
	 * @param commandClass
	 *            an implementation of the {@link Command} interface
	 * @throws CommandException
	 *             if the name is invalid or a command already exists with the
	 *             given name
	 */
	public final synchronized void register(String name, Class commandClass)
			throws CommandException {
		register(new CommandFactoryImpl(name, commandClass));
	}

	/**
	 * Register a command implementation class, with display services.
	 * 
	 * @param name
	 *            the command name
	 * @param commandClass
	 *            an implementation of the {@link Command} interface
	 * @param resultDisplayer
	 *            an implementation of the {@link ResultDisplayer} interface
	 * @param helpDisplayer
	 *            an implementation of the {@link HelpDisplayer} interface
	 * @throws CommandException
	 *             if the name is invalid or a command already exists with the
	 *             given name
	 */
	public final synchronized void register(String name, Class commandClass,
			ResultDisplayer resultDisplayer, HelpDisplayer helpDisplayer)
			throws CommandException {
		register(new CommandFactoryImpl(null, name, commandClass,
				resultDisplayer, helpDisplayer));
	}

	/**
	 * Register a CommandFactory object for a command.
	 * 
	 * @param factory
	 *            the CommandFactory object for this command
	 * @throws CommandException
	 *             if the name is invalid or a command already exists with the
	 *             given name
	 */
	public final synchronized void register(CommandFactory factory)
			throws CommandException {
		String name = factory.getName();
		// Names must be non-empty and match m_namePattern, so only letters, digits, '-', '_' and
		// '.' are accepted; "a.b-c" passes, "a b" is rejected.
		if (name == null || name.length() < 1
				|| !m_namePattern.matcher(name).matches()) {
			throw new CommandException("Invalid extension version:" + name);
		}

		// A name can be registered once; a replacement requires unregister first, otherwise the
		// existing factory stays and this throws.
		if (m_factories.containsKey(factory.getName())) {
			throw new CommandException("Duplicate command registration:"
					+ factory.getName());
		}

		// The factory receives the server locale at registration time, not the locale of any later
		// caller.
		factory.setDefaultLocale(getLocale());
		m_log.debug("Command registered:" + factory.getName());
		m_factories.put(factory.getName(), factory);
	}

	private String getPlugin(String commandName) {
		CommandFactory factory = m_factories.get(commandName);
		if ((factory != null) && (factory instanceof PluginAware)) {
			return ((PluginAware) factory).getPluginID();
		}

		return null;
	}

	@Override
	public boolean dependsOnPlugin(String commandName, Command command,
			String pluginId) {
		// do we have a plugin id?
		if (StringUtils.isBlank(pluginId))
			return false;

		// we are dependent if the plugin that owns the command factory is equal
		// to the passed in plugin id
		String commandPluginId = getPlugin(commandName);
		// Ownership by the plugin that registered the factory wins first; only when that does not
		// match is the command itself asked.
		if ((commandPluginId != null) && commandPluginId.equals(pluginId))
			return true;

		// we are dependent is the command itself is dependent
		if (command instanceof PluginDependent)
			return ((PluginDependent) command)
					.isDependentUponPlugin(pluginId);

		// assume not dependent
		return false;
	}

	/**
	 * Unregister a command implementation class.
	 * 
	 * @param name
	 *            the command name
	 */
	public final synchronized void unregister(String name) {
		m_log.debug("Command unregistered:" + name);
		// Removing an unknown name is a no-op; async commands already submitted keep running with
		// their own command objects.
		m_factories.remove(name);
	}

	/**
	 * Get list of registered command names.
	 * 
	 * @return list of registered names
	 */
	public final synchronized List<String> getCommandNames() {
		// Returns a copy, so callers can iterate it without holding this object's lock and without
		// seeing later registrations.
		return new ArrayList<String>(m_factories.keySet());
	}
    
	/**
	 * Get list of registered command names, optionally filtered for only those
	 * that allow remote invocation.
	 * @param remoteAllowedOnly if true, return only those commands whose {@link #isRemoteInvocationAllowed} methods return true.
	 * @return list of registered names
	 */
	public final synchronized List<String> getCommandNames(boolean remoteAllowedOnly) {
		if (!remoteAllowedOnly) {
			return getCommandNames();
		}
		
		List<String> result = new LinkedList<String> ();
		for (String commandId : m_factories.keySet()) {
			// isRemoteInvocationAllowed is not synchronized itself but is safe here because this
			// method already holds the instance lock that guards m_factories.
			if (isRemoteInvocationAllowed(commandId)) {
				result.add(commandId);
			}
		}
		return result;
	}

	/**
	 * Get list of registered command names filtered by command name prefix.
	 * 
	 * @return list of registered names
	 */
	public final synchronized List<String> getCommandNames(String commandNamePrefix) {
		List<String> result = new LinkedList<String> ();
		for (String commandId : m_factories.keySet()) {
			// A null prefix throws NullPointerException from startsWith as soon as any command is
			// registered; an empty prefix matches every name.
			if (commandId.startsWith(commandNamePrefix)) {
				result.add(commandId);
			}
		}
		return result;
	}

	/**
	 * Get list of registered command names, filtered by both command name
	 * prefix and by remote allowed status.
	 * 
	 * @param commandNamePrefix
	 *            the command name prefix: only command name that begin with
	 *            this string are candidates to be returned first.
	 * @param remoteAllowedOnly
	 *            if true, return only those commands whose
	 *            {@link #isRemoteInvocationAllowed} methods return true. This
	 *            check is performed last, after checking all the names that
	 *            matches the given command name prefix.
	 * @return list of registered names
	 */
	public final synchronized List<String> getCommandNames(String commandNamePrefix,
			boolean remoteAllowedOnly) {
		if (!remoteAllowedOnly) {
			return getCommandNames(commandNamePrefix);
		}
		
		List<String> result = new LinkedList<String> ();
		for (String commandId : m_factories.keySet()) {
			if (commandId.startsWith(commandNamePrefix) &&
					isRemoteInvocationAllowed(commandId)) {
				result.add(commandId);
			}
		}
		return result;
	}

	/**
	 * Get list of registered command info of commands that implement the
	 * given interface type.
	 * 
	 * @param type
	 *            command type
	 * @return list of command info of commands that implement the given
	 *         interface type; the implementing interface is typically
	 *         TreeCommand or TableCommand; if the type is Command.class, then
	 *         all command info are returned. If no such commands are found,
	 *         an empty list is returned.
	 */
	@Override
	final public synchronized List<CommandFactory> getCommandsOfType(Class type) {
		List result = new ArrayList ();

		for (CommandFactory factory : m_factories.values()) {
			if (factory.isCommandInstanceOf(type)) {
				result.add(factory);
			}
		}
		return result;
	}

	/**
	 * Get requested command.
	 * 
	 * @param name
	 *            the command name
	 * @return command
	 */
	@Override
	public final synchronized CommandFactory getCommandFactory(String name) {
		return (m_factories.get(name));
	}

	/**
	 * Is remote invocation allowed for the given command factory? Returns true
	 * if remote invocation is allowed; and false otherwise. This call returns
	 * true if the command factory parameter is null; if the command factory
	 * parameter does not implement the {@link RemoteInvocationSensitive}
	 * interface, then we consider the command remote-invocable; otherwise, see
	 * the value of the factory's
	 * {@link RemoteInvocationSensitive#isRemoteInvocationAllowed()} return.
	 */
	private static final boolean isRemoteInvocationAllowed(CommandFactory commandFactory) {
		if (commandFactory == null) {
			// An unknown command counts as allowed here; callers that need a real command still
			// fail later in getFactory.
			return true;
		}
		
		if (!(commandFactory instanceof RemoteInvocationSensitive)) {
			return true;
		}
		
		return ((RemoteInvocationSensitive) commandFactory).isRemoteInvocationAllowed();
	}
	
	/**
	 * Is remote invocation allowed for the command with the given commandId? Returns true
	 * if remote invocation is allowed; and false otherwise. This call returns
	 * true if there is no such command registered for the given command Id; if
	 * the command factory does not implement the {@link RemoteInvocationSensitive}
	 * interface, then we consider the command remote-invocable; otherwise, see
	 * the value of the factory's
	 * {@link RemoteInvocationSensitive#isRemoteInvocationAllowed()} return.
	 */
	@Override
    final public boolean isRemoteInvocationAllowed(String commandId) {
		return isRemoteInvocationAllowed(getCommandFactory(commandId));
	}
	
	/**
	 * Get the UIDs of all asynchronous commands that are currently running.
	 * 
	 * @return a list of UIDs
	 */
	final public synchronized List<String> getAsyncCommandInfoUID() {
		List<String> result = new ArrayList<String>();

		// The outer method lock and this map lock are separate: the map is also changed by worker
		// threads that lock only m_runningAsyncCommand.
		synchronized (m_runningAsyncCommand) {
			for (String uid : m_runningAsyncCommand.keySet()) {
				result.add(uid);
			}
		}
		
		return result;

	}		

	/**
	 * Get help for requested command.
	 * 
	 * @param commandName
	 *            the command name
	 * @param helpType
	 *            the displayer style: One line vs. detailed
	 * @return command help
	 */
	public final synchronized String getCommandHelp(String commandName,
			HelpDisplayer.HelpType helpType) {
		return (getCommandHelp(commandName, helpType, NOT_REMOTE_INVOCATION));
	}

	/**
	 * Get help for requested command.
	 * 
	 * @param commandName
	 *            the command name
	 * @param helpType
	 *            the displayer style: One line vs. detailed
	 * @param remoteInvocation
	 *            if true, this is a remote invocation requests. If we are
	 *            restricting remote command invocation, return an empty string
	 *            command help for a command for which remote command invocation
	 *            is disallowed. Otherwise, if false, then this is a local
	 *            invocation request.
	 * @return command help
	 */
	public final synchronized String getCommandHelp(String commandName,
			HelpDisplayer.HelpType helpType,
			boolean remoteInvocation) {
		
		CommandFactory commandFactory = m_factories.get(commandName);
		
		// Remote callers get an empty string both for unknown commands and for commands that
		// refuse remote invocation, so the two cases look the same.
		if (remoteInvocation) {
			if (!isRemoteInvocationAllowed(commandFactory)) {
				return "";
			}
		}
		
		if (commandFactory == null) {
			return "";
		}
		
		// Assumes every registered factory supplies a help displayer; a factory from the
		// two-argument register may not.
		return commandFactory.getHelpDisplayer().getHelpString(helpType);
	}

	/**
	 * Get the result displayer for a given command
	 * 
	 * @param commandName
	 *            the command name
	 * @return the {@link ResultDisplayer} implementation
	 * @throws CommandException
	 */
	public ResultDisplayer getResultDisplayer(String commandName)
			throws CommandException {
		CommandFactory factory = getFactory(commandName);
		return factory.getResultDisplayer();
	}

	/**
	 * Get the number of commands that individual worker threads are currently
	 * invoking. This is a dynamic, changing number.
	 * 
	 * @return the active thread count, or 0 if there is no executor
	 * @see ThreadPoolExecutor#getActiveCount()
	 */
	public int getActiveCount() {
		if (getExecutor() != null)
			return getExecutor().getActiveCount();

		return 0;
	}

	/**
	 * Gets the total number of tasks that have completed execution on the
	 * current executor.
	 * 
	 * @return the total of completed tasks, or 0 if there is no executor
	 * @see ThreadPoolExecutor#getCompletedTaskCount()
	 */

	public long getCompletedTaskCount() {
		if (getExecutor() != null)
			return getExecutor().getCompletedTaskCount();

		return 0;
	}

	/**
	 * Invoke the specified command with the given parameter map and user
	 * context.
	 * 
	 * @param commandName
	 *            the command name
	 * @param params
	 *            the parameter map passed to the command. Set properties using
	 *            the given parameter Map; typically this parameter Map is
	 *            obtained from a Web servlet request.
	 * @param user
	 *            the user invoking the command; null means do not set a user
	 * @throws CommandException
	 * @return the command's return value, if any (otherwise null)
	 */
	@Override
	final public Object invoke(String commandName, Map params, OrionUser user)
			throws CommandException {
		return (invoke(commandName, params, user, NOT_REMOTE_INVOCATION));
	}

	/**
	 * Invoke the specified command with the given parameter map and user
	 * context.
	 * 
	 * @param commandName
	 *            the command name
	 * @param params
	 *            the parameter map passed to the command. Set properties using
	 *            the given parameter Map; typically this parameter Map is
	 *            obtained from a Web servlet request.
	 * @param user
	 *            the user invoking the command; null means do not set a user
	 * @param remoteInvocation
	 *            is this a remote invocation?
	 * @throws CommandException
	 * @return the command's return value, if any (otherwise null)
	 */
	final public Object invoke(String commandName, Map params, OrionUser user,
			boolean remoteInvocation) throws CommandException {
		Command command = createCommand(commandName, params, user);
		return (invoke(commandName, command, user, remoteInvocation));
	}

	/**
	 * Factory method to create an instance of the Command object for the named
	 * command. The params array is used to set the command's param1..paramN
	 * properties.
	 * 
	 * @param name
	 * @param params
	 * @param user
	 * @return the Command object
	 * @throws CommandException
	 */
	final public Command createCommand(String name, Object[] params, OrionUser user)
			throws CommandException {
		Command command = null;
		CommandFactory commandFactory = getFactory(name);
		command = commandFactory.create();
		if (user != null) {
			// A user's locale overrides the server locale; invoke(InvocationContext) later resets
			// it again from the context.
			command.setLocale(user.getLocale());
		} else {
			command.setLocale(getLocale());
		}

		if (command instanceof UserAware)
			((UserAware) command).setUser(user);
		
		try {
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					// Array elements map positionally to bean properties: args {x, y} set param1=x
					// and param2=y.
					String param = "param" + (i+1);
					
					// Checked before setting because BeanUtils.setProperty silently ignores
					// properties the bean lacks; this turns a too-long argument array into an
					// error.
					if (PropertyUtils.getPropertyDescriptor(command, param) == null) {
						// rethrown unchanged by the catch block below
						throw new CommandException("Invoke failed for command " + name + ": missing property " + param);
					}
						
					BeanUtils.setProperty(command, param, params[i]);					
				}
			}
			return command;
			
		} catch (Exception e) {
			String msg = "Error setting parameters for command:" + name;
			if (e instanceof CommandException) {
				// Rethrown as is so the missing-property message is not wrapped in the generic
				// parameter error.
				throw ((CommandException) e);
			} else {
				throw new CommandException(msg, e);
			}
		}
	}
	
	/**
	 * Factory method to create an instance of the Command object for the named
	 * command. The params map is used to populate the command's properties.
	 * 
	 * @param name
	 * @param params
	 * @param user
	 * @return the Command object
	 * @throws CommandException
	 */
	@Override
	final public Command createCommand(String name, Map params, OrionUser user)
			throws CommandException {
		Command command = null;
		CommandFactory commandFactory = getFactory(name);
		command = commandFactory.create();
		if (user != null) {
			command.setLocale(user.getLocale());
		} else {
			command.setLocale(getLocale());
		}

		if (command instanceof UserAware)
			((UserAware) command).setUser(user);
		try {
			if (params != null) {
				// Map keys are bean property names; keys with no matching property are skipped by
				// BeanUtils rather than rejected.
				BeanUtils.populate(command, params);
			}
		} catch (Exception e) {
			String msg = "Error setting parameters for command:" + name;
			throw new CommandException(msg, e);
		}
		return command;
	}

	/**
	 * Invoke the specified command. Command implements the run method.
	 * 
	 * @return the command's return value, if any (otherwise null)
	 * @throws CommandException
	 */
	@Override
	final public Object invoke(String commandName, Command command, OrionUser user) throws CommandException {
		return invoke(commandName, command, user, false);
	}

	/**
	 * Invoke the specified command. Command implements the run method.
	 * 
	 * @return the command's return value, if any (otherwise null)
	 * @throws CommandException
	 */
	final public Object invoke(String commandName, Command command,
			OrionUser user, boolean remoteInvocation) throws CommandException {
		CommandFactory factory = getFactory(commandName);
		return (invokeCommand(command, factory, user, remoteInvocation));
	}
	
	final private Object invokeCommand(Command command,
			CommandFactory commandFactory, OrionUser user,
			boolean remoteInvocation)
			throws CommandException {
		
		// create the proper invocation context and call the implementation
		BasicInvocationContext context = new BasicInvocationContext (command, commandFactory.getName(), user, remoteInvocation);
		context.setResultDisplayer(commandFactory.getResultDisplayer());
		return (invoke(context));
	}

	/**
	 * Invoke the specified command.
	 * 
	 * @param commandName
	 *            the command name
	 * @param params
	 *            the parameter map passed to the command. Set properties using
	 *            the given parameter Map; typically this parameter Map is
	 *            obtained from a Web servlet request.
	 * @throws CommandException
	 * @return the command's return value, if any (otherwise null)
	 */
	final public Object invoke(String commandName, Map params)
			throws CommandException {
		return (invoke(commandName, params, null));
	}

	/**
	 * Invoke the specified command with the given user context.
	 * 
	 * @param commandName
	 *            the command name
	 * @param user
	 *            the user used to check command authorization
	 * @return the command's return value, if any (otherwise null)
	 * @throws CommandException
	 */
	final public Object invoke(String commandName, OrionUser user)
			throws CommandException {
		return (invoke(commandName, (Map) null, user));
	}

	/**
	 * Invoke the specified command.
	 * 
	 * @param commandName
	 *            the command name
	 * @return the command's return value, if any (otherwise null)
	 * @throws CommandException
	 */
	final public Object invoke(String commandName) throws CommandException {
		return (invoke(commandName, (OrionUser) null));
	}

	/**
	 * Invoke the specified command with the given array of objects as params
	 * and the supplied OrionUser.
	 * 
	 * @param args
	 * @throws CommandException
	 * @return the command's return value, if any (otherwise null)
	 */
	final public Object invoke(String commandName, Object[] args, OrionUser user)
			throws CommandException {
		// Looked up before createCommand so an unknown name fails before any instance is built,
		// and the same factory supplies the result displayer.
		CommandFactory factory = getFactory(commandName);
		Command command = createCommand(commandName, args, user);
		return (invokeCommand(command, factory, user, NOT_REMOTE_INVOCATION));
	}

	
	/**
	 * Invoke the specified command with the given array of objects as params
	 * and a null user
	 * 
	 * @param args
	 * @throws CommandException
	 * @return the command's return value, if any (otherwise null)
	 */
	final public Object invoke(String name, Object[] args) throws CommandException {
		return (invoke(name, args, null));
	}	
	
	/**
	 * Invoke the specified command asynchronously. The command is invoked with
	 * the given map of parameters.
	 * 
	 * @param name
	 *            the command name
	 * @param params
	 *            the command parameters
	 * @param user
	 *            user who executes the command
	 * @return a {@link AsyncCommandInfo} object that provides the capability
	 *         for querying and getting the command's results
	 */
	@Override
	public final AsyncCommandInfo invokeAsync(String name, Map params, OrionUser user) throws CommandException {

		Command command = null;
		CommandFactory factory = null;

		factory = getFactory(name);

		// Without params the command is created directly, so neither locale nor user is set here;
		// the context later supplies both.
		if (params != null) {
			command = createCommand(name, params, user);
		} else {
			command = factory.create();
		}

		return invokeAsync(command, factory, user);
	}

	/**
	 * Invoke the given command asynchronously.
	 * 
	 * @param name
	 *            the command name
	 * @param command
	 *            the command to invoke
	 * @param user
	 *            user who executes the command
	 * @return a {@link AsyncCommandInfo} object that provides the capability
	 *         for querying and getting the command's results
	 */
	@Override
    public final AsyncCommandInfo invokeAsync(String name, Command command, OrionUser user) throws CommandException {

		return invokeAsync(command, getFactory(name), user);
	}

	/**
	 * Invoke the given command asynchronously, named by the given factory.
	 * 
	 * @param command
	 *            the command to invoke
	 * @param factory
	 *            the factory of the command
	 * @param user
	 *            user who executes the command
	 * @return a {@link AsyncCommandInfo} object that provides the capability
	 *         for querying and getting the command's results
	 */
	public final AsyncCommandInfo invokeAsync(Command command, CommandFactory factory, OrionUser user) {
		// create the proper invocation context and call the implementation
		return invokeAsync(new BasicInvocationContext (command, factory.getName(), user));
		
	}

	/**
	 * Invoke the specified command asynchronously using the given
	 * InvocationContext implementation object.
	 * 
	 * @param context
	 *            this records the invocation context for the command,
	 *            particularly: the command being invoked and the command
	 *            arguments
	 * @return a {@link AsyncCommandInfo} object that provides the capability
	 *         for querying and getting the command's results
	 * @throws IllegalStateException
	 *             if the executor has not been initialized
	 */
	@Override
    public final AsyncCommandInfo invokeAsync(InvocationContext context) {
		ensureExecutorInit();
		
		BasicAsyncCommandInfo asyncInfo = new BasicAsyncCommandInfo();
		asyncInfo.setInvocationContext(context);
		asyncInfo.setCreateTime(System.currentTimeMillis());
		
		// The UID must exist before submit because the runner removes the entry by that UID when
		// it finishes.
		FutureTask<Object> future = new FutureTask<Object>( new AsyncCommandRunner(asyncInfo.getUID(), context) );
	    asyncInfo.setFuture(future);
		
		// Added, with its future set, before the task can run, so a very short command that
		// finishes at once still finds its entry to remove.
		addAsyncCommandInfo(asyncInfo);
		try {
			getExecutor().execute(future);
		} catch (RuntimeException e) {
			removeAsyncCommandInfo(asyncInfo.getUID());
			throw e;
		}
		return asyncInfo;
	}
	
	/**
	 * Invokes a callable for async command and removes the command out of the map after the execution
	 * 
	 */
	private class AsyncCommandRunner implements Callable<Object> {

		public AsyncCommandRunner(String uid, InvocationContext context) {
			this.uid = uid;
			this.context = context;
		}

		@Override
		public Object call() throws Exception {
			try {
				return invoke(context);
			} catch (Exception e) {
				m_log.debug("Asynchrously invoked command '"
						+ context.getCommandName() + "' threw an exception: "
						+ e.getMessage());
				throw e;
			} finally {
				// Runs on success and failure alike so completed commands never stay listed as
				// running; the Future still holds the result or exception.
				removeAsyncCommandInfo(uid);
			}
		}
		
		private String uid = null;
		private InvocationContext context = null;
	}

	private final void ensureExecutorInit() {
		if (getExecutor() == null) {
			throw new IllegalStateException(
					"Attempt to run async command without initializing executor.");
		}
	}


	/**
	 * Get requested command.
	 * 
	 * @param name
	 *            the command name
	 * @return command
	 * @throws CommandException
	 *             if the name's command is not registered
	 */
	final private synchronized CommandFactory getFactory(String name)
			throws CommandException {
		CommandFactory factory = m_factories.get(name);
		if (factory == null) {
			throw new CommandException("No such command:" + name);
		}
		return factory;
	}

	/**
	 * Invoke the specified command.
	 * 
	 * @param context
	 *            the invocation context
	 * @return the command's return value, if any (otherwise null)
	 * @throws CommandException
	 */
	@Override
	public Object invoke(InvocationContext context) throws CommandException {
		long startTime;
		Connection con = null;
		Exception exception = null;
		Object result = null;
		OrionUser user = context.getUser();
		Command command = context.getCommand();
		// The context locale overrides whatever locale the command was created with.
		command.setLocale(context.getLocale());
		startTime = System.currentTimeMillis();
		try {
			if (command instanceof ConnectionBean) {
				ConnectionBean bean = (ConnectionBean) command;
				// A connection is opened only when the command lacks one, and only that connection
				// is closed below; a caller-supplied connection stays the caller's.
				if ((bean.getConnection() == null) && (m_db != null)) {
					con = m_db.getConnection();
					bean.setConnection(con);
				}
			}

			// Authorization runs after the connection is attached, so authorize may query the
			// database; the connection is still closed if it fails.
			if (!command.authorize(user)) {
				throw new AuthorizationException(user,
						getMessage("common_authorizationFailed"));
			}

			// The remote check follows authorization, so an unauthorized remote call is audited as
			// an authorization failure, not as a remote one.
			checkRemoteInvocation(context);

			result = command.invoke();
		}
		catch (RemoteInvocationException e) {
			// Remote and authorization failures are audited for every command, not only Auditable
			// ones, and are rethrown unchanged.
			writeRemoteAccessFailureLogEntry(e, user, context, startTime);
			throw e;
		}
		catch (AuthorizationException e) {
			writeAuthorizationFailureLogEntry(user, context, startTime);
			throw e;
		} catch (Exception e) {
			exception = e;
		} finally {
			// Closed before auditing, so the audit writer never shares the command's connection.
			DatabaseUtil.close(con);
		}
		if (exception != null) {
			writeAuditableLogEntry(command, context, user, exception, startTime);
			if (exception instanceof CommandException) {
				throw (CommandException) exception;
			} else {
                // Non-command exceptions are wrapped with a message localized in the server
                // locale, keeping the original as the cause.
                throw new CommandException(LanguageUtil.getLocalizedMessage(exception, getLocale()), exception);
			}
		}

		// Success audit happens only after the connection is closed; an exception from the audit
		// writer then reaches the caller even though the command succeeded.
		writeAuditableLogEntry(true, startTime, context);
		return result;
	}

	/**
	 * @param context
	 * @throws RemoteInvocationException
	 */
	private static void checkRemoteInvocation(InvocationContext context) {
		boolean remoteInvocation = context.isRemoteInvocation();
		Command command = context.getCommand();
		
		// if the extension implements the RemoteInvocationAware interface, tell
		// it of its remote status.
		if (command instanceof RemoteInvocationAware) {
			((RemoteInvocationAware) command)
				.setRemoteInvocation(remoteInvocation);
		}
		
		if (remoteInvocation && 
			command instanceof RemoteInvocationSensitive) {
			RemoteInvocationSensitive sensitiveExtension = 
				(RemoteInvocationSensitive) command;
			boolean allowsRemoteInvocation = sensitiveExtension
				.isRemoteInvocationAllowed();
			if (!allowsRemoteInvocation) {
				throw new RemoteInvocationException(context.getCommandName());
			}
		}
	}

	private void writeAuditableLogEntry(boolean success, long startTime,
	        InvocationContext context) throws CommandException {
		Command command = context.getCommand();
		OrionUser user = context.getUser();
		if (!(command instanceof Auditable)) {
			return;
		}
		// Audit text is always produced in the server locale, independent of the user's locale
		// used while running.
		command.setLocale(getLocale());
		
		
		String commandName = command.getDisplayName();
		String commandId = context.getCommandName();
		String description = command.getDescription();
		int priority = ((Auditable) command).getPriority();
		writeLogEntry(user, commandId, commandName, priority, description,
				success, startTime);
	}


	private void writeAuditableLogEntry(Command command,
	        InvocationContext context, OrionUser user, Exception exception,
	        long startTime) throws CommandException {
		if (command instanceof Auditable) {
			command.setLocale(getLocale());
			if (exception instanceof LocaleAware) {
				((LocaleAware)exception).setLocale(getLocale());
			}
			
			String commandName = command.getDisplayName();
			String commandId = context.getCommandName();
			String description = LanguageUtil.getLocalizedMessage(exception, getLocale());
			// All failure entries in this class are written with high priority.
			int priority = Auditable.PRIORITY_HIGH;
			writeLogEntry(user, commandId, commandName, priority, description, false, startTime);
		}
	}

	private void writeLogEntry(OrionUser user, String commandId,
	        String commandName, int priority, String description,
	        boolean success, long startTime) throws CommandException {
		long endTime = System.currentTimeMillis();
		AuditLogWriterData data = new AuditLogWriterData();
		data.setUser(user);
		data.setCmdKey(commandId);
		data.setCmdName(commandName);
		data.setPriority(priority);
		data.setMessage(description);
		data.setSuccess(success);
		data.setStartTime(new Timestamp(startTime));
		data.setEndTime(new Timestamp(endTime));
		getAuditLogWriter().writeAuditLogEntry(data);
	}

	private void writeRemoteAccessFailureLogEntry(RemoteInvocationException e, OrionUser user,
	        InvocationContext context, long startTime) throws CommandException {
		final String commandAttempted = getNameOfCommandAttempted(context, e);
		final int priority = Auditable.PRIORITY_HIGH;
		final String description = getMessage(
				"commandInvoker.remoteInvocationNotAllowed",
				commandAttempted);
		writeLogEntry(user, context.getCommandName(), context.getCommand().getDisplayName(), priority,
		        description, false, startTime);
	}

	private String getNameOfCommandAttempted(InvocationContext context,	        RemoteInvocationException e) {
		try {
			// When the refused command is the one being run, its display name is reused instead of
			// creating a second instance.
			if (context.getCommandName().equals(e.getCommandId())) {
				return context.getCommand().getDisplayName();
			}
			
			CommandFactory attemptedCommandFactory = getCommandFactory(e.getCommandId());
			if (attemptedCommandFactory != null) {
				Command attemptedCommand = attemptedCommandFactory.create();
				attemptedCommand.setLocale(context.getLocale());
				return attemptedCommand.getDisplayName();
			}
		}
		catch (Exception ex) {
			m_log.error("error trying to obtain command's localized name", ex);
		}
		// Falls back to the raw command id when no factory exists or creating the display name
		// fails.
		return e.getCommandId();
	}

	private void writeAuthorizationFailureLogEntry(OrionUser user, InvocationContext context,
	        long startTime) throws CommandException {
		final int priority = Auditable.PRIORITY_HIGH;
		final String description = getMessage("common_authorizationFailed");
		writeLogEntry(user, context.getCommandName(), context.getCommand().getDisplayName(), priority,
		        description, false, startTime);
	}

	/**
	 * Get a localized message for the given message ID.
	 * 
	 * @param id
	 * @param args
	 * @return the localized message
	 */
	public String getMessage(String id, Object... args) {
		return (getResource().formatString(id, getLocale(), args));
	}

	/**
	 * Gets the locale to be used
	 * 
	 * @return the locale to be used
	 */
	private static Locale getLocale() {
		return OrionCore.getServerLocale();
	}
	
	public Resource getResource() {
		return m_resource;
	}

	public void setResource(Resource resource) {
		m_resource = resource;
	}
	
	private final AuditLogWriter getAuditLogWriter() {
		return m_auditWriter;
	}
	
	/**
	 * Returns a list of {@link RunningCommandInfo} for all commands that are 
	 * currently running and consists of a subset of all the running command info.
	 * @return List of running command info objects filled with the subset of result data.
	 */
	public List<RunningCommandInfo> getRunningCommands() {
		List<RunningCommandInfo> result = new ArrayList<RunningCommandInfo>();
		
		synchronized (m_runningAsyncCommand) {
			for (AsyncCommandInfo info: m_runningAsyncCommand.values()) {
				result.add(populateRunningCommandInfo(new RunningCommandInfo(), info));
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a {@link RunningCommandInfo} of the UID, or null if the UID is
	 * null or not in the map.
	 * @param uid UID of the command to find
	 * @return a {@link RunningCommandInfo} of the UID, or null if the UID is
	 * null or not in the map.
	 */
	public RunningCommandInfo getRunningCommand(String uid) {
		if (uid == null) {
			return null;
		}		
		
		RunningCommandInfo result = new RunningCommandInfo();
			 
		synchronized (m_runningAsyncCommand) {
			result = populateRunningCommandInfo(result, getAsyncCommandInfo(uid));
		}
		
		return result;
	}
	
	/**
	 * Populates the given {@link RunningCommandInfo} with the other info.
	 * @param target Target to get data.
	 * @param info Source to take data.
	 * @return the target that was given, or null if either argument is null.
	 */
	private RunningCommandInfo populateRunningCommandInfo(RunningCommandInfo target, AsyncCommandInfo info) {
		// getRunningCommand passes the null on, so an unknown UID gives no info.
		if (info == null || 
			target == null) 
		{
			return null;
		}
		
		InvocationContext context = info.getInvocationContext();
		
		target.setUID(info.getUID());
		target.setDisplayName(context.getCommand().getDisplayName());
		target.setPercentComplete(info.getPercentComplete());
		target.setCreateTime(info.getCreateTime());
		// An async command started with a null user leaves the user id unset.
		if (context.getUser() != null) {
			target.setUserId(context.getUser().getId());
		}
		
		return target;
	}
	
	/**
	 * Add {@link AsyncCommandInfo} into the container.
	 * 
	 * @param asyncInfo
	 *            asynchronous command info
	 * @return a {@link AsyncCommandInfo} that was replaced, or null if the
	 *         given info is the first time it's added to the container
	 */
	public AsyncCommandInfo addAsyncCommandInfo(AsyncCommandInfo asyncInfo) {
		AsyncCommandInfo replacedInfo = null;
		synchronized (m_runningAsyncCommand) {
			// UIDs are map keys, so a repeated UID replaces the earlier info and that earlier
			// entry is returned.
			replacedInfo = m_runningAsyncCommand.put(asyncInfo.getUID(),
					asyncInfo);
		}
		return replacedInfo;
	}

	/**
	 * Get the {@link AsyncCommandInfo} associated with its UID
	 * 
	 * @param uid
	 * @return the associated {@link AsyncCommandInfo}; null if not found
	 */
	public AsyncCommandInfo getAsyncCommandInfo(String uid) {
		return m_runningAsyncCommand.get(uid);
	}

	/**
	 * Remove the asynchronous command info associated with the given UID.
	 * 
	 * @param uid
	 *            the UID of the asynchronous command info
	 * @return the {@link AsyncCommandInfo} removed; null if not found
	 */
	public AsyncCommandInfo removeAsyncCommandInfo(String uid) {
		AsyncCommandInfo removedInfo = null;
		synchronized (m_runningAsyncCommand) {
			removedInfo = m_runningAsyncCommand.remove(uid);
		}
		return removedInfo;
	}

	// command registry
	private HashMap<String, CommandFactory> m_factories = new HashMap<String, CommandFactory>();
	
	// command logger
	private AuditLogWriter m_auditWriter = null;

	// Connection pool
	private IDatabase m_db = null;

	// command invocation thread pool executor
	private ThreadPoolExecutor m_executor = null;
	
	// the minimum number of threads for the thread pool
	private int m_corePoolSize = 5;
	
	// the maximum number of threads for the thread pool
	private int m_maxPoolSize = Integer.MAX_VALUE;

	/**
	 * Concurrent map, yet compound reads still lock it explicitly; keep that locking consistent
	 * when adding new access paths.
	 */
	private final Map<String, AsyncCommandInfo> m_runningAsyncCommand = new ConcurrentHashMap<String, AsyncCommandInfo>();

	private Pattern m_namePattern = Pattern.compile("[0-9a-zA-Z-_\\.]+");

	private Resource m_resource = null;
}
