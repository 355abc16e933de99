/*
 * Ant task that resolves a localized string and stores it as a project property. The value comes
 * from AntPropertyBundleUtils.getLocalizedValue, which falls back to the key itself when no bundle
 * is found or the lookup raises a BuildException. Nested param values are then substituted with
 * MessageFormat, and the escape strategy is applied last. The result is stored under the id if one
 * is set, otherwise under the key.
 */
package com.zenrivio.orion.core.ext.tasks.i18n;

import com.zenrivio.orion.core.ext.tasks.type.Param;
import com.zenrivio.orion.core.ui.util.EscapeStrategy;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class GetStringTask extends Task {
	
	private String bundleRef = null;
	private String key = null;
	private String id = null;
	private String escape = null;
	private List<Param> params = new ArrayList<Param>();
	
	
	public String getKey() {
		// A blank key is rejected here, so execute fails before any lookup, and getPropertyName
		// fails too when no id is set.
		ValidateUtil.throwIfBlank(key, "bundleKey");
		return this.key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getBundleRef() {
		return this.bundleRef;
	}
	public void setBundleRef(String bundleRef) {
		this.bundleRef = bundleRef;
	}
	
	/**
	 * Params are kept in the order they were created, which fixes their MessageFormat index: the
	 * first nested param fills {0}, the second fills {1}.
	 */
	public Param createParam() {
		Param param = new Param(this.getProject());
		this.params.add(param);
		return param;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	private String getPropertyName() {
		if(!StringUtils.isBlank(this.getId()))
			return this.getId();
		else
			return this.getKey();
	}
	
	private Object[] getParamValues() {
		Object[] params = new Object[this.params.size()];
		for(int i=0; i<this.params.size(); i++) {
			params[i] = this.params.get(i).getValue();
		}
		return params;
	}
	
	/**
	 * A blank escape attribute yields null, and execute then stores the value unescaped.
	 */
	private EscapeStrategy getEscapeStrategy() {
		if(StringUtils.isBlank(this.getEscape())) {
			return null;
		}
		else {
			return EscapeStrategy.getInstance(this.getEscape());
		}
	}
	
	public String getEscape() {
		return escape;
	}
	public void setEscape(String escape) {
		this.escape = escape;
	}
	@Override
	public void execute() throws BuildException {
		//1. obtain the localized value.
		String bundledValue = AntPropertyBundleUtils.getLocalizedValue(this.getKey(), this.getBundleRef(), this.getProject());
		Object[] params = this.getParamValues();
		
		//2. perform argument substitution if applicable.
		if(params.length > 0) {
			bundledValue = MessageFormat.format(bundledValue, params);
		}
		
		//3. escape
		EscapeStrategy escapeStrategy  = this.getEscapeStrategy();
		if(escapeStrategy != null) {
			bundledValue = escapeStrategy.escape(bundledValue);
		}
		
		//4. set the key or ID and value in the project.
		this.getProject().setProperty(this.getPropertyName(), bundledValue);
	}	
}
