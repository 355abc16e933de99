/*
 * Checks that a property names an existing "table.column". The base SexpPropValidator checks run
 * first, and any message from them ends validation. Next the table and then the column are looked
 * up in the TableSource, so each failure yields exactly one message. A column that is found is
 * passed to the validate(ColumnInfo) hook, which subclasses override to add their own rules.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.sexp.SexpPropValidator;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ColumnValidator extends SexpPropValidator {
	private static final String NO_SUCH_TABLE = "noSuchTable";
	private static final String NO_SUCH_COLUMN = "noSuchColumn";
	
	private TableSource tableSource;
	
	public ColumnValidator( Locale locale, Resource resource, String column,
							TableSource tabledb) {
		super(locale, resource, column);
		// Failing at construction keeps validate from meeting a null table source later.
		if (tabledb == null) {
			throw new IllegalArgumentException("tableSource cannot be null"); 
		}
		tableSource = tabledb;
	}

	@Override
	public List<String> validate(SexpProp prop) {
		List<String> messages = super.validate(prop);
		if (messages.size() > 0) {
			return messages;
		}
		String name = prop.getPropName();
		// The base checks passed, so the name has exactly two segments.
		String[] parts = name.split("\\.");
		// For "orders.total" the table looked up is "orders" and the column is "total".
		String tableName = parts[0];
		Table table = tableSource.getTable(tableName);
		if (table == null) {
			// Messages are added to the list returned by super.validate, so that list must be
			// modifiable.
			messages.add(formatMessage(NO_SUCH_TABLE, name));
			return messages;
		}
		ColumnInfo colInfo = table.getColumn(parts[1]);
		if (colInfo == null) {
			messages.add(formatMessage(NO_SUCH_COLUMN, name));
			return messages;
		}
		messages.addAll(validate(colInfo));
		return messages;
	}
	
	/**
	 * Hook that accepts every column; subclasses return messages for columns they reject.
	 */
	protected List<String> validate(ColumnInfo prop) {
		return Collections.emptyList();
	}
	
	public TableSource getTableSource() {
		return tableSource;
	}
}
