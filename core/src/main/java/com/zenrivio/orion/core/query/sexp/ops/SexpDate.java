package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.query.table.DatepartColumn;
import com.zenrivio.orion.core.ui.PropertyFormatter;

import java.util.TimeZone;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Base of date depend properties.
 * A date part operator is treated as a property: it selects
 * "datepart(<part>, column)" (shifted to local time) and, in the selection
 * context, aliases it as '<propertyname>.<part>'.
 *
 * Classes inside this class all behave the same except for the datepart they generate.
 *
 */
abstract public class SexpDate extends SexpList implements Selectable {

    /**
     * Suffix of date part name
     */
    public abstract String getDatePart();

    /**
     * Generate SQL
     *
     * @param env Sql environment
     * @param stmt Result
     * @throws SexpException If generating SQL fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#toSql(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment, java.lang.StringBuffer)
     */
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer stmt)
        throws SexpException
    {
        requireChildren(1);

        // For example, the year part of a column produces "datepart(year,
        // dateadd(ms,<offset>,col))" when the offset is not zero.
        stmt.append("datepart(").append(this.getDatePart()).append(", ");
        convertChildToLocalTime(env, stmt);
        stmt.append(")");

        // The alias is added only in the select list. In group-by or order-by clauses, the bare
        // expression is written.
        if (env.getContext() == ColumnInfo.ToSqlContext.SELECTION) {
            stmt.append(" as '").append(StringEscapeUtils.escapeSql(getAlias(env))).append("' ");
        }
    }

    /**
     * get the date column and shift it by the raw offset of the default time zone
     *
     * @param env Sql environment
     * @param stmt Result
     * @throws SexpException If getting column fails
     */
    private void convertChildToLocalTime(ToSqlEnvironment env, StringBuffer stmt) throws SexpException {
        TimeZone tz = TimeZone.getDefault();
        // This is the raw offset, so daylight saving time is ignored, and all dates shift by the
        // standard offset of the server's time zone.
        int rawOffset = tz.getRawOffset( );
        // When the server is on UTC, no dateadd wrapper is written.
        if (rawOffset != 0) {
            stmt.append(" dateadd(ms,")
                    .append(rawOffset)
                    .append(",");
        }
        children().get(0).toSql(env, stmt);
        if (rawOffset != 0) {
            stmt.append(")");
        }
    }

    /**
     * Add alias name for sql environment
     *
     * @param env Sql environment
     * @throws SexpException If adding alias fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Selectable#addAlias(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment)
     */
    @Override
    public void addAlias( ToSqlEnvironment env ) throws SexpException
    {
        String alias = getAlias(env);
        final ColumnInfo sourceCInfo = getChildColumnInfo(env);
        // The date-part column keeps the source property name, so formatting can be looked up for
        // that property.
        DatepartColumn dateColumnInfo = new DatepartColumn ( alias,
                sourceCInfo.getPropertyName(), "");

        dateColumnInfo.setDisplayer(getDisplayAdapter(env));

        // need this datepart type for group by formatting
        dateColumnInfo.setDatepartType(this.type());
        // get the name of the column to use to look up a formatter
        String datepartName = alias.substring( 0, alias.length() - this.getDatePart().length() -1);
        dateColumnInfo.setDatepartName(datepartName);
        env.putColumnInfo(dateColumnInfo);
    }

    /**
     * Get column info
     *
     * @param env Sql environment
     * @return Column info
     * @throws SexpException If getting information fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Selectable#getColumnInfo(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment)
     */
    @Override
    public ColumnInfo getColumnInfo(ToSqlEnvironment env) throws SexpException
    {
        return env.getColumnInfo(getAlias(env));
    }

    /**
     * Get date part alias
     *
     * @param env Sql environment
     * @return Date part alias
     * @throws SexpException If getting name fails
     */
    private String getAlias(ToSqlEnvironment env) throws SexpException
    {
        // For example, the full name "Node.created" with the part "month" gives
        // "Node.created.month".
        return getChildColumnInfo( env ).getFullName() + "." + this.getDatePart();
    }

    /**
     * Get display adapter
     *
     * @param env Sql environment
     * @return Display format
     * @throws SexpException If getting display information fails
     */
    private PropertyFormatter getDisplayAdapter(ToSqlEnvironment env) throws SexpException
    {
        return getChildColumnInfo( env ).getDisplayer();
    }

    /**
     * Get child column info
     *
     * @param env Sql environment
     * @return Column info
     * @throws SexpException If getting column fails
     */
    private ColumnInfo getChildColumnInfo(ToSqlEnvironment env) throws SexpException
    {
        // Unlike in the aggregates, an empty child list here ends with an index error, not a
        // SexpException.
        if (children().get(0) instanceof Selectable) {
            Selectable prop = (Selectable)children().get(0);
            return prop.getColumnInfo(env);
        }
        else {
            throw new SexpException(
                "Can't get the child's column info: invalid children"
            );
        }
    }

    /**
     * Evaluate
     *
     * @param env Evaluation environment
     * @return Expression value
     * @throws SexpException If evaluating fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#eval(com.zenrivio.orion.core.query.sexp.EvalEnvironment)
     */
    @Override
    public Sexp eval(EvalEnvironment env) throws SexpException {
        // The date part is computed only in SQL, so evaluation returns the expression itself.
        return this;
    }

    static public class Year extends SexpDate {
        /**
         * Operator type
         */
        public static final String TYPE = "year";
        /**
         * Get datepart name
         *
         * @return Date part name
         * @see com.zenrivio.orion.core.query.sexp.ops.SexpDate#getDatePart()
         */
        public String getDatePart() {
            return "year";
        }

        /**
         * Get operator type
         *
         * @return Operator type
         * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
         */
        public String type() {
            return TYPE;
        }
    }

    static public class Quarter extends SexpDate {
        /**
         * Operator type
         */
        public static final String TYPE = "quarter";

        /**
         * Get datepart name
         *
         * @return Date part name
         * @see com.zenrivio.orion.core.query.sexp.ops.SexpDate#getDatePart()
         */
        public String getDatePart() {
            return "quarter";
        }

        /**
         * Get operator type
         *
         * @return Operator type
         * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
         */
        public String type() {
            return TYPE;
        }
    }

    static public class Month extends SexpDate {
        /**
         * Operator type
         */
        public static final String TYPE = "month";

        /**
         * Get datepart name
         *
         * @return Date part name
         * @see com.zenrivio.orion.core.query.sexp.ops.SexpDate#getDatePart()
         */
        public String getDatePart() {
            return "month";
        }

        /**
         * Get operator type
         *
         * @return Operator type
         * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
         */
        public String type() {
            return TYPE;
        }
    }

    static public class Week extends SexpDate {
        /**
         * Operator type
         */
        public static final String TYPE = "week";

        /**
         * Get datepart name
         *
         * @return Date part name
         * @see com.zenrivio.orion.core.query.sexp.ops.SexpDate#getDatePart()
         */
        public String getDatePart() {
            return "week";
        }

        /**
         * Get operator type
         *
         * @return Operator type
         * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
         */
        public String type() {
            return TYPE;
        }
    }

    static public class Day extends SexpDate {
        /**
         * Operator type
         */
        public static final String TYPE = "day";
        /**
         * Get datepart name
         *
         * @return Date part name
         * @see com.zenrivio.orion.core.query.sexp.ops.SexpDate#getDatePart()
         */
        public String getDatePart() {
            // The day operator uses the day of the year (1 to 366), not the day of the month.
            return "dayofyear";
        }

        /**
         * Get operator type
         *
         * @return Operator type
         * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
         */
        public String type() {
            return TYPE;
        }
    }

    static public class Hour extends SexpDate {
        /**
         * Operator type
         */
        public static final String TYPE = "hour";
        /**
         * Get datepart name
         *
         * @return Date part name
         * @see com.zenrivio.orion.core.query.sexp.ops.SexpDate#getDatePart()
         */
        public String getDatePart() {
            return "hour";
        }

        /**
         * Get operator type
         *
         * @return Operator type
         * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
         */
        public String type() {
            return TYPE;
        }
    }
}
