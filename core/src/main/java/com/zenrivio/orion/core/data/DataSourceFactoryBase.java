package com.zenrivio.orion.core.data;

/**
 * Base data source factory.
 */
public abstract class DataSourceFactoryBase implements DataSourceFactory {

    /**
     * @see DataSourceFactory#getName()
     */
    public String getName() {
        // Empty string until setName is called, never null unless set to null.
        return m_name;
    }
    
    /**
     * Sets the name of this factory.
     */
    public void setName( String newName ) {
        m_name = newName;
    }
    
    private String m_name = "";
}
