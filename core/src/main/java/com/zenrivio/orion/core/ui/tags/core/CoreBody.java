/*
 * A JSP tag for the page body that gathers body event handlers, form settings and any undeclared
 * attributes, and passes them to corebody.jsp together with the signed-in user's security token.
 * Setters and setDynamicAttribute fill the fields during tag evaluation. getJspIncludeAttributes
 * then reads those fields, looks up the user from the current request and adds the token only when
 * one exists. reset, called from the constructor, clears every string field and swaps in a new
 * dynamic attribute map, which setDynamicAttribute needs to be non-null.
 */
package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CoreBody extends IncludeUrlTag implements DynamicAttributes{


    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/corebody.jsp");

    private String id = null;
    private String onload = null;
    private String useForm = null;
    private String method = null;
    private String enctype = null;
    private String action = null;
    private String onsubmit = null;
    private String onresize = null;
    private String onunload = null;
    /**
     * Holds undeclared tag attributes keyed by local name. It starts null and can only be written
     * after reset has replaced it with a map.
     */
    private Map<String, Object> dynamicAttributes = null;

    /**
     * Constructor
     */
    public CoreBody() {
        this.reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        this.id = null;
        this.onload = null;
        this.useForm = null;
        this.method = null;
        this.enctype = null;
        this.action = null;
        this.onsubmit = null;
        this.onresize = null;
        this.onunload = null;
        // A new map rather than clear(), so a map already handed out in an earlier attributes
        // result is left untouched.
        dynamicAttributes = new HashMap<String, Object>(2);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        // The capacity of 11 matches the nine fixed keys plus the dynamic map plus the optional
        // securityToken: 9 + 1 + 1 = 11.
        Map<String, Object> attributes = new HashMap<String, Object>(11);
        // Each fixed key is put even when its value is null, so the map holds every one of these
        // keys on every call.
        attributes.put("id", id);
        attributes.put("onload", onload);
        attributes.put("useForm", useForm);
        attributes.put("method", method);
        attributes.put("enctype", enctype);
        attributes.put("action", action);
        attributes.put("onsubmit", onsubmit);
        attributes.put("onresize", onresize);
        attributes.put("onunload", onunload);
        attributes.put("dynamicAttributes", dynamicAttributes);
        
        // When the request has no user, the map gets no securityToken key and nothing is logged.
        OrionUser user = UserUtil.getOrionUser(getRequest());
        if (user != null) {
            String securityToken = user.getSecurityToken();
            // StringUtils.isEmpty is true for null and for an empty string, so both cases log a
            // warning. A token made only of spaces counts as non-empty and is passed on.
            if (!StringUtils.isEmpty(securityToken)) {
                attributes.put("securityToken", securityToken);
            } else {
                Logger.getLogger(CoreBody.class).warn(
                        "Cannot find security token for user:" + user.getName());
            }
        }
        return attributes;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getIncludeUrl()
     */
    @Override
    public WebAppUrl getIncludeUrl() {

        return includeUrl;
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

    /**
     * @return the onload
     */
    public String getOnload() {
        return onload;
    }

    /**
     * @param onload the onload to set
     */
    public void setOnload(String onload) {
        this.onload = onload;
    }

    /**
     * @return the useForm
     */
    public String getUseForm() {
        return useForm;
    }

    /**
     * @param useForm the useForm to set
     */
    public void setUseForm(String useForm) {
        this.useForm = useForm;
    }

    /**
     * @return the method
     */
    public String getMethod() {
        return method;
    }

    /**
     * @param method the method to set
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @return the enctype
     */
    public String getEnctype() {
        return enctype;
    }

    /**
     * @param enctype the enctype to set
     */
    public void setEnctype(String enctype) {
        this.enctype = enctype;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return the onsubmit
     */
    public String getOnsubmit() {
        return onsubmit;
    }

    /**
     * @param onsubmit the onsubmit to set
     */
    public void setOnsubmit(String onsubmit) {
        this.onsubmit = onsubmit;
    }

    /**
     * @return the onresize
     */
    public String getOnresize() {
        return onresize;
    }

    /**
     * @param onresize the onresize to set
     */
    public void setOnresize(String onresize) {
        this.onresize = onresize;
    }

    /**
     * @return the onunload
     */
    public String getOnunload() {
        return onunload;
    }

    /**
     * @param onunload the onunload to set
     */
    public void setOnunload(String onunload) {
        this.onunload = onunload;
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.DynamicAttributes#setDynamicAttribute(java.lang.String, java.lang.String, java.lang.Object)
     */
    public void setDynamicAttribute(String uri, String localName, Object value)
        throws JspException {
        // The namespace uri is ignored, so attributes with the same local name in different
        // namespaces share one entry, and the later value wins. Nothing here throws the declared
        // JspException.
        dynamicAttributes.put(localName, value);
    }
}
