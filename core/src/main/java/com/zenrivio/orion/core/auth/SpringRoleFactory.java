/*
 * Creates roles by fetching a bean from a Spring BeanFactory under a configured id and setting the
 * requested URI on it. The bean factory arrives through BeanFactoryAware and the id through
 * setBeanId, and both must be set before createRole or it throws IllegalStateException.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Implementation of RoleFactory that creates roles by looking them up
 * in the <code>BeanFactory</code>.
 * 
 */
public class SpringRoleFactory
	extends RoleFactoryBase
	implements BeanFactoryAware
{

	@Override
	public List<OrionRole> handleUpdate(Map<String, String> variableBinding,
			                UpdateContext context) throws URISyntaxException
	{
		// Returns null rather than a list, so callers of handleUpdate must cope with no result.
		return null;
	}

	public Role createRole(OrionURI resource)
	{
		if (m_beanFactory == null)
			throw new IllegalStateException("SpringRoleInfo: Bean factory not set!");

		if (m_beanId == null)
			throw new IllegalStateException("SpringRoleInfo: Bean ID not set!");

		// set the uri on new createRole object
		Role result = (Role) m_beanFactory.getBean( m_beanId, Role.class );

		if(result != null)
			result.setURI(resource);

		return result;
	}

	public String roleToString(OrionURI resource, Locale locale, ToStringContext factoryContext)
	{
		return resource.toString();
	}

	public String getDisplayName(Locale locale)
	{
		// The prefix doubles as the display name, so the locale is ignored.
		return getPrefix();
	}

	public void setBeanId(String beanDef)
	{
		m_beanId = beanDef;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException
	{
		m_beanFactory = beanFactory;
	}

	private BeanFactory m_beanFactory = null;
	private String m_beanId = null;

}
