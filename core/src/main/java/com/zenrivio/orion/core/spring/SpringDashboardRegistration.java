/*
 * At bean initialization, registers every DashboardElementFactory and DashboardLayoutInfo bean in
 * its factory with the UI manager, and records their ids. destroy uses the recorded ids to
 * unregister them. Like the chart registration, it works only with a MultiParentBeanFactory and a
 * UI manager, and fails with MissingParameterException without them.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.dashboard.DashboardElementFactory;
import com.zenrivio.orion.core.ui.dashboard.DashboardLayoutInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class SpringDashboardRegistration implements BeanFactoryAware, InitializingBean, DisposableBean {
	
	private UIManager m_manager = null;
	private MultiParentBeanFactory m_factory = null;
	
	/**
	 * Ids recorded as registration succeeds, so destroy removes only what was registered.
	 */
	private List<String> elementIds = new ArrayList<String>();
	private List<String> layoutIds = new ArrayList<String>();

	public void afterPropertiesSet() throws Exception {
		if (m_manager == null) {
			throw new MissingParameterException("No UI Manager set for SpringDashboardRegistration!");
		}
		
		if (m_factory == null) {
			throw new MissingParameterException("No bean factory set for SpringDashboardRegistration!");
		}
		
		try {
			for (DashboardElementFactory factory : (Collection<DashboardElementFactory>) (Collection) m_factory.getBeansOfType(DashboardElementFactory.class).values()) {
				// Element factories are registered under their own id; the same id is recorded for
				// unregistration.
				m_manager.registerDashboardElementEnumerator(factory.getId(), factory);
				elementIds.add(factory.getId());
			}
			
			for (DashboardLayoutInfo info : (Collection<DashboardLayoutInfo>) (Collection) m_factory.getBeansOfType(DashboardLayoutInfo.class).values()) {
				// A layout is registered as an object but unregistered by the id recorded here.
				m_manager.registerDashboardLayoutInfo(info);
				layoutIds.add(info.getId());
			}
		} catch (Exception e) {
			try {
				destroy();
			} catch (Exception e2) {
				Logger.getLogger(getClass()).error("error unregistering dashboard beans", e2);
			}
			throw e;
		}
	}
	
	public void destroy() throws Exception {
		if (m_manager != null) {
			for (String id : elementIds) {
				m_manager.unregisterDashboardElementEnumerator(id);
			}
			// Layout ids are unregistered after element ids, the same order in which they were
			// registered.
			for (String id : layoutIds) {
				m_manager.unregisterDashboardLayoutInfo(id);
			}
		}
	}

	public void setBeanFactory(BeanFactory factory) throws BeansException {
		// Any other kind of factory leaves the field null, so afterPropertiesSet reports a missing
		// factory.
		if (factory instanceof MultiParentBeanFactory) {
			m_factory = (MultiParentBeanFactory) factory;
		}
	}
	
	public void setUIManager(UIManager manager) {
		m_manager = manager;
	}
}
