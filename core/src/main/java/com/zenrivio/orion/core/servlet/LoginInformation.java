/*
 * Base for Spring beans that supply a localized message for the login page. After Spring sets the
 * bean factory and properties, afterPropertiesSet requires a registry and a listable factory, then
 * adds this bean to the registry; destroy removes it again. The registry can be set directly or is
 * fetched lazily from the factory as core.loginInformationRegistry.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.ui.MissingParameterException;

import java.util.Locale;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

public abstract class LoginInformation implements BeanFactoryAware, InitializingBean, DisposableBean {
    private LoginInformationRegistry _loginInformationRegistry = null;
    private ListableBeanFactory m_factory = null;

    /**
     * Returns the text for the given locale; blank results are dropped by the registry.
     */
    public abstract String getLoginInformation(Locale locale);

    public void afterPropertiesSet() throws Exception {
        if (getLoginInformationRegistry() == null) {
            throw new MissingParameterException("No LoginInformationRegistry set for LoginInformation!");
        }
        if (m_factory == null) {
            throw new MissingParameterException("No bean factory set for LoginInformation!");
        }
        getLoginInformationRegistry().registerLoginInformation(this);
    }

    public void destroy() throws Exception {
        if (getLoginInformationRegistry() != null) {
            getLoginInformationRegistry().unregisterLoginInformation(this);
        }
    }

    public void setBeanFactory(BeanFactory factory) throws BeansException {
        // Other factory types are ignored, which leaves m_factory null and makes
        // afterPropertiesSet fail even when a registry was set directly.
        if (factory instanceof ListableBeanFactory) {
            m_factory = (ListableBeanFactory) factory;
        }
    }

    public LoginInformationRegistry getLoginInformationRegistry() {
        //we are doing lazy initialization here, looking the registry up from the bean factory
        if (m_factory != null && _loginInformationRegistry == null) {
            _loginInformationRegistry = (LoginInformationRegistry) m_factory.getBean("core.loginInformationRegistry");
        }
        
        return _loginInformationRegistry;
    }

    public void setLoginInformationRegistry(LoginInformationRegistry loginInformationRegistry) {
        _loginInformationRegistry = loginInformationRegistry;
    }
}
