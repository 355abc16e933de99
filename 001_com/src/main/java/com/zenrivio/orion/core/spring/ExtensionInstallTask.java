package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ext.CustomTaskRegistry;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Spring class to register an entry in a CustomTaskRegistry when the bean
 * is initialized and to unregister it when the bean is destroyed. It
 * associates a task name with a class in a registry.
 * <p>
 * Example:<br>
 * <code>
 *      &lt;bean class="...ExtensionInstallTask"&gt;
 *          &lt;property name="taskName"&gt;MyTask&lt;/property&gt;
 *          &lt;property name="taskClass"&gt;foo.bar.MyTask&lt;/property&gt;
 *          &lt;property name="registry"&gt;core.ext.customTasks&lt;/property&gt;
 *      &lt;/bean&gt;
 * </code>
 * </p>
 */
public class ExtensionInstallTask
                implements InitializingBean, DisposableBean {

    /**
     * Standard parameterized constructor
     * 
     * @param m_taskName name of registry entry
     * @param m_taskClass class implementing task
     * @param m_registry registry to register in
     */
    public ExtensionInstallTask(String m_taskName,
            Class  m_taskClass, CustomTaskRegistry m_registry) {
        super();
        this.m_taskName = m_taskName;
        this.m_taskClass = m_taskClass;
        this.m_registry = m_registry;
    }

    /**
     * A parameterized constructor that does not establish a registry
     * 
     * @param m_taskName name of registry entry
     * @param m_taskClass class implementing task
     */
    public ExtensionInstallTask(String m_taskName, Class  m_taskClass) {
        super();
        this.m_taskName = m_taskName;
        this.m_taskClass = m_taskClass;
    }

    /**
     * Standard default constructor
     */
    public ExtensionInstallTask() {
        super();
        // With the default constructor the registry stays null, so a registry must be set before
        // initialization or afterPropertiesSet fails.
        m_taskName = "";
        m_taskClass = null;
    }

    /**
     * @return returns the current task name
     */
    public String getTaskName() {
        return m_taskName;
    }

    /**
     * @param m_taskName sets the task name
     */
    public void setTaskName(String m_taskName) {
        this.m_taskName = m_taskName;
    }

    /**
     * @return returns the target task class
     */
    public Class getTaskClass() {
        return m_taskClass;
    }

    /**
     * @param m_taskClass sets the target task class
     */
    public void setTaskClass(Class m_taskClass) {
        this.m_taskClass = m_taskClass;
    }

    /**
     * @return returns the current registry
     */
    public CustomTaskRegistry getRegistry() {
        return m_registry;
    }

    /**
     * @param m_registry sets the target registry
     */
    public void setRegistry(CustomTaskRegistry m_registry) {
        this.m_registry = m_registry;
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // Registers under the current name and class; a null registry here throws a
        // NullPointerException.
        m_registry.register(m_taskName, m_taskClass);
    }

    /**
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    public void destroy() throws Exception {
        // Unregisters by name only, so renaming the task after initialization leaves the old entry
        // registered.
        m_registry.unregister(m_taskName);
    }

    private CustomTaskRegistry  m_registry = null;
    private String              m_taskName = "";
    private Class               m_taskClass = null;
}
