package com.zenrivio.orion.core.sexp.property;

/**
 * An abstraction of a filter operation on a property.
 *
 */
public interface FilterOperation {

    /**
     * Get the property name this operation was intended for. This corresponds to
     * {@link Property#getType()}.
     * @return The property name.
     */
    String getQualifiedPropertyName();

    /**
     * Get the operator type. This corresponds to {@link OperationBinding#getOperatorType()}.
     * @return The operator type.
     */
    String getOperatorType();
}
