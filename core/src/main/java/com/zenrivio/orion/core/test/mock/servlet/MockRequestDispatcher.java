package com.zenrivio.orion.core.test.mock.servlet;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/** Spring mock request dispatcher whose include does nothing */
public class MockRequestDispatcher extends org.springframework.mock.web.MockRequestDispatcher {

  public MockRequestDispatcher(String aPath) {
    super(aPath);
  }

  /**
   * Include leaves the request and response untouched, so included content is never written.
   */
  @Override
  public void include(ServletRequest request, ServletResponse response) {
    // does nothing
  }
}
