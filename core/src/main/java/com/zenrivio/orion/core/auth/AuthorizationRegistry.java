package com.zenrivio.orion.core.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of authorization strategies
 */
public class AuthorizationRegistry {
    
    /**
     * The same strategy may be added more than once. Order of addition is kept. Access is not
     * synchronized.
     */
    private List<AuthorizationStrategy> strategies = new ArrayList<AuthorizationStrategy>();

    /**
     * @return a list of all strategies registered
     */
    public List<AuthorizationStrategy> getStrategies() {
        // Returns a copy, so callers cannot change the registry through it.
        return new ArrayList<AuthorizationStrategy>(strategies);
    }
    
    /**
     * Removes a authorization strategy
     * @param strategy the strategy to remove
     */
    public void remove(AuthorizationStrategy strategy) {
        // Removes only the first equal entry. An absent strategy is ignored.
        strategies.remove(strategy);
    }
    
    /**
     * Adds a authorization strategy
     * @param strategy the strategy to add
     */
    public void add(AuthorizationStrategy strategy) {
        strategies.add(strategy);
    }

}
