package com.zenrivio.orion.core.query.sexp;

/**
 * An expression class that represents a property name. The name consists of parts
 * separated by a period character '.'. When there is more than one part, the first
 * part is the name of the owning entity.
 */
public class SexpProp extends SexpBase implements Selectable, HumanReadable {

    public SexpProp() {
    }

    public SexpProp(String name) {
        m_propName = name;
    }

    /**
     * @see Sexp#type()
     */
    public String type() {
        return TYPE;
    }

    /**
     * @see Sexp#eval(EvalEnvironment)
     */
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        // The value comes from the environment at evaluation time, so the same prop can give
        // different results per row.
        return environment.getPropertyValue(m_propName);
    }

    /**
     * Splits the name of the property into its pieces.
     */
    public String[] getSplitName() {
        // String.split accepts a regex, but we need a literal match, so we escape that
        // escape character explicitly to prevent "." matching any character.
        return getPropName().split("\\.");
    }

    /**
     * Returns the first part of the name if there is more than one part, otherwise null.
     */
    public String getOwningEntityName() {
        String[] splitName = getSplitName();
        // "node.name" returns "node"; a plain "name" or "" returns null.
        if (splitName.length > 1) {
            return splitName[0];
        }
        return null;
    }

    public String getPropName() {
        return m_propName;
    }

    public void setPropName(String propName) {
        m_propName = propName;
    }

    private String m_propName = "";

    /**
	 * 
	 * @see Object#equals(Object)
	 */
    public boolean equals(Object obj) {
        // Name matching is case-sensitive, unlike SexpString.
        return (obj instanceof SexpProp && ((SexpProp) obj).getPropName().equals(m_propName));
    }

    /**
     * @see Sexp#write(StringBuffer)
     */
    public void write(StringBuffer buffer) {
        // No trailing space and no quoting. A name containing spaces or parentheses will not read
        // back as a single prop.
        buffer.append(m_propName);
    }

    /**
     * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
     */
    public void toSql(ToSqlEnvironment environment, StringBuffer buf) throws SexpException {
        ColumnInfo columnInfo = environment.getColumnInfo(m_propName);
        // Relies on the environment knowing this property; the column decides the SQL text for the
        // current context.
        columnInfo.toSql(buf, environment.getContext());
    }

    /**
     * @see Selectable#getColumnInfo(ToSqlEnvironment)
     */
    public ColumnInfo getColumnInfo(ToSqlEnvironment environment) throws SexpException {
        return environment.getColumnInfo(m_propName);
    }

    /**
     * @see Selectable#addAlias(ToSqlEnvironment)
     */
    public void addAlias(ToSqlEnvironment environment) {
        // does nothing
    }

    /**
     * @see HumanReadable#writeToHumanReadable(ToHREnvironment, StringBuffer)
     */
    public void writeToHumanReadable(ToHREnvironment environment, StringBuffer buffer) throws Exception {
        buffer.append(environment.getHeader(m_propName));
    }

    public static final String TYPE = "prop";
}
