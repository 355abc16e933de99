/*
 * Column type for SQL timestamps, which reads values from a result set as UTC instants and
 * advances the shared column index. Its nested factory creates these columns by full name under
 * the "timestamp" type and converts in-memory numbers, dates and calendars into timestamp
 * expressions.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpTimestamp;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;
import com.zenrivio.orion.core.util.TimeUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Timestamp column, read from the result set in UTC
 */
public class TimestampColumn extends ColumnBase {
	
	public final static String TYPE = "timestamp";

	public TimestampColumn(String columnFullName) {
		super(columnFullName);
	}
	
	public TimestampColumn(String columnFullName, int flags) {
		super(columnFullName);
		setFlags(flags);
	}
	
	public TimestampColumn(String columnName, String tableName){
		super(columnName, tableName);
	}
	
	public TimestampColumn(String columnName, String property, String tableName){
		super(columnName, property, tableName);
	}
	
	@Override
	public Timestamp getFromResultSet(ResultSet result, MutableInteger index) throws SQLException {
		// Passing a UTC calendar makes the driver read the stored value as UTC rather than in the
		// JVM's default zone.
		TimeZone tz = TimeUtil.getUtc();
		Calendar cal = Calendar.getInstance(tz);
    	Timestamp toReturn = result.getTimestamp(index.value(), cal);
    	// The index advances even when the value is null, so the next column still reads the
    	// following position.
    	index.inc();
    	
    	// wasNull only reflects the read just made, so it must follow getTimestamp.
    	return (result.wasNull()) ? null : toReturn;
    }
    
    @Override
    public String getType () {
        return TYPE;
    }
    
    public static final class Factory implements ColumnFactory,MemoryPropertyType {

        @Override
        public ColumnInfo createColumn(String columnFullName) {
            return new TimestampColumn(columnFullName);
        }
        
        @Override
        public String getType() {
            return TYPE;
        }
        
		/* (non-Javadoc)
		 * @see com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType#toSexp(java.lang.Object)
		 */
		@Override
		public Sexp toSexp(Object value) {
			if (value == null) {
				return null;
			}
			// Numbers are taken as epoch milliseconds through longValue, so 1.9 becomes 1.
			if (value instanceof Number)
				return new SexpTimestamp(((Number) value).longValue());
			if (value instanceof Date) {
				return new SexpTimestamp(((Date) value).getTime());
			}
			if (value instanceof Calendar) {
				return new SexpTimestamp(((Calendar) value).getTimeInMillis());
			}
			// Any other type, such as a String, is rejected rather than parsed.
			throw new IllegalArgumentException("unsupported object type: " + value.getClass());
		}
    }
}
