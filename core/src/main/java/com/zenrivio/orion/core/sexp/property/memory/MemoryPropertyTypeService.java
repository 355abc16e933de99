package com.zenrivio.orion.core.sexp.property.memory;

import com.zenrivio.orion.core.sexp.property.Property;

import java.util.Set;

/**
 * Read-only view of registered property types and their operation bindings.
 */
public interface MemoryPropertyTypeService {

    /**
     * Gets all the property types available in this service.
     *
     * @return The set of property types.
     */
    Set<String> getPropertyTypes();

    /**
     * Gets the property type instance for the given type; if it exists.
     *
     * @return The PropertyType instance for the given type; <code>null</code> if none is available.
     */
    MemoryPropertyType getPropertyType(String propertyType);

    /**
     * Returns the collection of operators for the given property.
     * This method will aggregate all operators from its property type
     * along with those defined directly on the property instance.
     */
    Set<MemoryOperationBinding> getOperatorBindings(Property<MemoryOperationBinding> property);

    /**
     * Gets all the operation bindings for the given property type.
     *
     * @return The set of bindings for the property type.
     */
    Set<MemoryOperationBinding> getOperatorBindingsForType(String propertyType);

    /**
     * Get the OperationBinding for the given propertyType and operator.
     */
    MemoryOperationBinding getOperatorBinding(Property<MemoryOperationBinding> property, String operatorType);

    /**
     * Gets the display type for the given property type and operator.
     */
    String getDisplayType(Property<MemoryOperationBinding> property, String operatorType);
}
