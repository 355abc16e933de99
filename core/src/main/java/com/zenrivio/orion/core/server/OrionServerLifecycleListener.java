package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.OrionCore;

import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.LifecycleListener;
import org.apache.log4j.Logger;

/**
 * Server listener (on &lt;Server&gt; in server.xml) that starts the core before the services
 * start, finishes its start once every context is up and stops it before the contexts stop.
 */
public class OrionServerLifecycleListener implements LifecycleListener
{
   /**
    * Other event types are ignored. Only RuntimeExceptions are caught; Errors still propagate.
    */
   public void lifecycleEvent(LifecycleEvent event)
   {
      // Read outside the try so the log can name the phase that failed.
      String type = event.getType();
      try
      {
         if (Lifecycle.BEFORE_START_EVENT.equals(type))
         {
            OrionCore.start();
         }
         else if (Lifecycle.AFTER_START_EVENT.equals(type))
         {
            OrionCore.afterStart();
         }
         else if (Lifecycle.BEFORE_STOP_EVENT.equals(type))
         {
            OrionCore.stop();
         }
      }
      catch (RuntimeException e)
      {
         // Not rethrown: Tomcat would exit the JVM, and the server stays up to report the failure
         // (OrionCore.initFailed) and to serve the database configuration page.
         m_log.error("Orion core: " + type + " failed", e);
      }
   }

   private static final Logger m_log = Logger.getLogger(OrionServerLifecycleListener.class);
}
