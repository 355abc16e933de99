package com.zenrivio.orion.core.db;

import java.sql.Connection;

/**
 * Interface for setting the database connection on JavaBeans that need to talk to the database
 * and are managed by Spring.  This allows Spring to inject the connection into the Spring
 * Bean.
 */
public interface ConnectionBean
{
    /**
     * Set the database connection.
     *
     * @param   con     database connection used for all operations by this bean
     */
    public void setConnection(Connection con);

    /**
     * Get the database connection.
     */
    public Connection getConnection();
}
