package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.beans.factory.InitializingBean;

/**
 * A WizardInfo object contains everything needed to describe a given wizard. 
 * Also contains ordered state information. A wizard is a sequence of pages 
 * each linked to a specific action. 
 */
public class WizardInfo implements Serializable, Cloneable, InitializingBean  {
	/**
	 * Gets the name of the WizardInfo.
	 * 
	 * @return The name of the WizardInfo.
	 */
	public String getWizardName() {
		return m_wizardName;
	}
	
	/**
	 * Sets the name of the WizardInfo.
	 * 
	 * @param name The new name of the WizardInfo.
	 */
	public void setWizardName(String name) { 
		m_wizardName = name;
	}
	
	/**
	 * Get an identifier that indicates what the wizard should do when
	 * it's done.
	 * 
	 * @return An identifier representing the action to trigger
	 * when the last wizard page is finished.
	 */
	public String getFinalAction() {
		return m_finalAction;
	}
	
	/**
	 * Set an identifier that indicates what the wizard should do when
	 * it's done.
	 * 
	 * @param finalAction An identifier representing the action to
	 * trigger when the last wizard page is finished.
	 */
	public void setFinalAction(String finalAction) {
		m_finalAction = finalAction;
	}
	
	/**
	 * Get the Resource used to name the wizard.
	 * 
	 * @return The Resource object containing the encapsulated label to represent
	 * this WizardInfo.
	 */
	public Resource getResource() {
		return m_resource;
	}
	
	/**
	 * Set the Resource used to name the wizard.
	 * 
	 * @param resource The Resource object containing the encapsulated label to represent
	 * this WizardInfo.
	 */
	public void setResource(Resource resource) {
		m_resource = resource;
	}
	
	/**
	 * Gets a prefix that is tagged onto the front of all steps' URIs. Often,
	 * this prefix corresponds to the flow that this wizard is attached to.
	 * 
	 * @return A prefix tagged onto the front of all step URIs. Usually points
	 * to the current flow.
	 */
	public String getContext() {
		return m_context;
	}
	
	/**
	 * Sets a prefix that is tagged onto the front of all steps' URIs. Often,
	 * this prefix corresponds to the flow that this wizard is attached to.
	 * 
	 * @param prefix A prefix tagged onto the front of all step URIs. Usually points
	 * to the current flow.
	 */
	public void setContext(String prefix) { 
		m_context = prefix;
	}
	
	/**
	 * Gets a map of steps used by a wizard, keyed by name.
	 * 
	 * @return A map containing all wizard steps and information keyed by step name.
	 */
	public Map<String, WizardStepInfo> getStepMap() {
		// Keys are step names, so when two steps share a name, the one later in the list replaces
		// the earlier one.
		Map<String, WizardStepInfo> stepMap = new HashMap<String, WizardStepInfo>();

		for (WizardStepInfo step : getSteps()) {
			stepMap.put(step.getName(), step);
		}
		
		return stepMap;
	}
	
	/**
	 * Gets a map of all steps' URIs used by this wizard. Each step's key in
	 * the map is the step's name, and the value in the map is the URI for the
	 * view (or 'display') action of the step.
	 * 
	 * @return A map of all step's URIs by step name.
	 */
	public Map<String, String> getDisplayURIMap() {
		Map<String, String> uriMap = new HashMap<String, String>();
		
		for (WizardStepInfo step : getSteps()) {
			String key = step.getName();
			uriMap.put(key, getContextDisplayURI(key));
		}
		
		return uriMap;
	}
	
	/**
	 * Gets a map of all steps' URIs used by this wizard. Each step's key in
	 * the map is the step's name, and the value in the map is the URI for the
	 * update action of the step.
	 * 
	 * @return A map of all step's URIs by step name.
	 */
	public Map<String, String> getUpdateURIMap() {
		Map<String, String> uriMap = new HashMap<String, String>();

		for (WizardStepInfo step : getSteps()) {
			String key = step.getName();
			uriMap.put(key, getContextUpdateURI(key));
		}

		return uriMap;
	}
	
	/**
	 * Gets the complete URI for the wizard's final action.
	 * 
	 * @return The complete URI for the wizard's final action.
	 */
	public String getFinalActionURI() {
		// Both parts are given a leading slash. For example, context "flow" and action "done" give
		// "/flow/done". A null final action gives "/flow/".
		return normalizeURI(getContext()) + normalizeURI(getFinalAction());
	}
	
	/**
	 * Gets the number of steps contained in this WizardInfo.
	 * 
	 * @return The number of steps contained in this WizardInfo.
	 */
	public int getStepCount() {
		// Throws if no steps were set, because m_steps starts as null.
		return m_steps.size();
	}
	
	/**
	 * Gets a list of all steps defined in this WizardInfo. No
	 * special ordering is defined over the steps.
	 * 
	 * @return A list of all steps in this WizardInfo.
	 */
	public List<WizardStepInfo> getSteps() {
		// The view is read-only but still backed by the stored list, so changes made through
		// setSteps or sorting show through. Throws if setSteps was never called.
		return Collections.unmodifiableList(m_steps);		
	}
	
	/**
	 * Sets the list of all steps defined in this WizardInfo. No
	 * special ordering is defined over the steps.
	 * 
	 * @param m_steps A list of all steps defined in this WizardInfo.
	 */
	public void setSteps(List<WizardStepInfo> m_steps) {
		// The list is kept by reference, not copied. It must be mutable for getOrderedSteps to
		// sort it.
		this.m_steps = m_steps;
	}
	
