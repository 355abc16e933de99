package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.List;
import java.util.Locale;

/**
 * Table access for a given user. Lookups filter by authorization.
 */
public interface TableService {
	
	/**
	 * Get a list of tables the given user has access to.
	 * 
	 */
	public List<Table> getTables(OrionUser user);
	
	/**
	 * Get a specific table object by name
	 */
	public Table getTable(OrionUser user, String tableName );
	
	/**
	 * Get related tables
	 */
	public List<Table> getRelatedTables(OrionUser user, String tableName);

	/**
	 * Get related tables
	 */
	public List<Table> getRelatedTables(OrionUser user, String tableName, Locale locale);

	/**
	 * Get related tables, only to desired depth.
	 *
	 * @param maxDepth  the maximum depth of the table graph to search (null means no limit)
	 */
	public List<Table> getRelatedTables(OrionUser user, String tableName, Integer maxDepth);

	/**
	 * Get related tables, only to desired depth.
	 *
	 * @param maxDepth  the maximum depth of the table graph to search (null means no limit)
	 */
	public List<Table> getRelatedTables(OrionUser user, String tableName, Integer maxDepth, Locale locale);

	/**
	 * Get related tables.
	 *
	 * @param allowOneToMany  if the one-to-many tables of the starting table should be included in the result set
	 */
	public List<Table> getRelatedTables(OrionUser user, String tableName, boolean allowOneToMany, Locale locale);

	/**
	 * True when the user may see the named table.
	 */
	public boolean isAuthorized(OrionUser user, String tableName);
	
	/**
	 * Get the table name, translated by locale
	 */
	public String getTableDisplayName(String tableName, Locale locale);
}
