package com.zenrivio.orion.core.util.test;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.Row;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.FileSystemResource;

public class TestUtil {

  /**
   * Create and return a fully initialized BeanFactory that is based on the main bean files.
   * 
   * @param confDir the directory used for the orion.conf.dir property.
   * @return a BeanFactory that is based on the main bean files and configured to use the given configuration
   *         directory.
   */
  public static MultiParentBeanFactory createCoreBeanFactory(final String confDir) {
    // Every bean file is resolved under the Catalina base directory, so it must be set before this
    // runs.
    MultiParentBeanFactory factory = new MultiParentBeanFactory(new FileSystemResource(OrionCore.getCatalinaBaseDir()
        + "/webapps/core/WEB-INF/beans.xml"));
    factory.addResource(new FileSystemResource(OrionCore.getCatalinaBaseDir() + "/webapps/core/WEB-INF/squidbeans.xml"));
    factory
        .addResource(new FileSystemResource(OrionCore.getCatalinaBaseDir() + "/webapps/core/WEB-INF/commandbeans.xml"));
    factory
        .addResource(new FileSystemResource(OrionCore.getCatalinaBaseDir() + "/webapps/core/WEB-INF/actionbeans.xml"));
    // Loads the extra resources after all four files are added.
    factory.loadAdditionalResources();

    PropertyPlaceholderConfigurer propConfig = new PropertyPlaceholderConfigurer();
    Properties props = new Properties();
    props.put("orion.conf.dir", confDir);
    props.put("orion.home", OrionCore.getOrionHome());
    propConfig.setProperties(props);

    // Placeholders such as orion.conf.dir are replaced only in bean definitions already loaded, so
    // this must follow loading.
    propConfig.postProcessBeanFactory(factory);
    return factory;
  }

  public static MultiParentBeanFactory createCoreBeanFactory() {
    return createCoreBeanFactory(OrionCore.getCatalinaBaseDir() + "/conf/orion");
  }
  
  public static Row createRow( String selection, Object... values ) {
    // Row receives a fixed-size list backed by values, so the list cannot grow.
    List<Object> valueList = Arrays.asList(values);
    return new Row(valueList, selection);
  }

}
