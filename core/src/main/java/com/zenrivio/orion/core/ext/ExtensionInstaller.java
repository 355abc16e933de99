package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.ConfigurationException;
import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesServiceException;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.ext.ExtensionSignatureUtil.ExtensionSigner;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.TimeUtil;
import com.zenrivio.orion.core.util.VersionUtil;
import com.zenrivio.orion.core.util.resource.Resource;
import com.zenrivio.orion.core.util.resource.ResourceMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.AutoCloseInputStream;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * This class can be used for easily installing or uninstalling Orion extensions.  To install an 
 * extension, simply call the install method and pass it a zipfile input stream that contains an
 * extension.  
 * 
 */
public class ExtensionInstaller {

    
    /** handle to the logger */
    private static final Logger m_log = Logger.getLogger(ExtensionInstaller.class);

    public static final String MANAGING_EXTENSION = "core.extensionInstaller.managingExtension";
    public static final String CONFIG_EXT_INSTALL_DIR = "extension.install.dir";
    public static final String CONFIG_EXT_TMP_DIR = "extension.tmp.dir";

    private static final String DEFAULT_CORE_VERSION = "2.0.3";
    private static final String DEFAULT_CORE_NAME = "core";
    private static final String DEFAULT_SYSTEM_NAME = "System";

    public static Extension createCoreExtensionPlaceholder(OrionConfig orionConfig) {
    	// Create a placeholder extension for core
    	Extension core = new Extension();
    	core.setName(DEFAULT_CORE_NAME);
    	core.setSystemExtension(true);
    	core.setUserName(DEFAULT_SYSTEM_NAME);
    	// Core is always reported at status 3, the status that dependency checks accept.
    	core.setStatus(Extension.STATUS_INSTALLED);
    	core.setSignedBy(ExtensionSigner.MCAFEE.getId());
    	String coreVersion = DEFAULT_CORE_VERSION;
    	if (orionConfig != null) {
    		// With no config, or no core.version property, the version stays at 2.0.3.
    		coreVersion = orionConfig.getProperty("core.version", DEFAULT_CORE_VERSION);
    	}
    	core.setVersion(coreVersion);
    	return core;
    }
    
    /**
     * create a new ExtensionInstaller
     * 
     * @param rootDir
     *            the root directory to install extensions to
     * @param tmpDir
     *            a temporary directory to use for files
     * @param db a valid m_db
     */
    public ExtensionInstaller(Database db, String rootDir, String tmpDir) {
    	this(db, rootDir, tmpDir, null);
    }
    
    /**
     * create a new ExtensionInstaller
     * 
     * @param rootDir
     *            the root directory to install extensions to
     * @param tmpDir
     *            a temporary directory to use for files
     * @param db
     *            a valid m_db
     * @param customTasks
     *            handle to custom tasks registry
     */
    public ExtensionInstaller(Database db, String rootDir, String tmpDir, CustomTaskRegistry customTasks) {        
        m_rootDir = rootDir;
        m_tmpDir = tmpDir;
        m_customTasks = customTasks;
        m_extractor = new ExtensionExtractor(m_rootDir, m_tmpDir);
        m_db = db;
        
        // Every instance starts with a core placeholder at the default version. The config-based
        // constructor replaces it with one that uses core.version.
        setCoreExtensionPlaceHolder(createCoreExtensionPlaceholder(null));
    }

    /**
     * create a new ExtensionInstaller, reading configuration from the given config
     * 
     * @param db to use 
     * @param config the orion config
     * @throws ConfigurationException 
     */
    public ExtensionInstaller(Database db, OrionConfig config) throws ConfigurationException {
    	this(db, config, null);
    }
    
    
    /**
     * create a new ExtensionInstaller, with a custom tasks registry. Reading
     * configuration from the given config
     * 
     * @param db
     *            to use
     * @param config
     *            the orion config
     * @param customTasks
     *            handle to custom tasks
     * @throws ConfigurationException
     */    
	public ExtensionInstaller(Database db, OrionConfig config, 
							  CustomTaskRegistry customTasks) throws ConfigurationException {
        // Both directories are required. A missing property throws ConfigurationException before
        // any field is set.
        this(db, 
        	 config.getPropertyOrThrow(CONFIG_EXT_INSTALL_DIR), 
        	 config.getPropertyOrThrow(CONFIG_EXT_TMP_DIR),
        	 customTasks);
        setCoreExtensionPlaceHolder(createCoreExtensionPlaceholder(config));
    }
    
    /**
     * returns a list of installed extensions.  <i>Note:</i> this method does not instantiate or initialize the extension classes.
     * 
     * @return a list of installed extensions
     * @throws IOException
     */
    public List<Extension> getInstalledExtensions() throws IOException {
        
        // Status is built in layers, each overriding the one before. First comes 4 for every DB
        // row. Then comes 3 for each DB row that is also extracted on disk. Last comes the state
        // of any operation in progress. Names found on disk or in progress with no DB row get
        // placeholders that have no version.
        String[] extensionNames = m_extractor.getExtractedExtensions();
        Connection c = null;

        List<Extension> exts;

        try {
            c = m_db.getConnection();
            exts = Extension.DB.getAll(c, true);
        } catch (SQLException e) {
            throw new ExtensionInstallerRuntimeException("a database error occurred", e);
        } finally {
            m_db.close(c);
        }

        // initialize statuses from DB
        Map<String,Extension> result = new HashMap<String, Extension>();
        for (Extension e : exts) {
            // 4 is the starting value for every row found in the DB. Only the rows whose names are
            // also extracted are raised to 3 below.
            e.setStatus(Extension.STATUS_PARTIAL_INSTALL);
            result.put(e.getName(), e);
        }
        
        // mark active extensions
        for (String name : extensionNames) {
            Extension e = result.get(name);
            if (e != null) {
                e.setStatus(Extension.STATUS_INSTALLED);
            } else {
                // add a place-holder.  version will be unknown
                result.put(name, new Extension(name, Extension.STATUS_PARTIAL_INSTALL));
            }
        }
        
        // now check to see if there are any in-progress activities
        for (InstallStatus is : getCurrentInstallStatus()) {
            String name = is.getName();
            int state = is.getState();
            Extension e = result.get(name);
            if (e != null) {
                e.setStatus(state);
            } else {
                // add a place-holder
                result.put(name, new Extension(name, state));
            }
        }

        // The result has one entry per name, in HashMap order, which is unspecified.
        return new ArrayList<Extension>(result.values());
    }
    
