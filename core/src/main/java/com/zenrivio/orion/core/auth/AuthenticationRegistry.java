package com.zenrivio.orion.core.auth;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A registry containing registered authentication strategies
 */
public class AuthenticationRegistry {
	/**
	 * Registers an authentication strategy by its ID. Using a duplicate ID
	 * throws IllegalArgumentException
	 * @param strategy - The authentication strategy to register.
	 * @throws IllegalArgumentException - If a strategy by that name is
	 * already registered.
	 */
    synchronized public void register(AuthenticationStrategy strategy) {
        // Since we use these to auth, don't allow overriding.
        if (m_map.containsKey(strategy.getName())) {
            // Registration is first-come: a second strategy with the same name is rejected instead
            // of replacing the one already used to authenticate.
            throw new IllegalArgumentException(
                    "Auth strategy already registered:" +
                    strategy.getName());
        }
        m_map.put(strategy.getName(), strategy);
    }
    
    /**
     * Retrieves an authentication strategy by its ID.
     * @param id - The strategy's ID.
     * @return The strategy of that ID, null if none registered.
     */
    synchronized public AuthenticationStrategy get(String id) {
        // Returns null when nothing is registered under that id.
        return m_map.get(id);
    }

    /**
     * Unregisters an authentication strategy by ID.
     * @param id - The ID of the strategy to unregister.
     */
    synchronized public void unregister(String id) {
        // Removing an id that is not registered does nothing.
        m_map.remove(id);
    }
    
    /**
     * Unregisters an authentication strategy by reference.
     * @param strategy - The strategy to unregister.
     */
    synchronized public void unregister(AuthenticationStrategy strategy) {
        unregister(strategy.getName());
    }

    /**
     * Retrieves all registered authentication strategies.
     * @return All registered authentication strategies.
     */
    synchronized public List<AuthenticationStrategy> getAuthenticationStrategies(){
        // A new list is built under the lock, so callers can iterate it while other threads
        // register or unregister. Its order follows registration order.
        List<AuthenticationStrategy> list = new LinkedList<AuthenticationStrategy>();
        for (String key : m_map.keySet()) {
            list.add(m_map.get(key));
        }
        return list;
    }
    
    /**
     * Retrieves all registered authentication strategies that can be
     * edited by the administrator.
     * @return All registered authentication strategies that can be edited by
     * the administrator.
     */
    public List<AuthenticationStrategy> getUserEditableAuthenticationStrategies(){
        List<AuthenticationStrategy> list = new LinkedList<AuthenticationStrategy>();
        List<AuthenticationStrategy> authenticationStrategies = 
                getAuthenticationStrategies();
        // This method is not synchronized. It works on the copy from getAuthenticationStrategies,
        // so strategies registered during the loop are not seen.
        for(AuthenticationStrategy as : authenticationStrategies){
            try{
                if(as.getAuthenticationUIConfig() == null){
                    this.getLog().debug(
                            "no AuthenticationUIConfig available for authentication strategy: " + 
                            as.getName()); 
                    continue;
                }
                list.add(as);
            }
            catch(Exception e){
                // An exception from one strategy is logged and that strategy is left out. The
                // others are still returned.
                this.getLog().error(
                        "error getting editingUI web app url for authentication strategy: " + 
                        as.getName());
            }
        }
        
        return list;
    }
    
    /**
     * Retrieve a mapping of all authentication strategies internationalized names
     * to their identities.
     * @param locale - a {@link Locale}.
     * @return A mapping of all authentication strategies internationalized names
     * to their identities.
     */
    public Map<String, AuthenticationStrategy> getUserEditableAuthenticationStrategies(Locale locale){
        List<AuthenticationStrategy> authStrategies = this.getUserEditableAuthenticationStrategies();
        Map<String, AuthenticationStrategy> temp = new LinkedHashMap<String, AuthenticationStrategy>(2);
        for(AuthenticationStrategy as : authStrategies){
            // Every strategy here has a non-null UI config, since the list was filtered above. Two
            // strategies with the same localized name share one key, and the later one in
            // registration order wins.
            String name = as.getAuthenticationUIConfig().getAdministratorEditingUI().getName(locale);
            temp.put(name, as);
        }
        return temp;
    }
    
    private Logger getLog(){
        // The logger is looked up on each call, under the runtime class.
        return Logger.getLogger(this.getClass());
    }
    
    private Map<String, AuthenticationStrategy> m_map =
        new LinkedHashMap<String, AuthenticationStrategy>();
}
