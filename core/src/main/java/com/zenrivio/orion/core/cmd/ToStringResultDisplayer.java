package com.zenrivio.orion.core.cmd;

/**
 * Class <code>ToStringResultDisplayer</code> is a <code>ResultDisplayer</code>
 * that simply returns the result object's <code>toString()</code> method when asked 
 * for a displayable format.
 */
public class ToStringResultDisplayer implements ResultDisplayer
{

	public ToStringResultDisplayer()
	{
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString(Object o, ResultDisplayer.StringType type)
	{
		// A null result displays as an empty string, so callers never receive "null" or an
		// exception.
		if (o == null) return "";
		
		return o.toString();
	}


}
