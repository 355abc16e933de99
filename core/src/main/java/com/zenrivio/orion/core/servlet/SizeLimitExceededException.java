/*
 * Exception that carries both the permitted and the actual byte count of an upload that went over
 * its size limit. It also carries the underlying cause.
 */
package com.zenrivio.orion.core.servlet;

public class SizeLimitExceededException extends FileUploadException
   {
      private final long permittedNumBytes;
      private final long actualNumBytes;

      /**
       * The cause goes to the superclass, and both counts are stored exactly as given, with no
       * range check.
       */
      public SizeLimitExceededException(long permittedNumBytes, long actualNumBytes,
               Throwable cause)
      {
         super(cause);
         this.permittedNumBytes = permittedNumBytes;
         this.actualNumBytes = actualNumBytes;
      }
      
      public long getPermittedNumBytes()
      {
         return permittedNumBytes;
      }
      
      public long getActualNumBytes()
      {
         return actualNumBytes;
      }
   }
