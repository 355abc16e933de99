/*
 * Ties subpage registration to the Spring bean lifecycle: the factory is injected, then
 * afterPropertiesSet fetches the registered-type service bean by name and registers every
 * configured subpage, and destroy unregisters them.
 */
package com.zenrivio.orion.core.ui.detail;

import com.zenrivio.orion.core.ui.RegisteredTypeService;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class SpringDetailSubpageRegistration
extends RegisteredTypeDetailPageExtensionRegistration
implements BeanFactoryAware, InitializingBean, DisposableBean
{
    private BeanFactory factory = null;

    @Override
    public void afterPropertiesSet()
    {
        // Grab the RegisteredTypeService
        setService((RegisteredTypeService) getBeanFactory().getBean("core.registeredType.service"));

        register();
    }

    @Override
    public void destroy()
    {
        unregister();
    }

    @Override
    public void setBeanFactory(BeanFactory factory)
    throws BeansException
    {
        // Spring calls this before afterPropertiesSet, so the factory is ready when the service
        // lookup needs it.
        this.factory = factory;
    }

    public BeanFactory getBeanFactory()
    {
        return factory;
    }

    @Override
    public List<DetailSubpage> getExtensions()
    {
        return super.getExtensions();
    }
}
