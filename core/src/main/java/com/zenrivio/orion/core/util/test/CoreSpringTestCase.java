/*
 * Builds a bean factory from the core bean files for each test in setUp; getBean reads from it, so
 * call it only after setUp has run.
 */
package com.zenrivio.orion.core.util.test;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;

public class CoreSpringTestCase extends OrionTestCase {
  
  protected MultiParentBeanFactory factory = null;
  
  @Override
  protected void setUp() throws Exception {
    super.setUp();

    this.factory = TestUtil.createCoreBeanFactory(OrionCore.getCatalinaBaseDir()+"/conf/orion");
  }
  
  @SuppressWarnings("unchecked")
  public <T> T getBean( String name ) {
    // The cast is unchecked, so a wrong type argument fails with ClassCastException where the
    // caller assigns the result.
    return (T)factory.getBean(name);
  }
  
  
}
