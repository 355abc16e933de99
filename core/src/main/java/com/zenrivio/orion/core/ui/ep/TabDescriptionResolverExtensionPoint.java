package com.zenrivio.orion.core.ui.ep;

import com.zenrivio.orion.core.spring.ExtensionPoint;
import com.zenrivio.orion.core.ui.TabDescriptionResolver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * ExtensionPoint for Tab descriptions.
 * This extension point lets application registers the TabDescriptionResolver
 * to return the description(s) of the tab(s).
 */
public class TabDescriptionResolverExtensionPoint implements ExtensionPoint<TabDescriptionResolver>
{
    /**
     * Static, so every instance shares one registry, one resolver per application name; a later
     * registration replaces an earlier one. The instance methods and the static reader all lock
     * on the class, so they exclude each other.
     */
    private static Map<String, TabDescriptionResolver> groupResolverMap = new HashMap<String, TabDescriptionResolver>(1);
    
    @Override
    public Class<? extends TabDescriptionResolver> getExtensionClass()
    {
        return TabDescriptionResolver.class; 
    }
    
    @Override
    public void register(String applicationName, TabDescriptionResolver resolver)
    {
        synchronized (TabDescriptionResolverExtensionPoint.class)
        {
            groupResolverMap.put(applicationName, resolver);
        }
    }

    @Override
    public void unregister(String applicationName)
    {
        synchronized (TabDescriptionResolverExtensionPoint.class)
        {
            groupResolverMap.remove(applicationName);
        }
    }
    
    public synchronized static String getDisplayDescriptionForTab(String tabId, Locale locale)
    {
        String desc = "";
        // The result depends on HashMap order: the first resolver to return a non-empty string
        // wins. If none does, the result is an empty string, never null.
        for (TabDescriptionResolver resolver : groupResolverMap.values())
        {
            String result = resolver.getTabDescription(tabId, locale);
            if (!StringUtils.isEmpty(result))
            {
                desc = result;
                break;
            }
        }
        return desc;
    }
}