    public List<Extension> getInstalledExtensions(boolean addCoreExtension) throws IOException {
		List<Extension> extensions = getInstalledExtensions();				
		
		if (addCoreExtension) {
			if (coreExtensionPlaceHolder == null) {
				m_log.warn("Cannot verify dependency check for core since an placeholder for core has not been set.");
			} else {
				// The core placeholder is added only on request, so dependencies on "core" can be
				// checked like any other. The list returned by the no-argument overload never
				// contains core.
				extensions.add(coreExtensionPlaceHolder);
			}
		}

		return extensions;
	}
    
    /**
     * get the properties for the named extension.  If no installed extension with that name is 
     * installed, then null will be returned.
     * 
     * @param name the  name of the extension to retrieve properties for
     * @return properties
     * @throws Exception
     */
    public ExtensionProperties getPropertiesForExtension(String name, String version) throws Exception  {
        File dir = m_extractor.getExtensionDir(name, version);
        if (dir != null) {
            return ExtensionProperties.loadFromDirectory(dir);
        }
        return null;
    }
    
    /**
     * get the named extension.  If no installed extension with that name is
     * installed, then null will be returned.
     * 
     * @param name
     *            name of the extension
     * @return properties
     * @throws IOException
     */
    public Extension getExtension(String name) throws IOException {
        // core is a special case
        if (DEFAULT_CORE_NAME.equals(name)) {
            // Core is never read from the DB or disk. The placeholder is returned as is, and it
            // may be null.
            return coreExtensionPlaceHolder;
        }
        
        Connection c = null;
        Extension e;
        try {
            c = m_db.getConnection();
            e = Extension.DB.getByIdentity(c, name);
        } catch (SQLException sqle) {
            throw new ExtensionInstallerRuntimeException("a database error occurred", sqle);
        } finally {
            m_db.close(c);
        }
        
        if (e != null) {
            // initialize the state based on whether it was extracted or not
            if (m_extractor.getExtensionDir(e.getName(), e.getVersion()) != null) {
                e.setStatus(Extension.STATUS_INSTALLED);
            } else {
                e.setStatus(Extension.STATUS_PARTIAL_INSTALL);
            }
        } else if (m_extractor.isExtensionExtracted(name)) {
            // if not in the database but installed in the FS, create a placeholder
            // for it with unknown version
            e = new Extension(name, Extension.STATUS_PARTIAL_INSTALL);
        } else {
            // not installed anywhere, not in the database
            e = new Extension(name, Extension.STATUS_UNINSTALLED);
        }
        
        // check the install status for it (1 = installing, 2 = uninstalling)
        int istate = getInstallState(name);
        // An install (1) or uninstall (2) in progress overrides the status from disk and DB. That
        // lets an extension with neither still be returned while it is being installed.
        if (istate == Extension.STATUS_INSTALLING || 
            istate == Extension.STATUS_UNINSTALLING) {
            
            e.setStatus(istate);
        }
        
        // if the state is undefined, then return a null
        if (e.getStatus() == Extension.STATUS_UNINSTALLED) {
            return null;
        }
        return e;
    }

    /**
     * Installs the extension contained in the given zip data.
     * @param user - the user performing the install
     * @param data - zip data
     * @param forceInstall - whether to allow an install over an existing extension
     * @return properties for installed extension
     * @throws IOException
     * @throws ExtensionException
     */
    public synchronized ExtensionProperties install(OrionUser user, byte[] data, boolean forceInstall)
    throws IOException, ExtensionException {
    	ByteArrayInputStream bis = null;
    	// The same byte stream is read three times: for the signature, for the properties and for
    	// the extraction. Each reader must leave it rewound to the start, which
    	// verifyExtensionSignature and extractExtensionProperties do with reset().
    	bis = new ByteArrayInputStream(data);
    	ExtensionSigner signer = verifyExtensionSignature(bis);
    	ExtensionProperties props = extractExtensionProperties(bis);
    	return installImpl(user, props, bis, forceInstall, signer);
    }
    
    /**
     * Installs the extension.  This will first check for an existing extension.  If the extension already exists the install will fail
     * unless the <code>force</code> parameter is set to true.
     *
     * @param inStream extension input stream.
     * @param forceInstall whether to allow an install over an existing extension.
     * @return properties for the new extension.
     * @throws IOException
     * @throws ExtensionException
     */    
    public synchronized ExtensionProperties install(OrionUser user, ExtensionProperties props, InputStream inStream, boolean forceInstall)
        throws IOException, ExtensionException {
    	// A stream that cannot be marked and reset cannot be read again after the signature check,
    	// so it is rejected before anything is changed.
    	if(!inStream.markSupported())
    		throw new IllegalArgumentException("This install method needs a rewindable input stream.");
    	
    	inStream.mark(Integer.MAX_VALUE);
        return installImpl(user, props, inStream, forceInstall, verifyExtensionSignature(inStream));
    }

    /**
     * Installs an extension package.
     * @param user the user who owns the context in which this operation is running (this always should be an administrator-
     * level user)
     * @param pkg the package
     * @param forceInstall if true, any previously installed version of this extension will be removed 
     * 
     */
    public synchronized Collection<ExtensionProperties> installPackage(OrionUser user,
    		InstallableExtensionItem pkg, boolean forceInstall) throws IOException, ExtensionException{
    	
    	// The package stream is opened three separate times, and each open is wrapped in
    	// AutoCloseInputStream so it closes itself once read to the end. isPackage consumes its
    	// stream entirely, so it cannot be reused.
    	if (!isPackage(new AutoCloseInputStream(pkg.getInputStream()))){
    		return Arrays.asList(install(user, IOUtils.toByteArray(
    				new AutoCloseInputStream(pkg.getInputStream())), 
    				forceInstall));
    	}
    	
    	PackageContext pkgContext = new PackageContext();
    	try{
    		pkgContext.setInstaller(this);
        	pkgContext.init(new AutoCloseInputStream(pkg.getInputStream()));
        	
        	List<ExtensionProperties> sortedExts = pkgContext.getOrderedExtensionProperties();
    		
        	try{
        		// Plugins belonging to extensions in the package are stopped before any install,
        		// and auto-restart is turned off so they stay down. restartPlugins in the inner
        		// finally turns it back on even if an install fails.
        		shutdownPlugins(sortedExts);		//shutdown plugins in preparation for installing extensions who might have used them
        		for (ExtensionProperties ep : sortedExts){
        			installOrUpgrade(user, ep.getName(), ep.getVersion(), pkgContext);
        		}
        		return pkgContext.getExtensionProperties();
        		
        	}finally{
        		restartPlugins();
        	}
        	
    	}catch(Exception exc){
    		m_log.error("Error installing package: rolling package back", exc);	//TODO: Localize???
    		
    		//rollback any completed installs
    		ExtensionInstallAction action = pkgContext.popCompletedActions();
    		while (action != null){
    			try{
    				if (action.getOldVersion() == null){
        				uninstall(user, action.getName(), true);
    				}
    				else{
    					downgrade(user, action.getName(), action.getOldVersion());
    				}
    			}catch(Exception exc2){
    				m_log.warn("Error rolling back extension after installation problem",exc2);
    			}
    			action = pkgContext.popCompletedActions();
    		}
    		// The original failure is rethrown after rollback, whatever the outcome of the
    		// rollbacks.
    		throw new ExtensionException(LanguageUtil.getLocalizedMessage(exc, OrionCore.getServerLocale()),exc);
    	}
    	finally{
			// dispose() runs on success and on failure alike.
			pkgContext.dispose();
		}
    }
    
