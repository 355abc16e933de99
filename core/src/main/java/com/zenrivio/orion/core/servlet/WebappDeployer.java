package com.zenrivio.orion.core.servlet;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Interface for installing, removing, and deploying web applications
 */
public interface WebappDeployer
{
    /**
     * Spring ID for this component.
     */
    public static final String BEAN_ID = "core.webappDeployer";

    /**
     * Sets the install directory.
     * 
     * @param dir Fully qualified path for the install directory.
     */
    public void setInstallDir(File dir);

    /**
     * Installs the web application into the tomcat webapps directory.
     * 
     * @param context Context for the installed webapp.
     * @param webappDir Directory containing the webapp to install.
     * @throws Exception if the webapp cannot be installed
     */
    public void install(String context, File webappDir) throws Exception;

    /**
     * Removes the web application from the tomcat webapps directory.
     * 
     * @param context Context for the installed webapp.
     * @throws Exception if the webapp cannot be removed
     */
    public void remove(String context) throws Exception;

    /**
     * Removes the parts of a webapp that are expanded on disk without taking
     * the servlet container offline.  Note: would be nice to use a safe
     * filesystem unmount operation here using JMX for remove() as well to
     * avoid ContextNotFound errors that can occur if the server is running.
     */
    public void removeBrokenWebapps();

    /**
     * Returns the context directory for the given context. 
     * @param context the context to get the directory of
     * @return the context directory
     * @throws Exception if the directory is invalid
     */
    public File getContextDirectory(String context) throws Exception;

    /**
     * Returns a list of deployed web applications
     * @return List of deployed web applications.
     * @throws IOException 
     */
    public List<String> getDeployedWebapps() throws IOException;

    /**
     * Start the context of the installed web application
     * @param context 
     * @throws Exception if the webapp cannot be started.
     */
    public void start(String context) throws Exception;

    /**
     * Stop the context of the installed web application
     * @param context 
     * @throws Exception if the webapp cannot be stopped
     */
    public void stop(String context) throws Exception;

    /**
     * Reload the context of the installed web application
     * @param context 
     * @throws Exception if the webapp cannot be reloaded.
     */
    public void reload(String context) throws Exception;
}
