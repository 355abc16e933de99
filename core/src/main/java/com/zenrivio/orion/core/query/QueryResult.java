package com.zenrivio.orion.core.query;

import java.util.List;

/**
 * Captures the result of running a Summary Query.
 */
public class QueryResult 
{
    public QueryResult(List<Row> rows) {
        m_rows = rows;
    }
    
    /**
     * Returns all the rows contained in this result.
     * 
     * @return the rows
     */
    public List<Row> getRows() {
        return m_rows;
    }  
    
    /**
     * Returns how many rows are contained in this result.
     * 
     * @return the number of rows
     */
    public int getCount() {
        // A null row list counts as zero rows.
        return (m_rows == null) ? 0 : m_rows.size();
    }

    private List<Row> m_rows = null;
}
