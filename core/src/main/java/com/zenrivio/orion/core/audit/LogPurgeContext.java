package com.zenrivio.orion.core.audit;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Default implementation of the purge context.
 * 
 */
public class LogPurgeContext implements PurgeContext
{
    /**
     * Starts not canceled and with no statement.
     */
    public LogPurgeContext()
    {
        m_canceled = false;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.PurgeContext#isCanceled()
     */
    @Override
    public synchronized boolean isCanceled()
    {
        return m_canceled;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.PurgeContext#cancel()
     */
    @Override
    public synchronized void cancel()
    {
        // Cancel acts only once; later calls do nothing, even if no statement is set.
        if (!m_canceled)
        {
            if (m_stmt == null)
            {
                // Canceling before setStatement only records the request.
                m_canceled = true;
                return;
            }
            try
            {
                m_stmt.cancel();
            }
            catch (SQLException e)
            {
                //failures to cancel the statement are ignored
            }
            // Set even when the statement cancel failed, so isCanceled reports the request rather
            // than proof that the statement stopped.
            m_canceled = true;
        }
    }

    /**
     * Sets the statement to cancel when the purge is canceled.
     */
    public synchronized void setStatement( Statement s )
    {
        m_stmt = s;
    }

    /**
     * Determines if the canceled state was set.
     */
    private volatile boolean m_canceled = false;
    
    /**
     * The statement that is canceled when the purge is canceled.
     */
    private volatile Statement m_stmt;

}
