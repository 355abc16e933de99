package com.zenrivio.orion.core.sexp.property.memory;

import com.zenrivio.orion.core.spring.ExtensionPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a special {@link com.zenrivio.orion.core.spring.ExtensionPoint} for the
 * {@link MemoryPropertyType} extension point. Registration and unregistration of
 * type beans cause those beans to be registered with the
 * {@link MemoryPropertyTypeRegistry} specified via
 * {@link #setRegistry(MemoryPropertyTypeRegistry)}.
 *
 */
public class MemoryPropertyTypeExtensionPoint implements ExtensionPoint<MemoryPropertyType> {

    @Override
    public Class<? extends MemoryPropertyType> getExtensionClass() {
        return MemoryPropertyType.class;
    }

    @Override
    public synchronized void register(String name, MemoryPropertyType extension) {
        this.registeredBeans.put(name, extension);
        this.registry.registerPropertyType(extension);
    }

    @Override
    public synchronized void unregister(String name) {
        // Unregistering uses the type reported by the bean now; if that type has changed since
        // registration, the original entry stays in the registry.
        MemoryPropertyType value = this.registeredBeans.remove(name);
        if (value != null) {
            this.registry.unregisterPropertyType(value.getType());
        }
    }

    public void setRegistry(MemoryPropertyTypeRegistry registry) {
        this.registry = registry;
    }

    private Map<String, MemoryPropertyType> registeredBeans = new HashMap<>();
    private MemoryPropertyTypeRegistry registry = null;
}
