/*
 * Test listener that keeps the user stored under the "orionUserUpdated" property of the last event
 * it receives, the key that UpdateUserCommand uses when it fires userUpdated, and exposes it
 * through getUpdatedUser.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;

/**
 * The Class TestUserListener.
 */
class TestUserListener implements OrionEventListener {
    private OrionUser user = null;
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.event.OrionEventListener#eventOccurred(com.zenrivio.orion.core.event.OrionEvent)
     */
    @Override
    public Object eventOccurred(OrionEvent event) throws Exception {
        // Each event overwrites the stored user, so only the most recent event's user can be read
        // back.
        user = (OrionUser) event.getProperty("orionUserUpdated");
        return null;
    }
    
    public OrionUser getUpdatedUser() {
        return user;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.event.OrionEventListener#getPluginID()
     */
    @Override
    public String getPluginID() {
        return "myPlugin";
    }
}
