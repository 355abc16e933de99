/*
 * Registers a fixed set of registration bean definitions, autowired by type, into a bean factory;
 * each name is the given resource prefix plus a fixed suffix. Only the data source registration
 * declares a dependency, on the squid registration with the same prefix, so Spring creates the
 * squid registration first.
 */
package com.zenrivio.orion.core.spring;

import org.springframework.beans.factory.support.RootBeanDefinition;

/**
 * This class is used to load a new instance of a series of registration
 * objects. 
 */
public class DefaultRegistrationBeans {
	
	public static void register(String resource, MultiParentBeanFactory beanFactory) {
		registerBean(beanFactory, resource + ".command.registration", SpringCommandRegistration.class);
        registerBean(beanFactory, resource + ".squid.registration", SpringSquidRegistration.class);
        // Example: resource "foo" yields bean "foo.ds.registration", which depends on
        // "foo.squid.registration"; the dependency string must match the name built on the line
        // above.
        registerBean(beanFactory, resource + ".ds.registration", SpringDataSourceRegistration.class, resource + ".squid.registration");
        registerBean(beanFactory, resource + ".section.registration", SpringSectionRegistration.class);
        registerBean(beanFactory, resource + ".type.registration", SpringTypeRegistration.class);
        registerBean(beanFactory, resource + ".uiaction.registration", SpringUIActionRegistration.class);
        registerBean(beanFactory, resource + ".chart.registration", SpringChartRegistration.class);
        registerBean(beanFactory, resource + ".dash.registration", SpringDashboardRegistration.class);
        registerBean(beanFactory, resource + ".settings.registration", SpringSettingsRegistration.class);
        registerBean(beanFactory, resource + ".role.registration", SpringAuthRegistration.class);
        registerBean(beanFactory, resource + ".ep.extension.point", ExtensionPointRegistrar.class);    
	}	

    private static void registerBean(MultiParentBeanFactory beanFactory, String name, Class clazz, String ... dependentOn){
    	// Autowiring by type fills each registration bean's properties from beans of matching type
    	// in the factory.
    	RootBeanDefinition bd = new RootBeanDefinition(clazz, RootBeanDefinition.AUTOWIRE_BY_TYPE);

    	// With no dependency arguments the varargs array is empty, so no depends-on list is set.
    	if (dependentOn.length > 0) {
    		bd.setDependsOn(dependentOn);
    	} 
    	
    	beanFactory.registerBeanDefinition(name, bd);
    }

}
