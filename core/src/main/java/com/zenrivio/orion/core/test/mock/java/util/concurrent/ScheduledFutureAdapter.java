/*
 * Test double for ScheduledFuture whose every method returns a fixed value: no delay, never
 * cancelled or done, and a null result.
 */
package com.zenrivio.orion.core.test.mock.java.util.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Base for test doubles of ScheduledFuture: nothing is cancelled or done, and get() returns null.
 */
public class ScheduledFutureAdapter<T> implements ScheduledFuture<T>
{
   public long getDelay(TimeUnit unit)
   {
      return 0;
   }

   public int compareTo(Delayed o)
   {
      // Every instance compares as equal, so ordering these futures by delay has no effect.
      return 0;
   }

   public boolean cancel(boolean mayInterruptIfRunning)
   {
      return false;
   }

   public boolean isCancelled()
   {
      return false;
   }

   public boolean isDone()
   {
      return false;
   }

   public T get() throws InterruptedException, ExecutionException
   {
      return null;
   }

   public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
   {
      // Ignores the timeout and delegates to get(), so a subclass that overrides get() changes
      // both variants.
      return get();
   }
}