    /**
     * Installs the extension.  This will first check for an existing extension.  If the extension already exists the install will fail
     * unless the <code>force</code> parameter is set to true.
     *
     * @param inStream extension input stream.
     * @param forceInstall whether to allow an install over an existing extension.
     * @return properties for the new extension.
     * @throws IOException
     * @throws ExtensionException
     */
    private ExtensionProperties installImpl(OrionUser user, ExtensionProperties props, InputStream inStream, boolean forceInstall, ExtensionSigner signer)
        throws IOException, ExtensionException {
        
        // The in-progress mark is set first, so a second operation on the same name fails in
        // updateInstallState. The finally clears it on every path, and the event fires even when
        // the install failed.
        updateInstallState(props.getName(), Extension.STATUS_INSTALLING);
        
        try {
            String name = props.getName();

            m_log.info("Installing extension " + name + " force=" + forceInstall);

            // check to see if already there
            checkInstalled(user, name, forceInstall);
            
            // check for dependencies
            checkDependencies(props);
            
            File dir = m_extractor.extract(inStream, forceInstall, props);

            InstallScript s = createInstallScript(user, new File(dir, "install.xml"));
            
            try {
                s.install();
                // The DB row is written only after the script succeeds, so a failed install leaves
                // no row.
                this.addExtensionLog(user, props, s, signer);
            } catch (Exception e) {
                // attempt to uninstall since this didn't go well
                try {
                    m_log.error("Error executing install script for " + name + "; running uninstall.\nlog:" + s.getOutput(),e);
                    m_log.error("running uninstall for " + name);
                    // A failed script is undone with a forced uninstall, which also removes the
                    // extracted files and the DB row. A failure in that cleanup is logged, and the
                    // original error is still thrown.
                    uninstallImpl(user, props.getName(), true);
                } catch (Exception ue) {
                    m_log.warn("Error uninstalling extension after installation problem",ue);
                }
                
                throw new ExtensionException(LanguageUtil.getLocalizedMessage(e, OrionCore.getServerLocale()), e);
            }
            
            return props;
        } finally {
            clearInstallState(props.getName());
            fireEvent("extInstalled", props.getName());
        }
    }
    
    private void shutdownPlugins(List<ExtensionProperties> pkgExtList){
    	// Locking the plugin manager keeps the auto-restart flag and the shutdowns together as one
    	// step against other users of the same manager. This assumes setPluginManager was called,
    	// because a null manager fails here.
    	synchronized(m_pluginManager){
    		
    		m_pluginManager.setAutoRestart(false);	//need to prevent plugin from auto restarting.
    		String[] pluginIds = m_pluginManager.getPluginNames();
    		
    		for(String pluginId: pluginIds){
    			Plugin plugin = m_pluginManager.getPlugin(pluginId);
    			
    			for (ExtensionProperties pkgExt : pkgExtList){
    				if (plugin.getExtensionName().equals(pkgExt.getName())){
    					try {
    						
    						// The plugin is looked up again, and plugins that are gone or already
    						// stopping or stopped are skipped. A failed shutdown is logged and
    						// does not stop the install.
    						Plugin plugin2 = m_pluginManager.getPlugin(pluginId);
    						if (plugin2 == null || 
    								plugin2.getState() == Plugin.State.STOPPING ||
    								plugin2.getState() == Plugin.State.STOPPED)
    							continue;	//ignore.
    						
    						m_pluginManager.shutdownPlugin(pluginId);
    					} catch (Exception e) {
    						m_log.warn("unable to shutdown plugin: " + pluginId,e);
    					} 
    				}
    			}
    		}
    	}
    }

    private void restartPlugins(){
    	// Auto-restart is turned back on first. Then every plugin not already started or starting
    	// is reloaded, not only the ones that were stopped. Throwable is caught so that one bad
    	// plugin does not keep the others from restarting.
    	synchronized(m_pluginManager){
    		m_pluginManager.setAutoRestart(true);
    		
    		//Reload every plugin that is not already started or starting.
    		String[] pluginIds = m_pluginManager.getPluginNames();
    		for(String pluginId: pluginIds){
    			try {
    				Plugin plugin = m_pluginManager.getPlugin(pluginId);
    				if (plugin == null ||
    					plugin.getState() == Plugin.State.STARTED ||
    					plugin.getState() == Plugin.State.STARTING)
    					continue;	//ignore
    					
    				
        			m_pluginManager.reload(pluginId);
        				
    			} catch(Throwable e) {
    				m_log.warn("unable to reload plugin: " + pluginId,e);
    			}
    		}
    	}
    }

