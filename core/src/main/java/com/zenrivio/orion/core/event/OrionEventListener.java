package com.zenrivio.orion.core.event;

import com.zenrivio.orion.core.plugin.PluginAware;

/**
 * This interface allows listeners listen for OrionEvents published by the OrionEventDispatchService
 *
 */
public interface OrionEventListener extends PluginAware {

    /**
     * Callback method to respond to the publishing of an OrionEvent that is being listened to.
     * @param event The OrionEvent that happened
     * @return an optional value that can be returned.
     * @throws Exception
     */
    public Object eventOccurred(OrionEvent event) throws Exception;


    /**
     * @return the String identifier of the Plugin that created this OrionEventListener
     */
    @Override
    public String getPluginID();

}
