/*
 * A JSP tag for the admin bar that collects the current user, the platform name and version, a
 * display-time flag and a server time string, and passes them to adminbar.jsp as a map of
 * attributes. Each value is set through its setter and read back through its getter in
 * getJspIncludeAttributes. reset clears every value to null and is also called from the
 * constructor. The map keys are held in constants, so the names the class writes stay in one
 * place.
 */
package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class AdminBar extends IncludeUrlTag {
    /**
     * An instance field, not static, so each AdminBar object builds its own WebAppUrl when it is
     * constructed.
     */
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/adminbar.jsp");

    private static final String USER = "user";

    private static final String PLATFORM_NAME = "platformName";

    private static final String PLATFORM_VERSION = "platformVersion";

    private static final String DISPLAY_TIME = "displayTime";

    private static final String CURRENT_SERVER_TIME = "currentServerTime";

    /**
     * Constructor
     */
    public AdminBar() {
        this.reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        // The field initializers at the bottom of the class already set null before the
        // constructor body runs, so on a new instance this call repeats that state.
        this.user = null;
        this.platformName = null;
        this.platformVersion = null;
        this.displayTime = null;
        this.currentServerTime = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        // All five values are put directly. If a setter was never called, its key is still
        // present, with a null value.
        attributes.put(USER, this.getUser());
        attributes.put(PLATFORM_NAME, this.getPlatformName());
        attributes.put(PLATFORM_VERSION, this.getPlatformVersion());
        attributes.put(DISPLAY_TIME, this.getDisplayTime());
        attributes.put(CURRENT_SERVER_TIME, this.getCurrentServerTime());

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
     * @return the user
     */
    public OrionUser getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(OrionUser user) {
        this.user = user;
    }

    /**
     * @return the platformName
     */
    public String getPlatformName() {
        return platformName;
    }

    /**
     * @param platformName the platformName to set
     */
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /**
     * @return the platformVersion
     */
    public String getPlatformVersion() {
        return platformVersion;
    }

    /**
     * @param platformVersion the platformVersion to set
     */
    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    /**
     * @return the displayTime
     */
    public Boolean getDisplayTime() {
        // A boxed Boolean, so besides true and false it can be null. Null is what reset leaves and
        // what the JSP then receives.
        return displayTime;
    }

    /**
     * @param displayTime the displayTime to set
     */
    public void setDisplayTime(Boolean displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * @return the currentServerTime
     */
    public String getCurrentServerTime() {
        return currentServerTime;
    }

    /**
     * @param currentServerTime the currentServerTime to set
     */
    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    // Attributes
    private OrionUser user = null;

    private String platformName = null;

    private String platformVersion = null;

    private Boolean displayTime = null;

    private String currentServerTime = null;
}
