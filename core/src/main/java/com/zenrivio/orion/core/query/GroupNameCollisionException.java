/*
 * A QueryServiceException subtype with no state of its own; both constructors pass their argument
 * straight to the superclass.
 */
package com.zenrivio.orion.core.query;

public class GroupNameCollisionException extends QueryServiceException
{
   public GroupNameCollisionException(String message)
   {
      super(message);
   }

   public GroupNameCollisionException(Throwable cause)
   {
      super(cause);
   }
}
