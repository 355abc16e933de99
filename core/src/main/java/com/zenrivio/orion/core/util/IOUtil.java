package com.zenrivio.orion.core.util;

import java.io.Closeable;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * I/O helpers.
 */
public class IOUtil
{
   private static final Logger m_log = Logger.getLogger(IOUtil.class);

   /**
    * Closes the given stream, reader or file quietly; null is ignored and a failure is only logged.
    */
   public static void close(Closeable closeable)
   {
      if (closeable == null)
      {
         return;
      }
      try
      {
         closeable.close();
      }
      catch (IOException e)
      {
         // Only IOException is caught here; a RuntimeException thrown by close() still reaches the
         // caller.
         m_log.debug("Unable to close " + closeable, e);
      }
   }
}
