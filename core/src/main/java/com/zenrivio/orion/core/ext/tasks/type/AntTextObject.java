/*
 * Text-holding Ant element whose content comes from nested text or a value attribute. Nested text
 * is appended with ${...} property expansion, while setText and setValue replace the content
 * exactly as given.
 */
package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.Project;

public class AntTextObject extends AntObject {
    private String m_text = "";
    
    public AntTextObject(Project project) {
        super(project);
    }

    /**
     * Add text
     * @param text
     */
    public void addText(String text) {
    	if (text == null)
    		return;
    	
    	Project p = getProject();
    	if (p != null) 
    		text = p.replaceProperties(text);
    	
        // Example: addText("a") then addText("${x}") with x=b gives "ab".
        m_text += text;
    }

    public String getText() { 
    	return m_text; 
    }
    
    public void setText(String text) {
        if (text == null)
            text = "";
        
        m_text = text;
    }
    
    public void setValue(String value) { 
    	setText(value);    	 
    }
    
    public String getValue() { 
    	return getText();
    }
}
