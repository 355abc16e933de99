package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ext.CustomTaskRegistry;
import com.zenrivio.orion.core.util.IOUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * A IoC interface class that can be used to install a set of Task classes in
 * a task registry.
 * 
 * The task name to class name mapping is read from a classpath properties
 * resource; each entry is registered using an ExtensionInstallTask and
 * unregistered again when this bean is destroyed.
 * 
 * <p>Example: <br>
 * <code><pre>
 * &lt;bean class="...ExtensionInstallTaskSet"&gt;
 *      &lt;property name="registry"&gt;core.ext.customTasks&lt;/property&gt;
 *      &lt;property name="resourcePath"&gt;.../tasks.properties&lt;/property&gt;
 * &lt;/bean&gt;
 * </pre></code>
 * </p>
 */
public class ExtensionInstallTaskSet implements BeanFactoryAware, InitializingBean, DisposableBean {

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // The default registry is fetched only when none was injected, which needs the bean
        // factory to be a MultiParentBeanFactory.
        if (m_registry == null) {
            m_registry = (CustomTaskRegistry) m_beanFactory.getBean("core.ext.customTasks");
        }

        // The factory's class loader is used both to find the resource and to load task classes,
        // so plugin classes resolve from the plugin's own loader.
        ClassLoader loader = m_beanFactory.getBeanClassLoader();

        // Fetch a classpath resource (probably properties) listing a
        // name to class name mapping...

        Properties p = new Properties();
        // A missing resource yields a null stream, and the load below then fails rather than
        // registering nothing.
        InputStream in = loader.getResourceAsStream(m_resourcePath);

        try {
            p.load(in);
            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                String name = (String) entry.getKey();
                // An unloadable class aborts the loop, but tasks already registered stay
                // registered and are still undone by destroy.
                Class  taskClass = loader.loadClass((String)entry.getValue());

                ExtensionInstallTask task = new ExtensionInstallTask(
                    name, taskClass, m_registry);
                // Registered immediately, not as separate Spring beans, so this set must undo them
                // itself in destroy.
                task.afterPropertiesSet();
                m_tasks.add(task);
            }
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    public void destroy() throws Exception {
        for (ExtensionInstallTask task : m_tasks) {
            task.destroy();
        }
    }

    /**
     * Sets the registry in use. This should normally not be done as
     * the default "core.ext.customTasks" is the normal usage case.
     * 
     * @param registry
     *                the registry in use
     */
    public void setRegistry(CustomTaskRegistry registry) {
        this.m_registry = registry;
    }

    /**
     * @return returns the registry in use
     */
    public CustomTaskRegistry getRegistry() {
        return m_registry;
    }

    /**
     * @param resourcePath
     *                path to name to class properties
     */
    public void setResourcePath(String resourcePath) {
        this.m_resourcePath = resourcePath;
    }

    /**
     * @return returns the classpath reference for the name to class
     *         mapping
     */
    public String getResourcePath() {
        return m_resourcePath;
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        // Any other factory type is ignored, leaving m_beanFactory null and initialization failing
        // on its first use.
        if (beanFactory instanceof MultiParentBeanFactory) {
            m_beanFactory = (MultiParentBeanFactory) beanFactory;
        }
    }

    private CustomTaskRegistry m_registry = null;
    private String             m_resourcePath = null;
    private MultiParentBeanFactory m_beanFactory = null;
    private ArrayList<ExtensionInstallTask> m_tasks =
                    new ArrayList<ExtensionInstallTask>();
}
