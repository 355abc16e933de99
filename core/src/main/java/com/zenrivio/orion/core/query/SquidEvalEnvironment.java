/*
 * Supplies property values to expression evaluation by resolving names of the form table.column
 * through a TableSource, caching each resolved column, reading the matching bean property from the
 * current instance and converting it to an Sexp. setInstance must be called before
 * getPropertyValue and can be called again to run the same lookups against another object, while
 * now stays fixed at construction time for every evaluation.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.EvaluationException;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableSource;

import java.util.HashMap;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * @see com.zenrivio.orion.core.query.sexp.EvalEnvironment
 */
public class SquidEvalEnvironment<T> implements EvalEnvironment {
	private HashMap<String, ColumnInfo> columns = new HashMap<String, ColumnInfo>();

	private TableSource registry;

	private T instance;

	private static Logger log = Logger.getLogger( SquidEvalEnvironment.class );

	private long now;

	public SquidEvalEnvironment( TableSource registry ) {
		this.registry = registry;
		now = System.currentTimeMillis();
	}

	public void setInstance( T instance ) {
		this.instance = instance;
	}

	public Sexp getPropertyValue( String propName ) throws EvaluationException {
		try {
			ColumnInfo col = getSquidColumn( propName );

			Object obj = PropertyUtils.getProperty( instance, col.getPropertyName() );

			return col.objectToSexp( obj );
		} catch( Exception e ) {
			throw new EvaluationException( e );
		}
	}

	private ColumnInfo getSquidColumn( String name ) throws SerializationException {
		// make sure the squid column exists
		ColumnInfo col = columns.get( name );
		if( col == null ) {
			// Splits at the first dot: a.b.c means table a, column b.c; names with no dot, or a
			// dot at either end, are rejected.
			int idx = name.indexOf( '.' );
			if( idx == -1 || idx == 0 || idx == name.length() - 1 ) {
				throw new SerializationException( "Invalid column name:" + name );
			}
			String tableName = name.substring( 0, idx );
			String column = name.substring( idx + 1 );

			Table t = registry.getTable( tableName );
			if( t == null ) {
				throw new SerializationException( "Reference to unknown table:" + tableName );
			}
			col = t.getColumn( column );
			if( col == null ) {
				throw new SerializationException( "Unknown column:" + column + " for table:" + tableName );
			}
			// Only successful lookups are cached; a failing name is resolved again on each call.
			columns.put( name, col );
		}
		return col;
	}

	public long now() {
		return now;
	}
}
