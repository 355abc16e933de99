/*
 * Serves the page for viewing, testing and saving the database connection settings kept in
 * db.properties under the configuration directory. doPost first controls access. Without a
 * logged-in user, it redirects to the authenticated URI if the current database validates, and
 * otherwise continues only for local requests. A logged-in user must be an admin. It then
 * dispatches on the userAction parameter to apply, test or display. readParameters builds a config
 * from the stored file overlaid with request parameters; apply and test both use it, but only
 * apply saves it. Each outcome is audited through BootstrapUtils.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.EpoPassword;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.BootstrapUtils;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * The ConfigureDatabaseServlet is used to reconfigure the database
 * connection settings.  It also has a mechanism for testing the
 * database connection using new settings before really committing
 * them.
 */
public class ConfigureDatabaseServlet extends HttpServlet
{
	private Logger getLog()
	{
		return Logger.getLogger(getClass());
	}

	private final static Resource getResource()
	{
		return BootstrapUtils.getResource();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		// GET and POST are handled identically.
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		ControllerServlet.setDefaultResponseHeaders(response);
		OrionUser orionUser = UserUtil.getOrionUser(request);
		Locale locale = LanguageUtil.findLocale(request);

		if (orionUser == null)
		{
			// no user logged in
			getLog().debug("User is absent ... testing whether the db is up.");
			try
			{
				// Any exception from validate is taken to mean the database is down. A working
				// database means configuration must go through the authenticated URI instead.
				OrionCore.getDb().validate();
				getLog().debug("Database is up; redirecting to authenticated URI.");
				new Redirect("/core/config-auth").respond(request, response);
				return;
			}
			catch (Exception e)
			{
				getLog().debug("Db is not up; testing whether connection is local.");
				// Only when the database is unreachable and the request is local does control fall
				// through to the dispatch below without a user. The audit calls then receive the
				// same user lookup result, which was null here.
				if (isLocal(request) == false)
				{
					handleError(request, response, getResource().getHtmlString("db.config.local.only",locale));
					return;
				}
			}
		}
		else
		{
			// user logged in, make sure it's an admin
			if (orionUser.isAdmin() == false)
			{
				// logged in, but not as admin, abort
				handleError(request, response, getResource().getHtmlString("db.config.admin.only", locale));
				return;
			}
		}

		try
		{
			// Any other or missing userAction value shows the form.
			if ("apply".equals(request.getParameter("userAction")))
			{
				handleApply(request, response, locale);
			}
			else if ("test".equals(request.getParameter("userAction")))
			{
				handleTest(request, response, locale);
			}
			else
			{
				handleDisplay(request, response, locale);
			}
		}
		catch (Exception e)
		{
			// Failures from handleDisplay and output errors from handleTest reach here.
			// handleApply catches all of its own exceptions.
			Logger.getLogger(getClass())
					.error("error handling database config request: " + request.getParameter("userAction"), e);
			handleError(request, response, e.getClass().getName() + " " + e.getMessage());
		}
	}

	/**
	 * Failures are audited and logged, and the error is reported to the client on the result page.
	 */
	private void handleApply(HttpServletRequest request, HttpServletResponse response, Locale locale)
	{
		try
		{
			// A failure while reading parameters, encrypting the password or saving skips the
			// success audit and the confirmation page.
			OrionConfig config = readParameters(request);
			config.save();

			BootstrapUtils.auditSuccess(UserUtil.getOrionUser(request),
					"core.changeDatabaseConfig", "core.changeDatabaseConfig.success");

			request.setAttribute("message", getResource().getHtmlString("db.config.changes.applied", locale));
			Forward f = new Forward("/core", "/config/db-config-changed.jsp");
			f.respond(request, response);
		}
		catch (Exception e)
		{
			BootstrapUtils.auditFailure(UserUtil.getOrionUser(request), "core.changeDatabaseConfig",
					"core.changeDatabaseConfig.unexpectedError");
			getLog().error("error saving new database settings", e);
			// Reporting the error can itself fail. That failure is only logged, so handleApply
			// never throws.
			try
			{
				handleError(request, response,
						e.getClass().getName() + " " + StringEscapeUtils.escapeHtml(e.getMessage()));
			}
			catch (Exception ex)
			{
				getLog().error("error reporting failed database settings save", ex);
			}
		}
	}

