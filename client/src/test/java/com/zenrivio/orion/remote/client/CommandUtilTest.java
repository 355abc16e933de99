/*
 * Starts a local HTTP server on a free port before each test and stops it afterwards. Its single
 * handler records the method, URI, Authorization header and body of the latest request in
 * m_request, and answers with m_status and m_answer. Each test sets those two fields before
 * calling CommandUtil.postCommand, then compares either the recorded request or the message of the
 * thrown exception.
 */
package com.zenrivio.orion.remote.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * postCommand posts to /remote/&lt;command&gt;.do with preemptive Basic credentials (UTF-8) and
 * the parameters as a form; a 200 answer "OK:text" gives text, any other body is thrown as the
 * error, another status too. A small HTTP server stands in for the endpoint.
 */
public class CommandUtilTest extends TestCase
{
	private HttpServer m_server;
	private String m_request;
	private String m_answer;
	private int m_status;

	@Override
	protected void setUp() throws Exception
	{
		// Port 0 lets the system pick a free port; the tests read it back from getAddress.
		m_server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		m_server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				m_request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
						+ exchange.getRequestHeaders().getFirst("Authorization") + " " + read(exchange.getRequestBody());
				byte[] body = m_answer.getBytes("UTF-8");
				// The content length is the byte count of the UTF-8 answer, not its character
				// count.
				exchange.sendResponseHeaders(m_status, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		m_server.start();
	}

	@Override
	protected void tearDown()
	{
		m_server.stop(0);
	}

	public void testPostCommand() throws Exception
	{
		String host = "localhost:" + m_server.getAddress().getPort();
		m_status = 200;
		m_answer = "OK: core.echo param1=a b";
		assertEquals("core.echo param1=a b", CommandUtil.postCommand(host, "admin", "p\u00e4ss", "core.echo",
				Arrays.asList(new StringParam("param1", "a b"))));
		// The expected header is the Basic encoding of the UTF-8 credentials, and the space in the
		// parameter value is form-encoded as +.
		assertEquals("POST /remote/core.echo.do Basic YWRtaW46cMOkc3M= param1=a+b", m_request);

		m_answer = "ERROR:No such command:x";
		assertEquals("ERROR:No such command:x", failure(host));
		// With a status other than 200 the message reports the status, whatever the body says.
		m_status = 500;
		assertEquals("POST Command got unexpected HTTP Status:500", failure(host));
	}

	public void testMultipartFieldIsSentAsUtf8() throws Exception
	{
		m_status = 200;
		m_answer = "OK:";
		CommandUtil.postCommand("localhost:" + m_server.getAddress().getPort(), "admin", "pw", "core.echo",
				Arrays.asList(new StringParam("param1", "\u00e4")), Arrays.asList(new BinaryParam("param2", new byte[] { 1 })));
		// The text part must carry the raw UTF-8 character with 8bit transfer encoding, not an
		// escaped form.
		assertTrue(m_request, m_request.contains("name=\"param1\"\r\nContent-Transfer-Encoding: 8bit\r\n\r\n\u00e4\r\n"));
	}

	private static String failure(String host)
	{
		try
		{
			CommandUtil.postCommand(host, "admin", "pw", "x");
			// fail throws, so the return after it is never reached; it is only there to satisfy
			// the compiler.
			fail();
			return null;
		}
		catch (IOException e)
		{
			return e.getMessage();
		}
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;)
		{
			out.write(buf, 0, n);
		}
		// Bodies are decoded as UTF-8, so the multipart test can match the non-ASCII character
		// directly.
		return out.toString("UTF-8");
	}
}
