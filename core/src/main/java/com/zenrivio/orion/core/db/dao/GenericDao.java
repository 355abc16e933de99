package com.zenrivio.orion.core.db.dao;

import java.io.Serializable;
import java.util.List;

/**
 * This is the base interface for every DAO in Orion. The goal here is to have one Dao interface to implement CRUD
 * operations.
 *
 */
public interface GenericDao<T, PK extends Serializable> {

    /**
     * Returns the primary key held by an entity; the declared NullPointerException signals a null
     * entity.
     */
    public PK getUid(T entity) throws NullPointerException;

    /**
     * Inserts a new row into the database.
     *
     * @param newInstance
     *            the entity to persist
     * @return the PK of the persisted entity
     */
    PK save(T newInstance) throws NullPointerException;

    /**
     * Loads a single record with the primary key represented by <code>id</code>
     *
     * @param id
     *            the primary key
     * @return an instance of the entity or null if the entity is not found
     */
    T findByUniqueId(final PK id) throws NullPointerException;

    /**
     * Batch form of findByUniqueId, returning the entities found for the given keys.
     */
    List<T> findByUniqueIds(List<PK> ids);

    /**
     * @param entity
     *            the entity to update
     */
    void update(T entity) throws NullPointerException;

    /**
     * @param entity
     *            the entity to delete
     */
    int delete(T entity) throws NullPointerException;

    /**
     * @return {@link List} containing every bean backed by the table
     */
    List<T> findAll();

    /**
     * @return {@link List} containing every bean backed by the table and sorted by the passed in order by clause
     */
    List<T> findAll(String orderBy);

    /**
     * Paged read over the whole table: offset rows are skipped, at most limit rows returned,
     * sorted by orderBy in the direction sortOrder selects.
     */
    List<T> findAll(int offset, int limit, String orderBy, int sortOrder);

    /**
     * Same paging as above, restricted to rows matching queryfilter.
     */
    List<T> findAll(String queryfilter, int offset, int limit, String orderBy, int sortOrder);

    /**
     * @return int number of rows deleted
     */
    int deleteAll();

    /**
     * @return int number of rows deleted matching query filter
     */
    int deleteAll(String queryFilter) throws NullPointerException;

    /**
     * @return long number of rows count
     */
    long countRows();

    /**
     * Column names of the backing table, for building queries and displays.
     */
    String[] getColumnNames();

    /**
     * Number of columns in the backing table.
     */
    int getColumnCount();
}
