package com.zenrivio.orion.core.db.base;

/**
 * Thrown when a query expected to return exactly one result returns none.
 */
public class QueryResultsNotFoundException extends Exception
{
}
