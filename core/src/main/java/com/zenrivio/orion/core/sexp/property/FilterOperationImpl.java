/*
 * Immutable filter operation holding a qualified property name and an operator type, both set once
 * in the constructor.
 */
package com.zenrivio.orion.core.sexp.property;

import com.zenrivio.orion.core.util.ValidateUtil;

/**
 * A basic object representation of a filter operation.
 *
 */
public class FilterOperationImpl implements FilterOperation {

    public FilterOperationImpl(String qualifiedPropertyName, String operatorType) {
        // Each field stores the value returned by ValidateUtil.throwIfBlank, called with a label
        // naming that argument.
        propertyName = ValidateUtil.throwIfBlank(qualifiedPropertyName, "propertyName");
        this.operatorType = ValidateUtil.throwIfBlank(operatorType, "filter operator");
    }

    @Override
    public String getQualifiedPropertyName() {
        return propertyName;
    }

    @Override
    public String getOperatorType() {
        return operatorType;
    }

    private final String propertyName;
    private final String operatorType;
}
