/*
 * Layout tag that includes vdivider.jsp with a divider's id, whether its handle shows, the element
 * it resizes, and the resize bounds. Its effective defaults come from reset, not from the field
 * initializers.
 */
package com.zenrivio.orion.core.ui.tags.layout;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class VDivider extends IncludeUrlTag {

    private final WebAppUrl includeUrl;
    private String id = null;
    private boolean showHandle = true;
    private String resizeTarget = null;
    /**
     * These 0 values never reach the page, because the constructor calls reset, which sets 200 and
     * 1000.
     */
    private int resizeMinimum = 0;
    private int resizeMaximum = 0;

    public VDivider()
    {
        includeUrl = new WebAppUrl("/core", "/tag/layout/vdivider.jsp");
        // After this call an untouched tag yields showHandle true, resizeTarget null,
        // resizeMinimum 200 and resizeMaximum 1000.
        reset();
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {
        Map<String, Object> attribs = new HashMap<String, Object>(2);
        attribs.put("id", id);
        // The boolean and the two ints are boxed into the map as Boolean and Integer.
        attribs.put("showHandle", showHandle);
        attribs.put("resizeTarget", resizeTarget);
        attribs.put("resizeMaximum", resizeMaximum);
        attribs.put("resizeMinimum", resizeMinimum);

        return attribs;
    }

    @Override
    protected void reset()
    {
        id = null;
        showHandle = true;
        resizeTarget = null;
        // Any later reset restores these same bounds, so a tag whose bounds were set to 50 and 300
        // goes back to 200 and 1000.
        resizeMinimum = 200;
        resizeMaximum = 1000;
    }

    @Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return the showHandle
     */
    public boolean isShowHandle()
    {
        return showHandle;
    }

    /**
     * @param showHandle the showHandle to set
     */
    public void setShowHandle(boolean showHandle)
    {
        this.showHandle = showHandle;
    }

    /**
     * @return the resizeTarget
     */
    public String getResizeTarget()
    {
        return resizeTarget;
    }

    /**
     * @param resizeTarget the resizeTarget to set
     */
    public void setResizeTarget(String resizeTarget)
    {
        this.resizeTarget = resizeTarget;
    }

    /**
     * @return the resizeMinimum
     */
    public int getResizeMinimum()
    {
        return resizeMinimum;
    }

    /**
     * @param resizeMinimum the resizeMinimum to set
     */
    public void setResizeMinimum(int resizeMinimum)
    {
        this.resizeMinimum = resizeMinimum;
    }

    /**
     * @return the resizeMaximum
     */
    public int getResizeMaximum()
    {
        return resizeMaximum;
    }

    /**
     * @param resizeMaximum the resizeMaximum to set
     */
    public void setResizeMaximum(int resizeMaximum)
    {
        this.resizeMaximum = resizeMaximum;
    }

}
