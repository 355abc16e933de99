/*
 * Extends Spring's default bean factory so that a bean it does not hold itself can be found in an
 * ordered list of other factories, instead of in one Spring parent. The main constructor loads an
 * XML definition resource and registers property editors for Class, OrionURI, WebAppUrl and, if a
 * loader is given, Resource values. Extra resources can be queued with addResource and loaded
 * later with loadAdditionalResources. Each lookup override asks this factory first and only then
 * walks the extra factories in the order they were added. A disable flag and its error make
 * getBean and getBeansOfTypeIncludingParents throw until enable is called.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.config.DependencyDescriptor;
import org.springframework.beans.factory.support.AbstractBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceEditor;
import org.springframework.core.io.ResourceLoader;

public class MultiParentBeanFactory extends DefaultListableBeanFactory {

    /**
     * Resources queued by addResource; loadAdditionalResources loads them and then clears the
     * queue.
     */
    private List<Resource> m_additionalConfigFiles = new ArrayList<Resource>();
    /**
     * Extra factories searched in insertion order after this one; getParentFactories hands out
     * this same list, so changes made through it affect every later lookup.
     */
    private List<BeanFactory> m_factories = new ArrayList<BeanFactory>();
    /**
     * The reader writes its definitions into this factory; its class loader is also what
     * getBeanClassLoader reports.
     */
    private final XmlBeanDefinitionReader m_reader;
    
    private boolean m_disabled = false;
    /**
     * Cause handed to disable; checkEnabled wraps it in the shutdown exception, and enable resets
     * it to null.
     */
    private Throwable m_disableError = null;
    
    /**
     * This constructor sets no class loader on the reader and registers none of the custom
     * editors.
     */
    public MultiParentBeanFactory() {
        super();
        m_reader = new XmlBeanDefinitionReader(this);
    }
    
    public MultiParentBeanFactory(Resource resource) throws BeansException {
    	this(resource, Thread.currentThread().getContextClassLoader());
    }
    
    public MultiParentBeanFactory(Resource resource, ClassLoader classLoader) throws BeansException {
    	this(resource, classLoader, null);
    }
    
    public MultiParentBeanFactory(Resource resource, ClassLoader classLoader, ResourceLoader resourceLoader) throws BeansException {
    	// Passing null means no single Spring parent; parent lookups go through m_factories
    	// instead.
    	super(null);
    	m_reader = new XmlBeanDefinitionReader(this);
    	m_reader.setBeanClassLoader(classLoader);
    	// The class editor resolves names with the same class loader the reader uses for bean
    	// classes.
    	registerCustomEditor(Class.class, new OrionClassEditor(classLoader));
    	registerCustomEditor(OrionURI.class, new OrionURIEditor());
    	registerCustomEditor(WebAppUrl.class, new WebAppUrlEditor());
    	if (resourceLoader != null) registerCustomEditor(Resource.class, new ResourceEditor(resourceLoader));
    	m_reader.loadBeanDefinitions(resource);
    }

    public void addParentFactory(BeanFactory factory) {
    	m_factories.add(factory);
    }
    
    public void clearParentFactories() {
    	m_factories.clear();
    }
    
    public List<BeanFactory> getParentFactories() {
    	return m_factories;
    }
    
    public ClassLoader getBeanClassLoader() {
        return m_reader.getBeanClassLoader();
    }
    
    public void addResource(Resource resource) {
        m_additionalConfigFiles.add(resource);
    }

    public void loadAdditionalResources() throws BeansException {
        for (Resource resource : m_additionalConfigFiles) {
            m_reader.loadBeanDefinitions(resource);
        }
        // Clearing after the loop keeps a second call from loading the same resources again; if a
        // load throws, the whole queue stays, including resources that already loaded.
        m_additionalConfigFiles.clear();
    }
    
    public void unregisterSingleton(String id) {
        removeSingleton(id);
    }

    public Map getBeansOfTypeIncludingParents(Class type) {
        // Among this class's methods, only this one and getBean check the disabled flag, so
        // containsBean, getType and the other lookups still answer while disabled.
        checkEnabled();
        return findMatchingBeans(type);
    }

    /**
     * Adds beans from the extra factories to Spring's own autowiring candidates, so a dependency
     * can be met by a bean that exists only in a listed factory.
     */
    protected Map findAutowireCandidates(String beanName, Class requiredType, DependencyDescriptor descriptor) {
        Map map = super.findAutowireCandidates(beanName, requiredType, descriptor);
        // findMatchingBeans also holds this factory's own beans, so putAll can replace a name
        // Spring already put in the map, but for every name it adds the factory that comes first
        // in the lookup order wins.
        map.putAll(findMatchingBeans(requiredType));
        return map;
    }

    /**
     * Builds a name-to-bean map, where a name already in the map is never replaced. Example: this
     * factory has "a", the first extra factory has "a" and "b", the second has "b" and "c"; the
     * result takes "a" from this factory, "b" from the first and "c" from the second.
     */
    protected Map findMatchingBeans(Class type) {
        Map map = new HashMap();
        
        map.putAll(getBeansOfType(type));
        
        for (BeanFactory factory : m_factories) {
        	// Only listable factories can enumerate beans by type; any other kind is skipped here.
        	if (factory instanceof ListableBeanFactory) {
        		for (Object o : ((ListableBeanFactory) factory).getBeansOfType(type).entrySet()) {
        			if (! map.containsKey(((Map.Entry) o).getKey())) {
        				map.put(((Map.Entry) o).getKey(), ((Map.Entry) o).getValue());
        			}
        		}
        	}
        }
        
        return map;
    }
    
    
    /**
     * This factory is tried first; only when it throws a BeansException are the extra factories
     * tried in order.
     */
    public Object getBean(String name, Class requiredType, Object[] args) throws BeansException {
    	checkEnabled();

        try {
            return super.getBean(name, requiredType, args);
        } catch (BeansException be) {
        	for (BeanFactory factory : m_factories) {
        		// Only AbstractBeanFactory parents are asked, since the plain BeanFactory type
        		// used for the list lacks this three-argument getBean.
        		if (factory instanceof AbstractBeanFactory) {
        			try {
        				return ((AbstractBeanFactory) factory).getBean(name, requiredType, args);
        			} catch (BeansException e) {
        				// no op - continue to next factory
        			}
        		}
        	}
        	// When no extra factory can supply the bean, the caller gets this factory's own
        	// exception, not the last parent's.
        	throw be;
        }
    }

    public boolean containsBean(String beanName) {
    	// Answers true as soon as this factory or any extra factory knows the name.
    	if (super.containsBean(beanName)) return true;
    	
    	for (BeanFactory factory : m_factories) {
    		if (factory.containsBean(beanName)) return true;
    	}
    	
    	return false;
    }
    
    public boolean isSingleton(String name) throws NoSuchBeanDefinitionException {
    	try {
    		return super.isSingleton(name);
    	} catch (NoSuchBeanDefinitionException nsbde) {
    		for (BeanFactory factory : m_factories) {
    			try {
    				// The first factory that knows the name answers; later factories are not
    				// consulted.
    				return factory.isSingleton(name);
    			} catch (NoSuchBeanDefinitionException e) {
    				// no op - continue to next factory
    			}
    		}
    		throw nsbde;
    	}
    }
    
    public Class getType(String name) throws NoSuchBeanDefinitionException {
    	try {
    		return super.getType(name);
    	} catch (NoSuchBeanDefinitionException nsbde) {
    		for (BeanFactory factory : m_factories) {
    			try {
    				return factory.getType(name);
    			} catch (NoSuchBeanDefinitionException e) {
    				// no op - continue to next factory
    			}
    		}
    		throw nsbde;
    	}
    }

    public String[] getAliases(String name) throws NoSuchBeanDefinitionException {
    	try {
    		return super.getAliases(name);
    	} catch (NoSuchBeanDefinitionException nsbde) {
    		for (BeanFactory factory : m_factories) {
    			try {
    				return factory.getAliases(name);
    			} catch (NoSuchBeanDefinitionException e) {
    				// no op - continue to next factory
    			}
		
    		}
    		throw nsbde;
    	}
    }
    
    public boolean isFactoryBean(String name) throws NoSuchBeanDefinitionException {
    	try {
    		return super.isFactoryBean(name);
    	} catch (NoSuchBeanDefinitionException nsbde) {
    		// An AbstractBeanFactory parent that knows the name gives the answer; one that throws
    		// NoSuchBeanDefinitionException passes the question to the next factory, and factories
    		// of other types are skipped.
    		for (BeanFactory factory : m_factories) {
    			try {
    				if (factory instanceof AbstractBeanFactory) {
    					return ((AbstractBeanFactory) factory).isFactoryBean(name);
    				}
    			} catch (NoSuchBeanDefinitionException e) {
    				// no op - continue to next factory
    			}
    		}
    		throw nsbde;
    	}

    }
    
    /**
     * Merges the local definition; if this factory has none and ancestors are wanted, the search
     * recurses into extra factories that are themselves MultiParentBeanFactory, so nested chains
     * are searched depth-first.
     */
    protected RootBeanDefinition getMergedBeanDefinition(String name, boolean includingAncestors) throws BeansException {
    	try {
    		// getBeanDefinition throws NoSuchBeanDefinitionException for an unknown name, which is
    		// what sends the search to the parents.
    		return getMergedBeanDefinition(name, getBeanDefinition(name));
    	} catch (NoSuchBeanDefinitionException nbde) {
    		if (includingAncestors) {
    			for (BeanFactory factory : m_factories) {
    				try {
    					if (factory instanceof MultiParentBeanFactory) {
    						return ((MultiParentBeanFactory) factory).getMergedBeanDefinition(name, true);
    					}
    				} catch (BeansException e) {
    					// no op - continue to next factory
    				}
    			}
    		}
    		throw nbde;
    	}
    }

    /**
     * Throws BeanCreationException with the stored cause attached when disable was given one,
     * otherwise without a cause.
     */
    private void checkEnabled() throws BeansException {
    	if (m_disabled) {
    		if (m_disableError != null) throw new BeanCreationException("Bean factory is shut down", m_disableError);
    		else throw new BeanCreationException("Bean factory is shut down");
    	}
    }
    
    public void enable() {
    	m_disabled = false;
    	m_disableError = null;
    }

    /**
     * The error may be null; checkEnabled then throws without a cause.
     */
    public void disable(Throwable t) {
    	m_disabled = true;
    	m_disableError = t;
    }
    
    public boolean isEnabled() {
    	return ! m_disabled;
    }

    public Throwable getDisabledError() {
    	return m_disableError;
    }
}
