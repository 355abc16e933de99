package com.zenrivio.orion.core.sexp.property;

import com.zenrivio.orion.core.ui.Nameable;

import java.util.Map;

/**
 * An operation which can be performed on a certain property type.
 * It can have a human readable name (stored in message resources) along with a type (like greaterThan).
 */
public interface OperationBinding extends Nameable {

    /**
     * The operator type represents the actual operator that will be used in an expression. For example,
     * greaterThan, equal, etc.
     */
    String getOperatorType();

    /**
     * The display type is used to determine what type of widget will be used. Examples include
     * date and custom. Together, pairs of operator and display type can define many ways to let users
     * input expressions.
     */
    String getDisplayType();

    /**
     * Parameters supplied to the provider for which the display type
     * corresponds; can be used for display-type specific functionality.
     */
    Map<String, Object> getDisplayTypeParams();
}