    private void installOrUpgrade(OrionUser user, String name, String version, PackageContext pkgContext) throws Exception{
    	
    	// TODO: Translate message strings (or better yet, exception subclasses).
    	
    	// install state 1 = in progress, 3 = done
    	pkgContext.setInstallState(name, 1);
    	
		//Install the extension if it isn't installed
		Extension ext = getExtension(name);
		// Nothing is done when the extension is already at status 3 and at least the requested
		// version. A blank version means any installed version is enough.
		if (ext == null 
				|| ext.getStatus() != Extension.STATUS_INSTALLED
				|| (StringUtils.isBlank(version) == false 
					&& VersionUtil.isAtLeast(ext.getVersion(), version) == false)){
			
			// Only a package entry newer than the requested version is used. A null result means
			// neither the system nor the package can satisfy the requirement.
			ExtensionProperties props = pkgContext.getPropertiesIfGreaterThanVersion(name, version);
			
			if (props == null){
				throw new ExtensionException("Required extension [" + name + ":" + version + 
						"] isn't installed " +
						"nor could an appropriate version be located in the install package");
			}
			
			for (ExtensionDependency dep : props.getDependencies()){
				if (pkgContext.getInstallState(dep.getName()) == 1){
					throw new Exception("Detected a circular dependency while installing extension [" + name + "]");
				}
				
				Extension existingDep = getExtension(dep.getName());
				// A dependency with no minimum version is passed back through installOrUpgrade
				// every time. That call returns early when the dependency is already installed.
				if (existingDep == null || 
						dep.getMinVersion().length() == 0 ||
						VersionUtil.isLessThan(existingDep.getVersion(), dep.getMinVersion())){
					//install or upgrade this dependency.
					installOrUpgrade(user,dep.getName(),dep.getMinVersion(),pkgContext);
				}
			}
			
			Extension currentExt = getExtension(props.getName());
			ExtensionInstallAction action = new ExtensionInstallAction(props.getName());
			// A non-null current extension makes this an upgrade. The old version is recorded so a
			// rollback can downgrade to it rather than uninstall.
			if (currentExt != null){
				//This is an upgrade
				action.setOldVersion(currentExt.getVersion());
			}
			
			// migrateToAtLeast either installs, upgrades or does nothing, depending on the
			// installed version. It returns null when nothing was done, and the action is then
			// recorded with no new version.
			ExtensionProperties previousPkgProps = migrateToAtLeast(user, 
				FileUtil.loadAsBuffer(pkgContext.getFileForExtension(props.getName())));
							
			//Update the action to mark the action as a completed install and add it to
			//the install context.
			if (previousPkgProps != null){
				action.setNewVersion(previousPkgProps.getVersion());
			}
			pkgContext.addCompletedAction(action);
		}
		
		// State 3 is set only after the extension and all its dependencies have been handled. If
		// an exception is thrown, the state stays at 1.
		pkgContext.setInstallState(name, 3);
    }
    
    private List<ExtensionDependency> getMissingDependencies(ExtensionProperties newExtProps) 
    	throws IOException{
    	   	
    	// With no dependencies the installed list is not loaded at all.
    	if(newExtProps.getDependencies().length == 0)
    		return Collections.emptyList();
    	
    	List<Extension> installedExtensions = getInstalledExtensions(true);
    	List<ExtensionDependency> missingDependencies = new LinkedList<ExtensionDependency>();
    	
    	for(ExtensionDependency dependency : newExtProps.getDependencies()){
    		boolean found = false;
    		
    		for(Extension installedExt : installedExtensions){
    			if(installedExt.getName().equals(dependency.getName()) == false)
    				continue;
    			
    			// Only the first installed entry with a matching name is checked. It must be at
    			// status 3 and at least the minimum version, where an empty minimum accepts any
    			// version. The break means any later entry with the same name is ignored.
    			if(	installedExt.getStatus() == Extension.STATUS_INSTALLED &&
    				(dependency.getMinVersion().length() == 0 || 
    				 VersionUtil.isAtLeast(installedExt.getVersion(), dependency.getMinVersion())))
    			{
    				found = true;
    			}	
    			break;
    		}
    		
    		if(found == false)
    			missingDependencies.add(dependency);
    	}
    	
    	return missingDependencies;
    }

    /**
     * Checks for dependencies for the specified extension properties against the currently installed 
     * extensions and raises an exception if the installed versions do not fulfill the dependency requirements.
     * 
     * @throws MissingDependencyException
     * @throws IOException 
     */
    public void checkDependencies(ExtensionProperties newExtProps, Collection<ExtensionProperties> subInstallPkg)
    	throws MissingDependencyException, IOException
    {
    	
    	List<ExtensionDependency> missingDependencies = getMissingDependencies(newExtProps);
    	
    	// Missing dependencies count as met when the given sub-package holds an extension of the
    	// same name that is new enough. When subInstallPkg is null, no exception is thrown, even
    	// if dependencies are missing.
    	if (subInstallPkg != null){
    		Iterator<ExtensionDependency> missingDepsIt = missingDependencies.listIterator();
    		
    		while(missingDepsIt.hasNext()){
    			ExtensionDependency dep = missingDepsIt.next();
    			
    			for (ExtensionProperties subPkg: subInstallPkg){
    				if (dep.getName().equals(subPkg.getName())){
    					if (dep.getMinVersion().length() == 0 ||
    						VersionUtil.isAtLeast(subPkg.getVersion(), dep.getMinVersion()))
    					{
    						missingDepsIt.remove();
    						break;
    					}
    				}
    			}
    		}
    		
    		if(missingDependencies.size() > 0)
    			throw new MissingDependencyException(
    				newExtProps.getName(),
    				missingDependencies.toArray(new ExtensionDependency[missingDependencies.size()]));
    	}
    }
    
    /**
     * Checks for dependencies for the specified extension properties against the currently installed 
     * extensions and raises an exception if the installed versions do not fulfill the dependency requirements.
     * 
     * @throws MissingDependencyException
     * @throws IOException 
     */
    public void checkDependencies(ExtensionProperties newExtProps)
    	throws MissingDependencyException, IOException
    {	
    	List<ExtensionDependency> missingDependencies = getMissingDependencies(newExtProps);
    	
   		if(missingDependencies.size() > 0)
   			throw new MissingDependencyException(
   				newExtProps.getName(),
   				missingDependencies.toArray(new ExtensionDependency[missingDependencies.size()]));
    }
    
    public List<String> getChildDependencies(String parentName)
    	throws IOException, ExtensionException 
    {
    	List<Extension> installedExtensions = getInstalledExtensions();
    	List<String> childExtensions = new ArrayList<String>();
    	
    	// Dependencies are parsed from the string stored on each installed row. An extension that
    	// names the parent more than once is listed once for each mention.
    	for (Extension installedExt : installedExtensions){					
			ExtensionDependency[] installedExtDeps = 
				ExtensionProperties.dependenciesFromString(installedExt.getDependencies());
			
			for (ExtensionDependency installedExtDep : installedExtDeps){
				if (installedExtDep.getName().equals(parentName)){
					childExtensions.add(installedExt.getName());
				}
			}
    	}    	
    	
    	return childExtensions;
   
    }
    
    private void checkChildDependencies(String parentName)
    	throws IOException, ExtensionException 
    {
    	List<String> childExtensions = getChildDependencies(parentName);
    	// Any installed extension that depends on this one blocks a non-forced uninstall.
    	if(childExtensions.size() > 0) {
    		throw new DependencyException(parentName, childExtensions.toArray(new String[childExtensions.size()]));
    	}
    }
    
