package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpDate;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Column that handles a date part query
 *
 */
public class DatepartColumn extends IntColumn {
    /**
     * When datepartType is not one of the handled units, columnToSexp falls back to the plain
     * column; datepartName is only used when the unit matches.
     */
    private String datepartType = null;
    private String datepartName = null;
    public static final String TYPE = "datepart";

    public DatepartColumn(String name) {
        super(name);
    }

    public DatepartColumn(String name, int flags) {
        super(name, flags);
    }

    public DatepartColumn(String name, String tableName) {
        super(name, tableName);
    }

    public DatepartColumn(String name, String property, String tableName) {
        super(name, property, tableName);
    }

    public String getDatepartType() {
        return datepartType;
    }

    public void setDatepartType(String datepartType) {
        this.datepartType = datepartType;
    }

    public String getDatepartName() {
        return datepartName;
    }

    public void setDatepartName(String datepartName) {
        this.datepartName = datepartName;
    }

    /**
     * Return false for number since datepart calculation value results in string value
     */
    @Override
    public boolean isNumber() {
        return false;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Convert the database column into an Exp.  DatepartColumn is special - we create a specific SexpDate object.
     */
    @Override
    public Sexp columnToSexp() {
        SexpDate sexpdate = null;
            // Matching is case-sensitive; "Hour" falls through to the plain column.
            if("hour".equals(this.getDatepartType())) {
                sexpdate = new SexpDate.Hour();
            } else if("day".equals(this.getDatepartType())) {
                sexpdate = new SexpDate.Day();
            } else if("week".equals(this.getDatepartType())) {
                sexpdate = new SexpDate.Week();
            } else if("month".equals(this.getDatepartType())) {
                sexpdate = new SexpDate.Month();
            } else if("quarter".equals(this.getDatepartType())) {
                sexpdate = new SexpDate.Quarter();
            } else if("year".equals(this.getDatepartType())) {
                sexpdate = new SexpDate.Year();
            } else {
                return super.columnToSexp();
            }
            // The child property is the separately set datepartName, not this column's own name; a
            // null name is passed on as is.
            sexpdate.addChild(new SexpProp(this.getDatepartName()));
        return sexpdate;
    }

    /**
     * If the object value is a number, return SexpLong. If it is a String, convert it to number as sql sends back String value.
     * @param o parameter which could be Number or String
     * @return Sexp the SexpLong value of the datepart value
     */
    public Sexp objectToSexp(Object o) {
        if (o instanceof Number) {
            long value=((Number)o).longValue();
            return new SexpLong(value);
        }
        if (o instanceof String) {
            // NumberUtils.toLong returns 0 for text it cannot parse, so "abc" becomes SexpLong(0)
            // rather than an error.
            long value= NumberUtils.toLong(o.toString());
            return new SexpLong(value);
        }

    // Other types fall back to a string Sexp; a null value throws there.
    return super.objectToSexp(o);
    }

    public static final class Factory implements ColumnFactory {
        @Override
        public DatepartColumn createColumn(String name) {
            return new DatepartColumn(name);
        }

        @Override
        public String getType() {
            return DatepartColumn.TYPE;
        }
    }
}
