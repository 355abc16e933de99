package com.zenrivio.orion.core.query;

/**
 * Class holds a QueryResult (the set of rows), a 'Number' object that is the creation time of the query result (long, generally),
 * as well as the offset of the creation time from the current time.
 */
class QueryResultCacheEntry
{
    /**
     * Number rather than long, so any numeric creation-time value can be passed in.
     */
    private final Number epoch;
    private final long epochOffset;
    private final QueryResult result;

    /**
     *
     * @param squidResult The result of the query
     * @param epoch The time in milliseconds since the UNIX epoch for when the query was run
     */
    public QueryResultCacheEntry(QueryResult squidResult, Number epoch)
    {
        this.result = squidResult;
        this.epoch = epoch;

        // Capture the difference in time between when this query result was run and now,
        // using the passed in epoch as a reference point and the time when the result is stored in the cache.
        this.epochOffset = now() - epoch.longValue();
    }

    /**
     * Return the time that this query result set was created.
     * (note: this is computed from the offset captured when the result was stored, and not the exact time
     * when it was created)
     */
    public long getCreationTime()
    {
       return epoch.longValue() + epochOffset;
    }

    public QueryResult getResult()
    {
        return result;
    }

    /**
     * Checks if the query result set is older than the specified age.
     *
     * @param maxAgeMillis The maximum time a query result set can be used for before it is stale (in milliseconds)
     */
    public boolean isStale(long maxAgeMillis)
    {
        // Strictly less than, so an entry whose age is exactly maxAgeMillis still counts as fresh.
        return (getCreationTime() + maxAgeMillis) < now();
    }

    // Returns the current time in milliseconds.
    long now()
    {
        return System.currentTimeMillis();
    }
}
