package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.VersionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Temporary cache of information needed, including the directory and collection
 * of installed packages that is shared during the installation process.
 * 
 */
public class PackageContext
{
    private static final Logger m_log = Logger.getLogger(PackageContext.class);
    
    /**
     * Create package context and extract files.
     * 
     * 
     * @param pkgIs
     * @throws IOException
     * @throws ExtensionException
     */
    public void init(InputStream pkgIs) throws IOException, ExtensionException 
    {
        // Each .zip directly in the extracted directory is treated as one extension archive.
        m_pkgDir = m_installer.extractPackage(pkgIs);
        
        File[] list = m_pkgDir.listFiles((java.io.FileFilter) new SuffixFileFilter(".zip"));
        
        for(File f : list)
        {
            byte buf[] = FileUtil.loadAsBuffer(f);
            
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            try
            {
                // The same in-memory buffer is read twice, first for the signature and then for
                // the properties. loadFromZip therefore relies on the stream being usable again
                // after verification.
                ExtensionSignatureUtil.ExtensionSigner sig = m_installer.verifyExtensionSignature(bais);
               
                ExtensionProperties props = ExtensionProperties.loadFromZip(bais);
                
                // Entries are keyed by extension name, so a second archive with the same name
                // replaces the first in all three maps.
                m_files.put(props.getName(), f);
                m_signers.put(props.getName(), sig);
                m_properties.put(props.getName(), props);
            }
            finally
            {
                IOUtils.closeQuietly(bais);
            }
            
        }
    }
    
    /**
     * Determine an ordered list of {@link ExtensionProperties} representing extension archives that
     * can be installed from this package.  Entries in the list are sorted based on their dependencies
     * such that an extension appears after all of its dependencies.
     * 
     * @return list
     * @throws IOException io errors
     * @throws ExtensionException extension errors
     */
    public List<ExtensionProperties> getOrderedExtensionProperties() throws IOException, ExtensionException 
    {
        // The result is cached until reset(), so later changes to the properties map are not
        // reflected.
        if(m_orderedProperties == null)
        {
            ArrayList<ExtensionProperties> ordered = new ArrayList<ExtensionProperties>();

            Map<String, ExtensionProperties> installed = new HashMap<String, ExtensionProperties>();

            List<String> callstack = new ArrayList<String>();

            //only extensions in the installed state (status 3) count as installed
            for(Extension e : m_installer.getInstalledExtensions(true))
            {
                if(e.getStatus() == Extension.STATUS_INSTALLED)
                {
                    installed.put(e.getName(), new ExtensionProperties(e.getName(), e.getVersion(), e
                            .getDependencies(), e.getSystemExtension()));
                }
            }

            // Every candidate is resolved, even those already placed by an earlier dependency
            // walk. Those return early because they are added to "installed". The call stack only
            // detects cycles within one root's walk.
            for(ExtensionProperties props : m_properties.values())
            {
                satisfyDependencies(props.getName(), props.getVersion(), m_properties, installed, ordered, callstack);
                callstack.clear();
            }

            m_orderedProperties = ordered;
        }

        return m_orderedProperties;
    }
    
    private void satisfyDependencies(String name, String version, Map<String, ExtensionProperties> candidates,
            Map<String, ExtensionProperties> installed, List<ExtensionProperties> ordered, List<String> callstack)
            throws MissingDependencyException, CircularDependencyException
    {

        //if it's installed and has a compatible version, continue
        ExtensionProperties curInstall = installed.get(name);
        // A blank required version accepts any installed version. Otherwise the installed version
        // must be at least the required one.
        if(curInstall != null
                && (StringUtils.isBlank(version) || VersionUtil.isGreaterThanOrEqual(curInstall.getVersion(), version)))
        {
            return;
        }

        //if it's a candidate for installation and it has a compatible version, then it's ok
        ExtensionProperties curCandidate = candidates.get(name);

        // Example: a requirement of 2.0 accepts candidate 2.0 or 2.1 but not 1.9. A name that is
        // neither installed nor a candidate throws.
        if((curCandidate != null)
                && ((StringUtils.isBlank(version) || !VersionUtil.isLessThan(curCandidate.getVersion(), version))))
        {

            if(callstack.contains(name))
            {
                // The name is still on the stack only while its own dependencies are being
                // resolved, so meeting it again means a cycle.
                throw new CircularDependencyException(name);
            }

            //push extension name onto the call stack
            callstack.add(name);

            for(ExtensionDependency dep : curCandidate.getDependencies())
            {
                satisfyDependencies(dep.getName(), dep.getMinVersion(), candidates, installed, ordered, callstack);
            }

            //add candidate to installed collection so other's can ensure it is satisfied
            installed.put(name, curCandidate);
            //add candidate to the ordered list
            ordered.add(curCandidate);
        }
        else
        {
            // The detail goes into the extension-name slot with an empty dependency list, so
            // getMessage prints this text after "Extension".
            throw new MissingDependencyException(MessageFormat.format(
                    "unable to satisfy dependency: {0}:{1}", name, version), new ExtensionDependency[0]);
        }
    }

