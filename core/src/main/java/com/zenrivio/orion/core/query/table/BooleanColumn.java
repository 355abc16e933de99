/*
 * Maps a two-state database column. It reads the column from a JDBC result set as an integer,
 * where only 1 means true, and writes it into query expressions as SexpLong 1 or 0. Its Factory
 * builds "boolean" columns and turns in-memory Boolean values into SexpBool instead.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 2 state column that translates to a SexpLong.
 */


public class  BooleanColumn extends ColumnBase 
{
	public static final String TYPE = "boolean";

	public BooleanColumn(String name)
	{
		super(name);
	};

	public BooleanColumn(String name, int flags)
	{
		super(name);
		setFlags(flags);
	};

	public BooleanColumn(String name, String tableName)
	{
		super(name, tableName);
	}

	public BooleanColumn(String name, String property, String tableName)
	{
		super(name, property, tableName);
	}



@Override
public Boolean getFromResultSet(ResultSet rs, MutableInteger index) throws SQLException
{
	// Any stored integer other than 1, such as 2 or -1, reads as false. SQL NULL also makes getInt
	// return 0, so the wasNull check below is what tells NULL apart from false.
	Boolean value = new Boolean(rs.getInt(index.value())== 1);
	// Moves the shared column cursor on by one, NULL or not, so the next column reads from the
	// following position.
	index.inc();
	return rs.wasNull() ? null : value;
}




@Override
public String getType()
{
	return TYPE;
}


@Override
public Sexp objectToSexp(Object value) {
	 // Condition values become the integers 1 or 0, matching the integer form read back in
	 // getFromResultSet; the value must be a Boolean.
	 if (((Boolean)value).booleanValue())
	 	return new SexpLong(1); 
	 else
		 return new SexpLong(0);
}

	public static final class Factory implements ColumnFactory, MemoryPropertyType
	{

		@Override
		public ColumnInfo createColumn(String name) 
		{
			return new BooleanColumn(name);
		}

		@Override
		public String getType() {
			return BooleanColumn.TYPE;
		}

		@Override
		public Sexp toSexp(Object value) 
		{
			if (value == null)
			{
				return null;
			}
			else if (value instanceof Boolean)
			{
				return ((Boolean)value).booleanValue() ? SexpBool.TRUE : SexpBool.FALSE;
			}

			throw new IllegalArgumentException("unsupported type: " + value.getClass());
		}

	}

}
