package com.zenrivio.orion.core.db.base;

/**
 * Thrown when a query expected to return exactly one result returns more than one.
 */
public class QueryResultsNotUniqueException extends Exception
{
}
