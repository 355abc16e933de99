/*
 * An unchecked exception for query builder service failures, with constructors that pass an
 * optional message and cause straight to RuntimeException.
 */
package com.zenrivio.orion.core.query;

/**
 * Generic RuntimeException for query builder service errors.
 */
@SuppressWarnings("serial")
public class QueryBuilderServiceRuntimeException extends RuntimeException
{
	/**
	 * Creates the exception with no message and no cause, so both stay null.
	 */
	public QueryBuilderServiceRuntimeException()
	{
	}
	
	public QueryBuilderServiceRuntimeException(String message)
	{
		super(message);
	}

	public QueryBuilderServiceRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public QueryBuilderServiceRuntimeException(Throwable cause)
	{
		super(cause);
	}
}
