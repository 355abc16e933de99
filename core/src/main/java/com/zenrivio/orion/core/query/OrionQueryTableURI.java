package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;

import java.util.List;

/**
 * This class has a similar layout to the OrionQuerySummaryURI in that it
 * extends OrionQueryURI. This class stores the information relating to the
 * columns to be part of the table produced by the query as defined by the user.
 * Look at the properties section for details.
 */
public class OrionQueryTableURI extends OrionQueryURI {

	// structural definitions for uri property names
	protected static final String TABLE_COLUMNS = "orion.table.columns";
	protected static final String TABLE_ORDER_BY_COLUMNS = "orion.table.order.by";
	protected static final String TABLE_ORDER = "orion.table.order";

	protected static final String URI_SUBJECT_TABLE = "table";

	public OrionQueryTableURI() {
		super(URI_SUBJECT_TABLE);
	}

	/**
	 * Sets a property in the underlying Map for table columns by using the
	 * setProperty function.
	 * 
	 * query.orion.table.columns=vSystem.id:vSystem.ipAddressLow
	 */
	public void setTableColumns(String columns) {
		setProperty(TABLE_COLUMNS, columns);
	}

	/**
	 * Sets a list of properties in the underlying Map for table columns by
	 * using the setPropertyList function.
	 */
	public void setTableColumns(List<String> columns) {
		setPropertyList(TABLE_COLUMNS, columns);
	}

	/**
	 * Utility to get the table columns as a list of Strings.
	 */
	public List<String> getTableColumns() {
		return getPropertyAsList(TABLE_COLUMNS);
	}
	
	/**
	 * Utility to get the table columns as a single String value.
	 */
	public String getTableColumnsAsString() {
		return getProperty(TABLE_COLUMNS);
	}

	public void setTableOrder(List<String> tableOrder) {
		setPropertyList(TABLE_ORDER, tableOrder);
	}

	public void setTableOrder(String tableOrder) {
		setProperty(TABLE_ORDER, tableOrder);
	}

	/**
	 * Utility to get the table columns sort order as a list of Strings. The
	 * default order, if not specified, is OrionQueryURI.ORDER_AZ
	 */
	public List<String> getTableOrders() {
		// When no order is set, a fresh list holding ORDER_AZ is returned; it is not stored.
		List<String> tableOrder = getPropertyAsList(TABLE_ORDER);
		if (tableOrder.size() == 0) {
			tableOrder.add(OrionQueryURI.ORDER_AZ);
		}
		return tableOrder;
	}
	
	public String getTableOrderAt(int index) {
		List<String> tableOrders = getTableOrders();
		// Indexes past the stored orders fall back to ORDER_AZ, so a single order covers only the
		// first column.
		if (index < tableOrders.size()) {
			return tableOrders.get(index);
		} else {
			return OrionQueryURI.ORDER_AZ;
		}
	}
	

	/**
	 * Utility to get the table columns to apply the ordering on as a list of
	 * Strings. By default the order is applied to the columns returned in the
	 * table.
	 */
	public List<String> getTableOrderByColumns() {
		List<String> tableOrderBys = getPropertyAsList(TABLE_ORDER_BY_COLUMNS);
		if (tableOrderBys.size() == 0) {
			// Without explicit order-by columns, the table columns themselves are used.
			tableOrderBys = getTableColumns();
		}
		return tableOrderBys;
	}

	public void setTableOrderByColumns(List<String> tableOrderByColumns) {
		setPropertyList(TABLE_ORDER_BY_COLUMNS, tableOrderByColumns);
	}

	public void setTableOrderByColumns(String tableOrderByColumns) {
		setProperty(TABLE_ORDER_BY_COLUMNS, tableOrderByColumns);
	}

	public SexpSelect createTableSelectSexp() {
		SexpSelect sexpSelect = new SexpSelect();
		List<String> columns = getTableColumns();
		for (String column : columns) {
			sexpSelect.addChild(new SexpProp(column));
		}
		return sexpSelect;
	}

	public String getTableOrderByColumnAt(int index) {
		// Throws IndexOutOfBoundsException when the index is past the order-by list.
		return getTableOrderByColumns().get(index);
	}

	/**
	 * If orion.table.order.by is not set and there are table columns, it is
	 * set to the values in orion.table.columns. The orion.table.order property
	 * defaults to OrionQueryURI.ORDER_AZ.
	 */
	@Override
	protected String formatURI() {
		// Defaults are written into the properties themselves, so formatting mutates this object.
		if ((getProperty(TABLE_ORDER_BY_COLUMNS) == null) && (getProperty(TABLE_COLUMNS) != null)) {
			setProperty(TABLE_ORDER_BY_COLUMNS, getProperty(TABLE_COLUMNS));
		}
		if (getProperty(TABLE_ORDER) == null) {
			setProperty(TABLE_ORDER, OrionQueryURI.ORDER_AZ);
		}
		return super.formatURI();
	}
}
