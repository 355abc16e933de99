/*
 * Resolves a tab's icon URL by asking the registered resolvers in turn and caches each answer per
 * tab ID. Any register or unregister clears the whole cache, so later lookups reflect the new
 * resolver set.
 */
package com.zenrivio.orion.core.ui.ep;

import com.zenrivio.orion.core.spring.ExtensionPoint;
import com.zenrivio.orion.core.ui.TabImageUrlResolver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * ExtensionPoint for Tab images.
 * This extension point lets application registers the TabImageUrlResolver to 
 * return the image(s) icon of the tab(s).
 */
public class TabImageUrlResolverExtensionPoint implements ExtensionPoint<TabImageUrlResolver>
{
    /**
     * The static maps are shared by all instances. All access to them is guarded by the class
     * lock.
     */
    private static Map<String, TabImageUrlResolver> groupResolverMap = new HashMap<String, TabImageUrlResolver>(1);
    private static Map<String, String> tabImageMap = new HashMap<String, String>();
    
    /**
     * Returned and cached when no resolver gives a non-empty URL.
     */
    public static String DEFAULT_TAB_ICON = "/core/images/defaulticon.png";
    @Override
    public Class<? extends TabImageUrlResolver> getExtensionClass()
    {
        return TabImageUrlResolver.class; 
    }
    
    @Override
    public void register(String applicationName, TabImageUrlResolver resolver)
    {
        synchronized (TabImageUrlResolverExtensionPoint.class)
        {
            // Clearing here keeps a cached default or older URL from outliving the change of
            // resolvers.
            tabImageMap.clear();
            groupResolverMap.put(applicationName, resolver);
        }
    }

    @Override
    public void unregister(String applicationName)
    {
        synchronized (TabImageUrlResolverExtensionPoint.class)
        {
            tabImageMap.clear();
            groupResolverMap.remove(applicationName);
        }
    }
    
    /**
     * Static synchronized locks the class, the same monitor as the blocks in register and
     * unregister.
     */
    public synchronized static String getImageForTab(String tabId)
    {
        String url = DEFAULT_TAB_ICON;
        // Cached defaults are returned too: a tab no resolver answered keeps the default icon,
        // without asking resolvers again, until the next registration clears the cache.
        if (tabImageMap.containsKey(tabId))
        {
            return tabImageMap.get(tabId);
        }
        
        // HashMap gives no fixed order, so when two resolvers both answer a tab, which one wins is
        // not defined.
        for (TabImageUrlResolver resolver : groupResolverMap.values())
        {
            String result = resolver.getTabImageUrl(tabId);
            // Null or empty answers fall through to the next resolver.
            if (!StringUtils.isEmpty(result))
            {
                url = result;
                break;
            }
        }
        tabImageMap.put(tabId, url);
        return url;
    }
}
