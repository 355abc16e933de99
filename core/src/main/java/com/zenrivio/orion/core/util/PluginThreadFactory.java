package com.zenrivio.orion.core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named "name-N" that run with the given context class loader, so work handed to
 * a pool sees a plugin's classes.
 */
public class PluginThreadFactory implements ThreadFactory
{
   private final String m_name;
   private final ClassLoader m_classLoader;
   /**
    * Starts at 0 and is incremented before use, so the first thread is "name-1". It is atomic, so
    * concurrent calls get distinct numbers.
    */
   private final AtomicInteger m_count = new AtomicInteger();

   public PluginThreadFactory(String name, ClassLoader classLoader)
   {
      m_name = name;
      m_classLoader = classLoader;
   }

   public Thread newThread(Runnable runnable)
   {
      // The new thread takes its daemon status and priority from the calling thread.
      Thread thread = new Thread(runnable, m_name + "-" + m_count.incrementAndGet());
      thread.setContextClassLoader(m_classLoader);
      return thread;
   }
}
