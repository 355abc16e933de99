package com.zenrivio.orion.core.sexp.property;

/**
 * An abstraction of a filter on a property.
 *
 */
public interface PropertyFilter {

    /**
     * Get the property name this filter was intended for. This corresponds to
     * {@link Property#getType()}.
     *
     * @return The property name.
     */
    public String getQualifiedPropertyName();

    /**
     * Get the filter operator. This corresponds to {@link OperationBinding#getOperatorType()}.
     *
     * @return The operator type.
     */
    public String getOperatorType();

}
