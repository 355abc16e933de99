package com.zenrivio.orion.core.template.db.exception;

/**
 * Thrown if executing a database transaction throws an exception.
 */
public class ExecuteTransactionException
      extends DatabaseException
{
   public ExecuteTransactionException(String msg)
   {
      super(msg);
   }

   /**
    * The cause is kept so the failure raised by the transaction body is reachable.
    */
   public ExecuteTransactionException(String msg, Throwable t)
   {
      super(msg, t);
   }
}
