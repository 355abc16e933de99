/*
 * Creates a data source by fetching a named bean from a Spring bean factory. The factory and the
 * bean name are set through the two setters, which must both run before createDataSource is
 * called.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceFactoryBase;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;

public class SpringDataSourceFactory extends DataSourceFactoryBase {
	
	private BeanFactory m_factory = null;
	private String m_beanName = "";
	
	@Override
	public DataSource createDataSource(Map<String, String> parameters)
			throws Exception {
		// The bean is looked up by the name from setDataSource; a bean of another type fails the
		// cast with ClassCastException.
		return (DataSource) m_factory.getBean(m_beanName);
	}

	/**
	 * The class does not implement BeanFactoryAware, so the factory has to be passed in by this
	 * setter.
	 */
	public void setBeanFactory(BeanFactory factory) throws BeansException {
		m_factory = factory;
	}
	
	public void setDataSource(String dataSourceName) {
		m_beanName = dataSourceName;
	}
}
