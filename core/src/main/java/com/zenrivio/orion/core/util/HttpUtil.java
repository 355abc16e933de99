package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.SizeLimitExceededException;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * HttpUtil provides utility methods for HTTP operations such as getting the multi-part content
 */
public class HttpUtil
{
	private static final Logger m_log = Logger.getLogger(HttpUtil.class);

	public static final String PROPERTY_UPLOAD_SIZE_THRESHOLD = "orion.upload.size.threshold";
	public static final String PROPERTY_UPLOAD_MAX_SIZE = "orion.upload.max.size";

	public static final int DEFAULT_MAX_FILE_SIZE = 90000000;

	/**
	 * Returns true if the current request is of type "multipart/form-data".
	 * @param request - http request.
	 * @return - true if the current request is of type "multipart/form-data"
	 */
	public static final boolean isMultipart(HttpServletRequest request)
	{
		return ServletFileUpload.isMultipartContent(new ServletRequestContext(request));
	}

	/**
	 * Returns a map of multi-part contents (form parameters & files).
	 * 
	 * Map contains 2 types of keys
	 * 1. form parameter name : with String value
	 * 2. input field name : with value of type OrionUploadFileItem
	 * 
	 * @param request - http request.
	 * @return - map of multi-part contents
	 */
	public static final Map<String,Object> getMultipartContent(HttpServletRequest request) throws ServletException
	{
		// A missing or non-positive configured limit falls back to DEFAULT_MAX_FILE_SIZE; a
		// non-numeric value makes Integer.parseInt throw NumberFormatException out of this method.
		int maxSize = DEFAULT_MAX_FILE_SIZE;
		String value = null;
		if (OrionCore.getConfiguration() != null) {
			value = OrionCore.getConfiguration().getProperty(PROPERTY_UPLOAD_MAX_SIZE, null);
		}
		if(value != null){
			maxSize = Integer.parseInt(value);
		}
		if(maxSize <= 0){
			maxSize = DEFAULT_MAX_FILE_SIZE;
		}
		return getMultipartContent(request, maxSize);
	}

	/**
	 * Puts all multi-part contents (form parameters & files) into given map
	 * 
	 * Map contains 2 types of keys
	 * 1. form parameter name : with String value
	 * 2. input field name : with value of type OrionUploadFileItem
	 * 
	 * @param request - http request.
	 * @param multiparts - target map.
	 */
	public static final void getMultipartContent(HttpServletRequest request, Map<String, Object> multiparts) throws ServletException 
	{
		multiparts.putAll(getMultipartContent(request));
	}

	/**
	 * Puts all multi-part contents (form parameters & files) into given map
	 * 
	 * Map contains 2 types of keys
	 * 1. form parameter name : with String value
	 * 2. input field name : with value of type OrionUploadFileItem
	 * 
	 * @param request - http request.
	 * @param multiparts - target map.
	 * @param maxFileSize - max file size allowed to upload/post
	 */
	public static final void getMultipartContent(HttpServletRequest request, Map<String, Object> multiparts,  int maxFileSize )throws ServletException 
	{
		multiparts.putAll(getMultipartContent(request, maxFileSize));
	}

	/**
	 * Returns a map of multi-part contents (form parameters & files).
	 * 
	 * Map contains 2 types of keys
	 * 1. form parameter name : with String value
	 * 2. input field name : with value of type OrionUploadFileItem
	 * 
	 * @param request - http request.
	 * @param maxFileSize - max file size allowed to upload/post
	 * @return - map of multi-part contents
	 */
	public static final Map<String,Object> getMultipartContent(HttpServletRequest request, int maxFileSize )throws ServletException 
	{
		if (maxFileSize <= 0) maxFileSize = DEFAULT_MAX_FILE_SIZE;
		// By default the memory threshold is one byte above the size limit, so any upload that
		// passes the limit stays in memory and never reaches disk.
		int sizeThreshold = maxFileSize + 1;

		String value = null;
		if (OrionCore.getConfiguration() != null) {
			value = OrionCore.getConfiguration().getProperty(PROPERTY_UPLOAD_SIZE_THRESHOLD, null);
		}
		// A configured threshold overrides the default; 0 is kept and sends every item to disk,
		// while a negative value reverts to maxFileSize + 1.
		if (value != null){
			sizeThreshold = Integer.parseInt(value);
		}
		if (sizeThreshold < 0) sizeThreshold = maxFileSize + 1;

		m_log.debug("Max file upload size:" + maxFileSize + "; size threshold: " + sizeThreshold);
		return getMultipartContent(request, sizeThreshold, maxFileSize);
	}

