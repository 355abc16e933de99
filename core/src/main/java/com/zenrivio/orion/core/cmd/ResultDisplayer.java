package com.zenrivio.orion.core.cmd;

/**
 * Interface to be implemented by components capable of converting the result
 * of a command into a <code>String</code> that can be displayed. 
 * 
 */
public interface ResultDisplayer 
{
	/**
	 * TERSE asks for a short form for summary views and VERBOSE for a full form. An implementation
	 * may return the same text for both.
	 */
	public enum StringType {TERSE, VERBOSE};
	
	/**
	 * Takes the result object and turns it into a <code>String</code>
	 * that can be presented to the user.
	 * @param o   The result of the command invocation
	 * @param type The preference for the level String the ResultDisplayer will return.  For example,
	 * for a long window style client, the type parameter may be VERBOSE, however for a summary window
	 * a TERSE level may be requested.
	 * @return   The displayable result
	 */
	public String toString(Object o, StringType type);


}
