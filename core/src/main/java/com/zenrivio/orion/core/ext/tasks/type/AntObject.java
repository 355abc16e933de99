/*
 * Base for objects built from Ant build XML: holds the owning Ant Project and an id, and reads
 * shared state that other code has put in that project. That state is the current user and server
 * locale references plus the extension name and version properties. setId also registers the
 * object in the project's reference table, so other elements can look it up by that id.
 */
package com.zenrivio.orion.core.ext.tasks.type;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.ext.tasks.AntUtil;

import java.util.Locale;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;
import org.apache.tools.ant.Project;

public class AntObject {
	private static final Logger m_log = Logger.getLogger(AntObject.class);
	
	private final Project m_project;
    private String m_id = "";
    
    public AntObject(Project project) {
        m_project = project;
    }
    
    public Project getProject() { 
    	return m_project; 
    }
    
    @Override
    public String toString(){
        return ToStringBuilder.reflectionToString(this);        
    }
    
    protected OrionUser getOrionUser() {
    	return (OrionUser)getProject().getReference("orion.user");
    }
    
    /**
     * Falls back to the JVM default locale, logging at debug level, when no locale reference has
     * been registered in the project.
     */
    protected Locale getServerLocale() {
    	Locale serverLocale = (Locale)getProject().getReference("orion.server.locale");
    	if (serverLocale == null) {
    		m_log.debug("Could not find the server locale. Using the default instead.");
    		serverLocale = Locale.getDefault();
    	}
    	
    	return serverLocale;
    }
    
    protected String getExtensionName() {
    	return getProject().getProperty("extension.name");
    }
    
    protected String getExtensionVersion() {
    	return getProject().getProperty("extension.version");
    }
        
	/**
     * Get the reference ID for this object.
     * @return The reference ID for this object.
     */
    public String getId() { 
    	return m_id; 
    }
    
    /**
     * Stores the id first, then registers this object under it only when a project is present.
     */
    public void setId(String id) {
        m_id = id;
        if (getProject() != null)
    	getProject().addReference(id, this);
    }
    
    protected OrionUser getUser() { 
    	return AntUtil.getUser(getProject()); 
    }
    
    /**
     * The logger is looked up per runtime class, so subclasses log under their own name rather
     * than AntObject.
     */
    protected Logger getLog() {
        return Logger.getLogger(getClass());
    }
}
