package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.Project;

/**
 * AntReference is used to deal with passing inline references into Ant Tasks.  Ant provided no Reference object.  It was expected that
 * and object, if a reference, is taken in as a string.  We need it to be a structured object, so we use a class.
 */
public class AntReference<T> {
	
	private final Project m_project;
    private String m_refId = "";
    
    /**
     * The project may be null here, but getObject then throws a NullPointerException.
     */
    public AntReference(Project project) {
        m_project = project;
    }
    
	/**
     * Get the reference ID for this object.
     * @return The reference ID for this object.
     */
	public String getRefId(){
		return m_refId;
	}
    
	/**
     * Set the reference ID for this object.
     * @param id Reference ID
     */
    public void setRefId(String id){
        m_refId = id;
    }
    
    /**
     * Gets the object referenced.  
     * @return The referenced object.
     */
    @SuppressWarnings("unchecked")
    public T getObject(){
    	// Unchecked cast: a wrong type fails only where the caller uses the result. Returns null
    	// when no reference has the id.
    	return (T)m_project.getReference(getRefId());
    }
    

}
