package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.BuildException;

/**
 * NoSuchProperty is thrown when  the property bundle is found, but the property
 * is not found in the bundle.
 */
public class NoSuchPropertyException extends BuildException {
    /**
     * Stops the build like any BuildException; the bundle itself was found.
     */
    public NoSuchPropertyException(String msg) {
        super(msg);
    }
}
