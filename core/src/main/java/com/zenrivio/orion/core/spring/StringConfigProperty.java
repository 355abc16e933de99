package com.zenrivio.orion.core.spring;

/**
 * Uses the Configuration object to return a String.
 * 
 * {@inheritDoc}
 */
public class StringConfigProperty 
  extends OrionConfigProperty
{
    /**
     * Default value if the property is not in the configuration.
     * 
     * @param value value to set.
     */
    public void setDefaultValue(String value)
    {
        defaultValue = value;
    }

    /*
     * Get the object from the configuration service.
     * 
     * @see org.springframework.beans.factory.FactoryBean#getObject()
     */
    @Override
    public Object getObject() throws Exception
    {
        // The default is returned when the key is absent from the configuration; it is null unless
        // it was set.
        return config.getProperty(key, defaultValue);
    }

    /*
     * Returns the object type.
     * 
     * @see org.springframework.beans.factory.FactoryBean#getObjectType()
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class getObjectType()
    {
        // Declares String as the produced type so Spring can match this factory bean by type.
        return String.class;
    }

    /** Default value to return if property is not in the configuration. */
    private String defaultValue = null;    
}
