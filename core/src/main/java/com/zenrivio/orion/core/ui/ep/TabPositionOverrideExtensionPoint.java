package com.zenrivio.orion.core.ui.ep;

import com.zenrivio.orion.core.spring.ExtensionPoint;
import com.zenrivio.orion.core.ui.TabPositionOverride;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Extension point for Tab positions (deciding on the section where to put the
 * tab onto, and tab's position within the section).
 */
public class TabPositionOverrideExtensionPoint implements ExtensionPoint<TabPositionOverride>
{
    /**
     * Static registries and caches are shared by all instances. All methods that touch them lock
     * on the class.
     */
    private static Map<String, TabPositionOverride> groupResolverMap = new HashMap<String, TabPositionOverride>(1);
    private static Map<String, String> tabSectionMap = new HashMap<String, String>();
    private static Map<String, Double> tabOrderMap = new HashMap<String, Double>();
    
    @Override
    public Class<? extends TabPositionOverride> getExtensionClass()
    {
        return TabPositionOverride.class;
    }
    
    @Override
    public void register(String applicationName, TabPositionOverride resolver)
    {
        synchronized (TabPositionOverrideExtensionPoint.class)
        {
            // Both caches are cleared so that cached sections and orders are never based on an
            // outdated set of resolvers.
            tabSectionMap.clear();
            tabOrderMap.clear();
            groupResolverMap.put(applicationName, resolver);
        }
    }

    @Override
    public void unregister(String applicationName)
    {
        synchronized (TabPositionOverrideExtensionPoint.class)
        {
            tabSectionMap.clear();
            tabOrderMap.clear();
            groupResolverMap.remove(applicationName);
        }
    }
    
    public synchronized static String getSectionIdForTab(String tabId)
    {
        String result = null;
        // containsKey is used rather than a null check because a null result is cached too; an
        // unresolved tab is not looked up again.
        if (tabSectionMap.containsKey(tabId))
        {
            return tabSectionMap.get(tabId);
        }
        
        for (TabPositionOverride resolver : groupResolverMap.values())
        {
            String str = resolver.getSectionId(tabId);
            if (!StringUtils.isEmpty(str))
            {
                result = str;
                break;
            }
        }
        // Stores null when no resolver gives a section, so a caller must allow for null.
        tabSectionMap.put(tabId, result);
        return result;
    }
    
    
    public synchronized static double getOrderForTab(String tabId)
    {
        double result = -1;
        if (tabOrderMap.containsKey(tabId))
        {
            // The stored Double is auto-unboxed; it is never null, because a primitive result is stored.
            return tabOrderMap.get(tabId);
        }
        
        // The first resolver that gives an order other than -1 (no override) decides it.
        for (TabPositionOverride resolver : groupResolverMap.values())
        {
            double order = resolver.getOrder(tabId);
            if (order != -1)
            {
                result = order;
                break;
            }
        }
        // Stores -1 when no resolver gives an order, so the tab keeps its configured order.
        tabOrderMap.put(tabId, result);
        return result;
    }
}
