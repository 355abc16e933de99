package com.zenrivio.orion.core.cmd.remote;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.cmd.ResultDisplayer;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.server.OrionLoginModule;
import com.zenrivio.orion.core.servlet.ThreadLocalLoginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.log4j.Logger;

/**
 * The remote command service: runs a command for a user named by Basic credentials, as a remote
 * invocation, and gives back the text of its result. Exposed over SOAP (operation
 * invoke(String, HashMap), namespace urn:Command) and used by {@link RemoteCommandServlet}.
 */
public class CommandService
{
	private static final Logger m_log = Logger.getLogger(CommandService.class);

	/**
	 * The log-on page's message for each ThreadLocalLoginInfo failure id.
	 */
	private static final Map<String, String> LOGIN_MESSAGES = new HashMap<String, String>();
	/**
	 * Maps failure ids to resource keys. A failure id not listed here leaves the message key null.
	 */
	static
	{
		LOGIN_MESSAGES.put(ThreadLocalLoginInfo.AUTHENTICATION_FAILURE, "orion.login.invalid.credentials");
		LOGIN_MESSAGES.put(ThreadLocalLoginInfo.PERMISSIONS_FAILURE, "orion.login.missing.permissions");
		LOGIN_MESSAGES.put(ThreadLocalLoginInfo.INVALID_LICENSE, "orion.login.invalid.license");
		LOGIN_MESSAGES.put(ThreadLocalLoginInfo.DATABASE_CONNECTION_FAILURE, "orion.login.database.failure");
	}

	/**
	 * The SOAP operation; the credentials come from the request's Basic authorization header.
	 */
	public String invoke(String command, HashMap params) throws AxisFault
	{
		// The Axis context of the current SOAP call supplies user name, password and remote
		// address.
		MessageContext ctx = MessageContext.getCurrentContext();
		try
		{
			return run(command, params, authenticate(ctx.getUsername(), ctx.getPassword(),
					ctx.getStrProp(Constants.MC_REMOTE_ADDR)));
		}
		catch (Exception e)
		{
			// Every failure, refused credentials and command errors alike, becomes a fault
			// carrying only the message text. The exception itself is logged at debug level in
			// getMessage.
			throw new AxisFault(getMessage(e));
		}
	}

	/**
	 * Checks the credentials with the log-on's own rules (OrionLoginModule); the user made has the
	 * caller's address.
	 * @throws CommandException with the log-on page's message when they are refused
	 */
	public static OrionUser authenticate(final String name, final String password, String remoteAddress)
			throws Exception
	{
		OrionLoginModule module = new OrionLoginModule();
		Subject subject = new Subject();
		// The handler expects the name callback first and the password callback second. A null
		// password would fail in toCharArray, so nulls are refused before login().
		module.initialize(subject, new CallbackHandler()
		{
			public void handle(Callback[] callbacks)
			{
				((NameCallback) callbacks[0]).setName(name);
				((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
			}
		}, null, null);
		try
		{
			if (name == null || password == null)
			{
				// Sets the failure id that the catch block reads to choose the message key.
				ThreadLocalLoginInfo.setLoginFailureId(ThreadLocalLoginInfo.AUTHENTICATION_FAILURE);
				throw new FailedLoginException();
			}
			module.login();
		}
		catch (FailedLoginException e)
		{
			Branding branding = OrionCore.getBranding();
			String key = LOGIN_MESSAGES.get(ThreadLocalLoginInfo.getLoginFailureId());
			// The main product name fills the message, or an empty string when there is no
			// branding.
			throw new CommandException(OrionCore.getResource().formatString(key, OrionCore.getServerLocale(),
					branding == null ? "" : branding.getMainProduct().getName()));
		}
		module.commit();
		// next() assumes that after commit the subject holds at least one OrionUser principal.
		OrionUser user = subject.getPrincipals(OrionUser.class).iterator().next();
		user.setRemoteAddress(remoteAddress);
		return user;
	}

	/**
	 * Runs the command as a remote invocation (commands refusing remote invocation fail) and
	 * renders its result through the command's ResultDisplayer.
	 */
	public static String run(String command, Map params, OrionUser user) throws CommandException
	{
		CommandInvoker invoker = OrionCore.getCommandInvoker();
		// repeated SOAP parameters arrive as lists; the command's setters take arrays, as from a form
		for (Object entry : params.entrySet())
		{
			Map.Entry e = (Map.Entry) entry;
			if (e.getValue() instanceof List)
			{
				e.setValue(((List) e.getValue()).toArray(new String[0]));
			}
		}
		// The final true marks this as a remote invocation.
		Object result = invoker.invoke(command, params, user, true);
		return invoker.getResultDisplayer(command).toString(result, ResultDisplayer.StringType.VERBOSE);
	}

	/**
	 * The text sent back for a failure.
	 */
	public static String getMessage(Exception e)
	{
		m_log.debug("Remote command failed", e);
		// A command refusing remote invocation gets a message naming its command id.
		if (e instanceof RemoteInvocationException)
		{
			return OrionCore.getResource().formatString("commandInvoker.remoteInvocationNotAllowed", OrionCore.getServerLocale(),
					((RemoteInvocationException) e).getCommandId());
		}
		return LanguageUtil.getLocalizedMessage(e, OrionCore.getServerLocale());
	}
}
