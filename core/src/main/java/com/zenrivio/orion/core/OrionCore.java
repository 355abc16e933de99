package com.zenrivio.orion.core;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.AuthenticationRegistry;
import com.zenrivio.orion.core.auth.RoleRegistry;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginException;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.ui.SquidManager;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.resource.Resource;
import com.rsa.jsafe.provider.JsafeJCE;
import com.rsa.jsse.JsseProvider;

import java.io.File;
import java.security.Security;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.xml.DOMConfigurator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Main Orion Core class. For initializing core services. 
 */
public class OrionCore
{
    /*=========================================================================
       Core bean and command registration methods
    =========================================================================*/

    /**
     * Gets the application database.
     *
     * @return
     */
    public static final Database getDb()
    {
        // Every bean getter below dereferences m_beanFactory, so calling them before
        // setBeanFactory or after stop throws NullPointerException.
        return (Database)m_beanFactory.getBean(ApiBean.DB);
    }

    /**
     * Gets the application-wide command invoker
     *
     * @return
     */
    public static final CommandInvoker getCommandInvoker()
    {
        return (CommandInvoker)m_beanFactory.getBean(ApiBean.COMMAND_INVOKER);
    }    

    public static final Branding getBranding()
    {
        Branding bean = null;

        // Returns null instead of throwing when the factory is disabled or the bean cannot be
        // fetched.
        if (m_beanFactory.isEnabled())
        {
            try
            {
                bean = (Branding)m_beanFactory.getBean("core.branding");
            }
            catch(Exception e)
            {
                m_log.debug("unable to retrieve branding", e);
            }
        }
        return bean;
    }    

    /**
     * Gets the plugin manager
     *
     * @return
     */
    public static PluginManager getPluginManager() {
        return m_pluginManager;
    }
    
    

    public static final RoleRegistry getRoleRegistry()
    {
        return (RoleRegistry)m_beanFactory.getBean("core.roleRegistry");
    }

    public static final UserLoader getUserLoader()
    {
        return (UserLoader) m_beanFactory.getBean("core.userLoader");
    }
    
    public static final AuthenticationRegistry getAuthenticationRegistry()
    {
        return (AuthenticationRegistry)m_beanFactory.getBean("core.authRegistry");
    }

    /**
     * Gets the bean factory for tracking all services offered
     * by bundles. DEPRECATED: Please use <code>getCoreBeanFactory</code>.
     *
     * @return
     */
    @Deprecated
    public static final MultiParentBeanFactory getBeanFactory()
    {
        return m_beanFactory;
    }
    
    /**
     * Gets the core bean factory tracking all services offered
     * by bundles.
     *
     * @return
     */
    public static final ListableBeanFactory getCoreBeanFactory()
    {
        return m_beanFactory;
    }
    
    /**
     * Configures a multi-parent bean factory with any pending registrations
     *
     * @param beanFactory
     */
    public static final void setBeanFactory(MultiParentBeanFactory beanFactory)
    {
        // Passing null clears the factory but keeps any pending singletons and the current plugin
        // manager.
        m_beanFactory = beanFactory;
        if (m_beanFactory != null)
        {
            // Add all pending singletons
            for (Map.Entry<String, Object> entry : m_pendingSingletons.entrySet())
            {
                // Singletons queued by addSingleton before a factory existed are registered now,
                // in HashMap order.
                beanFactory.registerSingleton(entry.getKey(),
                    entry.getValue());
            }
            // Cleared so a later factory does not receive the same singletons twice.
            m_pendingSingletons.clear();
            
            // Get the plugin manager
            m_pluginManager = (com.zenrivio.orion.core.plugin.PluginManager)OrionCore.m_beanFactory.getBean("core.pluginManager");
        }
    }

