package com.zenrivio.orion.core.plugin;

import java.util.Arrays;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.ListableBeanFactory;

public final class PluginUtil {

    private PluginUtil(){}
    
    private static final Logger log = Logger.getLogger(PluginUtil.class);

    /**
     * Tries to find the {@link Plugin} in the beanFactory.  It returns the Plugin if the beanFactory
     * contains exactly one Plugin.  It then logs out what it is doing and then returns
     * the Plugin or null if that is not found.
     * @param beanFactory
     * @return plugin or null
     */
    public static Plugin resolvePlugin(ListableBeanFactory beanFactory) {
        // Exactly one Plugin bean is required. With none or several, null is returned, because
        // picking one would be arbitrary.
        String[] beanNamesForType = beanFactory.getBeanNamesForType(Plugin.class);
        if (beanNamesForType.length == 1) {
            return (Plugin) beanFactory.getBean(beanNamesForType[0]);
        }
        if (beanNamesForType.length > 1) {
            log.debug("returning null since there was more than one Plugin bean: " + Arrays.toString(beanNamesForType));
        } else {
            log.debug("returning null since there are no Plugin beans");
        }
        return null;
    }
    
}
