package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Supporting class to the deploy servlet.
 */
public class DeployerUtil {

	/**
	 * Verifies that a webapp directory is under the web apps base directory.
	 * 
	 * @param webapp directory
	 * @param baseWebappsDir web apps base directory
	 * @throws IllegalArgumentException If webapp isn't under the web apps base directory
	 * @throws IOException 
	 */
	public static final void validateWebappDir(
		final File webapp, final File baseWebappsDir) 
	throws IllegalArgumentException, IOException {

		// Confirm that it's below the base directory
		if(!FileUtil.isBelowDir(baseWebappsDir, webapp)) {
			// This checks containment under the base directory, so a path that points outside it
			// is refused before any existence check.
			throw new IllegalArgumentException("Invalid webapp directory:" + webapp);
		}

		// Make sure it exists
		if(!webapp.exists() || !webapp.isDirectory()) {
			throw new IllegalArgumentException("Invalid webapp directory:" + webapp);
		}
	}

	/**
	 * Validates a context:
	 * <ul>
	 * <li>Must start with '/'</li>
	 * <li>Must be at least 2 characters long</li>
	 * </ul>
	 * 
	 * @param context
	 */
	public static final void validateContext(final String context) 
	throws IllegalArgumentException {

		// Also make sure that length is > 1
		if(context.length() <= 1 || context.charAt(0) != '/') {
			throw new IllegalArgumentException("Illegal context name:" + context);
		}
	}

	/**
	 * Creates a context configuration file for a webapp.
	 * 
	 * @param configDir
	 * @param contextName
	 * @param webappDir
	 * @throws IOException 
	 */
	public static final void createContextConfigFile(
		final File configDir, final String contextName, final File webappDir) 
	throws IOException {

		final File configFile = new File(configDir, getConfigFileName(contextName));

		// Backslashes are turned into forward slashes so the docBase attribute uses one separator
		// style on every OS.
		final String configDocBase = webappDir.getCanonicalPath().replace('\\','/');

		// NOTE: anti jar locking set to false.
		final String configData = 
		    "<Context docBase=\"" 
		    + configDocBase 
		    + "\"\r\n" 
		    + " privileged=\"true\" antiResourceLocking=\"false\" antiJARLocking=\"false\"></Context>";

		FileUtil.writeFile(configFile, configData);
	}

	/**
	 * Generates a context config file name based on the given context.
	 * 
	 * @param context
	 * @return
	 */
	public static final String getConfigFileName(final String context) {
		// Replace slash with pound
		return context.substring(1).replace('/','#') + ".xml";
	}
}
