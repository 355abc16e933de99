package com.zenrivio.orion.core.cmd.remote;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.Base64Util;
import com.zenrivio.orion.core.util.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs a command posted to /remote/&lt;command&gt;.do with preemptive Basic authentication and
 * form or multipart parameters. The answer is always status 200: "OK:" followed by the result's
 * text, or the error's text.
 */
public class RemoteCommandServlet extends HttpServlet
{
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String text;
		try
		{
			// A missing or non-Basic header gives two nulls, which authenticate refuses as an
			// authentication failure.
			String[] credentials = getCredentials(request.getHeader("Authorization"));
			OrionUser user = CommandService.authenticate(credentials[0], credentials[1], request.getRemoteAddr());
			text = OK + CommandService.run(getCommandName(request), getParameters(request), user);
		}
		catch (Exception e)
		{
			// Errors are sent with status 200 too, so clients tell the outcome by the "OK:" or
			// "ERROR:" prefix.
			text = ERROR + CommandService.getMessage(e);
		}
		response.setContentType("text/plain; charset=UTF-8");
		response.getWriter().write(text);
	}

	/**
	 * The command named by the last path segment, less ".do".
	 */
	static String getCommandName(HttpServletRequest request)
	{
		String path = request.getServletPath();
		// For example, "/remote/help.do" gives "help". The path is assumed to end in ".do".
		return path.substring(path.lastIndexOf('/') + 1, path.length() - ".do".length());
	}

	/**
	 * User name and password of a Basic authorization header (UTF-8); nulls when there is none.
	 */
	static String[] getCredentials(String header) throws IOException
	{
		// The scheme is compared case-insensitively, so "basic " is accepted too.
		if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6))
		{
			return new String[2];
		}
		String pair = new String(Base64Util.decodeBuffer(header.substring(6).trim()), "UTF-8");
		int colon = pair.indexOf(':');
		// The split is at the first colon, so a password may contain colons: "bob:a:b" gives "bob"
		// and "a:b". No colon gives two nulls.
		return colon < 0 ? new String[2] : new String[] { pair.substring(0, colon), pair.substring(colon + 1) };
	}

	/**
	 * Form parameters (String arrays), or the multipart fields (Strings) and files (upload items).
	 */
	static Map getParameters(HttpServletRequest request) throws Exception
	{
		if (HttpUtil.isMultipart(request))
		{
			// Copied because CommandService.run replaces list values in the map it is given.
			return new HashMap(HttpUtil.getMultipartContent(request));
		}
		return new HashMap(request.getParameterMap());
	}

	static final String OK = "OK:";
	static final String ERROR = "ERROR:";
}
