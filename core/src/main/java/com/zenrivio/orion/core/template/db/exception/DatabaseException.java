package com.zenrivio.orion.core.template.db.exception;

/**
 * This is the base {@link RuntimeException} for the DBTemplate package. The
 * underlying cause, if any, can be obtained through {@link #getCause()}.
 */
public class DatabaseException
      extends RuntimeException
{
   public DatabaseException(String msg)
   {
      super(msg);
   }

   public DatabaseException(String msg, Throwable t)
   {
      super(msg, t);
   }
   
   /**
    * Wraps a cause without its own message, so the message comes from the cause's toString().
    */
   public DatabaseException(Throwable t)
   {
      super(t);
   }
}
