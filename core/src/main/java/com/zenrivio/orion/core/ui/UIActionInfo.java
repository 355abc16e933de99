/*
 * Describes one UI action: its id, group and registered type, its config and action endpoints with
 * their parameter maps, the HTTP method, the input and output kinds, async callback names, an
 * icon, and display and pre-action keys that are resolved through a Resource. The string setters
 * for the input and output types parse through UIManagerUtil and fall back to UNDEFINED with a
 * warning. Equality and hash code depend on the id alone, so actions with the same id count as the
 * same action in sets and maps. validate checks only that id, registered type and resource are
 * present.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;

public class UIActionInfo implements Serializable, Cloneable, Authorizable, Nameable {
    private static final Logger m_log = Logger.getLogger(UIActionInfo.class);

    public enum ActionMethod {
        POST, GET
    }

    public enum InputType {
        ONE_TO_MANY, ONLY_ONE, NONE, ANY, ALL, UNDEFINED
    }

    public enum OutputType {
        SELF, NEW, UNDEFINED
    }

    private String m_id = null;
    private String m_group = null;
    private RegisteredType m_registeredType = null;

    /**
     * By default an action asks for confirmation.
     */
    private boolean m_confirmRequired = true;

    private WebAppUrl m_configURI = null;
    /**
     * The setter stores the map it is given, not a copy, so addConfigParameter then writes into
     * the caller's map.
     */
    private Map<String, String> m_configParameters = new HashMap<String, String>(2);
    private boolean m_blocking = false; // Is this a synchronous action

    private WebAppUrl m_actionURI = null;
    /**
     * Stays non-null because the enum setter falls back to POST; getActionMethod relies on this.
     */
    private ActionMethod m_actionMethod = ActionMethod.POST;
    private Map<String, String> m_actionParameters = new HashMap<String, String>(2);

    // default Input and OutputType is undefined
    private InputType m_inputType = InputType.UNDEFINED;
    private OutputType m_outputType = OutputType.UNDEFINED;

    private String m_asyncCallback = null;
    private String m_asyncFailure = null;
    private String m_asyncJavascriptFile = null;

    private String m_icon = "";
    private String m_displayNameKey = null;
    private String m_preActionKey = null;

    private String m_permission = null;
    private Resource m_resource = null;

    public UIActionInfo() {
        // nothing to do
    }

    public String getId() {
        return m_id;
    }

    public void setId(final String id) {
        m_id = id;
    }

    public RegisteredType getRegisteredType() {
        return m_registeredType;
    }

    public void setRegisteredType(final RegisteredType registeredType) {
        m_registeredType = registeredType;
    }

    public boolean isConfirmRequired() {
        return m_confirmRequired;
    }

    public boolean isBlocking() {
        return m_blocking;
    }

    public void setBlocking(final boolean m_blocking) {
        this.m_blocking = m_blocking;
    }

    public void setConfirmRequired(final boolean confirmRequired) {
        m_confirmRequired = confirmRequired;
    }

    public WebAppUrl getConfigWebAppUrl() {
        return m_configURI;
    }

    public void setConfigWebAppUrl(final WebAppUrl configuration) {
        m_configURI = configuration;
    }

    /**
     * Updates the existing WebAppUrl in place, or creates one with a null url. Calling
     * setConfigContext and setConfigURL in either order therefore yields a single WebAppUrl
     * holding both parts.
     */
    public void setConfigContext(final String context) {
        if (m_configURI != null) {
            m_configURI.setContext(context);
        } else {
            m_configURI = new WebAppUrl(context, null);
        }
    }

    /**
     * Mirrors setConfigContext: keeps any context already set and fills in only the url.
     */
    public void setConfigURL(final String url) {
        if (m_configURI != null) {
            m_configURI.setUrl(url);
        } else {
            m_configURI = new WebAppUrl(null, url);
        }
    }

    public Map<String, String> getConfigParameters() {
        return m_configParameters;
    }

    public void setConfigParameters(final Map<String, String> configParameters) {
        m_configParameters = configParameters;
    }

    public void addConfigParameter(final String param, final String value) {
        m_configParameters.put(param, value);
    }

    public WebAppUrl getActionWebAppUrl() {
        return m_actionURI;
    }

    /**
     * Returns the enum constant's name, for example "POST".
     */
    public String getActionMethod() {
        return m_actionMethod.toString();
    }

    /**
     * Enum.valueOf matches names exactly: "get" throws IllegalArgumentException and null throws
     * NullPointerException. Unlike the enum overload, there is no POST fallback.
     */
    public void setActionMethod(final String actionMethod) {
        m_actionMethod = ActionMethod.valueOf(actionMethod);
    }

    public void setActionMethod(final ActionMethod actionMethod) {
        if (actionMethod == null) {// must never be null, falls back to POST
            m_actionMethod = ActionMethod.POST;
        } else {
            m_actionMethod = actionMethod;
        }
    }

    public void setActionWebAppUrl(final WebAppUrl actionURI) {
        m_actionURI = actionURI;
    }

    /**
     * @see com.zenrivio.orion.core.ui.UIActionInfo#setActionWebAppUrl(WebAppUrl)
     */
    @Deprecated
    public void setActionContext(final String context) {
        // Same in-place-or-create logic as setConfigContext, applied to the action endpoint.
        if (m_actionURI != null) {
            m_actionURI.setContext(context);
        } else {
            m_actionURI = new WebAppUrl(context, null);
        }
    }

    /**
     * @see com.zenrivio.orion.core.ui.UIActionInfo#setActionWebAppUrl(WebAppUrl)
     */
    @Deprecated
    public void setActionURL(final String url) {
        if (m_actionURI != null) {
            m_actionURI.setUrl(url);
        } else {
            m_actionURI = new WebAppUrl(null, url);
        }
    }

    public Map<String, String> getActionParameters() {
        return m_actionParameters;
    }

    public void setActionParameters(final Map<String, String> actionParameters) {
        m_actionParameters = actionParameters;
    }

    public void addActionParameter(final String param, final String value) {
        m_actionParameters.put(param, value);
    }

    public InputType getInputType() {
        return m_inputType;
    }

    public void setInputType(final InputType inputType) {
        m_inputType = inputType;
    }

    /**
     * Input that UIManagerUtil cannot parse does not fail. The type becomes UNDEFINED and a
     * warning lists the accepted symbols.
     */
    public void setInputType(final String inputType) {
        try {
            m_inputType = UIManagerUtil.toActionInfoInputType(inputType);
        } catch (final ParseException pe) {
            m_inputType = InputType.UNDEFINED;
            m_log.warn("ActionInfo InputType \"" + inputType + "\" was not recognized.  Should be N, 1, ?, * or 0.");
        }
    }

    /**
     * Alias for {@link #setInputType(String)}.
     */
    public void setInput(final String inputType) {
        this.setInputType(inputType);
    }

    public OutputType getOutputType() {
        return m_outputType;
    }

    public void setOutputType(final OutputType outputType) {
        m_outputType = outputType;
    }

    /**
     * Same fallback as setInputType(String): unparsed values become UNDEFINED with a warning.
     */
    public void setOutputType(final String outputType) {
        try {
            m_outputType = UIManagerUtil.toActionInfoOutputType(outputType);
        } catch (final ParseException pe) {
            m_outputType = OutputType.UNDEFINED;
            m_log.warn("ActionInfo OutputType \"" + outputType + "\" was not recognized.  Should be self or new.");
        }
    }

    /**
     * Alias for {@link #setOutputType(String)}.
     */
    @Deprecated
    public void setOutput(final String outputType) {
        this.setOutputType(outputType);
    }

    public String getAsyncCallback() {
        return m_asyncCallback;
    }

    public void setAsyncCallback(final String asyncCallback) {
        m_asyncCallback = asyncCallback;
    }

    public String getAsyncFailure() {
        return m_asyncFailure;
    }

    public void setAsyncFailure(final String asyncFailure) {
        m_asyncFailure = asyncFailure;
    }

    public String getAsyncJavascriptFile() {
        return m_asyncJavascriptFile;
    }

    public void setAsyncJavascriptFile(final String m_asyncJavascriptFile) {
        this.m_asyncJavascriptFile = m_asyncJavascriptFile;
    }

    public String getIcon() {
        return m_icon;
    }

    public void setIcon(final String icon) {
        m_icon = icon;
    }

    public Resource getResource() {
        return m_resource;
    }

    public void setResource(final Resource resource) {
        m_resource = resource;
    }

    @Override
    public String getDisplayName(final Locale locale) {
        // With a resource, the key is looked up for the locale; without one, the raw key itself is
        // returned.
        if (getResource() != null) {
            return getResource().getString(getDisplayNameKey(), locale);
        } else {
            return getDisplayNameKey();
        }
    }

    public String getDisplayNameKey() {
        return m_displayNameKey;
    }

    public void setDisplayNameKey(final String displayNameKey) {
        m_displayNameKey = displayNameKey;
    }

    /**
     * Resolves the pre-action key the same way as getDisplayName.
     */
    public String getPreAction(final Locale locale) {
        if (getResource() != null) {
            return getResource().getString(getPreActionKey(), locale);
        } else {
            return getPreActionKey();
        }
    }

    public String getPreActionKey() {
        return m_preActionKey;
    }

    public void setPreActionKey(final String preActionKey) {
        m_preActionKey = preActionKey;
    }

    public String getPermission() {
        return m_permission;
    }

    public void setPermission(final String permission) {
        m_permission = permission;
    }

    public boolean validate() {
        // TODO: do more validation here as well, e.g. permission key must exist
        // in
        // resource, unless = "*" of course.
        if (getId() == null || getRegisteredType() == null || getResource() == null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds a multi-line reflective dump of every field, including the parameter maps.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public String getCommandName() {
        // Returns the action parameter named "command", or null if it was never added.
        return m_actionParameters.get("command");
    }

    @Override
    public String getPermissionUri() {
        return getPermission();
    }

    public String getGroup() {
        return m_group;
    }

    public void setGroup(final String group) {
        m_group = group;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UIActionInfo)) {
            return false;
        }
        final UIActionInfo that = (UIActionInfo) o;
        // Compares ids only. Two actions whose ids are both null are equal, since
        // ObjectUtils.equals treats two nulls as equal.
        return ObjectUtils.equals(this.getId(), that.getId());
    }

    @Override
    public int hashCode() {
        String str = this.getId();
        // A null id hashes as "", so null-id actions, which equals treats as equal, also share a
        // hash code.
        if (str == null) {
            str = "";
        }
        return str.hashCode();
    }

}
