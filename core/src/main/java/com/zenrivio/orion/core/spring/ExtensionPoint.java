package com.zenrivio.orion.core.spring;

/**
 * Allows dynamic registration of beans that arise in other parent
 * factories.
 *
 * @param <Type>
 */
public interface ExtensionPoint<Type> {

    /**
     * Returns the class of instances that this extension point is interested in
     * registering.
     * 
     * @return extension class.
     */
	public Class<? extends Type> getExtensionClass();
    
    /**
     * Callback method by Spring when an extension is added that instanceof
     * {@link #getExtensionClass()} 
     * 
     * @param name - Name of extension (bean Id)
     * @param type - Extension instance
     */
	public void register(String name, Type type);
    
    /**
     * Callback method by Spring when an extension is removed that instanceof
     * {@link #getExtensionClass()} 
     * 
     * @param name - Name of extension (bean Id)
     */
	public void unregister(String name);

}
