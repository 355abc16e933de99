/*
 * Test listener that stores the "groupId" property of the last event it receives, the property
 * that SetUsersInGroupCommand attaches to its groupUpdated event, so a test can read the id back
 * through getGroupId.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;

/**
 * The Class TestGroupListener.
 */
class TestGroupListener implements OrionEventListener {
    private Integer groupId = null;
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.event.OrionEventListener#eventOccurred(com.zenrivio.orion.core.event.OrionEvent)
     */
    @Override
    public Object eventOccurred(OrionEvent event) throws Exception {
        // Each event overwrites the value, and a missing property leaves null; a non-Integer value
        // would throw ClassCastException.
        groupId = (Integer) event.getProperty("groupId");
        return null;
    }
    
    public Integer getGroupId() {
        return groupId;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.event.OrionEventListener#getPluginID()
     */
    @Override
    public String getPluginID() {
        return "myPlugin";
    }
}
