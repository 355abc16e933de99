/*
 * Deployer for when the server is not started. Installing checks the webapp directory against the
 * install directory and checks the context name. It then writes a context config file into the
 * config directory. Every other command does nothing, the deployed list is always a new empty
 * list, and the context directory is null. Both directories can be replaced through setters, which
 * changes where later installs check and write.
 */
package com.zenrivio.orion.core.servlet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoppedServerDeployer implements WebappDeployer
{
    public StoppedServerDeployer(File installDir, File configDir)
    {
        m_installDir = installDir;
        m_configDir = configDir;
    }

    @Override
    public void install(String context, File webappDir) throws Exception
    {
        // Both checks run before the config file is written, so a failing check throws and nothing
        // is written.
        DeployerUtil.validateWebappDir(webappDir, m_installDir);
        DeployerUtil.validateContext(context);
        DeployerUtil.createContextConfigFile(m_configDir, context, webappDir);
    }
    @Override
    public void setInstallDir(File dir)
    {
        m_installDir = dir;
    }
    @Override
    public List<String> getDeployedWebapps() throws IOException
    {
        return new ArrayList<String>();
    }

    /* The following methods are optional commands. The Stopped Server
     * Deployer handles the case when the server is not started. In this case,
     * these commands have no effect.
     */
    @Override
    public void removeBrokenWebapps()
    {
    }

    @Override
    public void start(String context) throws Exception
    {
    }

    @Override
    public void stop(String context) throws Exception
    {
    }

    @Override
    public void remove(String context) throws Exception
    {
    }

    @Override
    public void reload(String context) throws Exception
    {
    }

    @Override
    public File getContextDirectory(String context) throws Exception
    {
        return null;
    }

    public void setConfigDir(File configDir)
    {
        m_configDir = configDir;
    }

    private File m_installDir = null;
    private File m_configDir = null;
}
