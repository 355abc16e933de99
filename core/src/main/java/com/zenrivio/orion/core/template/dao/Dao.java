package com.zenrivio.orion.core.template.dao;

import java.util.List;

/**
 * Data Access Object pattern. In its simplest form, a dao provides get.
 * 
 */
public interface Dao< T > {

    /**
     * Retrieve an object by its unique id.
     */
    public T getByUniqueId( String uid );

    /**
     * Update an existing object. Uniqueness verification must be performed before calling this
     * method.
     */
    public void update( T instance );

    /**
     * Returns every row the backing store holds, with no paging. Use the paged variant on the
     * concrete dao for large tables.
     */
    public List<T> getAll();
  
}