    private void checkInstalled(OrionUser user, String name, boolean forceInstall) throws ExtensionException {
        
        if ( isInstalled(name) ) {
            if (!forceInstall) {
                throw new ExtensionException("Attempt to install extension that is already installed:" + name);
            } else {
                try {
                    uninstallImpl(user, name, true);
                } catch (Exception e) {
                    m_log.warn("Uninstall of extension " + name + " during install of extension failed.",e);
                }
            }
        }
    }

    /**
     * Upgrades the extension contained in the given zip data.
     */
    public synchronized ExtensionProperties upgrade(OrionUser user, byte[] data) 
    throws IOException, ExtensionException {
    	ByteArrayInputStream bis = null;
    	bis = new ByteArrayInputStream(data);
        ExtensionProperties props = extractExtensionProperties(bis);
        // The properties are extracted before the signature is read, the reverse of install. Both
        // readers rewind the stream, so the order does not change the result.
        return upgrade(user, props, bis, verifyExtensionSignature(bis));
    }
    
    public ExtensionProperties extractExtensionProperties(byte[] data) 
    	throws IOException, ExtensionException 
    {
    	return extractExtensionProperties(new ByteArrayInputStream(data));
    }
    
    private static ExtensionProperties extractExtensionProperties(ByteArrayInputStream bis) 
    	throws IOException, ExtensionException 
    {
    	// The mark limit of Integer.MAX_VALUE lets reset() return to the start however much
    	// loadFromZip consumes. For a ByteArrayInputStream the limit has no cost, because the data
    	// is already in memory.
    	bis.mark(Integer.MAX_VALUE);
    	ExtensionProperties props = null;
    	
    	try{
            props = ExtensionProperties.loadFromZip(bis);
        }finally{
        	// Resetting in finally rewinds the stream even when loading fails, so the caller can
        	// still read it from the start.
        	bis.reset();
        }
    	return props;
    }
    
    public ExtensionSigner verifyExtensionSignature(InputStream inStream) 
    	throws IOException, ExtensionException
    {
    	ExtensionSigner signer = ExtensionSigner.NONE;
    	
    	// With no verifier set, every extension is treated as unsigned (NONE) and the stream is
    	// not read at all.
    	if (m_sigVerifier == null){
    		return signer;
    	}
    	
    	try{
    		signer = m_sigVerifier.getExtensionSigner(inStream); 
    	}
    	finally {
    		// The stream is always rewound after the signer is read, so the next reader sees the
    		// archive from its first byte. This relies on the caller having marked the stream or
    		// on its default mark at position 0. The public overloads check markSupported() first.
    		inStream.reset();
    	}
    	
    	return signer;
    }
    
    public synchronized ExtensionProperties migrateToAtLeast(OrionUser user, byte[] zippedExtension) throws IOException, ExtensionException {
    	ExtensionProperties extProps = extractExtensionProperties(new ByteArrayInputStream(zippedExtension));
    	Extension extension = getExtension(extProps.getName());
    	
    	// A missing extension is installed with force. This overwrites leftover files from an
    	// extraction that has no DB row.
    	if (extension == null){
    		m_log.info(MessageFormat.format("extension {0} is not installed. So, performing an install", extProps.getName()));
    		return install(user, zippedExtension, true);
    	}
    	
    	// Only a strictly lower installed version is upgraded. With an equal or higher version
    	// nothing changes, and null is returned.
    	if (VersionUtil.isLessThan(extension.getVersion(), extProps.getVersion())){
    		m_log.info(MessageFormat.format("extension {0} will be upgraded from {1} to {2}", 
    				extProps.getName(), extension.getVersion(), extProps.getVersion()));
    		return upgrade(user, zippedExtension);
    	}
    	
    	m_log.info(MessageFormat.format("no action will be taken to migrate {0} to version {1} " +
    			"since a greater than or equal version is already installed: {2}", 
    			extProps.getName(), extProps.getVersion(), extension.getVersion()));
    	
    	return null;
    }
    
    /**
     * Upgrades an existing extension.  A previous version of the extension must already be installed, and
     * furthermore the uninstall script must support upgrades or a failure will occur.  If this compatability
     * cannot be guaranteed then the <code>install()</code> method should be used instead.
     *
     * @param user user that is performing the upgrade
     * @param props extension properties
     * @param inStream input stream in zip format.
     * @return properties for installed extension.
     */
    public synchronized ExtensionProperties upgrade(OrionUser user, ExtensionProperties props, InputStream inStream) throws IOException, ExtensionException {
    	// A rewindable stream is required for the same reason as in install: the signature check
    	// reads it before extraction does.
    	if(!inStream.markSupported())
    		throw new IllegalArgumentException("This upgrade method needs a rewindable input stream.");
    	
    	inStream.mark(Integer.MAX_VALUE);
        return upgrade(user, props, inStream, verifyExtensionSignature(inStream));
    }
    
    private ExtensionProperties upgrade(OrionUser user, ExtensionProperties props, InputStream inStream, ExtensionSigner signer) throws IOException, ExtensionException {
        // get the version and assure that the new one is newer
        Extension ext = getExtension(props.getName());
        // The upgrade needs status 3 and a strictly newer version. For example, 1.2 to 1.2 or 1.3
        // to 1.2 is refused. ext must not be null here, because the status is read from it
        // directly.
        ensureEarlierVersion(props, ext);
        
        m_log.info("will attempt to upgrade extension " + ext.getName() + "\nfrom version " + ext.getVersion() + "\nto version " + props.getVersion() + "\nrunning as user " + user.getName());
        
        updateInstallState(props.getName(), Extension.STATUS_INSTALLING);
        try {
            upgradeImpl(user, props, inStream, ext, signer);
            
            return props;
        } finally {
            clearInstallState(props.getName());
            fireEvent("extUpgraded", props.getName());
        }
    }
    
    private static void ensureEarlierVersion(ExtensionProperties newProps,
                                      Extension currentExt)
        throws ExtensionException
    {
        int status = currentExt.getStatus();
        // Any status other than 3, such as 4 or an operation in progress, is rejected.
        if (status != Extension.STATUS_INSTALLED) {
            throw new ExtensionException(
              MessageFormat.format("Cannot upgrade extension {0} because it is not currently installed", newProps.getName())
            );
        }
        
        String newv   = newProps.getVersion();
        String currv = currentExt.getVersion();
        if (VersionUtil.isGreaterThanOrEqual(currv,newv)) {
            throw new ExtensionException(
              MessageFormat.format("Cannot upgrade extension {0} from version {1} to version {2}", 
                            newProps.getName(),
                            currv,
                            newv)
            );
        }
    }
    
