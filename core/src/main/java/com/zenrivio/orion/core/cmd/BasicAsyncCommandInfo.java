package com.zenrivio.orion.core.cmd;

import java.util.Locale;
import java.util.concurrent.Future;

/**
 * BasicAsyncCommandInfo
 * This is the state object of a command running in the background
 */
public class BasicAsyncCommandInfo implements AsyncCommandInfo {

  /**
   * @return Returns a unique identifier for this async command.
   */
  @Override
  public String getUID() {
    // Convert this object's hash code into an uppercase hex uid of up to 8 characters
    return Integer.toHexString(hashCode()).toUpperCase(Locale.ENGLISH);
  }

  /**
   * @return The InvocationContext of this command
   */
  @Override
  public InvocationContext getInvocationContext() {
    return invocationContext;
  }

  /**
   * Sets the InvocationContext of this async command
   *
   * @param invocationContext The InvocationContext of this command
   */
  public void setInvocationContext(InvocationContext invocationContext) {
    this.invocationContext = invocationContext;
  }

  /**
   * @return The Future object holding this command's state
   */
  @Override
  public Future<Object> getFuture() {
    return future;
  }

  /**
   * Sets the Future for this async command
   *
   * @param future The Future object for this command
   */
  public void setFuture(Future<Object> future) {
    this.future = future;
  }

  /**
   * @return Returns the time in milliseconds when the command was created
   */
  @Override
  public long getCreateTime() {
    return createTime;
  }

  /**
   * Sets the Time this command was created
   *
   * @param createTime The time this command was created in milliseconds
   */
  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  /**
   * Cancels this command
   *
   * @return Returns true if the command was sucessfully cancelled or false if
   * the command could not be cancelled because it was already done or
   * canceled
   */
  @Override
  public boolean cancel() {
    // Defaults to interrupting the running thread; a Cancelable command decides instead, by
    // whether it was still processing when terminated.
    boolean mayInterruptIfRunning = true;
    // If this command can be canceled do it
    if (getCommand() instanceof Cancelable) {
      mayInterruptIfRunning = ((Cancelable) getCommand()).terminate();
    }
    return getFuture().cancel(mayInterruptIfRunning);
  }

  /**
   * @return 1.0 if this commmand is done or a value it returns from {@link
   * AsyncCommand#getPercentComplete()} or 0.0
   */
  @Override
  public double getPercentComplete() {
    // A finished or cancelled command always reports full progress, whatever the command itself
    // last reported.
    if (isDone() || isCancelled()) {
      return 1.0;
    } else if (getCommand() instanceof AsyncCommand) {
      return ((AsyncCommand) getCommand()).getPercentComplete();
    } else {
      return 0.0;
    }
  }

  /**
   * @return The command this is invoking. This is the same object associated
   * with the Future this will delegate its action
   */
  public Command getCommand() {
    // Throws NullPointerException if no InvocationContext has been set, so set it before cancel or
    // progress queries.
    return getInvocationContext().getCommand();
  }

  //====================================
  // Delegate functions
  //====================================
  @Override
  public boolean isDone() {
    // These delegates require setFuture to have been called first, otherwise they throw
    // NullPointerException.
    return getFuture().isDone();
  }

  @Override
  public boolean isCancelled() {
    return getFuture().isCancelled();
  }

  /**
   * This Future that this async command will return
   */
  private Future<Object> future = null;

  /**
   * This is the this commands invocation context
   */
  private InvocationContext invocationContext = null;

  /**
   * This is the Time this command was created
   */
  private long createTime = 0;
}
