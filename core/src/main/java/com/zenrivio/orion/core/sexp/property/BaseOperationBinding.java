/*
 * Base bean for operation bindings holding operator type, display type, display parameters, a name
 * key and a resource; it resolves a localized display name and defines equality on the operator
 * and display types alone.
 */
package com.zenrivio.orion.core.sexp.property;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Logger;

public abstract class BaseOperationBinding implements OperationBinding {
    /**
     * The query operator type. That is, this is the string representation
     * of the query operation (such as 'equals', 'gt', etc.) as it will appear
     * in a query.
     */
    protected String operatorType;

    /**
     * The lookup key of the display type used for this operation.
     */
    protected String displayType;

    @Override
    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    @Override
    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    /**
     * The logger is looked up on every call and is named after the runtime subclass rather than
     * this base class.
     */
    private Logger getLog() {
        return Logger.getLogger(this.getClass());
    }

    @Override
    public Map<String, Object> getDisplayTypeParams() {
        return displayTypeParams;
    }

    public void setDisplayTypeParams(Map<String, Object> displayTypeParams) {
        // A null argument is replaced by an empty map, so getDisplayTypeParams never returns null.
        if (displayTypeParams == null) {
            displayTypeParams = Collections.emptyMap();
        }
        this.displayTypeParams = displayTypeParams;
    }

    @Override
    public String getDisplayName(Locale locale) {
        // Lookup falls back in steps: a null name key means the operator type is used as the key,
        // and a null resource means that key is returned untranslated; e.g. nameKey null, operator
        // "gt" and no resource returns "gt".
        String key = getNameKey();
        if (key == null) {
            if (getLog().isDebugEnabled()) {
                getLog().debug("Using the operator type as the name key "
                        + "since no name key was provided: " + this);
            }
            key = this.getOperatorType();
        }
        Resource resource = this.getResource();
        if (resource == null) {
            if (getLog().isDebugEnabled()) {
                getLog().debug("Returning the name key "
                        + "since no resource was provided.\n"
                        + "operator: " + this);
            }
            return key;
        }

        return resource.getString(key, locale);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        // Any OperationBinding implementation can compare equal, and name key, resource and
        // display parameters are ignored, so two bindings that differ only in name are equal.
        if (obj instanceof OperationBinding) {
            OperationBinding rhs = (OperationBinding) obj;
            return (ObjectUtils.equals(this.displayType, rhs.getDisplayType()) &&
                    ObjectUtils.equals(this.operatorType, rhs.getOperatorType()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, with null counting as 0; a null display
        // type gives just the operator type's hash.
        int result = (displayType == null) ? 0 : displayType.hashCode();
        return 31 * result + ((operatorType == null) ? 0 : operatorType.hashCode());
    }

    private Map<String, Object> displayTypeParams = Collections.emptyMap();
    private Resource resource;
    private String nameKey;
}
