package com.zenrivio.orion.core.query;

/**
 * This type of exception indicates that something went wrong with executing queries or
 * other service operations. A query service exception can be constructed like so:
 * <code>throw new QueryServiceException("This is the technical reason for the failure");</code>
 * Or, alternatively, like so:
 * <code>throw new QueryServiceException("This is what I tried to do:", e);</code>
 * <code>throw new QueryServiceException(e);</code>
 * The former will tack on a description to the front of the error message, while the later
 * will propagate the exception without any description that "this is what I tried to do.".
 */
public class QueryServiceException extends Exception  {
	/**
	 * With no message given, the exception message is taken from the wrapped throwable's text.
	 */
	public QueryServiceException(final Throwable wrapped) { super(wrapped); }

	/**
	 * The message describes the attempted operation; the cause keeps the original stack trace.
	 */
	public QueryServiceException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public QueryServiceException(final String message) {
		super(message);
	}

}
