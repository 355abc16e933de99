package com.zenrivio.orion.core.cmd;

/**
 * Implemented by commands that can stop early; BasicAsyncCommandInfo uses the terminate result to
 * decide whether to interrupt.
 */
public interface Cancelable {
  /**
   * Notifies this object to clean up and terminate operations
   * 
   * @return true if this object was processing when cancel was called, false if
   * it was not processing
   */
  public boolean terminate();
}
