package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class to represent grouping of values in SQL.
 * 
 * Supports one or more children.
 * 
 */
public class SexpGroup extends SexpList {

    public static final String TYPE = "group";

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sql) throws SexpException {
        // The context is set before any child is written, so each child property renders itself as
        // a group-by column.
        env.setContext( ColumnInfo.ToSqlContext.GROUP );
        sql.append( " group by " );
        // The check runs after " group by " has been appended, so on failure the buffer already
        // holds that partial text.
        if ( children().size() == 0 ) {
            throw new SexpException( "'group' must have at least one child!" );
        }
        for ( int i = 0; i < children().size(); i++ ) {
            if ( i != 0 ) {
                sql.append( ", " );
            }
            children().get( i ).toSql( env, sql );
        }
    }

    @Override
    public Sexp eval(EvalEnvironment env) throws SexpException {
        // A group clause evaluates to itself; it has no in-memory value.
        return this;
    }

    /**
     * Returns the column info of the property at the given index of this
     * group by.
     * 
     * @throws SexpException if the child at that index is not a property
     */
    public ColumnInfo getGroupByColumn(ToSqlEnvironment env, int index) throws SexpException {
        // The index must be in range; children().get throws otherwise.
        Sexp child = children().get( index );
        if ( ! ( child instanceof SexpProp ) ) {
            throw new SexpException( "group-by must have columns as children." );
        }
        return ( (SexpProp) child ).getColumnInfo( env );
    }

}
