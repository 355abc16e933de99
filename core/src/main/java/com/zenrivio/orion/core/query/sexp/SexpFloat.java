/*
 * Holds a float literal for the query expression tree. It writes the literal into the text form
 * and into SQL, and compares it with other floats by value.
 */
package com.zenrivio.orion.core.query.sexp;

public class SexpFloat extends SexpBase implements Comparable<SexpFloat> {

    public SexpFloat() {
        this(0);
    }

    public SexpFloat(float value) {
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
        // Compares with ==, so 0.0f and -0.0f count as equal.
        return (obj instanceof SexpFloat && ((SexpFloat) obj).getValue() == m_value);
    }

    /**
     * @see Sexp#write(StringBuffer)
     */
    public void write(StringBuffer buffer) {
        // A finite value such as 2f prints as "2.0 ". The dot makes SexpSerializer.readLiteral
        // parse it back as a float rather than a long.
        buffer.append(m_value).append(" ");
    }

    /**
     * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
     */
    public void toSql(ToSqlEnvironment environment, StringBuffer buf) throws SexpException {
        buf.append(m_value).append(" ");
    }
    
    public float getValue() {
        return m_value;
    }

    public void setValue(float value) {
        m_value = value;
    }

    private float m_value = 0;

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(SexpFloat other) {
        float lhs = m_value;
        float rhs = other.getValue();
        // Returns only -1, 0 or 1. For example, 1.5 against 2.0 gives -1.
        return (lhs < rhs) ? -1 : ((lhs == rhs) ? 0 : 1);
    }

    public static final String TYPE = "float";
}
