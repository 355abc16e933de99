/*
 * Holds one name and value pair through plain setters and getters; both start null and stay null
 * until set, and neither value is checked.
 */
package com.zenrivio.orion.remote.client;

/**
 * Nested &lt;param name="..." value="..."/&gt; element of the command task.
 */
public class CommandTaskParam
{
    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    private String m_name = null;
    private String m_value = null;
}
