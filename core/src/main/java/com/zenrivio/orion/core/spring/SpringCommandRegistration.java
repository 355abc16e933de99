/*
 * At bean initialization, wraps every Command bean in its factory in a SpringCommandFactory and
 * registers that with the command invoker. The bean names are recorded so that destroy can
 * unregister them. Spring must inject the invoker and a listable factory before afterPropertiesSet
 * runs, or it throws CommandException.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

public class SpringCommandRegistration implements BeanFactoryAware, InitializingBean, DisposableBean {

    private final static Logger log = Logger.getLogger(SpringCommandRegistration.class);

    private CommandInvoker m_invoker = null;
    private ListableBeanFactory m_factory = null;

    /**
     * Bean names recorded as registration succeeds; they double as the command names passed to
     * unregister.
     */
    private List<String> m_registeredCommandNames = new ArrayList<String>();

    @Override
    public void afterPropertiesSet() throws Exception {
        if (m_invoker == null) {
            throw new CommandException("No CommandInvoker set for SpringCommandRegistration!");
        }
        if (m_factory == null) {
            throw new CommandException("No factory set for SpringCommandRegistration!");
        }
        try {
            // Only names are listed here; each bean is then fetched, so every Command bean is
            // instantiated during registration.
            for (String command : m_factory.getBeanNamesForType(Command.class)) {
                Command cmd = (Command) m_factory.getBean(command);
                // The bean name serves as the command name, which is also the name
                // SpringCommandFactory.createImpl later looks up.
                m_invoker.register(new SpringCommandFactory(m_factory, command, cmd));
                m_registeredCommandNames.add(command);
            }
        }catch(Exception e){
            try {
                destroy();
            } catch (Exception e2) {
                log.error("error un-registering commands", e2);
            }
            throw e;
        }
    }

    @Override
    public void destroy() throws Exception {
        if (m_invoker != null) {
            for (String name : m_registeredCommandNames) {
                m_invoker.unregister(name);
            }
            // Clearing the list means a second destroy call does not unregister the same names
            // again.
            m_registeredCommandNames.clear();
        }
    }

    @Override
    public void setBeanFactory(BeanFactory factory) throws BeansException {
        // A factory that is not listable is ignored, leaving the field null so afterPropertiesSet
        // throws.
        if (factory instanceof ListableBeanFactory) {
            m_factory = (ListableBeanFactory) factory;
        }

    }

    public void setCommandInvoker(CommandInvoker ci){
        m_invoker = ci;
    }

}
