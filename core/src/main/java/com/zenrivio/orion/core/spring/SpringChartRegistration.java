/*
 * At bean initialization, registers every QueryType, ChartFactory and AggregateInfo bean in its
 * factory with the UI manager, in that order, and keeps the registered objects. destroy
 * unregisters each kept object by its type key. The factory has to be a MultiParentBeanFactory;
 * any other factory leaves the field null, and afterPropertiesSet then fails with
 * MissingParameterException.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.query.QueryType;
import com.zenrivio.orion.core.query.aggregate.AggregateInfo;
import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.chart.ChartFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class SpringChartRegistration implements BeanFactoryAware, InitializingBean, DisposableBean {
	
	private UIManager m_manager = null;
	/**
	 * getBeansOfType is not overridden by MultiParentBeanFactory, so the lookups below see only
	 * this factory's own beans, not those of its extra factories.
	 */
	private MultiParentBeanFactory m_factory = null;
	
	/**
	 * Objects are kept, not keys, because unregistering uses getType or getChartType, read again
	 * at destroy time.
	 */
	private List<QueryType> m_reports = new ArrayList<QueryType>();
	private List<ChartFactory> m_charts = new ArrayList<ChartFactory>();
	private List<AggregateInfo> m_aggs = new ArrayList<AggregateInfo>();
	
	public void afterPropertiesSet() throws Exception {
		if (m_manager == null) {
			throw new MissingParameterException("No UI Manager set for SpringChartRegistration!");
		}
		
		if (m_factory == null) {
			throw new MissingParameterException("No bean factory set for SpringChartRegistration!");
		}
		
		try {
			for (QueryType qfactory : (Collection<QueryType>) (Collection) m_factory.getBeansOfType(QueryType.class).values()) {
				m_manager.registerQueryType(qfactory);
				// An object is added to the list only after registration succeeds, so a failed
				// registration is not undone by destroy.
				m_reports.add(qfactory);
			}
			
			for (ChartFactory cfactory : (Collection<ChartFactory>) (Collection) m_factory.getBeansOfType(ChartFactory.class).values()) {
				m_manager.registerChartType(cfactory);
				m_charts.add(cfactory);
			}

			for (AggregateInfo aggInfo : (Collection<AggregateInfo>) (Collection) m_factory.getBeansOfType(AggregateInfo.class).values()) {
				m_manager.registerAggregateInfo(aggInfo);
				m_aggs.add(aggInfo);
			}
		} catch (Exception e) {
			try {
				destroy();
			} catch (Exception e2) {
				Logger.getLogger(getClass()).error("error unregistering chart beans", e2);
			}
			throw e;
		}
	}
	
	public void destroy() throws Exception {
		// Without a manager nothing was registered, so there is nothing to remove.
		if (m_manager != null) {
			if (m_reports != null) {
				for (QueryType qfactory : m_reports) {
					m_manager.unregisterQueryType(qfactory.getType());
				}
			}
			
			if (m_charts != null) {
				for (ChartFactory cfactory : m_charts) {
					m_manager.unregisterChartType(cfactory.getChartType());
				}
			}
			if (m_aggs != null) {
				for (AggregateInfo aggInfo : m_aggs) {
					m_manager.unregisterAggregateInfo(aggInfo.getType());
				}
			}
		}
	}

	public void setBeanFactory(BeanFactory factory) throws BeansException {
		if (factory instanceof MultiParentBeanFactory) {
			m_factory = (MultiParentBeanFactory) factory;
		}
	}
	
	public void setUIManager(UIManager manager) {
		m_manager = manager;
	}
}
