package com.zenrivio.orion.core.ext.tasks.type;

import com.zenrivio.orion.core.ext.tasks.i18n.AntPropertyBundle;
import com.zenrivio.orion.core.ext.tasks.i18n.AntPropertyBundleUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.Project;

/**
 * Entity whose name and description are looked up in a property bundle by key, using the server
 * locale.
 */
public class NamedAntObject extends AntObject {
	
	private final AntTextObject nameKey;
	private final AntTextObject descriptionKey;
	private String bundleRef = null;
	
	/**
	 * We are no longer storing the name and the description in the obj.xml files.
	 * They are both generated from locale-aware keys and already exist in the localized
	 * properties files. We only need the bundleRef from the obj.xml.
	 * @param project
	 */
    public NamedAntObject(Project project) {
        super(project);
        // The same AntTextObject is returned on every create call, so a second nested element adds
        // to the first one's text.
        this.nameKey = new AntTextObject(project);
        this.descriptionKey = new AntTextObject(this.getProject());
	}
    
    
    
	/**
     * Key to use to get the name of this entity from the bundle 
     * @return
     */
    public AntTextObject createNameKey() {
    	return nameKey;
    }
    
	/**
	 * Key to use to get the description of this entity from the bundle 
	 * @return
	 */
    public AntTextObject createDescriptionKey() {
    	return descriptionKey;
    }
    
    public String getNameForServerLocale() { 
    	// First look for a 'name' attribute in the <obj> element. 
    	if(StringUtils.isNotBlank(nameKey.getValue())) {
    		return getLocalizedValue(nameKey); 
    	}
    	
    	// If no 'name' attribute was found, use the id with '.name' appended to it.
    	return getLocalizedValue(this.getId() + ".name");
    }
    
    public String getDescriptionForServerLocale() {
    	// First look for a 'description' attribute in the <obj> element.
    	if(StringUtils.isNotBlank(descriptionKey.getValue())) {
    		return getLocalizedValue(descriptionKey); 
    	}
    	
    	// If no 'description' attribute was found, use the id with '.description' appended to it.
    	return getLocalizedValue(this.getId() + ".description");
    }
    
    protected String getLocalizedValue(AntTextObject key) { 
    	// A null bundleRef is passed on as is; how it is handled is up to AntPropertyBundleUtils.
    	return AntPropertyBundleUtils.getLocalizedValue(key.getValue(), getBundleRef(), this.getProject());
    }
    
    protected String getLocalizedValue(String key) { 
    	return AntPropertyBundleUtils.getLocalizedValue(key, getBundleRef(), this.getProject());
    }
    
    protected AntPropertyBundle getBundle() { 
    	return AntPropertyBundleUtils.getBundle(getBundleRef(), this.getProject()); 
    }

	public String getBundleRef() {
		return bundleRef;
	}

	public void setBundleRef(String bundleRef) {
		this.bundleRef = bundleRef;
	}
}
