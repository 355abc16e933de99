package com.zenrivio.orion.core.cmd;

/**
 * If a Command Implements this interface then it will be treated as
 * a asynchronous and handled differently when it is invoked
 */
public interface AsyncCommand extends Cancelable {

  /**
   * @return The percent complete this command has done.  This number should
   * be a value between 0.0 and 1.0.
   */
  double getPercentComplete();
}
