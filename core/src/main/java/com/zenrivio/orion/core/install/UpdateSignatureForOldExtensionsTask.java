/*
 * Recomputes the signer id of each installed extension from its stored properties and saves them
 * all in one batch update. A database, config and installer can be supplied through the setters.
 * Any of them still null when execute starts is created from the task properties.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.ext.Extension;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.ext.ExtensionProperties;
import com.zenrivio.orion.core.ext.ExtensionSignatureUtil;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;

/**
 * Sets the signer of the installed extensions in the database: if the
 * extension's company is not empty, it is set as SIA, otherwise, it is
 * set as McAfee. Extensions whose properties cannot be read are skipped.
 */
public class UpdateSignatureForOldExtensionsTask extends InstallTaskBase {

	public void execute() throws BuildException {
		Connection con = null;
		List<Extension> installedExts = null;
		try{
			if (this.m_database == null) {
				this.m_database = createDatabase(loadProperties());
			}
			if (this.m_config == null) {
				this.m_config = loadOrionConfig();
			}
			if (this.m_installer == null) {
				this.m_installer = new ExtensionInstaller(this.m_database, this.m_config);
			}
			installedExts = this.m_installer.getInstalledExtensions(true);
		}catch(Exception e) {
			throw new BuildException(e);
		}
		// Extensions whose properties cannot be read are removed from the list, so the batch below
		// updates only those that were given a signer.
		for (Iterator<Extension> itr = installedExts.iterator(); itr.hasNext();) {
			Extension ent = itr.next();
			try {
				ExtensionProperties extProps = this.m_installer.getPropertiesForExtension(ent.getName(), ent.getVersion());
				// The signer id depends only on whether the company property is blank.
				if(StringUtils.isBlank(extProps.getCompany())) {
					ent.setSignedBy(ExtensionSignatureUtil.ExtensionSigner.MCAFEE.getId());
				} else {
					ent.setSignedBy(ExtensionSignatureUtil.ExtensionSigner.SIA.getId());
				}
			}catch (Exception e) {
				itr.remove();
			}
			
		}
		try{
			con = this.m_database.getConnection();
			Extension.DB.updateBatch(con, installedExts);
			// The batch becomes durable only with this commit. The connection is closed in the
			// finally block whether or not it succeeds.
			con.commit();
		}catch(Exception e) {
			throw new BuildException(e);
		} finally {
			this.m_database.close(con);
		}
	}
	
	public void setDatabase(Database db) {
		this.m_database = db;
	}
	
	public void setConfig(OrionConfig config) {
		this.m_config = config;
	}
	
	public void setExtensionInstaller(ExtensionInstaller installer) {
		this.m_installer = installer;
	}
	
	private Database m_database = null;
	private OrionConfig m_config = null;
	private ExtensionInstaller m_installer = null;
}