	/**
	 * Get a list of all wizard steps, sorted by their order attributes. The step with
	 * the smallest order attribute will be placed first. The step with the largest order
	 * attribute will be placed last.
	 * 
	 * @return List of all steps, sorted on their order attributes.
	 */
	public List<WizardStepInfo> getOrderedSteps() {	
		// This sorts the stored list in place, so later calls to getSteps also see the ordered
		// sequence. Sorting throws IllegalStateException if two steps share an order value.
		Collections.sort(m_steps);
		return Collections.unmodifiableList(m_steps);
	}
		
	/**
	 * Gets the WizardStepInfo object for a named step.
	 * 
	 * @param stepName The name of the step for which the WizardStepInfo
	 * object is needed.
	 * 
	 * @return The WizardStepInfo object for the named step, or null if there is none.
	 */
	public WizardStepInfo getStepInfo(String stepName) {
		// Every step needs a non-null name, because equals is called on the step's name. A null
		// stepName never matches and yields null.
		for (WizardStepInfo info : getSteps()) {
			if (info.getName().equals(stepName)) {
				return info;
			}
		}
		
		return null;
	}
	
	/**
	 * The named step must exist, or this throws a NullPointerException. Returns null when the step
	 * has no next step or the next name matches no step.
	 */
	public WizardStepInfo getNextStepInfo(String stepId) {
		return getStepInfo(getStepInfo(stepId).getNextStep());
	}
	
	/**
	 * The named step must exist, or this throws a NullPointerException. Returns null when the step
	 * has no previous step or the previous name matches no step.
	 */
	public WizardStepInfo getPrevStepInfo(String stepId) {
		return getStepInfo(getStepInfo(stepId).getPrevStep());
	}
	
	/**
	 * Gets the complete URI for a given wizard step's display action.
	 * 
	 * @param stepName The name of the step for which to construct a URI. It is
	 * important to note that this name is not the view path, but the name of the step.
	 * 
	 * @return The complete URI for the named step's display action.
	 */
	public String getContextDisplayURI(String stepName) {
		// A step that is not found yields a null display URI, which normalizes to "/". So "flow"
		// plus an unknown step gives "/flow/".
		return normalizeURI(getContext()) + normalizeURI(getDisplayURI(stepName));
	}
	
	/**
	 * Gets the complete URI for a given wizard step's update action.
	 * 
	 * @param stepName The name of the step for which to construct a URI. It is
	 * important to note that this name is not the view path, but the name of the step.
	 * 
	 * @return The complete URI for the named step's update action.
	 */
	public String getContextUpdateURI(String stepName) {
		// A step that is not found yields a null update URI, which normalizes to "/". So "flow"
		// plus an unknown step gives "/flow/".
		return normalizeURI(getContext()) + normalizeURI(getUpdateURI(stepName));
	}
	
	/**
	 * Gets the display action URI for a given wizard step.
	 * 
	 * @param stepName The name of the step for which to construct a URI. It is
	 * important to note that this name is not the view path, but the name of the step.
	 * 
	 * @return The display action URI for the named step, or null if no such
	 * step exists.
	 */
	public String getDisplayURI(String stepName) {
		WizardStepInfo stepInfo = getStepInfo(stepName);
		
		if (stepInfo != null) {
			return stepInfo.getDisplayAction();
		}
		
		return null;
	}
	
	/**
	 * Gets the update action URI for a given wizard step.
	 * 
	 * @param stepName The name of the step for which to construct a URI. It is
	 * important to note that this name is not the view path, but the name of the step.
	 * 
	 * @return The update action URI for the named step, or null if no such
	 * step exists.
	 */
	public String getUpdateURI(String stepName) {
		WizardStepInfo stepInfo = getStepInfo(stepName);
		
		if (stepInfo != null) {
			return stepInfo.getUpdateAction();
		}
		
		return null;
	}
	
	/**
	 * Returns a readable string for the WizardInfo object.
	 * 
	 * @return A string containing this WizardInfo object's values.
	 */
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	/*
	 * Makes sure that URIs start with a slash '/'.
	 */
	private String normalizeURI(String uri) {
		// A null URI becomes "/". The default empty context also becomes "/" through the branch
		// below. A URI that already starts with a slash is returned unchanged, so "/a" stays "/a".
		if (uri == null) {
			return "/";
		} else if (!uri.startsWith("/")) {
			return "/" + uri;
		}
		
		return uri;
	}
	
	/**
	 * Runs after the container has set the properties. Each step without its own Resource inherits
	 * the wizard's Resource, so setResource must be called before this runs. Steps that already
	 * have a Resource keep it.
	 */
	public void afterPropertiesSet() {
		// give to all steps the default Resource
		if (m_steps != null) {
			for (WizardStepInfo step : m_steps) {
				if (step.getResource() == null) {
					step.setResource(getResource());
				}
			}
		}
	}

	/**
	 * The prefix tagged onto the front of all step URIs. This is usually
	 * the name of the flow to which this wizard is attached.
	 */
	private String m_context = "";
	
	/**
	 * The name of the WizardInfo.
	 */
	private String m_wizardName = null;
	
	/**
	 * The action to trigger when the wizard is completed
	 */
	private String m_finalAction = null;
	
	/**
	 * The various steps in the wizard.
	 */
	private List<WizardStepInfo> m_steps = null;
	
	/**
	 * The Resource instance used to display the WizardInfo's name.
	 */
	private Resource m_resource = null;
}
