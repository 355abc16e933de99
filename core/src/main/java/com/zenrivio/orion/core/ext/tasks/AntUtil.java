package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.ext.tasks.config.ConfigProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.springframework.beans.factory.BeanFactory;

/**
 * Utility methods for Ant tasks
 * 
 */
public class AntUtil
{
    /**
     * Return the core's BeanFactory, as referenced by the project. 
     * 
     * @param project
     * 
     * @return the core's BeanFactory
     * 
     * @throws BuildException  if the reference is missing.
     */
    public static BeanFactory getCoreBeanFactoryOrThrow(Project project)
    {
        // The reference is stored in the Ant project under "core.beanfactory"; a project started
        // outside the running server has none, so a null result is turned into a build failure.
        BeanFactory bf = (BeanFactory) project.getReference("core.beanfactory");
        if (bf == null)
        {
            throw new BuildException("Could not obtain core's BeanFactory.  Is the server running?");
        }
        return bf;
    }

    /**
     * Return the currently-logged-on user
     * 
     * @param project
     * 
     * @return the currently-logged-on user
     */
    public static OrionUser getUser(Project project)
    {
        // May return null when the project has no "orion.user" reference; callers must check.
        return (OrionUser) project.getReference("orion.user");
    }

    /**
     * Return the core Command Invoker
     * 
     * @return the core commandInvoker
     */
    public static CommandInvoker getCommandInvoker(Project project)
    {
        BeanFactory factory = getCoreBeanFactoryOrThrow(project);
        // The invoker is always looked up through the core BeanFactory, so a missing factory fails
        // here before any bean lookup happens.
        CommandInvoker invoker = (CommandInvoker) factory.getBean("core.commandInvoker");
        if (invoker == null)
        {
            throw new BuildException("could not obtain core's commandInvoker");
        }
        return invoker;
    }

    /**
     * Return a Map where each ConfigProperty in the list is mapped by its name.
     * 
     * @param configProperties
     */
    public static Map<String, String> getPropertyMap(List<ConfigProperty> configProperties)
    {
        // Values are trimmed but names are not; a repeated name keeps only the last value. A null
        // value from a ConfigProperty would fail on trim.
        Map<String, String> map = new HashMap<String, String>(5);
        for (ConfigProperty prop : configProperties)
        {
            map.put(prop.getName(), prop.getValue().trim());
        }
        return map;
    }

    /*
     * All-static class
     */
    private AntUtil()
    {
        // DO NOT INSTANTIATE
    }
}
