/*
 * Holds Identifiable extension beans in a concurrent map keyed by getId(), each paired with the
 * bean name it was registered under. register rejects a bean whose ID or bean name is already
 * present. unregister removes entries by bean name, and getById and getRegistered read the map.
 * The extension class must be set before register is called, because its validation messages use
 * the class name.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.util.ValidateUtil;
import com.zenrivio.orion.core.util.bean.Identifiable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Resource extension point that can be used to register
 * plugin resources. The extended class must implement the
 * Identifiable interface.
 *
 * @param <T> subtype of {@link Identifiable} to be looked up.
 * @see Identifiable
 */
public class IdentifiableExtensionPoint<T extends Identifiable>
    implements ExtensionPoint<T>, IdentifiableService<T> {


    public IdentifiableExtensionPoint() {}
    public IdentifiableExtensionPoint(Class<? extends T> extensionClass) {
        setExtensionClass(extensionClass);
    }

    public Class<? extends T> getExtensionClass() { return extensionClass; }

    public void setExtensionClass(Class<? extends T> extensionClass) {
        // Generics are erased at runtime, so this check still catches classes passed through raw
        // types; a null class throws NullPointerException here.
        if (!Identifiable.class.isAssignableFrom(extensionClass)) {
            throw new IllegalArgumentException(
                "extensionClass must be a sub-type of " +
                 Identifiable.class.getName() + ": " + extensionClass.getName());
        }
        this.extensionClass = extensionClass;
    }

    /**
     * @see IdentifiableService#getById(String)
     */
    public T getById(String id) {
        BeanInfo<T> info = registeredBeans.get(id);

        // An unknown ID gives null rather than an exception.
        return (info != null ? info.bean : null);
    }

    public Collection<T> getRegistered() {
        // Each call builds a new set, so callers can change it without affecting the registry;
        // beans that are equal collapse into one entry.
        Collection<T> res = new HashSet<T>(5);

        for (BeanInfo<T> i : registeredBeans.values()) {
            res.add(i.bean);
        }

        return res;
    }

    public void register(String name, T identifiable) {
        // A null bean is logged and ignored, so one missing definition does not stop the others.
        if (identifiable == null){

            log.warn("Null bean definition for " + name + " which was " +
                        "being registered for the extension point for class "+
                        extensionClass);
            return;
        }
      
        ValidateUtil.throwIfBlank(
            name, "ID for registered " + extensionClass.getName() + " instances");
        ValidateUtil.throwIfBlank(
            identifiable.getId(), "value returned by getId() for bean: " + name);

        // The lock is the interned bean name, so only calls using the same name are serialized
        // against each other.
        synchronized (name.intern()) {
            for (BeanInfo<T> existing : registeredBeans.values()) {
                // Example: bean "a" with ID "x" is registered. Registering bean "b" with ID "x"
                // fails the first check, and registering bean "a" with ID "y" fails the second.
                if (existing.bean.getId().equals(identifiable.getId())) {
                    throw new IllegalArgumentException(
                        "a " + extensionClass.getName() + " has already " +
                        "been registered with the ID " + identifiable.getId());
                } else if (existing.beanId.equals(name)) {
                    throw new IllegalArgumentException(
                        "a " + extensionClass.getName() + " has already " +
                        "been registered with the bean ID " + name);
                }
            }

            // The key is the bean's own ID, not the bean name, which is why unregister has to scan
            // the values.
            registeredBeans.put(
                identifiable.getId(), new BeanInfo<T>(name, identifiable));
        }

    }

    public void unregister(String beanName) {
        synchronized (beanName.intern()) {
            for (Map.Entry<String, BeanInfo<T>> entry :
                     registeredBeans.entrySet()) {

                if (beanName.equals(entry.getValue().beanId)) {
                    // ConcurrentHashMap iterators tolerate removal during the loop, and every
                    // entry carrying this bean name is removed.
                    registeredBeans.remove(entry.getValue().bean.getId());
                }
            }
        }
    }


    /**
     * Registered beans keyed by the ID returned from getId().
     */
    private Map<String, BeanInfo<T>> registeredBeans =
            new ConcurrentHashMap<String, BeanInfo<T>>(5);
   
    private static final Logger log =
        Logger.getLogger(IdentifiableExtensionPoint.class);

    @SuppressWarnings("hiding")
    private Class<? extends T> extensionClass;

    /**
     * Keeps the bean name next to the bean, so unregister, which only receives a bean name, can
     * find the ID key to remove.
     */
    private static class BeanInfo<T> {
        public BeanInfo(String beanId, T bean) {
            this.bean = bean;
            this.beanId = beanId;
        }
        private final String beanId;
        private final T bean;
    }
}
