/*
 * Wizard navigator tag that gives the IncludeUrlTag base a fixed include URL and a map of its
 * attribute values, including free text, a submit method and a cancel target. The constructor runs
 * reset() at once, so a new tag starts with the same defaults a reset gives, including a
 * submitMethod of "POST". The only attribute whose map key differs from its field name is
 * onBeforeSubmit, which goes out as beforeSubmitHandler.
 */
package com.zenrivio.orion.core.ui.tags.wizard;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.WizardInfo;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Tag that display wizard navigator and wizard text.
 *
 */
public class Wizard extends IncludeUrlTag
{
    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/wizard/wizard.jsp");
    private String id;
    private String currentStep;
    private WizardInfo wizardInfo;
    private String text;
    private boolean editMode;
    private String submitMethod;
    private String onBeforeSubmit;

    private String cancelURI;


    /**
     * The cast fixes which superclass constructor receives the null argument. reset() then sets
     * the defaults, which matters for submitMethod because its field has no initializer.
     */
    public Wizard()
    {
        super((String) null);
        reset();
    }

    /**
     * Unlike the other fields, submitMethod goes back to "POST" rather than null, so a tag used
     * without that attribute still passes "POST" in the map.
     */
    @Override
    protected void reset()
    {
        id = null;
        currentStep = null;
        wizardInfo = null;
        text = null;
        editMode = false;
        submitMethod = "POST";
        onBeforeSubmit = null;
        cancelURI = null;
    }

    /**
     * Anything reading this map must use the key beforeSubmitHandler, even though the setter is
     * setOnBeforeSubmit, so renaming only one side breaks the link. A new map is built on each
     * call, and null values stay as entries.
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {
        Map<String, Object> result = new HashMap<String, Object>(8);
        result.put("id", id);
        result.put("currentStep", currentStep);
        result.put("wizardInfo", wizardInfo);
        result.put("text", text);
        result.put("editMode", editMode);
        result.put("submitMethod", submitMethod);
        result.put("beforeSubmitHandler", onBeforeSubmit);
        result.put("cancelURI", cancelURI);
        return result;
    }

    @Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getCurrentStep()
    {
        return currentStep;
    }

    public void setCurrentStep(final String currentStep)
    {
        this.currentStep = currentStep;
    }

    public WizardInfo getWizardInfo()
    {
        return wizardInfo;
    }

    public void setWizardInfo(final WizardInfo wizardInfo)
    {
        this.wizardInfo = wizardInfo;
    }

    public String getText()
    {
        return text;
    }

    public void setText(final String text)
    {
        this.text = text;
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    public String getSubmitMethod()
    {
        return submitMethod;
    }

    /**
     * Accepts any string, including null, without checking it; only reset restores "POST".
     */
    public void setSubmitMethod(String submitMethod)
    {
        this.submitMethod = submitMethod;
    }

    public String getOnBeforeSubmit()
    {
        return onBeforeSubmit;
    }

    public void setOnBeforeSubmit(String onBeforeSubmit)
    {
        this.onBeforeSubmit = onBeforeSubmit;
    }

    public String getCancelURI()
    {
        return cancelURI;
    }

    public void setCancelURI(String cancelURI)
    {
        this.cancelURI = cancelURI;
    }
}
