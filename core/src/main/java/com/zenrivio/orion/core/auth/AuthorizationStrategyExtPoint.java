/*
 * Bridges extension registration into an AuthorizationRegistry. Each strategy is kept in a local
 * map under its extension ID and also added to the registry. Unregistering by ID removes it from
 * both. setAuthorizationRegistry must be called before register or unregister, because registry
 * starts null.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.spring.ExtensionPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple implementation of {@link ExtensionPoint} for 
 * {@link AuthorizationStrategy}s
 */
public class AuthorizationStrategyExtPoint 
implements ExtensionPoint<AuthorizationStrategy> {

    private Map<String, AuthorizationStrategy> strategies 
        = new HashMap<String, AuthorizationStrategy>();
    
    private AuthorizationRegistry registry = null; 
    
    public Class<? extends AuthorizationStrategy> getExtensionClass() {
        return AuthorizationStrategy.class;
    }
    
    public void register(String extensionId, AuthorizationStrategy strategy) {
        strategies.put(extensionId, strategy);
        registry.add(strategy);
    }

    public void unregister(String strategy) {
        registry.remove(strategies.remove(strategy));
    }

    public void setAuthorizationRegistry(AuthorizationRegistry authReg) {
        this.registry = authReg;
    }

}