    /**
     * Adds a singleton. If the bean factory has not been set yet, then these
     * will be immediately added when it sets (see @see
     * OrionCore.setBeanFactory).
     *
     * @param name
     * @param bean
     */
    public static final void addSingleton(String name,
                                          Object bean)
    {
        if (m_beanFactory == null)
        {
            // Queued under its name; a second call with the same name replaces the earlier bean
            // before registration.
            m_pendingSingletons.put(name,
                bean);
        }
        else
        {
            m_beanFactory.registerSingleton(name,
                bean);
        }
    }

    /**
     * Removes a singleton.
     * 
     * @param name
     */
    public static final void removeSingleton(String name)
    {
        // Without a factory this does nothing, and a still-pending singleton of that name stays
        // queued.
        if (m_beanFactory != null)
        {
            m_beanFactory.unregisterSingleton(name);
        }
    }
    
    
    public static final void registerPlugin(Plugin plugin) throws PluginException
    {
        // Until a factory exists, plugins are queued and only registered during afterStart.
        if (m_beanFactory != null) {
            getPluginManager().register(plugin);
        } else {
            m_pluginsToRegister.add(plugin);
        }
    }
    
    public static final void unregisterPlugin(Plugin plugin)
    {
        // Without a factory this does nothing, so a plugin queued for registration stays in the
        // queue.
        if (m_beanFactory != null) {
            getPluginManager().unregister(plugin);
        } 
    }
    

    /*=========================================================================
       Startup and Shutdown
    =========================================================================*/

    /**
     * Gets whether the core is initialized.
     *
     * @return
     */
    public static final boolean isInitialized()
    {
        return m_initialized;
    }

    /**
     * Determines whether or not all webapps have been initialized, i.e.
     * whether <code>afterStart</code> has completed successfully.
     *
     * @return
     */
    public static final boolean areWebappsInitialized()
    {
        return m_webappsInitialized;
    }

    /**
     * Indicates whether or not this core bundle has failed startup.
     *
     * @return whether or not initialization of the core bundle failed.
     */
    public static final boolean initFailed()
    {
        // Set either by init or by afterStart; cleared at the start of init and in shutdown.
        return (m_initFailureCause != null);
    }

    public static final Exception initFailureCause()
    {
        return m_initFailureCause;
    }

    public static final UIManager getUIManager()
    {
        return (UIManager)m_beanFactory.getBean("core.uiManager");
    }

    public static final TableService getTableService()
    {
        return (TableService)m_beanFactory.getBean("core.tableService");
    }

    public static final SquidManager getSquidManager()
    {
        return (SquidManager)m_beanFactory.getBean("core.squidManager");
    }

    public static final OrionConfig getConfiguration()
    {
        try
        {
            return (OrionConfig)m_beanFactory.getBean("core.config");
        }
        catch (Exception e)
        {
            m_log.error("Error retrieving configuration. Returning null.", e);
            return null;
        }
    }

    /**
     * Gets the platform name, in localized form.
     *
     * @param locale
     * @return
     */
    public static final String getPlatformName(Locale locale)
    {
        // Uses the core resource bundle, not a plugin's.
        return getResource().getString("orion.platform.title",
            locale);
    }


    /**
     * Gets the platform version.
     *
     * @return
     */
    public static final String getPlatformVersion()
    {
        // For example version "4.0" and build "123" give "4.0 (123)"; either part prints as "null"
        // when the manifest lacks it.
        return getPlatformMajorVersion() + " (" + getPlatformBuild() + ")";
    }


    /**
     * Gets the platform major version
     *
     * @return
     */
    public static final String getPlatformMajorVersion()
    {
        return m_version;
    }

    /**
     * Gets the empty string.
     *
     * @return
     */
    @Deprecated
    public static final String getPlatformMinorVersion()
    {
        return "";
    }

    /**
     * Gets the platform build information.
     *
     * @return
     */
    public static final String getPlatformBuild()
    {
        return m_build;
    }

