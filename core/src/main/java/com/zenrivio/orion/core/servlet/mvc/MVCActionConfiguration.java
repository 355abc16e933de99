package com.zenrivio.orion.core.servlet.mvc;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Represents the dynamic mvc action mappings for the factory.
 * 
 */
public class MVCActionConfiguration
{
    /**
     * Simply create an empty dynamic class mappings config.
     */
    public MVCActionConfiguration()
    {}

    /**
     * Clears the config.
     */
    public void clear()
    {
        // Each set's actions are cleared first, so holders of a set reference also see it emptied.
        for (ActionSet actionSet: m_actionSet)
        {
            actionSet.clear();
        }
        m_actionSet.clear();
    }

    /**
     * Adds action set to the configuration.
     * 
     * @param actionSet the action set to add.
     */
    public void addActionSet(ActionSet actionSet)
    {
        m_actionSet.add(actionSet);
    }
    
    /**
     * Adds a set of action sets to the configuration.
     * @param actionSets Set of all action sets.
     */
    public void addActionSets(Set<ActionSet> actionSets)
    {
        m_actionSet.addAll(actionSets);
    }
    
    /**
     * Returns a collection of action sets.
     * 
     * @return Collection of action sets.
     */
    public Set<ActionSet> getActionSets()
    {
        // The live set is returned, so caller changes alter this configuration.
        return m_actionSet;
    }
    
    /**
     * Returns an action by name.
     * 
     * @param name Name of the action to look up
     * @return the Action with the given name
     */
    public Action getAction(String name)
    {
        // HashSet order is undefined, so if two sets share an action name, which one wins is not
        // predictable.
        for (ActionSet actionSet: m_actionSet)
        {
            Action action = actionSet.getAction(name);
            if(action != null)
            {
                return action;
            }
        }
        // null means no set has an action with this name.
        return null;
    }

    /**
     * Set the version for this set of action mappings.
     * @param version the version to set
     */
    public void setVersion(double version)
    {
        this.version = version;
    }

    /**
     * Get the version for this set of action mappings.
     * @return the version
     */
    public double getVersion()
    {
        return version;
    }



    /**
     * Gets a new instance of the action bean assuming it is available by
     * name from any of the action set contained in this configuration.
     * 
     * @param name Name of the action of the bean.
     * @param loader classloader to use for instantiating the bean
     * @return Instance of the class for the given action name.
     * @throws ClassCastException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     */
    public Object getActionBean(String name, ClassLoader loader) throws Exception
    {
        Object obj = null;

        Action action = getAction(name);
        if (action != null)
        {
            try 
            {
                // A new instance is made on each call; the class is initialized through the given
                // loader and needs an accessible no-arg constructor.
                obj = Class.forName(action.getClassName(), true, loader)
                        .newInstance();
            } 
            catch (ClassNotFoundException e) 
            {
                m_log.error(e.getMessage());
                throw e;
            } 
            catch (ClassCastException e) 
            {
                m_log.error(e.getMessage());
                throw e;
            } 
            catch (InstantiationException e) 
            {
                m_log.error(e.getMessage());
                throw e;
            } 
            catch (IllegalAccessException e) 
            {
                m_log.error(e.getMessage());
                throw e;
            }
        }
        // null when the name is unknown; load failures are logged and rethrown.
        return obj;
    }

    /**
     * Logger instance
     */
    private Logger m_log = Logger.getLogger(MVCActionConfiguration.class);

    /**
     * The action sets of this configuration.
     */
    private Set<ActionSet> m_actionSet = new HashSet<ActionSet>();
    /** version */
    private double version = 1.0;
}
