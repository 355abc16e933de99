/*
 * Holds a long literal for the query expression tree. It writes the literal into the text form and
 * into SQL, and compares it with other longs by value.
 */
package com.zenrivio.orion.core.query.sexp;

public class SexpLong extends SexpBase implements Comparable<SexpLong> {

    public SexpLong() {
        this(0);
    }

    public SexpLong(long value) {
        m_value = value;
    }

    /**
     * @see Sexp#type()
     */
    public String type() {
        return TYPE;
    }

    /**
	 * 
	 * @see Object#equals(Object)
	 */
    public boolean equals(Object obj) {
        return (obj instanceof SexpLong && ((SexpLong) obj).getValue() == m_value);
    }

    /**
     * @see Sexp#write(StringBuffer)
     */
    public void write(StringBuffer buffer) {
        // 42 is written as "42 ". Because it has no dot, SexpSerializer.readLiteral reads it back
        // as a long.
        buffer.append(m_value).append(" ");
    }

    /**
     * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
     */
    public void toSql(ToSqlEnvironment environment, StringBuffer buf) throws SexpException {
        buf.append(m_value).append(" ");
    }
    
    public long getValue() {
        return m_value;
    }

    public void setValue(long value) {
        m_value = value;
    }

    private long m_value = 0;

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(SexpLong other) {
        long lhs = m_value;
        long rhs = other.getValue();
        // Comparing instead of subtracting keeps the sign right at the extremes. For example,
        // Long.MIN_VALUE against 1 still gives -1 rather than an overflowed result.
        return (lhs < rhs) ? -1 : ((lhs == rhs) ? 0 : 1);
    }

    public static final String TYPE = "long";
}
