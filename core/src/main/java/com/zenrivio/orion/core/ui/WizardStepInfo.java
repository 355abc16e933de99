package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A WizardStepInfo object contains information for a single step. This information
 * includes an optional step name, the name of a resource in a properties file for
 * a localized version of the title, the action URIs ('displayAction' and 'updateAction'),
 * and the step's next and previous steps (linked list).
 */
public class WizardStepInfo implements Comparable {
	/**
	 * Gets the step's order. Used when sorting the WizardInfo's ordered steps.
	 * 
	 * @return The step's order.
	 */
	public int getOrder() {
		return m_order;
	}
	
	/**
	 * Sets the step's order. Used when sorting the WizardInfo's ordered steps.
	 * 
	 * @param order The step's order.
	 */
	public void setOrder(int order) {
		m_order = order;
	}
	
	/**
	 * Gets the optional name of the step.
	 * 
	 * @return The name of the step.
	 */
	public String getName() {
		return m_name;
	}
	
	/**
	 * Sets the optional name of the step.
	 * 
	 * @param name The name of the step.
	 */
	public void setName(String name) {
		m_name = name;
	}
	
	/**
	 * Gets the key in a properties file used to display a localized
	 * title for this step.
	 * 
	 * @return The key in a properties file used to display a localized
	 * title for this step.
	 */
	public String getTitleKey() {
		return m_titleKey;
	}
	
	/**
	 * Sets the key in a properties file used to display a localized
	 * title for this step.
	 * 
	 * @param titleKey The key in a properties file used to display a localized
	 * title for this step.
	 */
	public void setTitleKey(String titleKey) {
		m_titleKey = titleKey;
	}
	
	/**
	 * Gets the URI for the step's display action.
	 * 
	 * @return The URI for the step's display action.
	 */
	public String getDisplayAction() {
		return m_displayAction;
	}
	
	/**
	 * Sets the URI for the step's display action.
	 * 
	 * @param displayAction The URI for the step's display action.
	 */
	public void setDisplayAction(String displayAction) {
		m_displayAction = displayAction;
	}
	
	/**
	 * Gets the URI for the step's update action.
	 * 
	 * @return The URI for the step's update action.
	 */
	public String getUpdateAction() {
		return m_updateAction;
	}
	
	/**
	 * Sets the URI for the step's update action.
	 * 
	 * @param updateAction The URI for the step's update action.
	 */
	public void setUpdateAction(String updateAction) {
		m_updateAction = updateAction;
	}
	
	/**
	 * Gets the name of the step to which the wizard flow progresses next.
	 * 
	 * @return The name of the next wizard step in the flow.
	 */
	public String getNextStep() {
		return m_nextStep;
	}
	
	/**
	 * Sets the name of the step to which the wizard flow progresses next.
	 * 
	 * @param nextStep The name of the next step in the wizard flow.
	 */
	public void setNextStep(String nextStep) {
		m_nextStep = nextStep;
	}
	
	/**
	 * Gets the name of the step to which the wizard flow returns when
	 * triggered the 'previous' action.
	 * 
	 * @return The name of the previous step in the wizard flow.
	 */
	public String getPrevStep() {
		return m_prevStep;
	}
	
	/**
	 * Sets the name of the step to which the wizard flow returns when
	 * triggered the 'previous' action.
	 * 
	 * @param prevStep The name of the previous step in the wizard flow.
	 */
	public void setPrevStep(String prevStep) {
		m_prevStep = prevStep;
	}
	
	/**
	 * Filled from the owning WizardInfo's Resource after its properties are set, unless this step
	 * already has one.
	 */
	public Resource getResource() {
		return resource;
	}
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	@Override
	public int compareTo(Object o) {
		// Any object that is not a WizardStepInfo compares as equal.
		if (!(o instanceof WizardStepInfo)) {
			return 0;
		}
		
		WizardStepInfo other = (WizardStepInfo) o;
		
		// Order values must be unique within a wizard. A tie throws instead of returning 0, so any
		// sort over steps with duplicate orders fails.
		if (other.getOrder() == this.getOrder()) {
			throw new IllegalStateException("Two steps cannot have the same step index!");
		}
		
		// Lower order values come first. For example, order 1 sorts before order 3.
		if (this.getOrder() < other.getOrder()) {
			return -1;
		} 
		
		return 1;		
	}
	
	/**
	 * Represents a pretty-print string for the object.
	 * 
	 * @return The pretty-print string for this object.
	 */
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	/**
	 * The index of the step in the wizard. Used to determine order.
	 */
	private int m_order = 0;
	
	/**
	 * The step's name.
	 */
	private String m_name = null;
	
	/**
	 * The key in an external properties file mapped to the title displayed to the user.
	 */
	private String m_titleKey = null;
	
	/**
	 * The name of the display action.
	 */
	private String m_displayAction = null;
	
	/**
	 * The name of the update action.
	 */
	private String m_updateAction = null;
	
	/**
	 * The name of the next wizard step in the flow.
	 */
	private String m_nextStep = null;
	
	/**
	 * The name of the previous wizard step in the flow.
	 */
	private String m_prevStep = null;
	
	/**
	 * The Resource instance used to display the Wizard's name.
	 */
	private Resource resource = null;
}
