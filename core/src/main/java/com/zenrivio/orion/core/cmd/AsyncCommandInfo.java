package com.zenrivio.orion.core.cmd;

import java.util.concurrent.Future;

/**
 * AsyncCommandInfo
 * This is the state object of a command running in the background
 */
public interface AsyncCommandInfo {

  /**
   * @return Returns a unique identifier for this async command.
   */
  String getUID();

  /**
   * @return The InvocationContext of this command
   */
  InvocationContext getInvocationContext();

  /**
   * @return The Future object holding this command's state
   */
  Future<Object> getFuture();

  /**
   * @return Returns the time in milliseconds when the command was created
   */
  long getCreateTime();

  /**
   * Cancels this command
   *
   * @return Returns true if the command was sucessfully cancelled or false if
   * the command could not be cancelled because it was already done or
   * canceled
   */
  boolean cancel();

  /**
   * @return The percent complete this command has done.  This number should
   * be a value between 0.0 and 1.0.
   */
  double getPercentComplete();

  /**
   * @return true if this task completed. Completion may be due to normal
   * termination, an exception, or cancellation -- in all of these cases,
   * this method will return true.
   */
  boolean isDone();

  /**
   * @return true if this task was cancelled before it completed normally
   */
  boolean isCancelled();
}
