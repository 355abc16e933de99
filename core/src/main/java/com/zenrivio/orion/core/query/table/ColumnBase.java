package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.ui.PropertyFormatter;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base implementation of a ColumnInfo.
 */
public abstract class ColumnBase implements ColumnInfo 
{
    /**
     * Flag used to specify a column can be selected.
     */
    public static final String FLAG_SELECT = "SELECT";

    /**
     * Flag used to specify a column can be used as a condition.
     */
    public static final String FLAG_CONDITION = "COND";

    /**
     * Flag used to specify a column can be grouped by.
     */
    public static final String FLAG_GROUP = "GROUP";

    /**
     * Flag used to specify a column should be selected by default.
     */
    public static final String FLAG_DISPLAY_BY_DEFAULT = "DISPLAY_BY_DEFAULT";

    /**
     * Flag used to specify the all query flags.
     */
    public static final String FLAG_ALL = "ALL";

    /**
     * Flag used to specify the no query flags.
     */
    public static final String FLAG_NONE = "NONE";

    /**
     * Binary flag for no query capabilities.
     */
    public static final int NONE = 0;

    /**
     * Binary flag for select query capability.
     */
    public static final int SELECT = 1;

    /**
     * Binary flag for condition query capability.
     */
    public static final int CONDITION = 1 << 1;

    /**
     * Binary flag for display by default.
     */
    public static final int DISPLAY_BY_DEFAULT = 1 << 2;

    /**
     * Binary flag for group by query capability.
     */
    public static final int GROUP = 1 << 3;

    /**
     * Binary flag for all query capabilities.
     */
    public static final int ALL = SELECT | GROUP | CONDITION | DISPLAY_BY_DEFAULT;



    /**
     * Initialize a column.
     * @param name the name of the column
     * @param property the name of the property
     * @param tableName the name of the table
     */
    public ColumnBase(final String name, final String property, final String tableName)
    {
        // m_name must be set before setTableName, which builds both full names from it.
        m_name = name;

        String propertyNameLocal = property;
        if (propertyNameLocal == null)
        {
            // With no property given, the property name comes from the column name, decapitalized
            // below.
            propertyNameLocal = name;
        }

        // Decapitalize the property name. 
        // Unless, it starts with a two uppercase.
        // For e.g. UserName -> userName, IPAddress -> IPAddress, MACOUI -> MACOUI
        m_propertyName = decapitalize(propertyNameLocal);

        // An empty or null table name leaves the full names unqualified, e.g. "[Col]" rather than
        // "[T].[Col]".
        setTableName(tableName);
    }

    /**
     * Initialize a column.
     * Note, this leaves the property name to be the same as the name field.
     * @param name the name of the column.
     * @param tableName the name of the table this column is within.
     */
    public ColumnBase(final String name, final String tableName)
    {
        this(name, null, tableName);
    }

    /**
     * Initialize a column.
     * Note, this leaves the property name to be the same as the name field.
     * @param name the name of the column.
     */
    public ColumnBase(final String name)
    {
        // An empty table name gives m_fullName = name and m_fullSqlName = "[name]".
        this(name, null, "");
    }

    /**
     * Initialize a column.
     * Note, this leaves all fields blank, including both the name and property name fields.
     */
    public ColumnBase()
    {
    }

    /**
     * Return the full name of the column.
     * @return the full name of the column
     */
    public String getFullName() { return m_fullName; }

    /**
     * Return the fully qualified SQL name that can be used in where clauses without ambiguity.
     * @return the fully qualified SQL name that can be used in where clauses without ambiguity
     */
    public String getFullSqlName() { return m_fullSqlName; }

    @Override
    public void toSql(final StringBuffer out, final ToSqlContext ctx)
    {
        out.append(m_fullSqlName);
    }

    /**
     * Return the name of the column.
     * @return the name of the column
     */
    public String getName() { return m_name; }

    /**
     * Return the name of the property.
     * @return the name of the property
     */
    public String getPropertyName() { return m_propertyName; }

    /**
     * Set the table name.
     * @param t the name of the table
     */
    public void setTableName(final String t)
    {
        if ((t == null) || (t.length() == 0))
        {
            m_fullName = m_name;
            // Names are wrapped in square brackets as is; a name that contains ']' is not escaped.
            m_fullSqlName = "[" + m_name + "]";
        }
        else
        {
            // Example: t = "Users", m_name = "Age" gives "Users.Age" and "[Users].[Age]".
            m_fullName = t + "." + m_name;
            m_fullSqlName = "[" + t + "].[" + m_name + "]";
        }
    }

    /**
     * Return true if this column is selectable (i.e., can be within a select list), otherwise false.
     * @return true if this column is selectable (i.e., can be within a select list), otherwise false
     */
    public boolean isSelectable() { return (m_flags & SELECT) != 0; }

    /**
     * Return true if this column is conditionable (i.e., can be used within a condition), otherwise false.
     * @return true if this column is conditionable (i.e., can be used within a condition), otherwise false
     */
    public boolean isConditionable() { return (m_flags & CONDITION) != 0; }

    /**
     * Return true if this column is orderable.
     * @return true if this column is orderable
     */
    public boolean isOrderable() { return true; };

    /**
     * Return true if this column is usable within a group by.
     * @return true if this column is usable within a group by
     */
    public boolean isGroupable() { return (m_flags & GROUP) != 0; };

    /**
     * Return true if this column is select by default.
     * @return true if this column is select by default
     */
    public boolean isDisplayedByDefault() { return (m_flags & DISPLAY_BY_DEFAULT) != 0; }