    public synchronized Extension downgrade(OrionUser user, String name, String version) throws IOException, ExtensionException {
    	Extension currentExt = getExtension(name);
    	
    	// There is nothing to downgrade when the extension is not found or has no version, and
    	// null is returned.
    	if (currentExt == null || StringUtils.isBlank(currentExt.getVersion())){
    		return null;
    	}
    	
    	// A target version at or above the current one is a no-op. The current extension is
    	// returned unchanged.
    	if (VersionUtil.isGreaterThanOrEqual(version,currentExt.getVersion())){
    		return currentExt;
    	}
    	
    	// The target version must still be extracted on disk, because the downgrade script is
    	// pointed at its directory.
    	File targetExtDir = m_extractor.getExtensionDir(name, version);
    	if (targetExtDir == null){
    		throw new IllegalArgumentException("unknown version: " + version); 
    	}
        
        m_log.info("will attempt to downgrade extension " + currentExt.getName() + "\nfrom version " + currentExt.getVersion() + "\nto version " + version + "\nrunning as user " + user.getName());
        
        updateInstallState(name, Extension.STATUS_INSTALLING);
        try {
            // The current version's install.xml runs the downgrade. After that, its directory is
            // deleted and the DB row is rewritten from the older version's properties.
            downgradeImpl(user, m_extractor.getExtensionDir(name, currentExt.getVersion()), targetExtDir);
            
        } finally {
            clearInstallState(name);
        }
        
        return getExtension(name);
    
    }
    
    private void downgradeImpl(OrionUser user, File currentExtensionDir, File versionExtensionDir) 
    	throws ExtensionException, IOException 
    {
    	ExtensionProperties extProps = ExtensionProperties.loadFromDirectory(versionExtensionDir);
    	// Missing dependencies only produce a warning here and never stop a downgrade. The check
    	// is skipped when WARN is disabled.
    	if (m_log.isEnabledFor(Priority.WARN)){
    		List<ExtensionDependency> missingDeps = getMissingDependencies(extProps);
    		if (missingDeps.size() > 0){
    			m_log.warn(MessageFormat.format(
    					"extension {0} will be downgraded to version {1} even though the following dependencies were not met:{2}",
    					extProps.getName(),extProps.getVersion(), StringUtils.join(missingDeps,"\n   ")));
    		}
    	}
    	
    	InstallScript s = createInstallScript(user, new File(currentExtensionDir, "install.xml"));
        s.downgrade(versionExtensionDir.getName(), versionExtensionDir.getCanonicalPath());
        
        FileUtil.delete(currentExtensionDir);
        // A downgraded extension is always recorded as unsigned.
        this.addExtensionLog(user, extProps, s, ExtensionSigner.NONE);
        
    }
    
    /**
     * Handles the actual upgrade of the extension by first recording the old extension directory,
     * and then running the upgrade script.  If upgrade fails then an attmept to reverse the 
     * changes will be made.
     * 
     */
    private void upgradeImpl(OrionUser user, ExtensionProperties newExtProps, InputStream inStream, Extension currentExt, ExtensionSigner signer) throws IOException, ExtensionException {
        File oldExtDir = null;
        
        // Dependencies are checked before anything is written to disk.
        checkDependencies(newExtProps);
        
        oldExtDir =  m_extractor.getExtensionDir(currentExt.getName(), currentExt.getVersion());

        // The old path is resolved before the new version is extracted, because both the upgrade
        // script and a rollback need it.
        String oldExtDirPath = oldExtDir.getCanonicalPath();
        // get the new extension flushed out to the disk
        File newExtDir = m_extractor.extract(inStream, false, newExtProps);
        
        // now invoke the installScript
        InstallScript s = createInstallScript(user, new File(newExtDir, "install.xml"));
        try {
            s.upgrade(currentExt.getVersion(), oldExtDirPath);
            this.addExtensionLog(user, newExtProps, s, signer);
        } catch (Exception e) {

            String output = s.getOutput();

            // if an exception occurred, try to downgrade back to the old version
            try {
                m_log.info(MessageFormat.format("Error executing upgrade script for {0} version {1}; running install",
                                                 newExtProps.getName(),
                                                 newExtProps.getVersion()));

                try {
                    // On a failed upgrade, the new script downgrades back to the old directory.
                    // The new directory is deleted whether or not that succeeds. The error thrown
                    // carries the output of the failed upgrade run.
                    s.downgrade(currentExt.getVersion(),oldExtDirPath);
                } finally {
                    // get rid of the newly extracted directory
                    FileUtil.delete(newExtDir);
                }
                
            } catch (Exception e2) {
            	m_log.warn("Error downgrading extension after upgrade problem",e2);
            }
            
            // rethrow exception
            throw new ExtensionException("Installation error:" + output, e);
            
        }
    }
    
    public synchronized boolean uninstall(OrionUser user, String name, boolean forceUninstall) throws IOException, ExtensionException {
        // check for dependencies, if forceUninstall is false, errors will be thrown,
        // otherwise not

    	
    	updateInstallState(name, Extension.STATUS_UNINSTALLING);
        try {
        	return uninstallImpl(user, name, forceUninstall);
        } finally {
            clearInstallState(name);            
            fireEvent("extUninstalled", name);
        }
    }
    
