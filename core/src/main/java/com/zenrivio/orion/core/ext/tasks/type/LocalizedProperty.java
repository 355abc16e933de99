/*
 * Text element tagged with a language string, empty by default. The no-argument constructor leaves
 * the project null, so nested text is appended without property expansion and setId registers
 * nothing.
 */
package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.Project;

/**
 * This is a temporary solution that will eventually be replaced.
 */
@Deprecated
public class LocalizedProperty extends AntTextObject {
    private String m_language = "";

    public LocalizedProperty() {
        this(null);
    }
    
    public LocalizedProperty(Project project) {
        super(project);
    }

    public String getLanguage() { 
    	return m_language; 
    }
    
    public void setLanguage(String lang) { 
    	m_language = lang; 
    }
}
