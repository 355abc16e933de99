package com.zenrivio.orion.core.ui.control.detail;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Handles the display of {@link com.zenrivio.orion.core.data.DataSource} details
 * for a {@link com.zenrivio.orion.core.ui.RegisteredType}
 * <p>
 * This class exposes properties that allow its subclasses to expose
 * DataSource details without knowing the registeredType, uid, and index
 * a priori.
 * <p>
 * Its subclasses must:
 * <ol type='a'>
 *   <li>register an instance in spring</li>
 *   <li>be sure to set the helper before the registered type ID, since setting
 *   the ID looks up the registered type through the helper</li>
 * </ol>
 * This class also provides functionality for retrieving adjacent DataSourceObjects
 *
 * @see DetailState
 */
public class AbstractRegisteredTypeDetailAction implements UserAware, LocaleAware, ContextInjectible {

    /** request attribute name holding the UID being displayed */
    public static final String UID = "uid";
    /** request attribute name holding the zero based index being displayed */
    public static final String INDEX = "index";
    /** form bean look up for the registered type id */
    public static final String REGISTERED_TYPE_ID = "registeredTypeID";

    /** default request dispatch back to the details page */
    public static final Forward REGISTERED_TYPE_DETAILS = ActionResponse.forward("/core", "/showRegisteredTypeDetails.do");

    /** the currently logged in orion user */
    private OrionUser user = null;
    /** the registeredType being shown */
    private String registeredTypeID = null;
    /** the UID of the object being displayed */
    private String uid = null;
    /** the "back" datasource used for pagination */
    private String datasourceID = null;
    /** zero based index of the UID being displayed */
    private int index = 0;
    /** the caller's locale */
    private Locale locale = null;
    private DetailPageHelper helper = null;

    /** the registered type being displayed */
    private RegisteredType registeredType = null;


    /**
     * Find or create a DetailState object for this ui state and put it in the request
     */
    protected DetailState resolveDetailState(HttpServletRequest request) {
        String attribName = getDetailsStateAttributeName();
        // A cached state is found by the per-registered-type attribute name; it is stored on the
        // user below, so it outlives the request.
        DetailState dstate = (DetailState) ServletUtil.find(attribName,request);
        // The pagination datasource is looked up on every call so that a changed datasource can be
        // detected.
        ListDataSource pagination = getHelper().findPaginationDataSource(request, getDatasourceID(), getRegisteredTypeID());
        // Compares by identity: a different pagination instance, even an equal one, forces a new
        // state and a fresh detail datasource lookup.
        if (dstate == null || dstate.getPaginationDataSource() != pagination) {
            try {
                ListDataSource detail = findDetailDataSource(request);
                dstate = new DetailState(detail, pagination);
                getUser().setAttribute(getDetailsStateAttributeName(), dstate);
            }
            catch(Exception ex) {
                // Any failure while looking up the detail datasource, including the helper's
                // IllegalStateException, is rethrown unchecked.
                throw new RuntimeException("could not initialize DetailState", ex);
            }
        }
        // Both the cached and the new state are updated with the current uid and index before
        // being exposed to the request as "state".
        dstate.setCurrentUID(getUid(), getIndex());
        request.setAttribute("state",dstate);
        return dstate;
    }

    /**
     * Return the name of the state object stored for this page
     *<p>
     * This is based on the registeredType ID
     */
    private String getDetailsStateAttributeName() {
        // One state per registered type, for example "detailState_Computer"; a null ID gives
        // "detailState_null".
        return "detailState_" + getRegisteredTypeID();
    }


    public void setUser(OrionUser user) {
        this.user = user;
    }
    public OrionUser getUser() {
        return this.user;
    }

    public String getRegisteredTypeID() {
        return this.registeredTypeID;
    }
    public String getUid() {
        return this.uid;
    }
    public String getDatasourceID() {
        return this.datasourceID;
    }
    public int getIndex() {
        return index;
    }
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    protected ListDataSource findDetailDataSource(HttpServletRequest request) {
        return getHelper().findDetailDataSource(request,getDatasourceID(),getRegisteredTypeID());
    }
    /** see {@link #setHelper(DetailPageHelper)} */
    protected DetailPageHelper getHelper() {
        return helper;
    }

    /**
     * Requires the helper to be set first; otherwise getHelper() returns null and this throws a
     * NullPointerException.
     */
    public void setRegisteredTypeID(String registeredTypeID) {
        this.registeredTypeID = registeredTypeID;
        // Cached once here, so a registered type registered later is not picked up until the ID is
        // set again.
        this.registeredType = getHelper().getRegisteredType(getRegisteredTypeID());
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setDatasourceID(String datasourceID) {
        this.datasourceID = datasourceID;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    /** initializes the helper property */
    public void setHelper(DetailPageHelper helper) {
        this.helper = helper;
    }
    /** see {@link #setLocale(Locale)} */
    public Locale getLocale() {
        return this.locale;
    }
    /** return the registered type (could be null) */
    protected RegisteredType getRegisteredType() {
        return registeredType;
    }
}
