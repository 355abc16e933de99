/*
 * Mutable, serializable description of one query column: its name, type string, query flags and
 * the operators offered for it. SquidTableInfo builds these, and its registerTable copies each
 * field onto a registry column.
 */
package com.zenrivio.orion.core.query;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SquidColInfo
    implements Serializable, Cloneable
{
    @Override
    public SquidColInfo clone()
    {
        // Only name and type are copied; the clone keeps the default flags ALL and an empty
        // operator list.
        SquidColInfo sci = new SquidColInfo();
        sci.m_name = m_name;
        sci.m_type = m_type;
        return sci;
    }

    @Override
    public String toString()
    {
        return ReflectionToStringBuilder.toString( this, ToStringStyle.MULTI_LINE_STYLE );
    }

    public String getName()
    {
        return m_name;
    }

    public void setName( String name )
    {
        m_name = name;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType( String type )
    {
        m_type = type;
    }

    public String getQueryFlags()
    {
        return m_flags;
    }

    public void setQueryFlags( String flags )
    {
        m_flags = flags;
    }

    public List<SquidOperatorInfo> getOperators() {
		return operators;
	}

	public void setOperators(List<SquidOperatorInfo> operators) {
		// Null is replaced by an immutable empty list, so getOperators never returns null.
		if (operators == null) {
			operators = Collections.emptyList();
		}
		this.operators = operators;
	}

	private String m_name = null;

    private String m_type = null;

    private String m_flags = "ALL";

    private List<SquidOperatorInfo> operators = Collections.emptyList();
}
