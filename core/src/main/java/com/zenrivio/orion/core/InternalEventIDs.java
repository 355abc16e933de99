package com.zenrivio.orion.core;

/**
 * Orion core internal event IDs.  All event ids in this class are internal
 * so are only to be seen by core.  They should not be sent to other bundles.The main 
 * purpose for sequestering internal IDs out of OrionCoreEventID class is to indicate to 
 * other plugin developers that events with these IDs are not dispatched publicly.
 */
public final class InternalEventIDs
{
    /**
     * Private constructor; this class only holds constants and is never instantiated.
     */
    private InternalEventIDs()
    {
    }
    
    /** Event sent internally to indicate a user's session needs to be terminated */
    public static final String LOGOUT_USER                  = "logoutUser";
}
