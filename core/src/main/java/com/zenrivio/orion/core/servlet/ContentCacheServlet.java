/*
 * Streams files from the content cache directory to logged-in users, each limited to the cache
 * directory that FileUtil assigns to that user. The request URI, minus the servlet's URL prefix,
 * is resolved under the cache root. It must lie below the user's directory before any byte is
 * read, and anything else gets 403 Forbidden.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.FileType;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * An HTTPServlet that returns content previously cached to the
 * content cache directory.
 *
 */
public class ContentCacheServlet extends HttpServlet
{
	private static final Logger m_log = Logger.getLogger(ContentCacheServlet.class);

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		final String contentCacheDir = OrionCore.getContentCacheDir();
		final String contentCacheDir_urlPrefix = "/core/" + OrionCore.getContentCacheDirName();
		String contentPath = request.getRequestURI();

		// The prefix is stripped only when the URI starts with it. For example, with a cache
		// directory name of cache, /core/cache/u1/a.png becomes /u1/a.png, while other URIs are
		// resolved as they stand.
		if (0 == contentPath.indexOf(contentCacheDir_urlPrefix))
		{
			contentPath = contentPath.substring(contentCacheDir_urlPrefix.length());
		}

		OrionUser orionUser = UserUtil.getOrionUser(request);
		File authorizedDir = FileUtil.getCachedContentDirectory(orionUser);
		File file = new File(contentCacheDir, contentPath);

		// only logged-in users may read files inside their own cache directory
		if ((null != orionUser) && FileUtil.isBelowDir(authorizedDir, file))
		{
			// The content type is set before any body bytes are written, since headers cannot
			// change once output is committed.
			response.setContentType(FileType.findFileType(file).getMimeType());

			BufferedInputStream in = null;

			try
			{
				in = new BufferedInputStream(new FileInputStream(file));

				// Copies one byte at a time. The BufferedInputStream keeps this from reading the
				// file with one call per byte.
				for(int nextByte; (-1 != (nextByte = in.read()));)
				{
					response.getOutputStream().write(nextByte);
				}

				response.getOutputStream().flush();
			}
			catch (FileNotFoundException e)
			{
				// A missing file is only logged, so the client gets the content type set above and
				// an empty body rather than an error status. Other IOExceptions propagate to the
				// container.
				m_log.warn(e.getMessage());
			}
			finally
			{
				IOUtil.close(in);
			}
		}
		else
		{
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
		}
	}
}
