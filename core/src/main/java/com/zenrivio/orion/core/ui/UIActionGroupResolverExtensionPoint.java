package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.spring.ExtensionPoint;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * An extension point for UIActionGroupResolvers to be registered with
 * 
 */
public class UIActionGroupResolverExtensionPoint implements ExtensionPoint<UIActionGroupResolver> {

    // a map of registered type UIDs to UIActionGroupResolvers
    private static Map<String, UIActionGroupResolver> groupResolverMap = new HashMap<String, UIActionGroupResolver>();

    // a map of registered type UIDs to UIActionGroupResolver Spring Beans
    private static Map<String, String> registeredTypeBeanNameMap = new HashMap<String, String>();
    /**
     * The maps are static and so are shared by every instance, while the logger is per instance.
     */
    private Logger logger = Logger.getLogger(UIActionGroupResolverExtensionPoint.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getExtensionClass() {
        return UIActionGroupResolver.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void unregister(final String beanName) {
        // get the key from our map
        if (registeredTypeBeanNameMap.values().contains(beanName)) {
            // The loop returns right after removing, so it never keeps iterating over a key set it
            // has just changed.
            for (final String key : registeredTypeBeanNameMap.keySet()) {
                if (StringUtils.equals(registeredTypeBeanNameMap.get(key), beanName)) {
                    registeredTypeBeanNameMap.remove(key);
                    groupResolverMap.remove(key);
                    // only the first matching entry is removed
                    return;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void register(final String beanName, final UIActionGroupResolver extension) {
        // get the key from the resolver
        final String key = extension.getRegisteredTypeUID();
        // One resolver per registered type UID. A later registration for the same UID replaces the
        // earlier one and drops the old bean name mapping.
        if (groupResolverMap.get(key) != null) {
            // if there is already a resolver mapped for this registered type, warn them and overwrite it
            registeredTypeBeanNameMap.remove(key);
            logger.warn("There is already a group resolver registered for '" + key + "'. It will be replaced by this resolver");
        }
        // put the pair into our map
        registeredTypeBeanNameMap.put(key, beanName);
        // Both maps are keyed by the same UID, so unregister can remove the pair together.
        groupResolverMap.put(extension.getRegisteredTypeUID(), extension);
    }

    /**
     * Reads the static map without the lock used by register and unregister. Returns null when no
     * resolver is registered for the type.
     */
    public static UIActionGroupInfo findGroupForAction(final String registeredTypeUID, final String actionId) {
        final UIActionGroupResolver resolver = groupResolverMap.get(registeredTypeUID);
        if (resolver != null) {
            return resolver.getGroupForAction(actionId);
        }
        // return null if we can't find a resolver for this registered type
        return null;
    }
}
