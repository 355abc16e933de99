package com.zenrivio.orion.core.servlet.mvc;

import java.util.Collection;
import java.util.HashMap;

/**
 * ActionSet represents an action set
 * We store the className at level of ActionSet; an action looked up
 * through the set is given the set's className.
 * 
 */
public class ActionSet
{
    public void clear()
    {
        m_map.clear();
    }
    /**
     * @return Returns the action set class name.
     */
    public String getClassName()
    {
        return m_className;
    }

    /**
     * @param className The action set class name to set.
     */
    public void setClassName(String className)
    {
        m_className = className;
    }

    /**
     * Adds an action to the set.
     * 
     * @param action action to add
     */
    public void addAction(Action action)
    {
        // Actions are keyed by name, so a later action with the same name replaces the earlier
        // one.
        m_map.put(action.getName(), action);
    }
    
    /**
     * Adds a collection of actions to the set.
     * 
     * @param actions actions to add
     */
    public void addActions(Collection<Action> actions)
    {
        for (Action action : actions)
        {
            m_map.put(action.getName(), action);
        }
    }
    
    /**
     * Returns a collection of actions.
     * 
     * @return Collection of actions
     */
    public Collection<Action> getActions()
    {
        // A live view of the map: changes to the set show through it.
        return m_map.values();
    }
    
    /**
     * Returns an action by name
     * 
     * @return the action with the given name, or null if none
     */
    public Action getAction(String name)
    {
      Action action = m_map.get(name);
      if(action != null)
      {
         // The stored Action is changed on every lookup to carry this set's class name, overriding
         // any per-action value.
         action.setClassName(getClassName());
      }
      return action;
    }


    /**
     * @return the beanId
     */
    public String getBeanId()
    {
        return m_beanId;
    }

    /**
     * @param beanId the beanId to set
     */
    public void setBeanId(String beanId)
    {
        m_beanId = beanId;
    }

    private String m_className = null;
    private String m_beanId = null;
    private HashMap<String, Action> m_map = new HashMap<String, Action>();
}
