/*
 * Parameter holding either a literal string value or the id of a project reference, never both:
 * whichever setter runs second throws a BuildException. getValue resolves a reference id through
 * the project at call time, so it may return any object type.
 */
package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * Denotes a parameter to either an AntQueryTask or a DdlTemplateTask
 */
public class Param {
    private final Project project;
    
    public Param(Project project) {
        this.project = project;
    }

    private String value = null;
    public Object getValue() {
        if (valueRef != null)
            return getProject().getReference(valueRef);
        else 
            return value;
    }
    public void setValue(String value) {
        if (valueRef != null)
            throw new BuildException("cannot specify both value and valueRef");
        this.value = value;
    }
    
    private String valueRef = null;
    public String getValueRef() {
        return valueRef;
    }
    public void setValueRef(String valueRef) {
        // Passing null to the first setter still leaves the other one allowed.
        if (value != null)
            throw new BuildException("cannot specify both value and valueRef");
        this.valueRef = valueRef;
    }
    
    public Project getProject() {
        return project;
    }
}
