/*
 * SexpException that also carries the offending table name, returned by getInvalidTableName.
 */
package com.zenrivio.orion.core.query.sexp;

public class InvalidTableException extends SexpException
{
    public InvalidTableException( String message, String invalidTableName )
    {
        super( message );
        m_invalidTableName = invalidTableName;
    }

    public String getInvalidTableName()
    {
        return m_invalidTableName;
    }

    private final String m_invalidTableName;
}
