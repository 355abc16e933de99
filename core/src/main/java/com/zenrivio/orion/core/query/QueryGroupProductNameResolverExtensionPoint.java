package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.spring.ExtensionPoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ExtensionPoint for use with classes that implement QueryGroupProductNameResolver.
 */
public class QueryGroupProductNameResolverExtensionPoint implements ExtensionPoint<QueryGroupProductNameResolver> {

    public Class<? extends QueryGroupProductNameResolver> getExtensionClass() {
        return QueryGroupProductNameResolver.class;
    }

    public synchronized void register(String id, QueryGroupProductNameResolver consumer) {
        resolverMap.put(id, consumer);
    }
	
    public synchronized void unregister(String id) {
        resolverMap.remove(id);
    }

    /**
     * Returns the group name for the given product, or null if none of the registered resolvers
     * can find a value.
     */
    public static String getNameForProduct(String productId, Locale locale)
    {
        // Iterating a synchronizedMap view needs the map's own lock, so a register or unregister
        // waits for this loop.
        synchronized (resolverMap) {
            for(QueryGroupProductNameResolver resolver : resolverMap.values()) {

                String value = resolver.getGroupNameForProduct(productId, locale);
                if(value != null)
                    return value;
            }
        }
        
        return null;
    }
	
    /**
     * Static, so every instance of the extension point shares one registry.
     */
    private static Map<String,QueryGroupProductNameResolver> resolverMap = Collections.synchronizedMap(new HashMap<String, QueryGroupProductNameResolver>());
}