    /**
     * Return true if this column is of the specified query type (eg., "SELECT", "COND"), otherwise return false.
     * @param queryType the query type
     * @return true if this column is of the specified query type (eg., "SELECT", "COND"), otherwise return false
     */
    public boolean isQueryType(final String queryType)
    {
        // A null queryType throws here, and an unknown string stays NONE, so the result is false.
        // DISPLAY_BY_DEFAULT cannot be tested through this method.
        int type = NONE;
        if (queryType.compareTo(FLAG_SELECT) == 0) type = SELECT;
        if (queryType.compareTo(FLAG_CONDITION) == 0) type = CONDITION;
        if (queryType.compareTo(FLAG_GROUP) == 0) type = GROUP;
        return (m_flags & type) != 0;
    }

    @Override
    public boolean isNumber() {
        return false;
    }

    /**
     * Set the flags specified a string.
     * @param flags a list of query types (eg., "SELECT", "COND") separated by commas.
     */
    public void setFlags(final String flags)
    {
        // Replaces all existing flags rather than adding to them. Tokens are not trimmed, so
        // "SELECT, COND" logs a warning for " COND". A null string throws.
        String[] list = flags.split(",");
        setFlags(NONE);
        for (String s : list)
        {
            if (s.equalsIgnoreCase(FLAG_ALL))
            {
                addFlags(ALL);
            }
            else if (s.equalsIgnoreCase(FLAG_SELECT))
            {
                addFlags(SELECT);
            }
            else if (s.equalsIgnoreCase(FLAG_CONDITION))
            {
                addFlags(CONDITION);
            }
            else if (s.equalsIgnoreCase(FLAG_GROUP))
            {
                addFlags(GROUP);
            }
            else if (s.equalsIgnoreCase(FLAG_DISPLAY_BY_DEFAULT))
            {
                addFlags(DISPLAY_BY_DEFAULT);
            }
            else if (!s.equalsIgnoreCase(FLAG_NONE))
            {
                // Unknown tokens are logged and skipped, so a misspelt flag quietly leaves that
                // capability off.
                getLog().warn("Invalid column query flag detected and ignored: " + s);
            }
        }
    }

    /**
     * Set the query flags.
     * @param flags a list of query types as binary values (e.g., ColumnInfo.SELECT | ColumnInfo.CONDITION)
     */
    public void setFlags(final int flags) 
    {
        // Overwrites every flag at once; use addFlags to keep the flags already set.
        m_flags = flags;
    }

    /**
     * Add query flags.
     * @param flags a list of query types as binary values (e.g., ColumnInfo.SELECT | ColumnInfo.CONDITION)
     */
    public void addFlags(final int flags)
    {
        m_flags |= flags;
    }

    /**
     * Return a custom displayer. If this is not null, then this will be used to convert the object for display.
     * @return returna custom displayer. If this is not null, then this will be used to convert the object for display.
     */
    public PropertyFormatter getDisplayer()
    {
        return m_displayer;
    }

    /**
     * Set a custom displayer. If this is not null, then this will be used to convert the object for display.
     * @param d a custom displayer
     */
    public void setDisplayer(final PropertyFormatter d)
    {
        m_displayer = d;
    }

    /**
     * Return the equality operator (e.g., "eq")
     * @return the equality operator (e.g., "eq")
     */
    public String getEqualityOperator()
    {
        return "eq";
    }

    @Override
    public Sexp objectToSexp(Object value) {
        // A null value throws here; subclasses override this for typed values.
        return new SexpString(value.toString());
    }

    @Override
    public Sexp columnToSexp() {
        // Uses the dotted full name (e.g. "Users.Age"), not the bracketed SQL name.
        return new SexpProp(getFullName());
    }

    /**
     * Return a logger.
     * @return returns the logger
     */
    protected Logger getLog() 
    {
        return Logger.getLogger(getClass());
    }

    // Convert the given string so that its first character is
    // lowercase. Unless, the first two characters are uppercase.
    // For e.g. UserName -> userName, IPAddress -> IPAddress, MACOUI -> MACOUI
    private String decapitalize(String str) {
        // Null and empty names are returned unchanged, so the no-argument constructor's fields
        // stay as initialised.
        if( (str == null) || (str.length() == 0) ) {
            return str;
        }

        // if the the first two chars of the string starts with two uppercase, it should not be decapitalized.
        if( str.length() > 1 ) {
            char ch0 = str.charAt(0);
            char ch1 = str.charAt(1);
            // Both of the first two letters uppercase means an acronym, e.g. "IPAddress", which is
            // kept unchanged.
            if( Character.isUpperCase(ch1) && Character.isUpperCase(ch0) ) {
                return str;
            }
        }

        // Only the first character is changed: "UserName" becomes "userName", and "A" becomes "a".
        char[] chars = str.toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }
    
    /**
     * {@inheritDoc}.
     */
    public List<SquidOperatorInfo> getOperators() {
        return operators;
    }
    
    /**
     * @param operators the operators to set.
     */
    public void setOperators(List<SquidOperatorInfo> operators) {
        // A null list is stored as an immutable empty list so getOperators never returns null.
        if (operators == null) {
            operators = Collections.emptyList();
        } else {
            for (SquidOperatorInfo op : operators) {
                // Each operator object is stamped with this column's type, so an operator list
                // shared between columns of different types keeps only the last type set.
                op.setColumnType(getType());
            }
        }
        this.operators = operators;
    }

    private String m_name = "";
    private String m_propertyName = null;
    private String m_fullName = "";
    private String m_fullSqlName = "";
    private int m_flags = 0;
    private PropertyFormatter m_displayer = null;
    private List<SquidOperatorInfo> operators = Collections.emptyList();
}
