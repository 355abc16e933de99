package com.zenrivio.orion.core.template.db.exception;

/**
 * Thrown when the underlying JDBC connection returns an error on commit
 */
public class CommitException
      extends DatabaseException
{
   public CommitException(String msg)
   {
      super(msg);
   }

   /**
    * The cause is kept so the driver's commit error stays reachable through getCause().
    */
   public CommitException(String msg, Throwable t)
   {
      super(msg, t);
   }
}
