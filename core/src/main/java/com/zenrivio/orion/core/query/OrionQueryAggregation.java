package com.zenrivio.orion.core.query;

import java.io.Serializable;

public class OrionQueryAggregation
implements Serializable, Cloneable {

    public static final String TYPE_COUNT = OrionQuery.AGGREGATION_COUNT;


    private String type = null;
    private String column = null;
    private Boolean showTotal = null;


    public OrionQueryAggregation(String type, String column, String showTotal) {
        this.type = type;
        this.column = column;

        // Only "true"/"on" and "false"/"off" are recognized, ignoring case. Any other value,
        // including null, leaves showTotal unset, and isShowTotal then reports false.
        if ("false".equalsIgnoreCase(showTotal) || "off".equalsIgnoreCase(showTotal))
            this.showTotal = Boolean.FALSE;
        else if ("true".equalsIgnoreCase(showTotal) || "on".equalsIgnoreCase(showTotal))
            this.showTotal = Boolean.TRUE;

    }

    public OrionQueryAggregation(String type, String column, Boolean showTotal) {
        this.type = type;
        this.column = column;
        this.showTotal = showTotal;
    }

    /**
     * Creates a count aggregation of the given column that shows a total.
     */
    public OrionQueryAggregation(String column) {
        this(TYPE_COUNT, column, Boolean.TRUE);
    }

    public OrionQueryAggregation() {
        // Builds a count aggregation with no column that shows a total.
        this((String)null);
    }


    public void setColumn(String column) {
        this.column = column;
    }


    /**
     * @return Returns the type.
     */
    public String getType() {
        return this.type;
    }


    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * @return Returns the column.
     */
    public String getColumn() {
        return this.column;
    }


    /**
     * @return Returns the showTotal.
     */
    public boolean isShowTotal() {
        // An unset showTotal reads as false. hasShowTotal tells an unset value apart from an
        // explicit false.
        if (this.showTotal == null)
            return false;

        return this.showTotal.booleanValue();
    }


    /**
     * @param showTotal The showTotal to set.
     */
    public void setShowTotal(Boolean showTotal) {
        this.showTotal = showTotal;
    }


    public boolean hasType() {
        return this.type != null;
    }

    public boolean hasColumn() {
        return this.column != null;
    }

    public boolean hasShowTotal() {
        return this.showTotal != null;
    }

    /**
     * Compare this OrionQueryAggregation with object <code>o</code>. The object
     * is equal to this instance iff 'o' is also an OrionQueryAggregation and it has the
     * same type and column.
     */
    public boolean equals(Object o) {
        if (!(o instanceof OrionQueryAggregation))
            return false;

        OrionQueryAggregation that = (OrionQueryAggregation)o;

        // showTotal is not compared, so two aggregations differing only in it are equal.
        if (equalWithNull(this.type, that.type) &&
            equalWithNull(this.column, that.column))
            return true;

        return false;
    }

    public int hashCode() {
        int hash = (this.type == null) ? 0 : this.type.hashCode();
        return 31 * hash + ((this.column == null) ? 0 : this.column.hashCode());
    }

    private boolean equalWithNull(String s1, String s2) {
        if (s1 == null && s2 == null)
            return true;
        if (s1 != null && s1.equals(s2))
            return true;

        return false;
    }



    public OrionQueryAggregation clone() {
        try {
            // A shallow copy is enough, because all three fields hold immutable values.
            return (OrionQueryAggregation) super.clone();

        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("OrionQueryAggregation.clone fails.", e);
        }
    }

}
