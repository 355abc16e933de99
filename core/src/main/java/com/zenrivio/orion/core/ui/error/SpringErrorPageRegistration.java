/*
 * Registration bean that fetches its registry from the BeanFactory under the bean name
 * "core.errorPage.registry".
 */
package com.zenrivio.orion.core.ui.error;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class SpringErrorPageRegistration extends ErrorPageRegistration implements BeanFactoryAware {

	public void setBeanFactory(BeanFactory factory) throws BeansException {
		this.factory = factory;
	}

	@Override
	public ErrorPageRegistry getRegistry() {
		return registry;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// look up the registry bean before registering the pages
		registry = (ErrorPageRegistry) factory.getBean("core.errorPage.registry");
		// The lookup must precede the inherited call, because registering throws
		// IllegalStateException while getRegistry still returns null.
		super.afterPropertiesSet();
	}

	private BeanFactory factory;
	private ErrorPageRegistry registry;
}
