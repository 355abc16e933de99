/*
 * Tag that accepts arbitrary extra attributes through the DynamicAttributes interface as well as
 * its declared ones. Declared attributes are kept in fields, and undeclared ones are collected by
 * local name into a map. getJspIncludeAttributes passes both to the include at /core +
 * /tag/component/lookupfield.jsp, with the extras nested under the single key dynamicAttributes.
 * reset replaces that map with a new empty one, so extras from an earlier use are not carried into
 * the next.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

public class LookupField extends IncludeUrlTag implements DynamicAttributes  {

    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/lookupfield.jsp");

    private String id;
    private String dataURI;
    private String permissionURI;
    private String name;
    private String value;
    private String disabled;
    private String titleText;
    private String onvalidate;
    private Map<String, Object> dynamicAttributes;
    /**
     * A Boolean rather than a boolean, so that null can mean the attribute was never given.
     */
    private Boolean required;

    public LookupField() {
        super((String) null);
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
        this.dataURI = null;
        this.name = null;
        this.value = null;
        this.disabled = null;
        this.titleText = null;
        this.permissionURI = null;
        // A new map is required here because setDynamicAttribute writes into this field; without
        // it the map would stay null and the first extra attribute would throw a
        // NullPointerException.
        this.dynamicAttributes = new HashMap<String, Object>(2);
        this.onvalidate = null;
        this.required = null;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attrMap = new HashMap<String, Object>(5);
        attrMap.put("id", this.id);
        attrMap.put("dataURI", this.dataURI);
        attrMap.put("permissionURI", this.permissionURI);
        attrMap.put("name", this.name);
        attrMap.put("value", this.value);
        attrMap.put("disabled", this.disabled);
        attrMap.put("titleText", this.titleText);
        // The map object itself is placed among the attributes, not a copy of it.
        attrMap.put("dynamicAttributes", this.dynamicAttributes);
        // Unlike the keys above, which are put even when null, these two go through
        // putIfValueNotNull.
        putIfValueNotNull("onvalidate", this.onvalidate, attrMap);
        putIfValueNotNull("required", this.required, attrMap);
        return attrMap;
    }

    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataURI() {
        return dataURI;
    }

    public void setDataURI(String dataURI) {
        this.dataURI = dataURI;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getPermissionURI() {
        return permissionURI;
    }

    public void setPermissionURI(String permissionURI) {
        this.permissionURI = permissionURI;
    }

    public String getOnvalidate() {
        return onvalidate;
    }

    public void setOnvalidate(String onvalidate) {
        this.onvalidate = onvalidate;
    }

    @Override
    public void setDynamicAttribute(String uri, String localName, Object attributeValue) throws JspException {
        dynamicAttributes.put(localName, attributeValue);
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

}
