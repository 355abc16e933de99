package com.zenrivio.orion.core.sexp.property.memory;

import com.zenrivio.orion.core.spring.ExtensionPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a special {@link com.zenrivio.orion.core.spring.ExtensionPoint} for the
 * {@link MemoryOperationBinding} extension point. Registration and unregistration of
 * binding beans cause those beans to be registered with the
 * {@link MemoryPropertyTypeRegistry} specified via
 * {@link #setRegistry(MemoryPropertyTypeRegistry)}.
 *
 */
public class MemoryOperationBindingExtensionPoint implements ExtensionPoint<MemoryOperationBinding> {

    @Override
    public Class<? extends MemoryOperationBinding> getExtensionClass() {
        return MemoryOperationBinding.class;
    }

    @Override
    public synchronized void register(String name, MemoryOperationBinding extension) {
        registeredBeans.put(name, extension);
        registry.registerOperationBinding(extension);
    }

    @Override
    public synchronized void unregister(String name) {
        // An unknown name is ignored and the registry is not called.
        MemoryOperationBinding value = registeredBeans.remove(name);
        if (value != null) {
            registry.unregisterOperationBinding(value);
        }
    }

    public void setRegistry(MemoryPropertyTypeRegistry registry) {
        this.registry = registry;
    }

    private Map<String, MemoryOperationBinding> registeredBeans = new HashMap<>();
    private MemoryPropertyTypeRegistry registry = null;
}
