/*
 * BuildException subclass that carries only a message.
 */
package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.BuildException;

public class NoSuchPropertyBundleException extends BuildException {
    public NoSuchPropertyBundleException(String msg) {
        super(msg);
    }
}
