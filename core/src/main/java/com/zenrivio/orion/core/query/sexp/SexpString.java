/*
 * Holds a string literal for the query expression tree. It is quoted and escaped for the text
 * form, escaped again for SQL, and compared case-insensitively by equals but case-sensitively by
 * compareTo.
 */
package com.zenrivio.orion.core.query.sexp;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * String expression.
 * 
 */
public class SexpString extends SexpBase implements Comparable<SexpString> {

    public SexpString() {
    }

    public SexpString(String value) {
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
        // Both sides are lowercased, so "Abc" equals "abc" even though compareTo between them is
        // not 0.
        if (obj instanceof SexpString && m_value.toLowerCase().equals(((SexpString)obj).getValue().toLowerCase())) {
        	return true;
        }
        return false;
    }

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(SexpString other) {
        return m_value.compareTo(other.getValue());
    }

    /**
     * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
     */
    public void toSql(ToSqlEnvironment environment, StringBuffer buffer) throws SexpException {
        String s = StringEscapeUtils.escapeSql(m_value);
        // escapeSql doubles single quotes, so O'Neil becomes N'O''Neil'. The N prefix marks the
        // literal as a national-character string.
        buffer.append("N'").append(s).append("'");
    }

    /**
     * @see Sexp#write(StringBuffer)
     */
    public void write(StringBuffer buffer) {
        buffer.append("\"").append(escapedValue()).append("\"");
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    /**
     * Returns the escaped value of this sexp
     */
    public final String escapedValue() {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslashes
        // added for quotes would be doubled too. For example, a"b\c becomes a\"b\\c.
        // Tokenizer.next takes the character after each backslash literally, which undoes this
        // when the text is read back.
        return m_value.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
    }

    private String m_value = "";

    public static final String TYPE = "string";
}
