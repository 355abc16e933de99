/*
 * Process-wide singleton that hands the Ant tasks their shared database, webapp deployer and
 * extension installer. The three setters must be called before init(), which points the deployer
 * at the installer's root directory and then inspects installed extensions for a partial install.
 * That check reads a server property through a properties service, either injected or built lazily
 * from the database; if the property is present, startup is treated as recovery and partial
 * extensions are uninstalled, otherwise any partial extension makes init() throw. shutdown()
 * clears the three shared objects but keeps the cached properties service.
 */
package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.DatabaseOrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesServiceException;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.ext.Extension;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.servlet.WebappDeployer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/** 
 * Collection of global objects needed by the Ant tasks.
 *
 */
public class TaskGlobals
{
	private static final Logger m_log = Logger.getLogger(TaskGlobals.class);
	
    /**
     * Return the database API.
     * @return the database API.
     */
    public Database getDatabase()
    {
        return( m_db );
    }

    /**
     * Return the Deployer.
     * @return the Deployer
     */
    public WebappDeployer getDeployer()
    {
        return( m_deployer );
    }
    
    /**
     * Return the ExtensionInstaller.
     * @return the ExtensionInstaller
     */
    public ExtensionInstaller getExtensionInstaller()
    {
        return( m_extensionInstaller );
    }
    
    /**
     * Set the DB API.
     * @param db The DB API.
     */
    public void setDatabase( Database db )
    {
        m_db = db;
    }
    
    /**
     * Set the webapp Deployer.
     * @param deployer The Deployer
     */
    public void setDeployer( WebappDeployer deployer )
    {
        m_deployer = deployer;
    }
    
    /**
     * Set the ExtensionInstaller.
     * @param extensionInstaller The ExtensionInstaller 
     */
    public void setExtensionInstaller( ExtensionInstaller extensionInstaller ) {
    	m_extensionInstaller = extensionInstaller;
    }
    
    /**
     * Return the one and only instance of this class.
     * @return the one and only instance of this class.
     */
    public static final TaskGlobals getInstance()
    {
        return( m_instance );
    }

    /**
     * Initializes the globals.
     */
    public void init() {
        
        // Both the deployer and the extension installer must already be set, or this line throws
        // NullPointerException; the recovery check below runs only after the deployer has its
        // install directory.
        m_deployer.setInstallDir( new File(m_extensionInstaller.getRootDir()));

        checkForPartiallyInstalledExtensions();
    }

    /**
     * Clears the globals.
     */
    public void shutdown() {

        m_db = null;
        m_deployer = null;
        m_extensionInstaller = null;
    }

    /**
     * Returns null, and that null is the user passed to each uninstall call below.
     */
    private OrionUser getDefaultUser() {
        //TODO: get a real user
        return null;
    }

    private void checkForPartiallyInstalledExtensions() {
    	OrionServerPropertiesService propsService = resolvePropertiesService();
    	// With no injected service and no database, the whole check is skipped and init() succeeds
    	// regardless of extension state.
    	if (propsService == null) {
    		m_log.debug("Skipping check for partially installed extensions.No " + OrionServerPropertiesService.class.getSimpleName() + " was resolved. ");
    		return;
    	}
    	
    	m_log.info("checking for partially installed extensions");

        // Starting from an empty list means an IOException while listing leaves nothing to remove
        // and nothing to reject.
        List<Extension> partiallyInstalledExtensions = Collections.emptyList();
        try {
            partiallyInstalledExtensions = getPartiallyInstalledExtensions();
        }
        catch (IOException e) {
            m_log.error("Error while looking for partiallly installed extensions", e);
        }
        
        boolean isServerCrash= false;
        try{        	
        	// Any value for the property counts, even an empty one; only its absence means a
        	// normal start.
        	isServerCrash = (propsService.getProperty("core.extensionInstaller.managingExtension") != null);
        }
        catch (OrionServerPropertiesServiceException e) {
        	m_log.warn("Error determining if the server had crashed while managing extensions.", e);
        	// If the property cannot be read, init() neither removes extensions nor throws, so
        	// partial installs are left as they are.
        	return;
        }
        if (isServerCrash) {        	
        	removePartiallyInstalledExtensions(partiallyInstalledExtensions);            
            try {
            	//clear the flag
            	resolvePropertiesService().removeProperty("core.extensionInstaller.managingExtension");
            }
            catch (OrionServerPropertiesServiceException e) {
                // The flag then stays set, so the next init() again removes partial extensions.
                m_log.error("could not remove server property core.extensionInstaller.managingExtension");
            }
        }
        else {
        	if (!partiallyInstalledExtensions.isEmpty()) {
        		// Example: one installed extension with status STATUS_PARTIAL_INSTALL and no flag
        		// property makes init() throw, listing that extension.
        		throw new IllegalStateException("The following extensions are in a partially installed state: " + partiallyInstalledExtensions);
        	}   
        }
		          
    }

    private void removePartiallyInstalledExtensions(List<Extension> partiallyInstalledExts) {
        m_log.info("removing the following partially installed extensions: " + partiallyInstalledExts);
                    
        for (Extension ext : partiallyInstalledExts) {
            // status 4 marks a partially installed extension
            if (ext.getStatus() != Extension.STATUS_PARTIAL_INSTALL) {
                continue;
            }
            
            m_log.info("Uninstalling partially-installed extension:" + ext.getName());
            try {                
                // Each failed uninstall is only logged, so one failing extension does not stop the
                // others from being removed.
                m_extensionInstaller.uninstall(this.getDefaultUser(), ext.getName(), true);
                m_log.info("removed partially-installed extension:" + ext.getName());
            }
            catch (Exception e2) {
                m_log.warn("Error removing partially installed extension " + ext.getName(), e2);
            }                
        }                            
        m_log.info("finished removing partially installed extensions: " + partiallyInstalledExts);
    }

    private List<Extension> getPartiallyInstalledExtensions() throws IOException {
        final List<Extension> installedExtensions = m_extensionInstaller.getInstalledExtensions();
        final List<Extension> partiallyInstalledExtensions = new ArrayList<Extension>();

        for (Extension ei : installedExtensions) {
            if (ei.getStatus() == Extension.STATUS_PARTIAL_INSTALL) {
                m_log.warn("The extension " + ei.getName() + " is in a partially installed state.");
                partiallyInstalledExtensions.add(ei);
            }                        
        }
        return partiallyInstalledExtensions;
    }
    
    private OrionServerPropertiesService resolvePropertiesService() {    	
    	// An injected service takes precedence; otherwise a database-backed one is created on the
    	// first call and reused on later calls, including after shutdown().
    	if (propertiesService == null && m_db != null) {
        	propertiesService = new DatabaseOrionServerPropertiesService(m_db);
        }
    	return propertiesService;
    }
    
    /**
     * Package private setter for the properties service.
     * @param propertiesService
     */
    void setPropertiesService(OrionServerPropertiesService propertiesService) {
    	// Calling this before init() replaces the database-backed service, so the recovery check
    	// reads its flag from the given service instead.
    	this.propertiesService = propertiesService;
    }

    /**
     * Created eagerly when the class loads, so getInstance() never returns null and every task
     * sees the same globals.
     */
    private static final TaskGlobals m_instance = new TaskGlobals();
    
    private Database m_db = null;
    private WebappDeployer m_deployer = null;
    private ExtensionInstaller m_extensionInstaller = null;
    private OrionServerPropertiesService propertiesService = null;   
}