	/**
	 * Request attribute caching the parsed result, because the request body can be read only once.
	 */
	static final String MULTIPART_PARAMS = "core.HttpUtil.multipartParams";

	/**
	 * Puts all multi-part contents (form parameters & files) into given map
	 * 
	 * Map contains 2 types of keys
	 * 1. form parameter name : with String value
	 * 2. input field name : with value of type OrionUploadFileItem
	 * 
	 * @param request - http request.
	 * @param multiparts - target map.
	 * @param sizeThreshold - The maximum size of a file that will be written directly to memory before being temporarily written to disk
	 * @param maxFileSize - max file size allowed to upload/post
	 */
	public static final void getMultipartContent(HttpServletRequest request, Map<String, Object> multiparts,  int sizeThreshold, int maxFileSize) throws ServletException
	{
		multiparts.putAll(getMultipartContent(request, sizeThreshold, maxFileSize));
	}

	/**
	 * Returns a map of multi-part contents (form parameters & files).
	 * 
	 * Map contains 2 types of keys
	 * 1. form parameter name : with String value
	 * 2. input field name : with value of type OrionUploadFileItem
	 * 
	 * @param request - http request.
	 * @param sizeThreshold - The maximum size of a file that will be written directly to memory before being temporarily written to disk
	 * @param maxFileSize - max file size allowed to upload/post
	 * @return - map of multi-part contents
	 */
	public static final Map<String,Object> getMultipartContent(HttpServletRequest request, int sizeThreshold, int maxFileSize) throws ServletException
	{
		// Non-multipart requests get an immutable empty map and nothing is cached on the request.
		if(!isMultipart(request)){
			return Collections.emptyMap();
		}
		// A later call on the same request returns the first parse, even if it passes different
		// size arguments.
		Map<String, Object> multipartContent = (Map<String, Object>) request.getAttribute(MULTIPART_PARAMS);
		if(multipartContent != null) return multipartContent;

		Map<String,Object> multiparts = new HashMap<String, Object>(5);
		try{

			OrionUser user = UserUtil.getOrionUser(request);
			File uploadDir = null;

			// Users with a single sign-on id upload into their cached content directory; everyone
			// else uses the servlet temp directory, then java.io.tmpdir.
			if(user != null && !StringUtils.isEmpty(user.getSingleSignOnId())){
				uploadDir =  FileUtil.getCachedContentDirectory(user);
			} else {
				// Requests without a user id fall back to the servlet temp directory.
				uploadDir = (File)ServletUtil.find( "javax.servlet.context.tempdir", request );

				if(uploadDir == null){
					uploadDir = new File(System.getProperty("java.io.tmpdir"));
				}
			}

			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(sizeThreshold);
			factory.setRepository(uploadDir);
			ServletFileUpload upload = new ServletFileUpload(factory);
			// The limit applies to the whole request body, not to each file, so 90000000 caps all
			// parts together.
			upload.setSizeMax(maxFileSize);

			List<FileItem> items = upload.parseRequest(new ServletRequestContext(request));

			for(FileItem item : items){
				String name = item.getFieldName();

				// Parts without a content type are treated as plain form fields; a repeated field
				// name keeps only the last part.
				if (item.getContentType() == null) {
					multiparts.put(name, item.getString("UTF-8"));
				}
				else {
					multiparts.put(name, new DefaultOrionUploadFileItem(item));
				}
			}
		} 
		catch (FileUploadBase.SizeLimitExceededException e){
			throw new SizeLimitExceededException(e.getPermittedSize(), e.getActualSize(), e);
		}
		catch(Exception e){
			throw new ServletException("Error processing multipart content", e);
		}
		// The cached map is unmodifiable; the overloads that take a target map copy it with putAll
		// instead.
		multiparts = Collections.unmodifiableMap(multiparts);
		request.setAttribute(MULTIPART_PARAMS, multiparts);
		return multiparts;
	}
}
