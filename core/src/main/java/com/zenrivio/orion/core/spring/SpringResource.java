package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.util.resource.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Defines a resource which must be registered in a spring bean file.
 * 
 * {@inheritDoc}
 */
public class SpringResource extends Resource implements BeanFactoryAware
{
    /**
     * Default Constructor.
     * 
     * @param paths The path and files for the resource.
     */
    public SpringResource(String... paths)
    {
        // A null class loader is passed here; setBeanFactory supplies the real one once Spring
        // wires the bean.
        super(null, paths);
    }
        
    /**
     * Set the bean factory container and take the class loader of the bean factory.
     * 
     * {@inheritDoc}
     */
    @Override
    public void setBeanFactory(BeanFactory factory) throws BeansException
    {
        // The cast assumes the owning factory is a MultiParentBeanFactory; any other factory
        // raises ClassCastException while the bean is being wired.
        setClassLoader(((MultiParentBeanFactory) factory).getBeanClassLoader());
    }
}
