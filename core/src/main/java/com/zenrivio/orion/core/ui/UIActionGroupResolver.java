package com.zenrivio.orion.core.ui;

/**
 * An interface which can be implemented to provide the ability to place an action into a group
 * 
 */
public interface UIActionGroupResolver {

    /**
     * Retrieves the registered UID associated with this resolver
     * 
     * @return the registered UID associated with this resolver
     */
    public String getRegisteredTypeUID();

    /**
     * Retrieves the action group associated with the given action ID for this resolver's registered type
     * 
     * @param actionId
     *            the ID of the action whose group is being requested
     * @return the action group associated with the given action ID for this resolver's registered type
     */
    public UIActionGroupInfo getGroupForAction(String actionId);
}
