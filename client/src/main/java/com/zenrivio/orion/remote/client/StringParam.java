/*
 * Pairs a parameter name with a string value; the two-argument constructor fills both through the
 * setters, while the empty constructor leaves both null to be set later.
 */
package com.zenrivio.orion.remote.client;

public class StringParam
{
    public StringParam()
    {
    }

    public StringParam(String name, String value)
    {
        setName(name);
        setValue(value);
    }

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
