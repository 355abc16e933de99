package com.zenrivio.orion.core.ui.control.detail;

import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Tunnelable;
import com.zenrivio.orion.core.help.HelpIdResolver;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.RegisteredTypeService;
import com.zenrivio.orion.core.ui.detail.DetailSubpage;
import com.zenrivio.orion.core.ui.detail.RegisteredTypeDetailPage;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.URIUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Action to display the page that shows the details of a registered type object.
 * 
 * This class generates one of two responses: a forward to the framed details page
 * for non-AJAX requests, or a forward to the details content page for AJAX requests.
 * Both {@link Response}s are static final constants visible within this package.
 */
public class ShowRegisteredTypeDetailsAction extends AbstractRegisteredTypeDetailAction {

    /**
     * The default details to use when the registeredType being viewed does not have details
     * (returns a page about not having details...)
     */
    final static WebAppUrl DEFAULT_DETAIL_URL = new WebAppUrl("/core", "/detail/general.jsp");

    /**
     * Non-AJAX response, forward to the framed details page
     */
    final static Response NON_AJAX = new Forward("/core", "/detail/registeredTypeDetails.jsp");

    /**
     * Ajax response. just print the content page of the details page
     */
    final static Response AJAX = new Forward("/core", "/detail/registeredTypeDetailsContent.jsp");

    /**
     * {@inheritDoc}
     */
    
    public void validate(HttpServletRequest request) throws ValidateException {
        // Only a blank uid fails validation; a blank or unknown registeredTypeID is just logged,
        // so execute must cope with a null registered type.
        String message = "";
        if (StringUtils.isBlank(getRegisteredTypeID())) {
            getLog().debug("a registeredTypeID was not specified");
        }
        // A null type here is allowed through; every helper below checks getRegisteredType() for
        // null before using it.
        if (getRegisteredType() == null) {
            getLog().debug("no RegisterdType could be found for the ID " + getRegisteredTypeID());
        }
        if (StringUtils.isBlank(this.getUid())) {
            message += " Must specify a uid.";
        }
        if (!"".equals(message))
            throw new ValidateException(message);
    }

    /**
     * {@inheritDoc}
     * Does different things if the request is AJAX or not.  If the request is AJAX,
     * will do all the heavy lifting of getting all the content and computing things.
     * If it is not, will just return a forward response that goes to 
     * registeredTypeDetails.jsp.
     */
    
    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        // since this is referenced by many internal methods, we will stash it in
        // this action here in one location.  That way the internal methods
        // don't need to save reference and pass around the value themselves
    	resolveDetailState(request);

