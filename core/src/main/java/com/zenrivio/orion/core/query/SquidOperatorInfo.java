package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.sexp.property.BaseOperationBinding;

import java.util.Locale;

import org.apache.commons.lang.ObjectUtils;

/**
 * A class for defining custom operators used by the Query UI.
 * 
 */
public class SquidOperatorInfo extends BaseOperationBinding {
	private String columnType;

	/**
	 * Constructor to initialize the object.
	 * 
	 */
	public SquidOperatorInfo() {
		super();
	}

	/**
	 * Constructor to initialize the object and set the object's values.
	 * 
	 * @param columnType
	 *            property type of the object.
	 * @param operatorType
	 *            name of the squid operator
	 * @param displayType
	 *            display type (normally a message/display key)
	 */
	public SquidOperatorInfo(String columnType, String operatorType,
			String displayType) {
		super();
		setColumnType(columnType);
		setOperatorType(operatorType);
		setDisplayType(displayType);
	}

	/**
	 * Property type of the object.
	 * 
	 * @return property type of the object.
	 */
	public String getColumnType() {
		return columnType;
	}

	/**
	 * Property type of the object.
	 * 
	 * @param columnType
	 *            property type of the object.
	 */
	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	@Deprecated
	public String getName(Locale locale) {
		return super.getDisplayName(locale);
	}

	public String toString() {
		return "columnType=" + getColumnType() + " operatorType="
				+ getOperatorType() + " displayType=" + getDisplayType();
	}

	/**
	 * Equal only when the base binding is equal and the column types match, where two null types
	 * count as equal. hashCode is not overridden to include columnType.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (super.equals(obj) && obj instanceof SquidOperatorInfo) {
			SquidOperatorInfo squidOperator = (SquidOperatorInfo) obj;
			return ObjectUtils.equals(columnType, squidOperator.getColumnType());
		}
		return false;
	}
}
