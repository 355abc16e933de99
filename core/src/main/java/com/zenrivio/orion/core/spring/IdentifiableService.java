package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.util.bean.Identifiable;

/**
 * Look up resource by String ID identifier
 *
 * @param <T> type of object that is able to be looked up.
 */
public interface IdentifiableService<T extends Identifiable> {

    /**
     * Gets the managed resource registered with the given ID.
     * 
     * @param id the resource ID to search for.
     * @return the object or <code>null</code> if none exists for the given id.
     */
    public T getById(String id);

}
