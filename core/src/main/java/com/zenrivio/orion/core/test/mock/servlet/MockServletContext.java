package com.zenrivio.orion.core.test.mock.servlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;

/** Spring mock servlet context that returns itself as any context and hands out {@link MockRequestDispatcher}s */
public class MockServletContext extends org.springframework.mock.web.MockServletContext {
  /**
   * Any url path, null included, resolves back to this context, so cross-context lookups stay
   * inside the mock.
   */
  @Override
  public ServletContext getContext(String urlpath) {
    return this;
  }
  
  /**
   * Each call returns a new dispatcher whose include does nothing.
   */
  @Override
  public RequestDispatcher getRequestDispatcher(String aPath) {
    return new MockRequestDispatcher(aPath);
  }
}
