package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.db.base.Database;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Abstract base class for Ant tasks responsible for managing installed 
 * extensions. 
 */
public abstract class InstallTaskBase extends Task {
	
	/**
	 * Returns a Ant project property set or properties file from disk 
	 * depending on how this class was configured (through its Ant XML 
	 * parameters). 
	 * 
	 * @return the properties loaded for this task
	 * @throws IOException if an IO error occurs reading the properties
	 * file
	 * 
	 * @throws BuildException if the task is not configured and valid
	 */
	protected Map<String,String> loadProperties() throws IOException, BuildException {
		Map<String,String> result = null;
		
		// With no properties file set, the Ant project's own properties are used as the database
		// settings.
		if (m_propertiesFile == null || m_propertiesFile.length() == 0) {
            result = getProject().getProperties();
		} else {
			result = loadPropertiesFile();
		}
		
		return result;
	}
	/**
	 * Returns properties loaded from orion config properties file
	 * 
	 * @return properties from orion config properties file 
	 * @throws IOException if an IO error occurs reading the properties
	 * file
	 * 
	 * @throws BuildException if the task is not configured and valid
	 */
	protected Map loadPropertiesFile() throws IOException {
		// Reports the same parameter name as loadOrionConfig, though this check is on
		// m_propertiesFile.
		if (m_propertiesFile == null || m_propertiesFile.length() == 0) {
			throw new BuildException("Missing required parameter: orionConfigPropertiesFile");
		} else {
			OrionConfig config = new OrionConfig(new File(this.m_propertiesFile));
			config.load();
			return config;
		}
	}
	/**
	 * Returns OrionConfig loaded from orionconfig.properties file
	 * 
	 * @return orionconfig from orionconfig.properties file
	 * @throws IOException if an IO error occurs reading the properties
	 * file
	 * 
	 * @throws BuildException if the task is not configured and valid
	 */
	protected OrionConfig loadOrionConfig() throws IOException, BuildException {
		
		// Required on every call: no default path is used when orionConfig is empty.
		if (orionConfig == null || orionConfig.length() == 0) {
			throw new BuildException("Missing required parameter: orionConfigPropertiesFile");
		} else {
			OrionConfig config = new OrionConfig(new File(this.orionConfig));
			config.load();
			return config;
		}
	}

	protected Database createDatabase(Map<String,String> properties) throws Exception {
		// The prefix selects which settings apply, for example "orion.db.user" when the prefix is
		// "orion".
		return new Database(properties, m_prefix, "");
	}
	
	/**
	 * Sets the path to a Orion properties file containing database 
	 * connection parameters accessible to the user running the task.
	 * 
	 * @param propertiesFile
	 */
	public void setPropertiesFile(String propertiesFile) {
		this.m_propertiesFile = propertiesFile;
	}
	
	/**
	 * Sets the property prefix such that in cases where the database 
	 * properties are defined in a properties file shared with other 
	 * applications, the name of the application properties can be defined 
	 * separate.
	 * 
	 * An example of a database user name specified for an application 
	 * called "waffle" would be "waffle.db.user," whereas in a multi-app
	 * property file would it's possible for a Orion service to be 
	 * referenced simultaneously (but with different credentials) would be 
	 * "orion.db.user" with this parameter set to "orion"
	 * 
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		m_prefix = prefix;
	}

	/**
	 * Sets the path to a Orion configuration properties file file that is 
	 * used to initialize Orion.
	 * 
	 * @param orionConfig, the orionconfig.properties path
	 */
	public void setOrionConfig(String orionConfig) {
		this.orionConfig = orionConfig;
	}
	
	/**
	 * Defaults to "orion", so database keys are read under "orion." unless a different prefix is
	 * set.
	 */
	protected String m_prefix = "orion";
	protected String m_propertiesFile = "";
	protected String orionConfig = "";
}
