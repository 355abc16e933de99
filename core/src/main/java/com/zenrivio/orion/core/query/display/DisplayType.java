package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;

/**
 * Display type.  Transforms SEXPs to and from displayeable values.
 */
public interface DisplayType {

	/**
	 * Returns the webapp context of the implementation JSP for this display type
	 */
	public String getContext();

	/**
	 * Returns the URI for the implementation JSP for this display type
	 */
	public String getURI();

	/**
	 * Returns an array of sexp values for the specified string value.  Returns an array
	 * because some sexp values take multiple `attributes' to store (e.g. sexp ipv4 rule)
	 *
	 * @param stringValue The string representation of this sexp
	 * @return An array of Sexp values for the specified string
	 */
	public Sexp [] toSexpValues( String stringValue );
	
	/**
	 * Returns a displayable representation of the specified sexp value.  Sexp values
	 * passed into this method should have equivalent number of values specified
	 * by the sexpValue array in toSexpValues().
	 * 
	 * @param sexpValue The Sexp value to parse.  Must not be <code>null</code>.
	 * @return a string representer of the Sexp value.
	 */
	public String toStringValue( Sexp [] sexpValue );
}
