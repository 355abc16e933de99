/*
 * Drives RemoteCommandServlet.doPost with mock requests for two registered commands: the echo
 * command, which reports its parameters, and a local-only one. setUp builds the collaborators the
 * servlet finds through OrionCore's bean factory: a user loader holding admin with passphrase
 * "secret", and a command invoker. request() shapes a POST to /remote/<command>.do with optional
 * Basic credentials. post() runs the servlet, requires status 200 and returns the body. The tests
 * then compare that body with the OK or ERROR text expected.
 */
package com.zenrivio.orion.core.cmd.remote;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.AuthenticationRegistry;
import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.PasswordUtil;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.cmd.commands.EchoCommand;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.test.mock.auth.MemoryUserLoader;
import com.zenrivio.orion.core.test.mock.cmd.CommandAdapter;
import com.zenrivio.orion.core.test.mock.event.DoesNothingEventService;
import com.zenrivio.orion.core.util.Base64Util;


import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * POST /remote/&lt;command&gt;.do: Basic credentials checked as the log-on does, form and
 * multipart parameters handed to the command, "OK:" + the displayed result, else the error text.
 */
public class RemoteCommandServletTest extends TestCase
{
	/** A command that refuses remote invocation. */
	public static class LocalOnlyCommand extends CommandAdapter implements RemoteInvocationSensitive
	{
		/**
		 * Returning false is what makes the servlet refuse test.local in testRefusals, even for
		 * valid credentials.
		 */
		public boolean isRemoteInvocationAllowed()
		{
			return false;
		}
	}

	@Override
	protected void setUp() throws Exception
	{
		AuthenticationRegistry authRegistry = new AuthenticationRegistry();
		authRegistry.register(new DefaultAuthenticationStrategy());
		// The credential is a URI of the default strategy around the hashed passphrase "secret".
		// The user gets the registry that holds that strategy, so the password can be checked
		// against it.
		OrionUser admin = new OrionUser("admin", DefaultAuthenticationStrategy.createURI(PasswordUtil.hashAndBase64Passphrase("secret")));
		admin.setAuthRegistry(authRegistry);
		MemoryUserLoader users = new MemoryUserLoader();
		users.add(admin);

		CommandInvoker invoker = new CommandInvoker();
		invoker.setResource(OrionCore.getResource());
		// Registered by class under test.* keys, while the echo output still starts with
		// core.echo.
		invoker.register("test.echo", EchoCommand.class);
		invoker.register("test.local", LocalOnlyCommand.class);

		MultiParentBeanFactory factory = new MultiParentBeanFactory();
		factory.registerSingleton("core.pluginManager", new PluginManager());
		factory.registerSingleton("core.userLoader", users);
		factory.registerSingleton("core.commandInvoker", invoker);
		factory.registerSingleton("core.EventDispatchService", new DoesNothingEventService());
		// post() creates the servlet with no collaborators, so the singletons registered here
		// reach it through the factory set on OrionCore.
		OrionCore.setBeanFactory(factory);
	}

	@Override
	protected void tearDown()
	{
		// Clears the static factory so later tests do not see this one's beans.
		OrionCore.setBeanFactory(null);
	}

	public void testParameterMapping() throws Exception
	{
		MockHttpServletRequest form = request("test.echo", "admin:secret");
		form.addParameter("param1", "a");
		form.addParameter("param2", "b c");
		// Each parameter appears after core.echo as name=value. The space inside "b c" is kept as
		// sent.
		assertEquals("OK:core.echo param1=a param2=b c", post(form));

		// as CommandUtil sends it with a file: fields without a content type, files with one
		MockHttpServletRequest multipart = request("test.echo", "admin:secret");
		// The boundary XyZ must match the delimiters in the body. param1 is a plain field, and
		// param2 carries a filename and content type, so it arrives as a file.
		multipart.setContentType("multipart/form-data; boundary=XyZ");
		multipart.setContent(("--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"param1\"\r\n\r\nx\r\n"
				+ "--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"param2\"; filename=\"param2\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n1234\r\n"
				+ "--XyZ--\r\n").getBytes("UTF-8"));
		// A file parameter is shown as uploaded file<name>(size). The 4 is the byte length of
		// "1234".
		assertEquals("OK:core.echo param1=x param2=uploaded file<param2>(4)", post(multipart));
	}

	public void testMultipartFieldIsReadAsUtf8() throws Exception
	{
		MockHttpServletRequest multipart = request("test.echo", "admin:secret");
		multipart.setContentType("multipart/form-data; boundary=XyZ");
		multipart.setContent(("--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"param1\"\r\n\r\n\u00e4\r\n"
				+ "--XyZ--\r\n").getBytes("UTF-8"));
		assertEquals("OK:core.echo param1=\u00e4", post(multipart));
	}

	public void testRefusals() throws Exception
	{
		// A missing header, a wrong password and an unknown user all get the same localized text,
		// so the answer does not say which of them failed.
		String invalid = "ERROR:" + OrionCore.getResource().getString("orion.login.invalid.credentials", OrionCore.getServerLocale());
		assertEquals(invalid, post(request("test.echo", null)));
		assertEquals(invalid, post(request("test.echo", "admin:wrong")));
		assertEquals(invalid, post(request("test.echo", "nobody:secret")));
		// An unknown command is reported after authentication succeeds, with the command name
		// taken from the path.
		assertEquals("ERROR:No such command:test.nope", post(request("test.nope", "admin:secret")));
		assertEquals("ERROR:" + OrionCore.getResource().formatString("commandInvoker.remoteInvocationNotAllowed",
				OrionCore.getServerLocale(), "test.local"), post(request("test.local", "admin:secret")));
	}

	private static MockHttpServletRequest request(String command, String credentials) throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/remote/" + command + ".do");
		request.setContextPath("/remote");
		// The servlet path "/test.echo.do" is where the command name comes from. The context path
		// "/remote" is set apart from it so it is not part of that name.
		request.setServletPath("/" + command + ".do");
		if (credentials != null)
		{
			// Basic scheme: "user:password" encoded as UTF-8 bytes, then Base64, after the word
			// Basic.
			request.addHeader("Authorization", "Basic " + new String(Base64Util.encode(credentials.getBytes("UTF-8")), "UTF-8"));
		}
		return request;
	}

	private static String post(MockHttpServletRequest request) throws Exception
	{
		MockHttpServletResponse response = new MockHttpServletResponse();
		new RemoteCommandServlet().doPost(request, response);
		// Refusals also come back with 200, so callers tell success from failure only by the OK:
		// or ERROR: prefix.
		assertEquals(200, response.getStatus());
		return response.getContentAsString();
	}
}
