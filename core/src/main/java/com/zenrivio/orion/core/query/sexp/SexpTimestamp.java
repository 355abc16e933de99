package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.util.TimeUtil;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Time expression. Used only for comparison within a query.
 * 
 */
public class SexpTimestamp extends SexpList implements Comparable<SexpTimestamp> {

    public SexpTimestamp() {
    }

    public SexpTimestamp(long timestamp) {
        this.setMillis(timestamp);
    }

    /**
     * @see Sexp#type()
     */
    public String type() {
        return TYPE;
    }

    /**
     * Set time in milliseconds.
     * 
     * @param millis
     */
    public void setMillis(long millis) {
        // Always keeps exactly one child, which getSexpLong depends on.
        children().clear();
        children().add(new SexpLong(millis));
    }

    /**
     * Get time in millieseconds.
     */
    public long getMillis() {
        return getSexpLong().getValue();
    }

    /**
     * Convenience method to get the child as a long sexp.
     *
     * @return The child as a long sexp
     */
    private SexpLong getSexpLong() {
        // A timestamp read from text without a child throws here.
        return (SexpLong) children().get(0);
    }

    /**
     * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
     */
    public void toSql(ToSqlEnvironment environment, StringBuffer buffer) throws SexpException {
        long millis = getMillis();

        // Clamp to the range the database accepts.
        if (millis < MINIMUM) {
            millis = MINIMUM;
        }
        else if (millis > MAXIMUM) {
            millis = MAXIMUM;
        }

        String timeStr = TimeUtil.formatForDatabase(new java.sql.Timestamp(millis));
        buffer.append("'").append(timeStr).append("'");
    }

    /**
     * @see Sexp#eval(EvalEnvironment)
     */
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        return this;
    }

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(SexpTimestamp other) {
        return getSexpLong().compareTo(other.getSexpLong());
    }

    /**
     * @see HumanReadable#writeToHumanReadable(ToHREnvironment, StringBuffer)
     */
    public void writeToHumanReadable(ToHREnvironment environment, StringBuffer buffer) throws Exception {
        // A java.util.Date is used because the formatter takes a Date.
        Date date = new Date();
        date.setTime(getMillis());
        buffer.append(environment.getDateFormatter().format(date));
    }

    // Smallest timestamp written to the database
    public static final long MINIMUM = TimeUtil.getUtcMillis(1753, 1, 1, 0, 0, 0);
    // Largest timestamp written to the database
    public static final long MAXIMUM = TimeUtil.getUtcMillis(9999, 1, 1, 0, 0, 0);

    public static final String TYPE = "timestamp";
}
