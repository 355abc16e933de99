package com.zenrivio.orion.core.test.mock.servlet;

import javax.servlet.ServletContext;

/** Spring mock session whose servlet context is a {@link MockServletContext} */
public class MockHttpSession extends org.springframework.mock.web.MockHttpSession {
  /**
   * One context per session, returned on every call, so its dispatchers are always
   * MockRequestDispatchers.
   */
  private MockServletContext context = new MockServletContext();

  public ServletContext getServletContext() {
    return context;
  }
}
