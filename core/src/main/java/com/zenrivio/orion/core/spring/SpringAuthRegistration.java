/*
 * At bean initialization, registers every RoleFactory and AuthenticationStrategy bean from its
 * factory with the role and authentication registries, and records each one's prefix or name.
 * destroy uses these recorded keys to unregister them. Spring must first call the two registry
 * setters and setBeanFactory; afterPropertiesSet refuses to run if any of them is missing.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.auth.AuthenticationRegistry;
import com.zenrivio.orion.core.auth.AuthenticationStrategy;
import com.zenrivio.orion.core.auth.RoleFactory;
import com.zenrivio.orion.core.auth.RoleRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

public class SpringAuthRegistration implements BeanFactoryAware, InitializingBean, DisposableBean {
	
	private RoleRegistry m_roleRegistry = null;
	private AuthenticationRegistry m_authRegistry = null;
	/**
	 * Stays null when the injected factory is not listable, which makes afterPropertiesSet fail.
	 */
	private ListableBeanFactory m_factory = null;

	/**
	 * Keys recorded as registration succeeds, so destroy removes only what was actually
	 * registered.
	 */
	private List<String> m_roleNames = new ArrayList<String>();
	private List<String> m_authNames = new ArrayList<String>();
	
	public void afterPropertiesSet() throws Exception {
		if (m_roleRegistry == null) {
			throw new IllegalStateException("No RoleRegistry set for SpringRoleRegistration!");
		}
		if (m_authRegistry == null) {
			throw new IllegalStateException("No AuthenticationRegistry set for SpringRoleRegistration!");
		}
		if (m_factory == null) {
			throw new IllegalStateException("No factory set for SpringRoleRegistration!");
		}
		
		try {
			// The double cast turns the raw map values into a typed collection; a bean of another
			// type would fail here with ClassCastException.
			for (RoleFactory role : (Collection<RoleFactory>) (Collection) m_factory.getBeansOfType(RoleFactory.class).values()) {
				m_roleRegistry.register(role);
				// The key is recorded only after register returns, so a failed registration is not
				// later unregistered.
				m_roleNames.add(role.getPrefix());
			}
			
			for (AuthenticationStrategy auth : (Collection<AuthenticationStrategy>) (Collection) m_factory.getBeansOfType(AuthenticationStrategy.class).values()) {
				m_authRegistry.register(auth);
				m_authNames.add(auth.getName());
			}
		} catch (Exception e) {
			try {
				destroy();
			} catch (Exception e2) {
				Logger.getLogger(getClass()).error("error unregistering auth beans", e2);
			}
			throw e;
		}
	}
	
	public void destroy() throws Exception {
		// The null checks let destroy run even when afterPropertiesSet failed before anything was
		// injected.
		if (m_roleRegistry != null) {
			for (String role : m_roleNames) {
				m_roleRegistry.unregister(role);
			}
		}
		
		if (m_authRegistry != null) {
			for (String auth : m_authNames) {
				m_authRegistry.unregister(auth);
			}
		}
	}

	public void setBeanFactory(BeanFactory factory) throws BeansException {
		if (factory instanceof ListableBeanFactory) {
			m_factory = (ListableBeanFactory) factory;
		}
	}
	
	public void setRoleRegistry(RoleRegistry roleRegistry) {
		m_roleRegistry = roleRegistry;
	}
	
	public void setAuthenticationRegistry(AuthenticationRegistry authRegistry) {
		m_authRegistry = authRegistry;
	}
}
