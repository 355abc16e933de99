package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.auth.ui.AuthenticationUIConfig;
import com.zenrivio.orion.core.util.OrionURI;

/**
 * Implementation of an authentication strategy. See
 * {@link DefaultAuthenticationStrategy} for a clear example of how
 * to use this interface.
 */
public interface AuthenticationStrategy {
    /**
     * Retrieves the name of the authentication strategy.
     * @return The name of the authentication strategy.
     */
    String getName();
    /**
     * Authenticates the user.
     * @param uri - The user's authentication URI.
     * @param credential - Neutral credential information. This can be the
     * username, password, certificate, etc... Its meaning is up to
     * the implementing authentication strategy.
     * @return true on successful authentication, false otherwise.
     */
    boolean authenticate(OrionURI uri, String credential);
    
    /**
     * Retrieves the configuration settings used to create UI for the authentication strategy.
     * See {@link AuthenticationUIConfig}.  
     * @return The configuration settings used to create UI for the authentication strategy. 
     * {@link #getAuthenticationUIConfig}. Null if there is not configuration settings. 
     */
    AuthenticationUIConfig getAuthenticationUIConfig();
}
