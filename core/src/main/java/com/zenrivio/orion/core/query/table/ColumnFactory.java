package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.sexp.property.PropertyType;

/**
 * Base interface used to create instances of ColumnInfo objects.
 */
public  interface ColumnFactory extends PropertyType {
	/**
	 * Create and return a ColumnInfo based on the name.
	 * @param name the name of the column
	 * @return the ColumnInfo object
	 */
	ColumnInfo createColumn(String name);
	
}