    /**
     * Startup method
     */
    public static final synchronized void start()
    {
        // Repeated calls are ignored once initialized; if init failed the flag stays false and a
        // later call retries.
        if (!m_initialized)
        {
            init();
            
            // New OrionCore, grab version and build info
            Package p = OrionCore.class.getPackage();
            // Read from the jar manifest and null when the manifest omits them.
            m_version = p.getSpecificationVersion();
            m_build = p.getImplementationVersion();

            m_log.info("OrionCore started. Version:" + p.getSpecificationVersion() + " Build:" + p.getImplementationVersion());
            System.out.println(p.getName() + " " + p.getSpecificationTitle() + " " + p.getSpecificationVendor());
            System.out.println(p.getImplementationTitle() + " " + p.getImplementationVendor());
            
        }
    }

    /**
     * Shutdown method
     */
    public static final synchronized void stop()
    {
        // Cleared even when the core was never initialized.
        m_webappsInitialized = false;

        if (m_initialized)
        {
            // Cache cleanup runs before shutdown, which still needs the bean factory for the audit
            // entry and plugin manager.
            FileUtil.cleanupAllCachedContent();
            shutdown();
            m_log.info("OrionCore stopped.");

            // Also cleared inside shutdown.
            m_initialized = false;
        }
    }

    /**
     * Registers pending plugins, initializes all plugins and the table
     * registry, and logs the server startup.
     */
    public static final synchronized void afterStart()
    {
        try
        {
            // Register any pending plugins
            for (Plugin plugin : m_pluginsToRegister) {
                // Uses the plugin manager fetched in setBeanFactory, so the factory must be set
                // before this runs.
                getPluginManager().register(plugin);
            }
            
            // Cleared only after every queued plugin registered; a failure leaves the queue
            // intact.
            m_pluginsToRegister.clear();
            
            // Initialize all plugins
            getPluginManager().init();
            
            if (m_beanFactory.isEnabled())
            {
                // The table registry is initialized only after all plugins are, and only when the
                // factory is enabled.
                getSquidManager().getTableRegistry().init();
            }
            
            FileUtil.cleanupAllCachedContent();
            // Only set when every step above succeeded.
            m_webappsInitialized = true;
        }
        catch (Exception e)
        {
            m_log.error("Orion core: error during after start initialization:",
                e);
            m_initFailureCause = e;
        }
        finally
        {
            // The startup audit entry is written even when initialization failed; if the audit
            // bean is missing this throws out of afterStart.
            logStartupShutdownMsg("core.server.startup");
        }
    }

    private static final void init()
    {
        // Reset so that a retried start does not report an earlier failure.
        m_initFailureCause = null;
        try
        {
            // Configure Log4j
            initLogging();
            // Logging is configured first so the provider and driver steps can log.
            initJCEProvider();
            initJDBCDrivers();

            // Reached only if all three steps succeed; any failure leaves the core uninitialized.
            m_initialized = true;
        }
        catch (Exception e)
        {
            m_log.error("Orion core: error during initialization:", e);
            m_initFailureCause = e;
        }
    }
    
    /**
     * Registers the security providers: Bouncy Castle (if not yet present)
     * at position 9, then the RSA JSSE and JSafe JCE providers.
     */
    private static final void initJCEProvider() {
        
        // Only inserted once per JVM; position 9 is a preference slot, and if fewer providers are
        // installed the JCA places it last.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.insertProviderAt(new BouncyCastleProvider(), 9);
        }
        
