/*
 * Holds one named binary parameter, a name and its raw bytes, that commands send as a file part;
 * both fields start null and the setters store the given references without copying.
 */
package com.zenrivio.orion.remote.client;

public class BinaryParam
{
    public BinaryParam()
    {	
    }
    
    public BinaryParam(String name, byte[] value)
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

    public byte[] getValue()
    {
        return m_value;
    }

    public void setValue(byte[] value)
    {
        m_value = value;
    }

    private String m_name = null;
    private byte[] m_value = null;
}
