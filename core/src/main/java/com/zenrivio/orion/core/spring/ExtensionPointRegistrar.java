/*
 * Discovers extension points and feeds each one the beans of the type it asks for, then takes
 * those registrations back again on destroy. The registrar is itself an extension point for
 * ExtensionPoint. During initialization it first runs its own register over this factory and its
 * parents, which collects every other extension point into the extensionPoints map. It then
 * queries the bound factory for each collected point's extension class. It records the bean names
 * found and passes each bean to that point. On destroy it calls unregister on each point for the
 * names recorded for it.
 */
package com.zenrivio.orion.core.spring;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * Allows dynamic registration of beans that arise in other parent factories.
 */
public class ExtensionPointRegistrar implements BeanFactoryAware, 
	InitializingBean, DisposableBean, ExtensionPoint {

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // On any failure, destroy undoes the registrations made so far, and the original exception
        // is then rethrown.
        try {
            if (m_factory == null) {
                throw new RuntimeException("No factory set for " + getClass().getName() + "!");
            }

            // Looks up extension points in this factory and all of its parents
            DefaultListableBeanFactory parentCombinator = new DefaultListableBeanFactory() {
                // Overriding getBeansOfType lets registerExtensions search the bound factory and
                // all its parents through the plain ListableBeanFactory interface. This requires
                // the bound factory to be a MultiParentBeanFactory.
                public Map getBeansOfType(Class c) throws BeansException {
                    return ((MultiParentBeanFactory)m_factory).getBeansOfTypeIncludingParents(c);
                }
            };

            // The registrar is wrapped and run as its own extension point, so its register method
            // receives every ExtensionPoint bean found across the parents.
            registerExtensions(new ExtensionPointInfo(this), parentCombinator);

            // Each collected point is searched only in the bound factory, not in the parents.
            for (ExtensionPointInfo extensionPointInfo : extensionPoints.values()) {
                registerExtensions(extensionPointInfo, m_factory);
            }
        } catch (Exception e) {
            try {
                destroy();
            } catch (Exception e2) {
                Logger.getLogger(getClass()).error("error unregistering extension points", e2);
            }

            throw e;
        }
    }

    private void registerExtensions(ExtensionPointInfo extensionPointInfo, 
                                    ListableBeanFactory beanFactory) {
    	ExtensionPoint ep = extensionPointInfo.getExtensionPoint();

        Map extensions = beanFactory.getBeansOfType(ep.getExtensionClass());

        // The names are stored before any register call, so destroy can unregister them even if a
        // later call fails.
        extensionPointInfo.setExtensionBeanNames(extensions.keySet());

        for (Map.Entry<String, Object> e : (Set<Map.Entry<String, Object>>) extensions.entrySet()) {
            ep.register(e.getKey(), e.getValue());
        }
    }

    /**
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    public void destroy() {
        // Only points held in the map are processed. The registrar's own wrapper from the first
        // initialization step is never stored there, so the collected points are not unregistered
        // from it.
        Collection<ExtensionPointInfo> extensionPointList = 
        	extensionPoints.values();
        
        if (extensionPointList != null) {
            for (ExtensionPointInfo extensionPointInfo : extensionPointList) {
                destroyExtensions(extensionPointInfo);
            }
        }
    }

    private void destroyExtensions(ExtensionPointInfo extensionPointInfo) {
        for (String beanName : extensionPointInfo.getExtensionBeanNames()) {
            try {
            	extensionPointInfo.getExtensionPoint().unregister(beanName);
            } catch (Exception ex) {
                // A failing unregister is logged and skipped, so the remaining names and extension
                // points are still processed.
                log.error(
                        "error preforming unregistration for " + 
                        "extension point " + beanName, ex);
            }
        }
    }

    /**
     * Asking for ExtensionPoint makes the self-registration step collect every extension point
     * bean.
     */
    public Class<?> getExtensionClass() {
        return ExtensionPoint.class; 
    }
    
    public void register(String name, Object extension) {
    	ExtensionPoint newExtensionPoint = (ExtensionPoint) extension;
    	
    	// Registrars are skipped, so this one and any registrar in a parent factory are not driven
    	// a second time as ordinary extension points.
    	if (newExtensionPoint instanceof ExtensionPointRegistrar) {
    		return;
    	}
    	
    	ExtensionPointInfo newExtensionPointInfo = new ExtensionPointInfo(newExtensionPoint);
    	
    	// The map is keyed by bean name; a second point under the same name replaces the earlier
    	// entry.
    	extensionPoints.put(name, newExtensionPointInfo);
    }
    
    public void unregister(String name) {
    	// Only the map entry is dropped; extensions already handed to that point stay registered
    	// with it.
    	extensionPoints.remove(name);
    }
    
    /**
     * @see org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
     */
    public void setBeanFactory(BeanFactory factory) throws BeansException {
        // A factory that is not listable leaves m_factory null, and afterPropertiesSet then
        // throws.
        if (factory instanceof ListableBeanFactory) {
            m_factory = (ListableBeanFactory) factory;
        }
    }

    private ListableBeanFactory m_factory = null;
    private Map<String, ExtensionPointInfo> extensionPoints = 
    	new ConcurrentHashMap<String, ExtensionPointInfo>();
    private static final Logger log = 
    	Logger.getLogger(ExtensionPointRegistrar.class);
    
    
    /**
     * Pairs an extension point with the bean names that were registered with it, for use during
     * destroy.
     */
    private class ExtensionPointInfo {

    	public ExtensionPointInfo(ExtensionPoint extensionPoint) {
    		this.extensionPoint = extensionPoint;
    	}
    	
    	private String extensionPointBeanName;
    	private ExtensionPoint extensionPoint;
    	private Set<String> extensionBeanNames;
    
	    public String getExtensionPointBeanName() {
			return extensionPointBeanName;
		}
		public void setExtensionPointBeanName(String extensionPointBeanName) {
			this.extensionPointBeanName = extensionPointBeanName;
		}
		public ExtensionPoint getExtensionPoint() {
			return extensionPoint;
		}
		public void setExtensionPoint(ExtensionPoint extensionPoint) {
			this.extensionPoint = extensionPoint;
		}
		public Set<String> getExtensionBeanNames() {
			return extensionBeanNames;
		}
		public void setExtensionBeanNames(Set<String> extensionBeanNames) {
			this.extensionBeanNames = extensionBeanNames;
		}
    }

}