        JsseProvider jsseProvider = new JsseProvider();
        JsafeJCE jcaProvider = new JsafeJCE();
        // addProvider appends and does nothing if a provider of the same name is already
        // installed, so repeated starts add no duplicates.
        Security.addProvider(jsseProvider);
        Security.addProvider(jcaProvider);
    }
    
    private static void initJDBCDrivers() {
        try
        {
            // Loading the class registers the driver with DriverManager; a missing class aborts
            // init.
            Class.forName("com.mysql.jdbc.Driver");
        }
        catch (Exception e)
        {
            throw new RuntimeException("error registering MySql driver",
                e);
        }
    }
    
   

    private static final void shutdown()
    {
        // Written before the plugins shut down and before the factory is cleared, since it reads
        // the audit bean from it.
        logStartupShutdownMsg("core.server.shutdown");
        
        // Shutdown the registered plugins 
        getPluginManager().shutdown();
       
        // Dropping the factory makes later bean getters throw until setBeanFactory is called
        // again; m_pluginManager is not cleared.
        m_beanFactory = null;
        m_initFailureCause = null;
        m_initialized = false;
    }

    /**
     * Initializes Log4j using log-config.xml from the Orion conf directory.
     * If that doesn't work, then set up some reasonable defaults.
     */
    private static void initLogging()
    {
        String logConfig = "<empty>";
        try
        {
            logConfig = getConfigDir() + "log-config.xml";
            // Also starts a watcher thread that reloads the file when it changes.
            DOMConfigurator.configureAndWatch(logConfig);
        }
        catch (Exception e)
        {
            System.out.println("ERROR configuring Log4j - " + e.getMessage());
            // Written to stdout because Log4j may not be usable yet.
            e.printStackTrace();
            // ignore, we'll fall back on the default configuration
        }

        boolean rebuild = false;

        Logger rootLogger = Logger.getRootLogger();
        Enumeration appenders = rootLogger.getAllAppenders();

        // No root appenders means the XML configuration did not take effect, whether it threw or
        // was empty.
        if (!appenders.hasMoreElements())
        {
            // Looks like our logging isn't properly configured
            rebuild = true;
            PatternLayout webserverLayout = new PatternLayout(
                "%d{ISO8601} %-5p %-15c{2} %x - %m%n");

            FileAppender fileAppender = new FileAppender();
            ConsoleAppender consoleAppender = new ConsoleAppender();
            fileAppender.setName("ToFile");
            fileAppender.setLayout(webserverLayout);
            fileAppender.setBufferedIO(false);
            // Fixed fallback path used only when the configuration left no root appenders.
            fileAppender.setFile(DEFAULT_LOG_FILENAME);
            fileAppender.setAppend(true);
            fileAppender.activateOptions();
            consoleAppender.setName("ToStdout");
            consoleAppender.setLayout(webserverLayout);
            consoleAppender.setTarget("System.out");
            consoleAppender.activateOptions();

            rootLogger.addAppender(fileAppender);
            rootLogger.addAppender(consoleAppender);
            rootLogger.setLevel(Level.INFO);
        }

        if (rebuild)
        {
            // Logged after the default appenders exist so this warning is actually recorded.
            m_log.warn("Log initialization using " + logConfig +
                " failed; using " + "default log configuration.");
        }

        // Print out where the logs are going, for reference
        Enumeration allAppenders = rootLogger.getAllAppenders();
        // Only file appenders are reported; console appenders are skipped.
        while (allAppenders.hasMoreElements())
        {
            Appender a = (Appender)allAppenders.nextElement();
            if (a instanceof FileAppender)
            {
                FileAppender fileA = (FileAppender)a;
                m_log.info("Writing to log file " + fileA.getFile());
            }
        }
    }
    
    private static void logStartupShutdownMsg(String messageCode)
    {
        AuditLogWriter auditLogWriter = (AuditLogWriter)
            OrionCore.getCoreBeanFactory().getBean("core.audit");
        Timestamp nowTS = new Timestamp(System.currentTimeMillis());

        AuditLogWriterData data = new AuditLogWriterData();
        // Server startup/shutdown has no user associated with it,
        // so the user is null
        data.setUser(null);
        data.setCmdKey("core.server.restart.action");
        data.setCmdName(getResource(), "core.server.restart.action");
        // Fixed priority 1 for both startup and shutdown entries.
        data.setPriority(AuditLogWriterData.PRIORITY_HIGH);
        data.setMessage(getResource(), messageCode);
        data.setSuccess(true);
        // Start and end times are the same
        data.setStartTime(nowTS);
        data.setEndTime(nowTS);

        auditLogWriter.writeAuditLogEntry(data);
    }

    /*=========================================================================
       Misc methods
    =========================================================================*/

    /**
     * Get the server's current time
     *
     * @return Server time, as a fully initialized Date instance
     */
    public static final Date getServerTime()
    {
        return (new Date());
    }

    /**
     * Get the server's time, formatted for UI presentation
     *
     * @return Server time, formatted for UI presentation
     */
    public static final String getUIServerTime(Locale locale)
    {
        Date serverTime = getServerTime();

        // Short date with long time in the given locale, in the server's time zone.
        return (DateFormat.getDateTimeInstance(
                DateFormat.SHORT,
                DateFormat.LONG,
                locale).format(serverTime));
    }

    public static final String getCatalinaBaseDir()
    {        
        // Every directory helper depends on this system property and throws IllegalStateException
        // when it is unset.
        String catalinaBase = System.getProperty("catalina.base");
            
        if (catalinaBase == null)
        {
            throw new IllegalStateException(
                "Orion internal error: property catalina.base not set!");          
        }
        else
        {
            return catalinaBase;
        }
    }

    /**
     * Gets the orion home directory, which is one folder up from catalina base.
     *
     * @return
     */
    public static final String getOrionHome()
    {
        File baseDir = new File(getCatalinaBaseDir());
        // Returns null when catalina.base has no parent, such as a filesystem root.
        return baseDir.getParent();
    }

    public static final String getConfigDir()
    {
        // Ends with a slash so file names can be appended directly.
        return getCatalinaBaseDir() + "/conf/orion/";
    }

    public static final String getContentCacheDirName()
    {
        return "cache";
    }

    public static final String getContentCacheDir()
    {
        return getCatalinaBaseDir() + "/" + getContentCacheDirName();
    }

    public static final Resource getResource()
    {
        return m_resource;
    }
    
    public static final Resource getResource(String pluginName) {
        try {
            // A plugin manager that is null or throws also falls back to the core resource.
            com.zenrivio.orion.core.plugin.Plugin plugin = getPluginManager().getPlugin(pluginName);
            if (plugin == null) {
                return getResource();
            } 
            
            return plugin.getResource();
        } catch (Exception e) {
            m_log.warn("Unable to get Resource for plugin " + "\"" + pluginName + "\", returning Core resource...");
            return getResource();
        }
    }

    public static Locale getServerLocale()
    {
        return Locale.getDefault();
    }

    /*=========================================================================
       Private stuff
    =========================================================================*/
    
    /** Whether or not we've been properly initialized yet */
    private static boolean m_initialized = false;

    /** Whether or not our webapps have been properly initialized */
    private static boolean m_webappsInitialized = false;

    /** Indicates if/why this bundle failed initialization */
    private static Exception m_initFailureCause = null;

    /** Plugins pending registration */
    private static List<Plugin> m_pluginsToRegister = new ArrayList<Plugin>();
    
    /** Main application bean factory */
    private static MultiParentBeanFactory m_beanFactory = null;
    
    /** Pending mappings to be added to the bean factory */
    private static Map<String, Object> m_pendingSingletons = new HashMap<String, Object>();

    /** Main log facility */
    private static final Logger m_log = Logger.getLogger(OrionCore.class);

    /**
     * Created at class load, so the core bundle is resolved before start runs.
     */
    private static Resource m_resource = new Resource(
            OrionCore.class.getClassLoader(), "CoreBundle");
    
    /**
     * Stay empty until start succeeds in init and reads the manifest.
     */
    private static String m_version = "";
    private static String m_build = "";

    public static final String DEFAULT_LOG_FILENAME   = "c:/orion.log";

    private static PluginManager m_pluginManager = null;
    
}
