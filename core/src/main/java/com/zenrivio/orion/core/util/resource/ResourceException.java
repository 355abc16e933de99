package com.zenrivio.orion.core.util.resource;

/**
 * This class is used for all exceptions related to resources
 */
public class ResourceException extends Exception
{         
	/**
	 * @see Exception#Exception() 
	 */
   public ResourceException()
   {
   }

   /**
    * @see Exception#Exception(String)
    */
   public ResourceException(String message)
   {
      // Message is passed through unchanged, even when null.
      super(message);
   }

   /**
    * @see Exception#Exception(String, Throwable)
    */
   public ResourceException(String message, Throwable cause)
   {
      super(message, cause);
   }

   /**
    * @see Exception#Exception(Throwable)
    */
   public ResourceException(Throwable cause)
   {
      super(cause);
   }

}
