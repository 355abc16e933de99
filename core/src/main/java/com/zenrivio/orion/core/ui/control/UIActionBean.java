package com.zenrivio.orion.core.ui.control;

/**
 * Common base for single actions and action groups. The sorting and merging in UIActionBeanUtil
 * use only these shared fields.
 */
public abstract class UIActionBean {

	/**
	 * Safeguard against duplication resulting from sharing a single UIActionInfo implementation
	 * for different actions. UIActionBeans should override this to identify actions.
	 * 
	 * @return unique ID of the action, or the group name if the entity is an action group
	 */
	public String getActionId() {
		// For a group this is the group name, which UIActionBeanUtil uses to find an existing
		// group to merge into.
		return Id;
	}

	/**
	 * Safeguard against duplication resulting from sharing a single UIActionInfo implementation
	 * for different actions. This should be set with the same unique identifier located
	 * in the UIActionInfo implementation. 
	 * 
	 * @param actionId, sets the unique ID to that of the UIActionInfo implemenation.
	 */
	public void setActionId(String actionId) {
		this.Id = actionId;
	}

	/**
	 * Gets order of the action with respect to other actions.
	 * 
	 * @return Integer, returns order (may be null)
	 */
	public Integer getOrder() {
		// Null means no explicit order. The comparator in UIActionBeanUtil places such beans
		// before ordered ones and ranks them by label.
		return order;
	}

	/**
	 * Sets order of the action with respect to other actions.
	 * 
	 * @param order
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}

	/**
	 * Gets UID of the data type that controls this action.
	 * The UID is defined by the RegisteredType associated with the action.
	 * 
	 * @return String, returns UID of the data type that controls this action
	 */
	public String getRegisteredTypeUID() {
		return registeredTypeUID;
	}

	/**
	 * Sets UID of the data type that controls this action.
	 * The UID is defined by the RegisteredType associated with the action.
	 * 
	 * @param registeredTypeUID UID of the data type that controls this
	 */
	public void setRegisteredTypeUID(String registeredTypeUID) {
		this.registeredTypeUID = registeredTypeUID;
	}

	/**
	 * Returns the localized String that best identifies this action to a user.
	 *
	 * @return String, the localized String that best identifies this action to a user
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the localized String that best identifies this action to a user.
	 *
	 * @param label the localized String that best identifies this action to a user
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Identifies if this bean represents a group of UIActionBeans, or a single UIActionBean.
	 * @return true, if this bean is a UIActionGroupBean
	 */
	public abstract boolean isGroup();

	private String registeredTypeUID = "";
	private String label = "";
	private Integer order = null;
	private String Id = "";

}
