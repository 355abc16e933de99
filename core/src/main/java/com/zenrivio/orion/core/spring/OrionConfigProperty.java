package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.OrionConfig;

import org.springframework.beans.factory.FactoryBean;

/**
 * Base of the factory beans that expose one key of the Orion configuration as a bean value.
 */
public abstract class OrionConfigProperty implements FactoryBean
{
    /** Configuration the value is read from. */
    protected OrionConfig config;

    /** Key of the value in the configuration. */
    protected String key;

    public void setConfig(OrionConfig config)
    {
        this.config = config;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * Spring calls getObject once for a singleton FactoryBean and hands that same cached instance
     * to every bean that refers to it.
     */
    public boolean isSingleton()
    {
        return true;
    }
}
