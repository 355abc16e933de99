/*
 * In-memory registry of property types keyed by their type name, and of operation bindings grouped
 * in sets by property type; the memory extension points feed it through the register and
 * unregister methods. Lookups for a property merge the bindings registered for its type with those
 * the property declares itself, and operator and display-type queries are answered from that
 * merged set.
 */
package com.zenrivio.orion.core.sexp.property.memory;

import com.zenrivio.orion.core.registration.DefaultItemRegistry;
import com.zenrivio.orion.core.registration.DefaultSetRegistry;
import com.zenrivio.orion.core.registration.ItemRegistry;
import com.zenrivio.orion.core.sexp.property.Property;
import com.zenrivio.orion.core.sexp.property.PropertyType;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class MemoryPropertyTypeRegistry implements MemoryPropertyTypeService {

    public void registerPropertyType(MemoryPropertyType type) {
        // Keyed by the type's own getType() value, which is also the key unregisterPropertyType
        // expects.
        this.propertyTypeRegistry.register(type.getType(), type);
    }

    public void unregisterPropertyType(String type) {
        this.propertyTypeRegistry.unregister(type);
    }

    @Override
    public Set<String> getPropertyTypes() {
        return this.propertyTypeRegistry.getKeys();
    }

    @Override
    public MemoryPropertyType getPropertyType(String type) {
        return this.propertyTypeRegistry.get(type);
    }

    /**
     * Indicates whether any operation bindings are registered for the given property type.
     */
    public boolean hasDisplayType(String propertyType) {
        if (propertyType == null) {
            return false;
        }
        // A null property type is rejected up front; otherwise the result is true only when at
        // least one binding is registered for it, and a null group counts as none.
        Collection<MemoryOperationBinding> bindings = this.operatorBindingGroups.getItems(propertyType);
        return bindings != null && bindings.size() > 0;
    }

    /**
     * Registers an operation binding.
     */
    public void registerOperationBinding(MemoryOperationBinding binding) {
        String propertyType = binding.getPropertyType();
        String operatorType = binding.getOperatorType();
        String displayType = binding.getDisplayType();

        log.debug("Registering " +
                "operation \"" + operatorType + "\" (" + displayType + ") for " +
                "property type :" + propertyType);

        // Bindings are grouped by their property type, which is read from the binding itself.
        this.operatorBindingGroups.register(propertyType, binding);
    }

    /**
     * Unregisters the operation binding from its
     * registered {@link MemoryOperationBinding#getPropertyType()}.
     */
    public synchronized void unregisterOperationBinding(MemoryOperationBinding binding) {
        String propertyType = binding.getPropertyType();
        String operatorType = binding.getOperatorType();
        String displayType = binding.getDisplayType();

        // A null operator or display type fails with a NullPointerException, logged as a warning,
        // before the registry is touched.
        if (operatorType == null) {
            String msg = "Cannot unregister a 'null' operation!";
            log.warn(msg);
            throw new NullPointerException(msg);
        } else if (displayType == null) {
            String msg = "Cannot unregister a 'null' display type!";
            log.warn(msg);
            throw new NullPointerException(msg);
        }

        // A binding that is not found only logs a warning; nothing is thrown.
        if (!this.operatorBindingGroups.unregister(propertyType, binding)) {
            log.warn("Could not find binding in order to remove it; propertyType:" + propertyType +
                    ", operator:" + operatorType + ", display type:" + displayType);
        }
    }

    /**
     * Gets all the operators for the given property type.
     */
    public Set<String> getOperators(String propertyType) {
        Set<String> operators = new HashSet<>(5);

        // Only bindings registered for the type are read, not those a property declares;
        // duplicates collapse, and an unknown type gives an empty set.
        Collection<MemoryOperationBinding> bindings = this.operatorBindingGroups.getItems(propertyType);
        if (bindings == null) {
            return operators;
        }

        for (MemoryOperationBinding binding : bindings) {
            operators.add(binding.getOperatorType());
        }

        return operators;
    }

    /**
     * Gets all the operation bindings for the given type.
     */
    @Override
    public Set<MemoryOperationBinding> getOperatorBindingsForType(String propertyType) {
        // Callers in this class treat a null result as no bindings.
        return this.operatorBindingGroups.getItems(propertyType);
    }

    /**
     * Gets the display type for the given property type and operator.
     */
    @Override
    public String getDisplayType(Property<MemoryOperationBinding> property, String operatorType) {
        MemoryOperationBinding binding = this.getOperatorBinding(property, operatorType);
        return (binding != null ? binding.getDisplayType() : null);
    }

    /**
     * Get the OperationBinding for the given propertyType and operator.
     */
    @Override
    public MemoryOperationBinding getOperatorBinding(Property<MemoryOperationBinding> property, String operatorType) {
        if (property == null) {
            return null;
        }

        Set<MemoryOperationBinding> bindings = this.getOperatorBindings(property);

        // Returns the first merged binding whose operator type equals operatorType, so a
        // property's own binding wins over the type's binding with the same key; each binding's
        // operator type must be non-null.
        for (MemoryOperationBinding binding : bindings) {
            if (binding.getOperatorType().equals(operatorType)) {
                return binding;
            }
        }

        return null;
    }

    /**
     * Returns the collection of operators for the given property.
     * This method will aggregate all operators from its property type
     * along with those defined directly on the property instance.
     */
    @Override
    public Set<MemoryOperationBinding> getOperatorBindings(Property<MemoryOperationBinding> property) {
        Set<MemoryOperationBinding> result = new LinkedHashSet<>(5);
        if (property == null) {
            return result;
        }

        // Keys are the trimmed property type followed by the trimmed operator type; type bindings
        // go in first, then local ones, so a local binding with the same key replaces the type's
        // binding while keeping its original position. Example: type bindings date+gt, date+lt and
        // a local date+gt give [local gt, type lt].
        LinkedHashMap<String, MemoryOperationBinding> bindingKeyMap = new LinkedHashMap<>(5);

        // Apply the property type's operators
        add(bindingKeyMap, getOperatorBindingsForType(property.getType()));

        // Apply the property's own operators
        List<MemoryOperationBinding> localBindings = property.getOperators();
        add(bindingKeyMap, localBindings);

        // Get them out in the correct format
        for (String key : bindingKeyMap.keySet()) {
            // Copying into a LinkedHashSet keeps the map's insertion order.
            result.add(bindingKeyMap.get(key));
        }

        return result;
    }

    private static void add(LinkedHashMap<String, MemoryOperationBinding> bindingKeyMap, Collection<MemoryOperationBinding> bindings) {
        if (bindings == null) {
            return;
        }

        for (MemoryOperationBinding binding : bindings) {
            // Both getPropertyType() and getOperatorType() must be non-null here, or trim()
            // throws.
            bindingKeyMap.put(binding.getPropertyType().trim() + binding.getOperatorType().trim(), binding);
        }
    }

    private ItemRegistry<MemoryPropertyType> propertyTypeRegistry = new DefaultItemRegistry<>(PropertyType.class.getSimpleName());

    private DefaultSetRegistry<MemoryOperationBinding> operatorBindingGroups = new DefaultSetRegistry<>();

    private static final Logger log = Logger.getLogger(MemoryPropertyTypeRegistry.class);
}
