package com.zenrivio.orion.core.template.db.exception;

/**
 * Thrown when the underlying JDBC connection cannot be closed by the DBTemplate.
 */
public class CloseConnectionException
      extends DatabaseException
{
   public CloseConnectionException(String msg)
   {
      super(msg);
   }

   /**
    * The cause is kept so callers can reach the original failure through getCause().
    */
   public CloseConnectionException(String msg, Throwable t)
   {
      super(msg, t);
   }
}