    private boolean uninstallImpl(OrionUser user, String name, boolean forceUninstall) throws IOException, ExtensionException {
    	boolean removedDir = false;
    	
        // The dependent check is skipped with force, which install and rollback use.
        if (!forceUninstall) {
        	checkChildDependencies(name);
        }
        
        m_log.info("Uninstalling extension:" + name + " force=" + forceUninstall);
        
        File dir = null;
        ExtensionException uninstallError = null;
        IOException removalError = null;
    
        // The DB row is removed first, so it is gone even if the script or file removal fails
        // later.
        removeExtensionLog(name);
        
        dir = m_extractor.getExtensionDir(name);
        
        // if not installed, then go ahead and continue with uninstall process anyway
        if (dir != null) {
            File ipath = new File (dir, "install.xml");
        
            if (ipath.exists()) {
                InstallScript s = createInstallScript(user, ipath);
                
                // run the uninstall script if it exists
                m_log.info("Running uninstall script for " + name);
                removedDir = true;
                try {
                    s.uninstall();
                } catch(ExtensionException e){
                	m_log.warn("Error running uninstall script for " + name, e);
                	// With force, a script failure is held until the directory has been removed,
                	// and then thrown. Without force it is thrown at once, and the files are left
                	// in place.
                	if (!forceUninstall) {
                        throw e;
                    } else {
                        // force
                        uninstallError = e;
                    }
            	}
            }

            try {
                // delete the extension directory
                dir = dir.getParentFile();
                m_log.info("Removing extension directory:" + dir.getCanonicalPath());
                removedDir = true;
                FileUtil.delete(dir);
            } catch (IOException e) {
                // log and rethrow
                m_log.warn("Error removing extension directory " + dir.getCanonicalPath(),e);
                // With force, a removal error is also held. If both errors occur, only the script
                // error is thrown.
                if (forceUninstall) {
                    removalError = e;
                } else {
                    throw e;
                }
            }
        }
        else
        {
            // Check to see if the root dir was extracted
            File rootDir = m_extractor.getRootExtractionDir(name);
            // When no version directory is found, leftover files at the extension root are still
            // removed.
            if(rootDir.exists()) {
                m_log.debug("Deleting: " + rootDir.getAbsolutePath());
                FileUtil.delete(rootDir);
                removedDir = true;
            }
        }

        if (uninstallError != null) {
            throw uninstallError;
        }
        if (removalError != null) {
        	throw removalError;
        }
        
        // True means a script ran or a directory was deleted, even if that later failed.
        return removedDir;
    }
    
    public boolean isInstalled(String extensionName) {
     
        // Being installed here means only that files are extracted on disk. The DB and install
        // state are not consulted.
        return m_extractor.isExtensionExtracted(extensionName);
    }
    
    public String getRootDir() {
        return m_rootDir;
    }
    
    public String getTempDir() {
        return m_tmpDir;
    }

	/**
	 * Get path to install directory of a specific extension
	 * 
	 * @param extensionName
	 *            name of the extension we need install directory
	 * @return path to installed extension directory
	 */
	public File getInstallDir(String extensionName) {
		return m_extractor.getExtensionDir(extensionName);
	}

	/**
	 * return the full name of the extension that owns a file (from within the install dir),
	 * given a relative or full path. The path doesn't have to point to an existing file.
	 * 
	 * @param path
	 *            of a file from within the install dir. (can be relative or absolute)
	 * @return full name (name-version) of installed extension who owns the file
	 * @throws IOException
	 *             if path is of incorrect format or if file is not inside the install dir
	 */
	public String getExtensionForFile(String path) throws IOException {
		return m_extractor.getExtensionForFile(path);
	}

    protected InstallScript createInstallScript(OrionUser user, File installLocation) {        
        // The default factory is used unless setInstallScriptFactory replaces it. m_customTasks
        // may be null when the three-argument constructor is used.
        return m_scriptFactory.makeInstallScript(user, installLocation, m_customTasks);
    }

    
    private final void addExtensionLog(OrionUser user, ExtensionProperties extProps, InstallScript s, ExtensionSigner signer){
        Connection c = null;
    
        try {
            
            c = m_db.getConnection();

            if (signer == null){
            	signer = ExtensionSigner.NONE;
            }
            Extension ext = new Extension(extProps.getName(), 
            							  extProps.getVersion(), 
            							  extProps.getDependenciesAsString(), 
            							  user, 
            							  s.getOutput(),
            							  extProps.isSystemExtension(),
            							  extProps.getDetail(),
            							  signer.getId(),
            							  extProps.getCategory());
            
            // The revocation check runs only when an audit writer is set. m_relChecker must be set
            // in that case.
            if (m_auditLogWriter != null && m_relChecker.isExtensionRevoked(extProps)) {
            	writeAuditLogWarning( "revoked.extension.installed", extProps.getName(), extProps.getVersion(), "ext.install.displayName" );
            }
            // delete any existing log.  we only want one entry for now
            Extension.DB.deleteByIdentity(c, extProps.getName());
            
            Extension.DB.add(c,ext);
            // The delete and the add are committed together on the same connection.
            c.commit();
        } catch (SQLException sqle) {
            throw new ExtensionInstallerRuntimeException("a database error occurred", sqle);
        } finally {
            m_db.close(c);
        }
    }
    
    private final void removeExtensionLog(String name){
        Connection c = null;
        
        try {
            c = m_db.getConnection();
            // The commit is needed for the delete to persist.
            Extension.DB.deleteByIdentity(c, name);
            c.commit();
        } catch (SQLException sqle) {
            throw new ExtensionInstallerRuntimeException("a database error occurred", sqle);
        } finally {
            m_db.close(c);
        }
    }
    
    /**
     * combination of information about an extension currently being managed (installed, upgraded, etc.)
     */
    public static class InstallStatus {
        
        public InstallStatus(String name, int state, Thread t) {
            m_name = name;
            m_state = state;
            m_thread = t;
        }
        
        public String getName() {
            return m_name;
        }
        
        public Thread getThread() {
            return m_thread;
        }
        
        public int getState() {
            return m_state;
        }
        
        public void setState(int state) {
            m_state = state;
        }

        private String m_name = "";
        private Thread m_thread = null;
        private int m_state = Extension.STATUS_INSTALLING;
    }
    
    /** map of extension names that is currently being managed.  */
    private final Map<String, InstallStatus> m_installStatus = 
        new ConcurrentHashMap<String, InstallStatus>();

    private String m_rootDir = "";
    private String m_tmpDir = "";
    private CustomTaskRegistry m_customTasks = null;
    private ExtensionExtractor m_extractor = null;
    private Database m_db = null;
    private PluginManager m_pluginManager = null;
    private OrionServerPropertiesService serverProperties = null;
    private OrionEventDispatchService m_eventService = null;
    private Extension coreExtensionPlaceHolder = null;
    private ExtensionSignatureUtil m_sigVerifier = null;
    private RevokedExtensionUtil m_relChecker = null;
    private InstallScriptFactory m_scriptFactory = new DefaultInstallScriptFactory();
    private AuditLogWriter m_auditLogWriter = null;
    private Resource m_resource = null;

