package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.ValidateUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

/**
 * Base class for a display type implementation.
 */
public abstract class DisplayTypeBase implements DisplayType, InitializingBean {

	/**
	 * Default constructor / spring constructor method.  Sets a null
	 * context and URI.  These values MUST be set for the class to
	 * work properly.
	 */
	public DisplayTypeBase() {
		this(null, null);
	}
	
	/**
	 * Constructor that uses a web app URL.
	 * 
	 * @param params The webapp params to create the base type. 
	 */
	public DisplayTypeBase( WebAppUrl params ) {
		this( params.getContext(), params.getUrl() );
	}
	
	/**
	 * Constructor that sets the context and URI.
	 * 
	 * @param context The context to use with this display type.
	 * @param URI The URI to use with this display type.
	 */
	public DisplayTypeBase( String context, String URI) {
		this.context = context;
		this.URI = URI;
	}
	
	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getContext()
	 */
	public String getContext() {
		return context;
	}
	
	/**
	 * Sets the context for this display type.
	 * @param newContext the newContext to set
	 */
	public void setContext( String newContext ) {
		context = newContext;
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getURI()
	 */
	public String getURI() {
		return URI;
	}
	
	/**
	 * Sets the URI used by this display type
	 * @param newURI the newURI to set
	 */
	public void setURI( String newURI ) {
		URI = newURI;
	}
	
	
	/**
	 * The logger is looked up per call using the runtime subclass, so messages are attributed to
	 * the concrete display type.
	 */
	protected Logger getLog() {
		return Logger.getLogger( getClass() );
	}

	/**
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
		// Spring calls this after injection; the no-arg constructor leaves context and URI null,
		// so both must be set in bean configuration or startup fails here.
		ValidateUtil.throwIfEmpty(context, "context" );
		ValidateUtil.throwIfEmpty(URI, "URI");
	}
	
	/**
	 * Context for this display type
	 */
	private String context = null;
	
	/**
	 * URI for this display type
	 */
	private String URI = null;
}
