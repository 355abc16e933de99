package com.zenrivio.orion.core.template.db.exception;

/**
 * Thrown when the underlying DataSource does not provide a proper
 * connection.
 */
public class GetConnectionException
      extends DatabaseException
{
   public GetConnectionException(String msg)
   {
      super(msg);
   }

   public GetConnectionException(String msg, Throwable t)
   {
      super(msg, t);
   }

   /**
    * Wraps a cause without a message, so the message comes from the cause's toString().
    */
   public GetConnectionException(Throwable t)
   {
      super(t);
   }
}
