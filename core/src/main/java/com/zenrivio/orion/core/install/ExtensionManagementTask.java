/*
 * Runs an extension operation as an Ant task. execute builds a Database from the task properties,
 * a CustomTaskRegistry of task classes, the OrionConfig and a signature verifier, then creates the
 * ExtensionInstaller that subclasses use through m_installer. The database, the installer and a
 * deployer are also stored on the TaskGlobals singleton before manageExtension runs. By default
 * the extension file is read into bytes for manageExtension(byte[]). A subclass that returns false
 * from shouldLoadExtension gets manageExtension(String) with the name from setExtensionName
 * instead.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.ext.CustomTaskRegistry;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.ext.ExtensionSignatureUtil;
import com.zenrivio.orion.core.ext.tasks.TaskGlobals;
import com.zenrivio.orion.core.servlet.StoppedServerDeployer;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.IOUtil;
import com.zenrivio.orion.core.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.apache.tools.ant.BuildException;

/**
 * Abstract base class for tasks dealing with installing, uninstall,
 * upgrading, and downgrading extensions.
 */
public abstract class ExtensionManagementTask extends InstallTaskBase {
	
	public void execute() throws BuildException {
		try {
			m_db = createDatabase(loadProperties());
			CustomTaskRegistry ctr = createCustomTaskRegistry();
			OrionConfig config = loadOrionConfig();
			ExtensionSignatureUtil esu = new ExtensionSignatureUtil();
			// The keystore path is built by plain concatenation, so the default home "../" gives
			// "..//keystore/ext.keystore".
			esu.setKeystoreFile(this.m_catalinaHome + "/keystore/ext.keystore");
			m_installer = new ExtensionInstaller(m_db, config, ctr);
			m_installer.setSigVerifier(esu);
			TaskGlobals.getInstance().setDatabase(m_db);
			TaskGlobals.getInstance().setExtensionInstaller(m_installer);

	        // The deployer works on the installer's root directory and on conf/Catalina/localhost
	        // under the configured home, which is "..//conf/Catalina/localhost" with the default
	        // home.
	        TaskGlobals.getInstance().setDeployer(new StoppedServerDeployer(
	        		new File(m_installer.getRootDir()), 
	        		new File(m_catalinaHome + "/conf/Catalina/localhost")));

			// The default returns true, so the whole file at m_extFile is read into a byte array
			// before dispatch.
			if (shouldLoadExtension()) {
				manageExtension(FileUtil.loadAsBuffer(m_extFile));
			} else {
				manageExtension(m_extName);
			}

		} catch (Exception e) {
			// Any failure is printed and then rethrown as a BuildException. An existing
			// BuildException is passed on as is, so Ant reports its original message.
			e.printStackTrace(System.err);
			if (e instanceof BuildException) 
				throw (BuildException)e;
			else 
				throw new BuildException(e);
		}
	}

	/**
	 * Hook for subclasses that act on an installed extension by name rather than on an extension
	 * file.
	 */
	protected boolean shouldLoadExtension() {
		return true;
	}

	protected abstract void manageExtension(byte[] extension) 
			throws Exception;
	
	/**
	 * Empty by default, so a subclass that returns false from shouldLoadExtension must also
	 * override this, or the task does nothing.
	 */
	protected void manageExtension(String name) 
			throws Exception {
		
	}
	
	/**
	 * Return the user the user running the extension manager.
	 * 
	 * @return the user
	 * @throws SQLException if an error occurs loading the user
	 */
	protected OrionUser getUser() throws SQLException, BuildException {
		if (this.m_user == null || this.m_user.length() == 0) {
			throw new BuildException("Missing required parameter: user");
		} else {
			Connection con = m_db.getConnection();
			try {
				OrionUser result = OrionUser.DB.getByIdentity(con, m_user);
				if (result == null) {
					throw new BuildException("Invalid user name:" + m_user);
				} else {
					return result;
				}
			} finally {
				// The connection is closed on every path, including when no user matches.
				DatabaseUtil.close(con);
			}
		}
	}

	protected Database getDatabase() {
		return m_db;
	}
	
	/**
	 * Definitions load in a fixed order: the built-in tasks first, then the Ant Contrib set, then
	 * each resource from setTaskdefs in the order given.
	 */
	private CustomTaskRegistry createCustomTaskRegistry() throws Exception {
		CustomTaskRegistry result = new CustomTaskRegistry();
		
		// Get install-specific task definitions
		loadTaskdefs("com/zenrivio/orion/core/ext/tasks/tasks.properties", result);
		
		// Load task definitions from Ant Contrib
		loadTaskdefs("net/sf/antcontrib/antcontrib.properties", result);
		
		// Load user-specified task definitions
		for (String taskdef : m_extraTaskdefs) {
			loadTaskdefs(taskdef, result);
		}
		
		return result;
	}
	
	/**
	 * Each properties entry maps a task name to a class name. The class is loaded through this
	 * class's own loader and registered under that name.
	 */
	private void loadTaskdefs(String resourceName, CustomTaskRegistry reg) throws IOException, ClassNotFoundException {
		ClassLoader classLoader = this.getClass().getClassLoader();
		InputStream in = classLoader.getResourceAsStream(resourceName);
		try {
			if (in == null) 
				log("Unable to load resource from classpath: " + resourceName);
			
			final Properties taskDefs = new Properties();
			taskDefs.load(in);
			final Set<Map.Entry<Object, Object>> entries = taskDefs.entrySet();
	
			final Iterator<Entry<Object, Object>> iter = entries.iterator();
	
			while (iter.hasNext()) {
				final Entry<Object,Object> entry = iter.next();
				reg.register((String)entry.getKey(), classLoader.loadClass((String)entry.getValue()));
			}
		} finally {
			IOUtil.close(in);
		}
	}
	
	/**
	 * Sets path to the extension zip file to install.
	 * 
	 * @param extensionFile
	 */
	public void setExtensionFile(String extensionFile) {
        m_extFile = extensionFile;
	}
	
	public void setExtensionName(String extensionName) {
		m_extName = extensionName;
	}

	/**
	 * Sets the name of the server administrator running this task.
	 * 
	 * @param user
	 */
	public void setUser(String user) {
		this.m_user = StringUtil.removeExtraWhitespace(user);
	}

    String getUsername() {
        return m_user;
    }

    /**
	 * Sets path where Tomcat, Orion, and all other third party software 
	 * deployables are installed.
	 * 
	 * @param catalinaHome
	 */
	public void setCatalinaHome(String catalinaHome) {
		m_catalinaHome = catalinaHome;
	}
	
	/**
	 * Splits on commas and trims each piece, so "a.properties, b.properties" becomes two classpath
	 * resource names.
	 */
	public void setTaskdefs(String taskdefs) {
		final String[] nts = taskdefs.split(","); 
		m_extraTaskdefs = new String[nts.length];
		for (int x = 0; x < nts.length; ++x) {
			m_extraTaskdefs[x] = nts[x].trim();
		}
	}

	private String m_extFile = "";
	private String m_user = "";
	private String m_catalinaHome = "../";
	private String[] m_extraTaskdefs = {};
	private Database m_db = null;
	protected ExtensionInstaller m_installer = null;
	/**
	 * Stays null unless setExtensionName is called. It is read only when shouldLoadExtension
	 * returns false.
	 */
	private String m_extName;
}