	private void handleDisplay(HttpServletRequest request,
			HttpServletResponse response, Locale locale) throws IOException, ServletException
	{
		BootstrapUtils.auditSuccess(UserUtil.getOrionUser(request), "core.viewDatabaseConfig",
				"core.viewDatabaseConfig.success");

		// Settings are reread from disk on every display, so a change that was just applied shows
		// immediately.
		OrionConfig config = new OrionConfig(OrionCore.getConfigDir(), "db.properties");
		config.load();

		String serverName = config.getProperty("db.server.name","");
		String databaseName = config.getProperty("db.database.name","");
		String userName = config.getProperty("db.user.name","");
		String instance = config.getProperty("db.instance.name","");
		String port = config.getProperty("db.port","");
		String userDomain = config.getProperty("db.user.domain","");
		// Unlike the others, this property has no default, so the ssl attribute is null when the
		// property is absent. The password is never placed on the request.
		String ssl = config.getProperty("db.param.ssl");


		// forward attributes to the database configuration page
		request.setAttribute("serverName", serverName);
		request.setAttribute("databaseName", databaseName);
		request.setAttribute("userName", userName);
		request.setAttribute("instance", instance);
		request.setAttribute("port", port);
		request.setAttribute("userDomain", userDomain);
		request.setAttribute("locale", locale);
		request.setAttribute("resource", getResource());
		request.setAttribute("ssl", ssl);
		Forward f = new Forward("/core", "/config/config-db.jsp");
		f.respond(request, response);
	}

	private void handleTest(HttpServletRequest request, HttpServletResponse response, Locale locale)
			throws IOException
	{
		String responseText = "";

		try
		{
			OrionConfig config = readParameters(request);
			// Building a Database with the candidate settings is the test itself. The object is
			// discarded, any exception it throws counts as a failed test, and nothing is saved.
			new Database(config, "");

			// audit that the user tested the new settings
			BootstrapUtils.auditSuccess(UserUtil.getOrionUser(request),
					"core.testNewDatabaseConfig", "core.testNewDatabaseConfig.success");

			responseText = getResource().getHtmlString("db.config.test.success", locale);
		}
		catch (Exception e)
		{
			BootstrapUtils.auditFailure(UserUtil.getOrionUser(request),
					"core.testNewDatabaseConfig", "core.testNewDatabaseConfig.failure");

			getLog().debug("unable to connect to the database with the settings provided", e);

			// The exception message is HTML-escaped before it is joined to the localized failure
			// text.
			responseText = "<font color=\"red\">"
				+ getResource().getHtmlString("db.config.test.failed", locale)
				+ "</font>&nbsp;"
				+ StringEscapeUtils.escapeHtml(e.getMessage());
		}

		response.setContentType("text/plain");

		response.getWriter().print(responseText);

		// flushBuffer commits the response here, so nothing after this call can change the status
		// or headers.
		response.flushBuffer();
	}

	private void handleError(HttpServletRequest request,
			HttpServletResponse response, String errorMessage) throws ServletException, IOException
	{
		request.setAttribute("message", errorMessage);
		// Errors reuse the result page shown after a successful apply, with the message attribute
		// carrying the text.
		Forward f = new Forward("/core", "/config/db-config-changed.jsp");
		f.respond(request, response);
	}

	/**
	 * Checks whether the request comes from the local host.
	 * @param request The HttpServletRequest from the user.
	 * @return True if the request is local to the host, false otherwise.
	 * @throws UnknownHostException
	 */
	private boolean isLocal(HttpServletRequest request) throws UnknownHostException
	{
		String remoteAddress = request.getRemoteAddr();

		// The caller's address is compared as exact text against the host's own address and the
		// IPv6 and IPv4 loopback strings. Any other textual form of the same address counts as
		// remote.
		if (remoteAddress.compareTo(InetAddress.getLocalHost().getHostAddress()) == 0)
			return true;

		// IPv6 Address
		if (remoteAddress.compareTo("0:0:0:0:0:0:0:1") == 0)
			return true;

		// localhost
		return remoteAddress.compareTo("127.0.0.1") == 0;

	}

	private OrionConfig readParameters(HttpServletRequest request) throws Exception
	{
		OrionConfig config = new OrionConfig(OrionCore.getConfigDir(), "db.properties");
		// Loading first keeps any stored properties that this form does not set.
		config.load();

		String serverName = request.getParameter("serverName");
		String databaseName = request.getParameter("databaseName");
		String userName = request.getParameter("userName");
		String userPassword = request.getParameter("userPassword");
		String instance = request.getParameter("instance");
		String port = request.getParameter("port");
		String userDomain = request.getParameter("userDomain");
		String ssl = request.getParameter("ssl");

		config.setProperty("db.server.name", serverName);
		config.setProperty("db.database.name", databaseName);
		config.setProperty("db.user.name", userName);
		config.setProperty("db.instance.name", instance);
		config.setProperty("db.port", port);
		config.setProperty("db.param.ssl", ssl);
		config.setProperty("db.user.domain", userDomain);
		// The passphrase is stored only in encrypted form, and the next line removes any
		// plain-text db.user.passwd entry from the config.
		config.setProperty("db.user.passwd.encrypted",
				EpoPassword.encryptPassphrase(userPassword, 2));
		config.remove("db.user.passwd");

		return config;
	}
}
