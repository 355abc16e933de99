/*
 * Static helpers for tables: turning a table collection into a name array, pulling the table
 * prefix out of a dotted property name and walking an expression tree to collect those prefixes,
 * deciding whether a user may see a table from its permission URI, and listing the full names of
 * timestamp columns. The helpers keep no state between calls, and the logger is looked up on each
 * use.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Util class to help deal with tables
 */
public class TableUtil {
	
	/**
	 * A null collection is treated as empty, and names pass through a HashSet, so duplicates
	 * collapse and the array's order is unspecified.
	 */
	public static String[] getNames(Collection<Table> tables) {
		tables = (tables == null) ? Collections.<Table>emptySet() : tables;
		Set<String> tableNames = new HashSet<String>(5);
		for (Table t : tables)
			tableNames.add(t.getName());
		return tableNames.toArray(new String[tableNames.size()]);
	}
	
	/**
	 * @return a table name in a dotted property name
	 * - returns null if no . is found
	 * - returns null if the first letter is a .
	 * - returns null if the last letter is a.
	 */
	public static String extractTableName(String dottedProperty) {
		if (StringUtils.isEmpty(dottedProperty))
			return null;
		
		int dot = dottedProperty.indexOf('.');
		// Only the first dot counts: "host.name" and "host.name.x" give "host", while ".name",
		// "host." and "host" give null.
		if ((dot != -1) && (dot != 0) && (dot != dottedProperty.length() - 1))
			return dottedProperty.substring(0, dot);
		else
			return null;
	}
	
	/**
	 * Depth-first walk that adds into the caller's set; only SexpProp nodes contribute a name, but
	 * the children of every node are visited.
	 */
	public static void getReferencedTables(Sexp sexp, Set<String> tables) {
		if (sexp instanceof SexpProp) {
			String table = extractTableName(((SexpProp)sexp).getPropName());
			if (table != null)
				tables.add(table);
		}
		
		Collection<Sexp> children = sexp.children();
		for (Sexp child : children)
			getReferencedTables(child, tables);
	}
	
	public static Set<String> getReferencedTables(Sexp sexp) {
		Set<String> tables = new HashSet<String>();
		getReferencedTables(sexp, tables);
		return tables;
	}
	
	/**
	 * A null table, a table that is not Authorizable, or one with no permission URI is allowed
	 * without asking the user.
	 */
	public static boolean isAuthorized(OrionUser user, Table table) {
		if (table == null)
			return true;
		if (!(table instanceof Authorizable))
			return true;
		
		String tableAuth = ((Authorizable) table).getPermissionUri();
		if (tableAuth == null)
			return true;
		
		try {
			OrionURI resourceAuth = new OrionURI(tableAuth);
			// The URI's own parameters are copied and the table itself is added under "table"
			// before the user is asked about the URI's subject.
			Map<String, Object> params = new HashMap<String, Object>(2);
			params.putAll(resourceAuth.getParams());
			params.put("table", table);
			return user.isAllowed(resourceAuth.getSubject(), params);
		}
		catch (URISyntaxException e) {
			TableUtil.getLog().error(
					"Encountered malformed permission URI for table ( "
							+ table.getName() + "." + 
							" Assuming user is not authorized to view that table. Permissinon="
							+ tableAuth);
			// A permission URI that cannot be parsed denies access rather than granting it.
			return false;
		}
	}
	
	/**
	 * Collects the full names of timestamp columns; a null list gives an empty one.
	 */
	public static List<String> getTimeColumns(List<Table> tables) {
		List<String> timeColumnNames = new ArrayList<String>();
		
		if (tables != null) {
			for (Table table : tables) {
				for (ColumnInfo colInfo : table.getColumns()) {
					// The constant is on the left, so a column whose type is null is simply
					// skipped.
					if (TimestampColumn.TYPE.equals(colInfo.getType())) {
						timeColumnNames.add(colInfo.getFullName());
					}
				}
			}
		}
		
		return timeColumnNames;
	}
	
	private static Logger getLog() {
		return Logger.getLogger(TableUtil.class);
	}
}
