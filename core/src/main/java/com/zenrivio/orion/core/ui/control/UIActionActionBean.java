package com.zenrivio.orion.core.ui.control;

/**
 * Describes a single executable action as the client sees it. String fields default to "" rather
 * than null, so unset values serialize as empty.
 */
public class UIActionActionBean extends UIActionBean{
	private String actionURI = "";
	private String actionMethod= "";
	/**
	 * Defaults to requiring confirmation. UIActionBeanUtil also forces this on whenever a
	 * configuration URL is present.
	 */
	private boolean confirm = true;
	private boolean blocking = false;
	private String configurationURI = "";
	private String inputType = "";
	private String outputType = "";
	private String asyncCallbackFunction = "";
	private String asyncFailureFunction = "";
	private String asyncJavascriptFile = "";
	private String preActionText = "";
	private String source = "";
	private boolean filterable = false;
	/**
	 * Sets that this UIActionBean does not represent a UIActionGroupBean.
	 */
	@Override
	public boolean isGroup() {
		// Always false, which UIActionBeanUtil relies on to tell plain actions from groups when
		// merging into action groups.
		return false;
	}

	/**
	 * Returns the asset type in the UIManager regsitered Site the action is being
	 * performed on.
	 * 
	 * @return the asset type in the UIManager registered Site the action is being
	 * performed on
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the asset type in the UIManager registered Site the action is being
	 * performed on.
	 * 
	 * @param source the asset type in the UIManager registered Site the action is being
	 * performed on
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns the Action's URI, which uniquely identifies its
	 * UIActionInfo/UIActionFilterInfo.
	 *
	 * @return the Action's URI, which uniquely identifies its UIActionInfo/UIActionFilterInfo
	 */
	public String getActionURI() {
		return actionURI;
	}

	/**
	 * Set the Action's URI, which uniquely identifies its
	 * UIActionInfo/UIActionFilterInfo.
	 *
	 * @param actionURI the Action's URI, which uniquely identifies its UIActionInfo/UIActionFilterInfo
	 */
	public void setActionURI(String actionURI) {
		this.actionURI = actionURI;
	}

	/**
	 * Get the method to call to invoke the action. This method uniquely
	 * identifies the method on the URL identified by getActionURI.
	 *
	 * @return the method to call to invoke the action
	 */
	public String getActionMethod() {
		return actionMethod;
	}

	/**
	 * Set the method to call to invoke the action.
	 *
	 * @param actionMethod the method to call to invoke the action
	 */
	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	/**
	 * Returns true if this action requires confirmation before being executed.
	 *
	 * @return true if this action requires confirmation before being executed
	 */
	public boolean isConfirm() {
		return confirm;
	}

	/**
	 * Set  the confirm flag for this action.
	 *
	 * @param confirm the confirm flag for this action
	 */
	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}

	/**
	 * Returns true if this action should block the UI.
	 *
	 * @return true if this action should block the UI
	 */
	public boolean isBlocking() {
		return blocking;
	}

	/**
	 * Set the blocking flag for this action.
	 *
	 * @param blocking the blocking flag for this action
	 */
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	/**
	 * Returns the configuration URI for this action (null if there is no
	 * configuration).
	 *
	 * @return the configuration URI for this action
	 */
	public String getConfigurationURI() {
		// Despite the description, this starts as "" and stays "" unless UIActionBeanUtil finds a
		// configuration URL. It is null only if a caller explicitly sets null.
		return configurationURI;
	}

	/**
	 * Set the configuration URI for this action (null if there is no
	 * configuration).
	 *
	 * @param configurationURI the configuration URI for this action
	 */
	public void setConfigurationURI(String configurationURI) {
		this.configurationURI = configurationURI;
	}

	/**
	 * Returns the Input Type is this action.
	 *
	 * @return the Input Type is this action
	 */
	public String getInputType() {
		return inputType;
	}

	/**
	 * Sets the Input Type.
	 *
	 * @param inputType sets the Input Type.
	 */
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	/**
	 * Returns the Output Type for this action.
	 *
	 * @return the Output Type for this action
	 */
	public String getOutputType() {
		return outputType;
	}

	/**
	 * Sets the Output Type for  this action.
	 *
	 * @param outputType the Output Type for  this action
	 */
	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}
	/**
	 * Returns the name of the JavaScript function that is callback of this asynchronous action.
	 *
	 * @return the name of the JavaScript function that is callback of this asynchronous action
	 */
	public String getAsyncCallbackFunction() {
		// UIActionBeanUtil fills this only for actions whose output type is SELF. For other
		// actions it remains "".
		return asyncCallbackFunction;
	}

	/**
	 * Sets the name of the JavaScript function that is callback of this asynchronous action.
	 *
	 * @param asyncCallback the name of the JavaScript function that is callback of this asynchronous action
	 */
	public void setAsyncCallbackFunction(String asyncCallback) {
		this.asyncCallbackFunction = asyncCallback;
	}
	/**
	 * Returns the name of the JavaScript function that is callback when an asynchronous action fails.
	 *
	 * @return the name of the JavaScript function that is callback when an asynchronous action fails
	 */
	public String getAsyncFailureFunction() {
		// Filled under the same SELF-output condition as the success callback. Otherwise it stays
		// "".
		return asyncFailureFunction;
	}

	/**
	 * Sets the name of the JavaScript function that is callback when an asynchronous action fails.
	 *
	 * @param asyncFailure the name of the JavaScript function that is callback when an asynchronous action fails
	 */
	public void setAsyncFailureFunction(String asyncFailure) {
		this.asyncFailureFunction = asyncFailure;
	}
	/**
	 * Returns URL of the JavaScript file that is required by this asynchronous action.
	 *
	 * @return URL of the JavaScript file that is required by this asynchronous action
	 */
	public String getAsyncJavascriptFile() {
		// Filled only for SELF-output actions that declare a script file.
		return asyncJavascriptFile;
	}

	/**
	 * Set  the URL of the JavaScript file that is required by this asynchronous action.
	 *
	 * @param asyncJavascript the URL of the JavaScript file that is required by this asynchronous action
	 */
	public void setAsyncJavascriptFile(String asyncJavascript) {
		this.asyncJavascriptFile = asyncJavascript;
	}

	/**
	 * Returns text used to describe this action before it is executed to a user
	 *
	 * @return text used to describe this action before it is executed to a user
	 */
	public String getPreActionText() {
		return preActionText;
	}

	/**
	 * Sets text used to describe this action before it is executed to a user.
	 *
	 * @param preActionText text used to describe this action before it is executed to a user
	 */
	public void setPreActionText(String preActionText) {
		this.preActionText = preActionText;
	}

	/**
	 * Returns true if the action needs to be filtered. If yes, executing this action doesn't 
	 * simply invoke doRun method action class but the URL returned from 
	 * UIActionInfo.getActionWebAppUrl()
	 *
	 * @return true if the action needs to be filtered
	 */
	public boolean isFilterable() {
		// UIActionBeanUtil sets this true exactly when the source action info implements
		// UIActionValidator.
		return filterable;
	}

	/**
	 * Sets true if the action needs to be filtered.
	 *
	 * @param filterable true if the action needs to be filtered
	 */
	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

}
