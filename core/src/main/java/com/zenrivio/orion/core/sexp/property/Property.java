package com.zenrivio.orion.core.sexp.property;

import java.util.List;

/**
 * A property represents an abstraction of a property that can be
 * represented in a query.
 *
 */
public interface Property<Binding extends OperationBinding> {

    /**
     * Returns the qualified name of the property. This is a key that uniquely identifies
     * the property.
     *
     * @return The qualified name of the property.
     */
    public String getType();

    /**
     * Returns a collection of {@link OperationBinding} that represent each allowed operator for this property.
     *
     * @return The collection of operators.
     */
    public List<Binding> getOperators();
}
