package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.io.Serializable;
import java.util.List;

/**
 * Interface to get paged data.
 */
public interface DataSource<T> extends Cloneable, Serializable, LocaleAware {
    /**
     * Name under which this data source type is registered.
     */
    String getRegisteredTypeName();

    /**
     * Gets the chunk (page) of data based on the page size and page location.
     */
    List<T> get() throws Exception;
    
    /**
     * Gets an adapter that knows how display each T class in this DataSource.
     */
    public DisplayAdapter getDisplayAdapter( DisplayAdapterType type );
    
    /**
     * Simple enumeration for the different types of display adapters.
     */
    public enum DisplayAdapterType { SUMMARY, LIST, DETAILS }

    /**
     * Clone the DataSource. Generally, implementers of DataSource shall implement the the clone method 
     * by invoking super.clone().
     * 
     * @return a clone of the DataSource.
     */
    Object clone() throws CloneNotSupportedException;
}
