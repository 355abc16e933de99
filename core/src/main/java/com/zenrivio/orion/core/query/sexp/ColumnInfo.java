/*
 * Describes one queryable column: its names, capability flags, SQL rendering per clause, value
 * reading from a ResultSet, display formatting and conversion to Sexp. As a Property it also
 * exposes the operators that apply to the column.
 */
package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.sexp.property.Property;
import com.zenrivio.orion.core.ui.PropertyFormatter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface ColumnInfo extends Property<SquidOperatorInfo>
{
    /**
     * Passed to toSql so one column can render differently in selection, condition, order, group
     * and join clauses.
     */
    public enum ToSqlContext
    {
        SELECTION, CONDITION, ORDER, GROUP, JOIN,
    }

    public String getName();

    public String getPropertyName();

    public String getFullName();

    // (setFlags FLAGSTRING)

    public abstract void setFlags( String flags );

    // (isSelectable)

    public abstract boolean isSelectable();

    // (isConditionable)

    public abstract boolean isConditionable();

    // (isOrderable)

    public abstract boolean isOrderable();

    // (isGroupable)

    public abstract boolean isGroupable();

    // (isDisplayedByDefault)

    public abstract boolean isDisplayedByDefault();

    // (isQueryType TYPE)

    public abstract boolean isQueryType( String type );

    // (isNumber)

    public abstract boolean isNumber();

    // (toSql SQL CONTEXT)

    public abstract void toSql( StringBuffer sql, ToSqlContext context );

    // (getFromResultSet)
    // use when fetching values
    public abstract Object getFromResultSet( ResultSet rs, MutableInteger column ) throws SQLException;

    // (setTableName TABLENAME)

    public abstract void setTableName( String tn );

    public abstract void setDisplayer( PropertyFormatter displayer );

    // (getDisplayer)

    public abstract PropertyFormatter getDisplayer();

    public abstract String getEqualityOperator();

    public abstract Sexp columnToSexp();

    // (objectToSexp OBJECT)
    // use when creating sexp conditions

    public abstract Sexp objectToSexp( Object o );

    @Override
    public abstract List<SquidOperatorInfo> getOperators();

    /**
     * Setter counterpart of getOperators, so the operator list can be replaced after construction.
     */
    public void setOperators( List<SquidOperatorInfo> operators );
}