    /**
     * Clean up, delete temp directory
     */
    public void dispose()
    {
        try
        {
            m_log.debug("deleting:" + m_pkgDir);
            // m_pkgDir may still be null here, for example before init or right after reset.
            FileUtil.delete(m_pkgDir);
        }
        catch(IOException e)
        {
            m_log.warn("Unable to delete temporary directory:" + m_pkgDir.getAbsolutePath());
        }
    }
    /**
     * Start a new install by clearing the cache of data.
     */
    public void reset() 
    {        
        // The old temporary directory is deleted before the references to it are dropped.
        dispose();
        m_pkgDir = null;
        m_state = new HashMap<String,Integer>();
        m_previousActions = new ArrayDeque<ExtensionInstallAction>();
        m_orderedProperties = null;
        m_properties = new HashMap<String, ExtensionProperties>();
        m_signers = new HashMap<String,ExtensionSignatureUtil.ExtensionSigner>();
        m_files = new HashMap<String, File>();
    }
    
    /**
     * For a previously loaded package, get the file for the specified extension.
     * 
     * @param name
     * @return File or null if not found
     */
    public File getFileForExtension(String name)
    {
        return m_files.get(name);
    }
    
    /**
     * For a previously loaded package, get the signer for the specified extension.
     * 
     * @param name
     * @return Signer or null if not found
     */
    public ExtensionSignatureUtil.ExtensionSigner getSignerForExtension(String name)
    {
        return m_signers.get(name);
    }
    
    /**
     * For a previously loaded package, get an ExtensionPropeties object based on
     * the extension name, so long as the version in the archive is greater than
     * or equal to the specified version.
     * 
     * @param name
     * @param version min version
     * @return Properties or null if either the extension is not in the archive
     * or the version of the extension in the archive is less than the minimum version
     * specified.
     */
    public ExtensionProperties getPropertiesIfGreaterThanVersion(String name, String version)
    {
        ExtensionProperties props = m_properties.get(name);
        //if it's a candidate for installation and it has a compatible version, 
        //then it's ok
        if((props != null)
                && (StringUtils.isBlank(version) || VersionUtil.isGreaterThanOrEqual(
                        props.getVersion(), version)))
        {
            return props;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set the installation state for a specified extension.
     * 
     * @param name extension name
     * @param inst state
     */
    public void setInstallState(String name, int inst)
    {
        m_state.put(name, inst);
    }
    
    /**
     * Get the installation state.
     * 
     * @param name extension name
     * @return state of extension, 0 if none was set
     */
    public int getInstallState(String name)
    {
        Integer ret = m_state.get(name);
        if(ret != null)
        {
            return ret;
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * Get all the extension properties for the extensions in the package.
     * 
     * @return properties
     */
    public Collection<ExtensionProperties> getExtensionProperties()
    {
        return m_properties.values();
    }
    
    /**
     * Add an action to the completed-actions deque.
     * 
     * @param action completed action
     */
    public void addCompletedAction(ExtensionInstallAction action)
    {
        // push adds to the head and pollFirst takes from the head, so actions come back newest
        // first, in reverse order for undo.
        m_previousActions.push(action);
    }
    
    /**
     * Retrieve the first action in the completed actions list.
     * 
     * @return the action or null if there are none
     */
    public ExtensionInstallAction popCompletedActions()
    {
        return m_previousActions.pollFirst();
    }
    
    /**
     * The temporary directory to which the package zip was extracted.
     * 
     * @return the directory
     */
    public File getDirectory()
    {
        return m_pkgDir;
    }
    
    /**
     * Set the temporary directory
     * 
     * @param directory the directory
     */
    public void setDirectory(File directory)
    {
        this.m_pkgDir = directory;
    }
    
    /**
     * The collection of all extensions found in the package archive.
     * 
     * @return collection
     */
    public Map<String, ExtensionProperties> getProperties()
    {
        return m_properties;
    }
    
    /**
     * Replace the collection of all extensions found in the package archive.
     * 
     * @param props
     */
    public void setProperties(Map<String, ExtensionProperties> props)
    {
        this.m_properties = props;
    }
    
    /**
     * Installer used to perform the installation.
     * 
     * @return installer
     */
    public ExtensionInstaller getInstaller()
    {
        return m_installer;
    }
    
    /**
     * Set the installer to be used to perform the install.
     * 
     * @param inst
     */
    public void setInstaller(ExtensionInstaller inst)
    {
        this.m_installer = inst;
    }
    
    private File m_pkgDir = null;
    private ExtensionInstaller m_installer = null;
    private List<ExtensionProperties> m_orderedProperties = null;
    private Map<String,Integer> m_state = new HashMap<String, Integer>();
    private Deque<ExtensionInstallAction> m_previousActions = 
        new ArrayDeque<ExtensionInstallAction>();
    private Map<String, ExtensionProperties> m_properties = new HashMap<String, ExtensionProperties>();
    private Map<String,ExtensionSignatureUtil.ExtensionSigner> m_signers = new HashMap<String,ExtensionSignatureUtil.ExtensionSigner>();
    private Map<String, File> m_files = new HashMap<String, File>();
}