    /**
     * updates the current install status of the named extension
     * @param name the name of the extension
     * @param state the state of the extension activity (install, uninstall)
     * @throws ExtensionException if the current install status is already set for this extension
     */
    private void updateInstallState(String name, int state) throws ExtensionException {
        // check to see if this extension is already being managed
        if (m_installStatus.get(name) != null) {
            // Only one operation may manage a name at a time. The get and put are separate calls,
            // so the check relies on the callers being synchronized on this installer.
            throw new ExtensionException("Attempt to alter an extension while another operation is doing so :" + name);
        }
        
        m_installStatus.put(name, new InstallStatus(name, state, Thread.currentThread()));

        // store in DB
        if (serverProperties != null) {
	        try {
	            // A failure to record the server property is only logged. The in-memory mark set
	            // above still holds.
	            serverProperties.setProperty(MANAGING_EXTENSION, TimeUtil.formatForDatabase(new Timestamp(System.currentTimeMillis())));
	        } catch (OrionServerPropertiesServiceException e) {
	            m_log.error("error setting server properting indicating that  an extension is currently being managed: " + MANAGING_EXTENSION);
	        }
        } else {
        	m_log.debug("did not set the extension management server property  since no OrionServerPropertyService was set.");
        }
    }
    
    
    /** 
     * clears the state of the current install/uninstall action on the specified extension
     * @param name
     */
    private void clearInstallState(String name) {
        // Removing the property is not tied to the name. It is cleared when any managed extension
        // finishes, even if another is still in progress.
        m_installStatus.remove(name);

        // set DB
        if (serverProperties != null) {
	        try {
	            serverProperties.removeProperty(MANAGING_EXTENSION);
	        } catch (OrionServerPropertiesServiceException e) {
	            m_log.error("error clearing server property indicating that an extension is currently being managed: " + MANAGING_EXTENSION, e);
	        }
        } else {
        	m_log.debug("did not clear the extension management server property t  since no OrionServerPropertyService was set.");
        }
    }
    
    public InstallStatus[] getCurrentInstallStatus() {
        Collection<InstallStatus> values = m_installStatus.values();
        // This is a snapshot, so later changes to the map do not show up in the returned array.
        return values.toArray(new InstallStatus[values.size()]);
    }
    
    public int getInstallState(String name) {
        InstallStatus is = m_installStatus.get(name);
        if (is == null) {
            // 0 means no operation is in progress for that name.
            return 0;
        }
        return is.getState();
    }

    /**
     * An archive counts as a single extension only if extension.properties sits at its root. Any
     * other archive, including an empty one, is treated as a package. The stream is read to the
     * end and is not rewound.
     */
    public boolean isPackage(InputStream inStream) throws IOException{
    	ZipInputStream zipStream = new ZipInputStream(inStream);
    	
    	boolean isPackage = true;
    	for (ZipEntry zipEntry = zipStream.getNextEntry(); zipEntry != null; 
    			zipEntry = zipStream.getNextEntry()){
    	    String filename = zipEntry.getName();
    	    if ("extension.properties".equals(filename)){
    	    	// getPath returns "" only for a name with no directory part. This is always true
    	    	// here, because the name has already been compared equal to
    	    	// "extension.properties".
    	    	if (FilenameUtils.getPath(filename).equals("")){
                    isPackage = false;	//single extension archive is found
    	    	}
    	    }
       	}
    	
    	return isPackage;

    }
    
    public File extractPackage(InputStream in) throws IOException, ExtensionException {
    	return m_extractor.extractPackage(in);
    }
    
    public PackageContext getPropertiesForPackage(InputStream in) throws IOException, ExtensionException {
    	PackageContext pkgContext = new PackageContext();
    	pkgContext.setInstaller(this);
    	pkgContext.init(in);
    	
    	return pkgContext;
    }
    
    private void fireEvent(String eventId, String name) {
        if (m_eventService != null) {
            // Events are sent only when an event service has been set. notifyLater suggests
            // delivery after this call returns.
            m_eventService.notifyLater("core", eventId, "name", name);
        }
    }

	public void setEventService(OrionEventDispatchService eventService) {
		m_eventService = eventService;
	}

    /**
	 * Sets the core extension place holder
	 * @param coreExtensionPlaceHolder
	 */
	public void setCoreExtensionPlaceHolder(Extension coreExtensionPlaceHolder) {
	    this.coreExtensionPlaceHolder = coreExtensionPlaceHolder;
    }
 
	public void setPluginManager(PluginManager pluginManager){
		m_pluginManager = pluginManager;
	}

    public ExtensionSignatureUtil getSigVerifier() {
		return m_sigVerifier;
	}

	public void setSigVerifier(ExtensionSignatureUtil verifier) {
		m_sigVerifier = verifier;
	}

	public void setResource(Resource resource) {
		this.m_resource = resource;
	}
	
	public void setAuditLogWriter(AuditLogWriter auditLogWriter) {
		this.m_auditLogWriter = auditLogWriter;
	}

	public void setInstallScriptFactory(InstallScriptFactory scriptFactory) {
		m_scriptFactory = scriptFactory;
	}

	/**
     * Reloads the revoked extension list with the contents of the given stream.
     * @param inStream the stream to the revoked extension list.
     * @return the number of revoked extensions in the list.
     * @throws ExtensionException
     * @throws IOException
     */
    public int reloadRevokedExtensionList(InputStream inStream) throws ExtensionException, IOException{
    	// Only extensions signed by SIA are checked against the reloaded list. The audit writer
    	// must be set when one is found revoked.
    	int count = m_relChecker.reload(inStream);
    	
    	List<Extension> exts = getInstalledExtensions();
    	
    	for (Extension ext : exts) {
        	String signedBy = ext.getSignedBy(); 
            if (StringUtils.equals(signedBy, ExtensionSigner.SIA.getId())){
	    		boolean isRevoked = m_relChecker.isExtensionRevoked(ext.getName(), ext.getVersion());
	    		if (isRevoked) {
	    			writeAuditLogWarning("revoked.extension.detected",ext.getName(),ext.getVersion(), "ext.reload.rel.displayName");
	    		}
            }
        }
    	
    	return count;
    }
    
	private void writeAuditLogWarning( String warnMsg, String extName, String extVersion, String cmdKey ) {
		AuditLogWriterData auditLogWriterData = new AuditLogWriterData();
		auditLogWriterData.setMessage(new ResourceMessage(warnMsg,m_resource,extName,extVersion));
		auditLogWriterData.setCmdKey(cmdKey);
		auditLogWriterData.setCmdName(m_resource, cmdKey);
		auditLogWriterData.setCanFilter(false);
		auditLogWriterData.setPriority(AuditLogWriterData.PRIORITY_HIGH);
		auditLogWriterData.setStartAndEndTime(new Timestamp(System.currentTimeMillis()));
		m_auditLogWriter.writeAuditLogEntry(auditLogWriterData);
	}

	public void setRevokedExtensionChecker(RevokedExtensionUtil relChecker) {
		m_relChecker = relChecker;
	}
	
	public void setServerProperties(OrionServerPropertiesService serverProperties) {
	    this.serverProperties = serverProperties;
	}
}
