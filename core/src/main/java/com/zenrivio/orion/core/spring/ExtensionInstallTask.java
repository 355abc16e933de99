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
     * @param taskName name of registry entry
     * @param taskClass class implementing task
     * @param registry registry to register in
     */
    public ExtensionInstallTask(String taskName,
            Class  taskClass, CustomTaskRegistry registry) {
        super();
        this.m_taskName = taskName;
        this.m_taskClass = taskClass;
        this.m_registry = registry;
    }

    /**
     * A parameterized constructor that does not establish a registry
     * 
     * @param taskName name of registry entry
     * @param taskClass class implementing task
     */
    public ExtensionInstallTask(String taskName, Class  taskClass) {
        super();
        this.m_taskName = taskName;
        this.m_taskClass = taskClass;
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
     * @param taskName sets the task name
     */
    public void setTaskName(String taskName) {
        this.m_taskName = taskName;
    }

    /**
     * @return returns the target task class
     */
    public Class getTaskClass() {
        return m_taskClass;
    }

    /**
     * @param taskClass sets the target task class
     */
    public void setTaskClass(Class taskClass) {
        this.m_taskClass = taskClass;
    }

    /**
     * @return returns the current registry
     */
    public CustomTaskRegistry getRegistry() {
        return m_registry;
    }

    /**
     * @param registry sets the target registry
     */
    public void setRegistry(CustomTaskRegistry registry) {
        this.m_registry = registry;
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
