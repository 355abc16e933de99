package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.SerializationException;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;

/**
 * TableSource interface: to be implemented by anything that needs to 
 * keep track of Table instances.  
 * 
 * TableRelationshipBuilder can help implement {@link TableSource#makeFromClause(StringBuffer, Table, Set)}
 */
public interface TableSource {
	
	/**
	 * Returns null for a name that is not registered.
	 */
	Table getTable(String name);
	
	/**
	 * Only one-to-many targets that are registered are returned; it never returns null.
	 */
	Set<Table> getOneToMany(Table table);
	
	
	/**
	 * @return an read-only Collection of tables
	 */
	Collection<Table> getTables();
	
	/**
	 * @return an read-only Collection of table names
	 */
	Set<String> getTableNames();
	
	/**
	 * @return true if the given display type is available with this TableSource
	 */
	boolean hasDisplayType(String displayType);
	
	/**
	 * generates a from clause in SQL for the request fromTable and targetTables.
	 */
	void makeFromClause(StringBuffer sql, Table fromTable, Set<Table> targetTables) 
	throws SerializationException;

	/**
	 * generates a from clause in SQL for the request fromTable and targetTables.
	 */
	void makeFromClause(StringBuffer sql, Table fromTable, Set<Table> targetTables, Locale locale) 
	throws SerializationException;
}
