/*
 * Wizard button tag that hands the IncludeUrlTag base a fixed include URL and, from
 * getJspIncludeAttributes, a map of its eight attribute values. The setters fill the fields that
 * getJspIncludeAttributes later copies out. reset() returns every attribute to null or false, so a
 * reused instance carries nothing from one use into the next.
 */
package com.zenrivio.orion.core.ui.tags.wizard;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.WizardInfo;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Tag that display previous, next button
 */
public class PreviousNext extends IncludeUrlTag
{
    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/wizard/prevnext.jsp");
    private String id;
    private WizardInfo wizardInfo;
    /**
     * Primitive, so unlike the other attributes it is never null; reset puts it back to false, and
     * the map carries it as a boxed Boolean.
     */
    private boolean editMode;
    private String currentStep;
    private String prevText;
    private String nextText;
    private String finalText;
    private String cancelText;

    /**
     * Clears all eight attributes. Any attribute added later must also be cleared here, or a value
     * set on one use would leak into the next.
     */
    @Override
    protected void reset()
    {
        id = null;
        currentStep = null;
        wizardInfo = null;
        prevText = null;
        nextText = null;
        cancelText = null;
        finalText = null;
        editMode = false;
    }

    /**
     * Builds a fresh map on each call, so changes made to the returned map never touch the tag's
     * fields. Keys match the field names exactly, and null values stay as entries because HashMap
     * allows them. The 8 passed to the constructor is only a sizing hint, and the map grows as
     * needed.
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {
        Map<String, Object> result = new HashMap<String, Object>(8);
        result.put("id", id);
        result.put("editMode", editMode);
        result.put("currentStep", currentStep);
        result.put("wizardInfo", wizardInfo);
        result.put("prevText", prevText);
        result.put("nextText", nextText);
        result.put("finalText", finalText);
        result.put("cancelText", cancelText);

        return result;
    }


    ///Tag attributes
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCurrentStep()
    {
        return currentStep;
    }

    public void setCurrentStep(String currentStep)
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

    public String getPrevText()
    {
        return prevText;
    }

    public void setPrevText(String prevText)
    {
        this.prevText = prevText;
    }

    public String getNextText()
    {
        return nextText;
    }

    public void setNextText(String nextText)
    {
        this.nextText = nextText;
    }

    public String getFinalText()
    {
        return finalText;
    }

    public void setFinalText(String finalText)
    {
        this.finalText = finalText;
    }

    public String getCancelText()
    {
        return cancelText;
    }

    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
    }

    /**
     * Returns the static URL, so every instance and every call get the same object.
     */
    @Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }
}
