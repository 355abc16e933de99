/*
 * Implements all four hooks of BaseQueryTransformation with plain name matching. Each match is
 * rewritten in place and reported as a change.
 */
package com.zenrivio.orion.core.query.migrate;

import com.zenrivio.orion.core.query.OrionQueryAggregation;
import com.zenrivio.orion.core.query.OrionQueryGrouping;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.sexp.SexpUtil;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.util.Collections;
import java.util.List;

/**
 * Replaces every use of one column with another in the conditions, groupings, aggregations and column lists of a query.
 */
public class ReplaceColumn extends BaseQueryTransformation
{
    private final String oldColumn;
    private final String newColumn;

    public ReplaceColumn( String oldColumn, String newColumn )
    {
        // Both names are checked with ValidateUtil.throwIfBlank before use, and the value it
        // returns is what is stored.
        this.newColumn = ValidateUtil.throwIfBlank( newColumn, "newColumn" );
        this.oldColumn = ValidateUtil.throwIfBlank( oldColumn, "oldColumn" );
    }

    protected boolean migrateSexp( Sexp sexp, SexpContext context )
    {
        // The boolean from SexpUtil.changePropertyName becomes the change flag for every
        // SexpContext alike.
        return SexpUtil.changePropertyName( sexp, oldColumn, newColumn );
    }

    protected boolean migrateQueryGrouping( OrionQueryGrouping grouping )
    {
        // oldColumn is the receiver of equals, so a null group-by column compares unequal instead
        // of throwing.
        if( oldColumn.equals( grouping.getGroupByColumn() ) )
        {
            grouping.setGroupByColumn( newColumn );
            return true;
        }

        return false;
    }

    protected boolean migrateSummaryAggregation( OrionQueryAggregation aggregation )
    {
        if( oldColumn.equals( aggregation.getColumn() ) )
        {
            aggregation.setColumn( newColumn );
            return true;
        }

        return false;
    }

    protected boolean migrateColumns( List<String> columns, ColumnContext context )
    {
        // Collections.replaceAll swaps every occurrence and returns true if any was found. For
        // example, [a, b, a] with a→c becomes [c, b, c] and returns true. A null list yields
        // false.
        return columns != null ? Collections.replaceAll( columns, oldColumn, newColumn ) : false;
    }
}
