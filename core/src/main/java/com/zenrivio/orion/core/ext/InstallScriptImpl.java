package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.language.LanguageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Default implementation of InstallScript.  Load install
 * script from a File.
 *
 */
public class InstallScriptImpl implements InstallScript
{
    
    private static final Logger m_log = Logger.getLogger(InstallScriptImpl.class);
    
    public static final String DEFAULT_SCRIPT_NAME = "install.xml";
    //project property for user
    public static final String ORION_USER_KEY = "orion.user";
    public static final String ORION_SERVER_LOCALE_KEY = "orion.server.locale";
    public static final String CORE_BEAN_FACTORY = "core.beanfactory";
    public static final String EXTENSION_NAME_KEY = "extension.name";
    public static final String EXTENSTION_VERSION_KEY = "extension.version";
    
    private static final String INSTALL   = "install";
    private static final String UNINSTALL = "uninstall";
    private static final String UPGRADE   = "upgrade";
    private static final String DOWNGRADE = "downgrade";

    /**
     * Project property for previous extension version.
     */
    private static final String PREVIOUS_VERSION = "previous.version";

    /**
     * Project property for previous extension install directory.
     */
    private static final String PREVIOUS_DIRECTORY = "previous.directory";

    
    private File m_file = null;
    private String m_output = null;
    private final OrionUser m_user;
    private CustomTaskRegistry m_customTasks = null;
    /**
     * Created lazily on the first addProjectProperty, so runTask must tolerate it being null.
     */
    private HashMap<String,String> m_additionalProps = null;
    private HashMap<String,Object> m_additionalRefs = new HashMap<String,Object>();
    
    
    /**
     * Constructs from a file
     * @param caller
     * @param file
     */
    public InstallScriptImpl(OrionUser caller, File file)
    {
        this(caller, file, null);
    }
    
    
    /**
     * Constructs from a file
     * @param caller
     * @param file
     * @param customTasks 
     */
    public InstallScriptImpl(OrionUser caller, File file, CustomTaskRegistry customTasks)
    {
        m_file = file;
        m_customTasks = customTasks;
        
        this.m_user = caller;
        // Common references are added at construction, so a caller can override or remove them
        // with addProjectReference or removeProjectReference before running a target.
        addCommonPropertiesAndReferences();
    }
    
    
    private void addCommonPropertiesAndReferences()
    {
        addProjectReference(ORION_USER_KEY, m_user);
        addProjectReference(ORION_SERVER_LOCALE_KEY, OrionCore.getServerLocale());
        addProjectReference(CORE_BEAN_FACTORY, OrionCore.getCoreBeanFactory());
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.zenrivio.orion.core.ext.InstallScript#getOutput()
     */
    @Override
    public String getOutput()
    {
        return m_output;
    }
    
    
    /**
     * Add a project property that is set before the script runs.
     * 
     * @param key The property name
     * @param value The property value
     */
    public void addProjectProperty(String key, String value)
    {
        if(m_additionalProps == null)
        {
            m_additionalProps = new HashMap<String,String>();
        }
        m_additionalProps.put(key, value);
    }
    
    /**
     * Remove a previously added project property.
     * 
     * @param key The property name
     */
    public void removeProjectProperty(String key)
    {
        if(m_additionalProps!= null)
        {
            m_additionalProps.remove(key);
        }
    }

    /**
     * Add a project reference that can be retrieved by scripts.
     * 
     * @param key The key under which the reference will be stored
     * @param val  The reference to store
     */
    public void addProjectReference(String key, Object val)
    {
        m_additionalRefs.put(key, val);
    }

    /**
     * Remove a previously added project reference.
     * 
     * @param key The key under which the reference is stored
     */
    public void removeProjectReference(String key)
    {
        m_additionalRefs.remove(key);
    }
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ext.InstallScript#install()
     */
    @Override
    public void install() throws ExtensionException
    {
        runTask(INSTALL, true);
    }
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ext.InstallScript#uninstall()
     */
    @Override
    public void uninstall() throws ExtensionException
    {
        runTask(UNINSTALL, true);
    }
    /**
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ext.InstallScript#upgrade(String, String)
     */
    @Override
    public void upgrade(String previousVersion, String previousDirectory) throws ExtensionException
    {
        // These properties stay in the map after the run, so later runs of this same instance also
        // see them.
        addProjectProperty(PREVIOUS_VERSION, previousVersion);
        addProjectProperty(PREVIOUS_DIRECTORY, previousDirectory);

        runTask(UPGRADE, true);
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ext.InstallScript#downgrade(String, String)
     */
    @Override
    public void downgrade(String previousVersion, String previousDirectory) throws ExtensionException
    {
        addProjectProperty(PREVIOUS_VERSION, previousVersion);
        addProjectProperty(PREVIOUS_DIRECTORY, previousDirectory);

        // Downgrade is the only action allowed to run against a script that has no matching
        // target; it is then skipped with an info log.
        runTask(DOWNGRADE, false);
    }

    /**
     * Runs task
     */
    protected void runTask(String target, boolean targetMustExist) throws ExtensionException
    {
        // Output is reset on every run, so getOutput reflects only the most recent target.
        m_output = "";
        Project project = new Project();
        
        DefaultLogger consoleLogger = new DefaultLogger();

        ByteArrayOutputStream outSream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(outSream);
        consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
        // Ant info-level messages and errors both go into the same in-memory buffer, which is
        // returned by getOutput.
        consoleLogger.setOutputPrintStream(new PrintStream(printStream));
        consoleLogger.setErrorPrintStream(new PrintStream(printStream));
        consoleLogger.setEmacsMode(false);
        project.addBuildListener(consoleLogger);
        
        try
        {
            //Init the project
            project.init();
            // With keep-going off, the first failing task aborts the target and surfaces as an
            // exception below.
            project.setKeepGoingMode(false);
            if(m_additionalProps != null)
            {
                for(String key : m_additionalProps.keySet())
                {
                    String value = m_additionalProps.get(key);
                    // Properties are set before the script is parsed, so Ant's first-set-wins rule
                    // makes them override any property of the same name in the script.
                    project.setProperty(key, value);
                }
            }
            for(String key : m_additionalRefs.keySet())
            {
                Object value = m_additionalRefs.get(key);
                project.addReference(key, value);
            }
            
            //Use ant helper class to parse script file.
            ProjectHelper projectHelper = ProjectHelper.getProjectHelper();
            // Registered under the name Ant's own tasks look up, so nested script handling uses
            // the same helper.
            project.addReference("ant.projectHelper", projectHelper);
            // Parse the script
            projectHelper.parse(project, m_file);
            // Custom tasks are registered only after parsing and before execution.
            registerTasks(project);
            warnAboutMissingTargets(project);
            // The target check happens after parsing, because only then are the script's targets
            // known.
            if(!targetMustExist && !project.getTargets().containsKey(target))
            {
                m_log.info("Install script " + m_file.getCanonicalPath() + " is missing target '" + target + "'. Ignoring.");
                return;
            }
            // run task
            project.executeTarget(target);
            // Listeners get the finish event on both success and failure, so the logger can flush
            // its summary into the buffer before the output is read.
            project.fireBuildFinished(null);
        }
        catch(Exception ex)
        {
            project.fireBuildFinished(ex);
            // Any failure, including parse errors, is wrapped with a message localized to the
            // server locale.
            throw new ExtensionException(
            	LanguageUtil.getLocalizedMessage(ex, OrionCore.getServerLocale()), ex);
        }
        finally
        {
            //Get the log output
            try
            {
                // Runs even when the target is skipped or fails, so partial log output is still
                // kept. If the UTF-8 conversion fails, the output becomes null.
                m_output = outSream.toString("UTF8");
            }
            catch(UnsupportedEncodingException e)
            {
                m_output = null;
            }
            outSream = null;
            printStream = null;
        }
        
    }
    /**
     * The install script should be symmetrical, warn about it if not.
     * @param project
     */
    private void warnAboutMissingTargets(Project project)
    {
        Set targets = project.getTargets().keySet();
        if(targets.contains(INSTALL))
        {
            if(!targets.contains(UNINSTALL))
            {
                m_log.warn("install script has 'install' target but does not have 'uninstall' target:\n\t" + m_file);
            }
        }
        if(targets.contains(UPGRADE))
        {
            if(!targets.contains(DOWNGRADE))
            {
                m_log.warn("install script has 'upgrade' target but does not have 'downgrade' target:\n\t" + m_file);
            }
        }
    }
    
    private void registerTasks(Project project)
    {
        if(m_customTasks == null)
        {
            return;
        }
        m_customTasks.doTaskRegistration(project);
    }
}