        request.setAttribute("registeredTypeName", getRegisteredTypeName());
        request.setAttribute("registeredTypeID", this.getRegisteredTypeID());
        request.setAttribute("uid", this.getUid());
        request.setAttribute("datasourceID", this.getDatasourceID());
        request.setAttribute("index", this.getIndex());
        // Non-AJAX requests get only the identifying attributes; the framed page is expected to
        // load the content with a later AJAX call, which does the authorization and lookups.
        if (ServletUtil.isAjaxRequest(request)) {
        	// Determine authorization for loading the primary content page
        	boolean primaryContentAuthorized = isAuthorizedForPrimaryContent();
        	
            // Both flags come from the same check, so the primary content and the overall page are
            // always granted or denied together.
            request.setAttribute("authorizedForPrimaryContent", primaryContentAuthorized);
            
            request.setAttribute("detailPageInfo", getDetailPageInfo(primaryContentAuthorized));
            // Overall authorization is the same as the authorization for the primary content page
            request.setAttribute("authorized", primaryContentAuthorized);
            // Related URIs are computed even when not authorized; failures here are logged and
            // give an empty map rather than failing the request.
            request.setAttribute("relatedURIs", getRelatedURIs(request));
        }
        return getSuccessResponse(request);
    }

    /**
     * Determine if authorization for loading the primary content URL is allowed
     * @return true if allowed, false otherwise
     */
    private boolean isAuthorizedForPrimaryContent() {
    	// Determine the access rule based on the primary content URL
    	OrionURI resourceURI = getPrimaryContentPermission();
    	
    	// Determine if the current user satisfies the access rule
    	return isAuthorizedForContent(resourceURI);
	}

    /**
     * Get the resource URI for the primary content URL
     * @return
     * 	A URI for the primary content URL, if any exists.  Otherwise, returns null.
     */
	private OrionURI getPrimaryContentPermission() {
		// Returning null means isAuthorizedForContent treats the content as unrestricted, which is
		// acceptable only because the default page shown instead is the general no-details page.
		if (!hasDetailPage()) { return null; } // do not default to something that may not allow what we want
		// hasDetailPage already returns false for a null type, so this check never triggers after
		// the one above.
		if (getRegisteredType() == null) { return null; } // if we have primary content URL and registeredType is null, that is strange
		return getRegisteredType().getDetailPage().getPermissionURI();
	}

    /**
     * Determines the path of the JSP to forward to
     * @param request
     * 	The incoming HTTP servlet request
     * @return
     * 	One of {@link #AJAX} or {@link #NON_AJAX}, based on whether the passed-in request is for AJAX
     */
    private static Response getSuccessResponse(HttpServletRequest request) {
        // This must match the AJAX test in execute, or the content page would be rendered without
        // its detailPageInfo attributes.
        if (ServletUtil.isAjaxRequest(request)) {
            return AJAX;
        }
        return NON_AJAX;
    }

    // ---------------------- Helper Methods --------------------------

    /**
     * Determines if the registeredType being viewed has a details page
     * @return
     *  true if there is a details page, false if not
     */
    private boolean hasDetailPage() {
        if (getRegisteredType() == null) {
            return false;
        }
        return getRegisteredType().getDetailPage() != null;
    }

    /**
     * get the detail page help id resolver
     * @return null if the detail page does not exist.  otherwise, the helpid resolver 
     * for the detail page.
     */
    private HelpIdResolver getDetailPageHelpIdResolver() {
        if (hasDetailPage()) {
            return getRegisteredType().getDetailPage().getHelpIdResolver();
        }
        return null;
    }

    /**
     * get the registered type detail url. If there is no details page, 
     * will return {@link #DEFAULT_DETAIL_URL}.
     * @return the registered type detail url. or the {@link #DEFAULT_DETAIL_URL}
     * if a registered type does not exist or has no detail urls.
     */
    private WebAppUrl getRegisteredTypeDetailUrl() {
        // Falls back to the general page so the primary subpage always has a content URL.
        if (!hasDetailPage()) {
            return DEFAULT_DETAIL_URL;
        }
        if (getRegisteredType() == null) {
        	return DEFAULT_DETAIL_URL; // if we have primary content URL and registeredType is null, that is strange
        }
        WebAppUrl result = getRegisteredType().getDetailPage().getContentUrl();
        if (result == null) {
            return DEFAULT_DETAIL_URL;
        }
        return result;
    }
    
    /**
     * get the registered type more info url, or null, depending on whether the registered type has details pages
     * @param isAuthorized
     * 	Whether or not authorization is granted
     * @return null if not authorized, no registeredType exists, or no details page exists, the more info url of the details page otherwise
     */
    private WebAppUrl getRegisteredTypeMoreInfoUrl(boolean isAuthorized) {
    	// Withholding the more-info link is the only effect of a failed authorization on the
    	// primary subpage; its content URL is still set.
    	if (!isAuthorized) {
    		return null;
    	}
    	if (!hasDetailPage()) {
            return null;
        }
        if (getRegisteredType() == null) {
            return null;
        }
        return getRegisteredType().getDetailPage().getMoreInfoUrl();
    }

    /**
     * Get the i18n'zed name of the subpage name
     * @return a string even for a null reg type
     */
    private String getPrimarySubpageName() {
    	// With a null registered type this formats the raw ID, or an empty string, into the label.
    	return getResource().formatString("registeredType.details.information", getLocale(), getRegisteredTypeName());
    }
    
    /**
     * Get the registered type name, or fall back to the registered type id
     * @return a string even for a null reg type
     */
    private String getRegisteredTypeName() {
        if (getRegisteredType() != null) {
            return getRegisteredType().getName(getLocale());
        }
        // A null type with a known ID shows the ID itself as the name.
        if (getRegisteredTypeID() != null) {
            return getRegisteredTypeID();
        }
        return "";
    }

    /**
     * get the primary subpage information.  This method never returns null.
     * @param isAuthorized 
	 * 	Whether or not authorization is granted
     * @return
     *  a DetailSubpage object, never null
     */
    private DetailSubpage getPrimarySubpage(boolean isAuthorized) {
        final DetailSubpage result = new DetailSubpage(); 
        result.setContentUrl(getRegisteredTypeDetailUrl());
        result.setMoreInfoUrl(this.getRegisteredTypeMoreInfoUrl(isAuthorized));
        result.setNameKey(getPrimarySubpageName());
        result.setHelpIdResolver(this.getDetailPageHelpIdResolver());
        return result;
    }

    /**
     * get the detail page information for the currently selected object.
     * Will never return null.  If there is no details page, the primary subpage
     * uses the {@link #getRegisteredTypeDetailUrl()} url
     * @param isAuthorized 
	 * 	Whether or not authorization is granted
     * @return never null, a RegisteredTypeDetailPage<br>
     */
    private RegisteredTypeDetailPage getDetailPageInfo(boolean isAuthorized) {
        RegisteredTypeDetailPage result = new RegisteredTypeDetailPage();
        result.setPrimarySubpage(getPrimarySubpage(isAuthorized));
        // Secondary subpages are only listed when the primary content is authorized, and each one
        // is then checked on its own permission URI.
        if (isAuthorized && getRegisteredType() != null) {
            // add all the subpages.  If a subpage is not authorized for us, we will not include it
            String typeUid = getRegisteredType().getUID();
            List<DetailSubpage> secondarySubpages = getRegisteredTypeService().getDetailSubPages(typeUid);
            
            for (DetailSubpage secondarySubpage : secondarySubpages) {
                if (isAuthorizedForContent(secondarySubpage.getPermissionURI())) {
                	result.addSecondarySubpage(secondarySubpage);
                }
            }
        }
        return result;
    }
    
    /**
	 * Determine if the current user is allowed access to the specified resource
	 * URI.  The parameters of the permission URI are extended with the
	 * registeredTypeID and uid of the object being viewed. 
	 * 
	 * @param permissionURI
	 * 	The base permission URI that describes the required permission to allow access to the resource
	 * 
	 * @return true if the URI is null or the user is authorized, false otherwise
	 */
    private boolean isAuthorizedForContent(OrionURI permissionURI) {
        // A null permission URI means no rule applies, so access is granted; this includes a type
        // with no detail page.
        if( permissionURI == null ) return true;
        
		String service = permissionURI.getSubject();
		
		// Create the parameter map that identifies the resource for which access is being requested
    	Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(permissionURI.getParams());
		// These two entries are put after the URI's own params, so they override any
		// registeredTypeID or uid the permission URI already carries.
		params.put("registeredTypeID", getRegisteredTypeID());
		params.put("uid", this.getUid());
		
		// Check with the authorization service if the current user is allowed access with the URI
    	AuthorizationService authService = getAuthService();
    	
    	OrionUser user = this.getUser();
    	
    	return authService.isAuthorized(user, service, params);
	}

    /**
     * Get the detail uris
     * @param request
     * @return a map of label to tunneling uri, empty if none could be determined
     */
    private Map<String, String> getRelatedURIs(HttpServletRequest request) {
    	// Starts as the immutable empty map so that any exception below still returns a usable,
    	// empty result.
    	Map<String, String> result = Collections.emptyMap();
        try {
            //find datasource and from that get map of displayable to uri
            ListDataSource dataSource = findDetailDataSource(request);
            // Any failure, including a missing datasource, is caught and logged; tunneling is then
            // simply absent.
            result = createTunnelingURIs(dataSource, this.getUid());
        } catch (Exception e) {
            //don't allow tunneling if datasource is not found. Just log
            getLog().error("Error determining tunneling URIs.  Tunneling will not be allowed.\ndatasourceID=" + this.getDatasourceID() +
                    "\nregisteredTypeID=" + this.getRegisteredTypeID() +
                    "\nuid=" + this.getUid(), e);
        }
        return result;
    }

    /**
     * Create the subject uri map used for tunneling
     * @param theDataSource - the datasource object (if found) to get tunnel uris
     * Note that to allow tunneling the datasource must be a tunnelable object
     * @return
     *  linked hash map of subject uri map
     * @throws DataSourceException 
     */
    private Map<String, String> createTunnelingURIs(ListDataSource theDataSource, String uid) 
            throws DataSourceException {
        // LinkedHashMap keeps the labels in the order the datasource returned its URIs. Two URIs
        // with the same subject give the same label, and the later one replaces the earlier.
        Map<String, String> subjectUris = new LinkedHashMap<String, String>();
        // A datasource that is not Tunnelable, or is null, yields an empty map.
        if (theDataSource instanceof Tunnelable) {
            //get uris from object
            List<OrionURI> uris = ((Tunnelable)theDataSource).getRelatedDatasourceURIs(uid);
            if (uris != null) {
                for (OrionURI uri:uris) {
                    //tunnel to show details
                    String datasourceUri = createDatasourceDerivationURI(uri);
                    String subject = uri.getSubject();
                    // A subject with no registered type makes type null and the call below throws;
                    // getRelatedURIs catches it and drops all related URIs.
                    RegisteredType type = getHelper().getRegisteredType(subject);
                    String subjectName = type.getName(getLocale());
                    String label = getResource().formatString("registeredType.details.relatedItem.label", getLocale(), subjectName); //need to format with object name
                    subjectUris.put(label, datasourceUri); 
                }
            }
        }
        return subjectUris;
    }

    /**
     * Creates a uri that identifies a datasource
     * @param datasourceURI
     * @return the show details url for the encoded datasource uri
     */
    private static String createDatasourceDerivationURI(OrionURI datasourceURI) {
        // The whole datasource URI is encoded so that its own '?' and '&' stay inside the single
        // datasourceUri parameter.
        String encodedDatasourceURI = URIUtil.encode(datasourceURI.toString());
        return "/core/showDetails.do?datasourceUri=" + encodedDatasourceURI;
    }
    
    // ----------------- BEAN ACCESSOR METHODS --------------------

    /** injected */
    private RegisteredTypeService registeredTypeService = null;
    
    /** Authorization service */
    private AuthorizationService authService = null;
    /**
     * Resource object should be injected
     */
    private Resource resource  = null;
    
    /**
     * @param provider the registeredTypeService to set
     */
    public void setRegisteredTypeService(RegisteredTypeService provider) {
        this.registeredTypeService = provider;
    }

    /**
     * @return the registeredTypeService
     */
    public RegisteredTypeService getRegisteredTypeService() {
        return registeredTypeService;
    }

    /**
     * @return the resource
     */
    public Resource getResource() {
        return resource;
    }

    /**
     * @param resource the resource to set
     */
    public void setResource(Resource resource) {
        this.resource = resource;
    }

	/**
	 * Get a reference to the authorization service
	 * @return The authorization service
	 */
	public AuthorizationService getAuthService() {
		return authService;
	}

	/**
	 * Set the authorization service
	 * @param authService The authorization service to set
	 */
	public void setAuthService(AuthorizationService authService) {
		this.authService = authService;
	}
	/**
	 * The logger is looked up per call by runtime class, so subclasses log under their own name.
	 */
	private Logger getLog() {
		return Logger.getLogger(getClass());
	}

	
}
