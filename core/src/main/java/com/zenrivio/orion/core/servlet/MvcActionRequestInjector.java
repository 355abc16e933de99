package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.MultipartFormAction;
import com.zenrivio.orion.core.ui.MultipartFormPolicy;
import com.zenrivio.orion.core.util.HttpUtil;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Utility methods to inject MVC action objects with request attributes. Basically servlet helper methods relating to MVC
 * actions.
 */
public class MvcActionRequestInjector{

    /** Matches property paths that navigate through the bean's "class" property. */
    private static final Pattern CLASS_PROPERTY_PATTERN =
            Pattern.compile("(^|.*[.\\[('\"])[cC]lass([.\\[('\"\\])].*|$)", Pattern.DOTALL);

    /**
     * Injects the action with the per request state from the given request object.
     * 
     * @param pAction
     *            The action that needs the per request state injected.
     * @param pRequest
     *            The request containing the per request state to inject.
     * @throws ServletException
     * <p>
     * Scopes are injected in the following order with subsequent ones overriding earlier ones when name
     * collisions occur.
     * <ul>
     * <li>servlet context</li>
     * <li>session</li>
     * <li>request</li>
     * </ul>
     */
    public void inject(Object pAction, HttpServletRequest pRequest) throws ServletException {
        // Only ContextInjectible actions get scope data; UserAware and LocaleAware actions receive
        // just the user and locale.
        this.populateAction(pAction, pRequest);
    }

    /**
     * Populates the MVC action with data from the request.
     * 
     * @param action
     *            The MVC action.
     * @param request
     *            The HTTP servlet request.
     * @throws ServletException
     *             If an error occurs populating the action.
     */
    private void populateAction(Object action, HttpServletRequest request) throws ServletException {
        // Bean population runs before the user and locale setters, so a scope attribute with the
        // same property name is overwritten by setUser or setLocale.
        if (action instanceof ContextInjectible) {
            this.populateBean(action, request);
        }

        // if the action is UserAware, set the user
        if (action instanceof UserAware) {
            OrionUser user = UserUtil.getOrionUser(request);
            ((UserAware)action).setUser(user);
        }

        if (action instanceof LocaleAware) {
            Locale locale = LanguageUtil.findLocale(request);
            ((LocaleAware)action).setLocale(locale);
        }

    }

    /**
     * Populates the given action bean from the servlet context, session, and request objects.
     * 
     * @param pAction
     *            The action bean that needs the per request state injected.
     * @param pRequest
     *            The request containing the per request state to inject.
     * @throws ServletException
     * <p>
     * Scopes are injected in the following order with subsequent ones overriding earlier ones when name
     * collisions occur.
     * <ul>
     * <li>servlet context</li>
     * <li>session</li>
     * <li>request</li>
     * </ul>
     */
    public  void populateBean(Object pAction, HttpServletRequest pRequest) throws ServletException {
        // One flat map is filled in call order and later puts win: parameters, then user
        // attributes, servlet context, session and request attributes. A request parameter named
        // like a context attribute is therefore replaced by that attribute.
        Map<String, Object>  paramMap = new HashMap<String, Object>(); 

        populateFromRequestParameters(pAction,paramMap,pRequest);
        populateFromUserAttributes(paramMap, pRequest);
        populateFromServletContext(paramMap, pRequest);
        populateFromSession(paramMap, pRequest);
        populateFromRequestAttributes(paramMap, pRequest);

        try{
            // The whole map is populated in one call; any failure on one property aborts the rest
            // and is rethrown wrapped, keeping the original cause.
            BeanUtils.populate(pAction, paramMap);
        }catch(Exception e){
            throw new MvcActionInjectionException("error injecting action: "+e.getMessage(), e);
        }
    }

    /**
     * Populates the MVC action with data from the servlet context.
     * 
     * @param pActionParamMap
     *  map holding all request parameters
     * @param pRequest
     *            The HTTP servlet request.
     */
    private static void populateFromServletContext(Map<String, Object>  pActionParamMap, HttpServletRequest pRequest){

        // getSession() with no argument creates a session if none exists, so reading context
        // attributes always leaves the request with a session.
        ServletContext context = pRequest.getSession().getServletContext();
        if (context != null) {
            Enumeration<String> enumeration = context.getAttributeNames();

            while (enumeration.hasMoreElements()) {
                String name = enumeration.nextElement();
                pActionParamMap.put(name, context.getAttribute(name));
            }
        }

    }

    /**
     * Populates the MVC action with the attributes of the Orion user.
     * 
     * @param pActionParamMap
     *  map holding all request parameters
     * @param pRequest
     *            The HTTP servlet request.
     */
    private static void populateFromUserAttributes(Map<String, Object>  pActionParamMap, HttpServletRequest pRequest){
        OrionUser user = UserUtil.getOrionUser(pRequest);
        if (user != null) {
            // User attributes sit below every scope, so a context, session or request attribute of
            // the same name replaces them.
            pActionParamMap.putAll(user.getAttributes());
        }

    }

    /**
     * Populates the MVC action with data from the session.
     * 
     * @param pActionParamMap
     *  map holding all request parameters
     * @param pRequest
     *            The HTTP servlet request.
     */
    private static void populateFromSession(Map<String, Object>  pActionParamMap, HttpServletRequest pRequest){
        // Passing false avoids creating a session; with no session this scope adds nothing.
        HttpSession session = pRequest.getSession(false);

        if (session != null) {
            Enumeration<String> enumeration = session.getAttributeNames();

            while (enumeration.hasMoreElements()) {
                String name = enumeration.nextElement();
                pActionParamMap.put(name, session.getAttribute(name));
            }
        }

    }

    /**
     * Populates the MVC action with data from the request attributes.
     * 
     * @param pActionParamMap
     *  map holding all request parameters
     * @param pRequest
     *            The HTTP servlet request.
     */
    private static void populateFromRequestAttributes(Map<String, Object>  pActionParamMap, HttpServletRequest pRequest){
        Enumeration<String> enumeration = pRequest.getAttributeNames();

        while (enumeration.hasMoreElements()) {
            String name = enumeration.nextElement();
            // Request attributes are put last, so they override every other source on name
            // collisions.
            pActionParamMap.put(name, pRequest.getAttribute(name));
        }

    }

    
    /** 
     * populate the paramter map of the action according to the form type
     * 
     * @param pRequest the http servlet request
     * 
     * @throws ServletException
     */
    private static void populateFromRequestParameters(Object pAction,Map<String, Object>  pActionParamMap, HttpServletRequest pRequest) throws ServletException{
        Map<String, Object> requestParams = new HashMap<String, Object>();

        // handle the case that this is a regular request
        if (!HttpUtil.isMultipart(pRequest)) {
            // getParameterMap values are String arrays; they go into the map as arrays and
            // conversion is left to BeanUtils.
            requestParams.putAll(pRequest.getParameterMap());
            putBindableParameters(requestParams, pActionParamMap);
            return;
        }

        // handle the multipart form case
        Integer sizeThreshold = null;
        Integer maxUploadSize = null;

        // Upload limits come only from a MultipartFormAction with a non-null policy; everything
        // else uses the HttpUtil defaults.
        if((pAction instanceof MultipartFormAction)){

            MultipartFormPolicy policy = ((MultipartFormAction)pAction).getMultipartFormPolicy(); 

            if (policy != null) {
                sizeThreshold = policy.getSizeThreshold();
                maxUploadSize = policy.getMaxUploadSize();
            }
        }

        // Three overloads cover the cases: both limits, only the maximum, or neither. A threshold
        // given without a maximum is dropped and the defaults apply.
        if(sizeThreshold != null && maxUploadSize != null){
            HttpUtil.getMultipartContent(pRequest, requestParams, sizeThreshold, maxUploadSize);
        }else if(sizeThreshold == null && maxUploadSize != null){
            HttpUtil.getMultipartContent(pRequest, requestParams, maxUploadSize);
        }else{
            HttpUtil.getMultipartContent(pRequest, requestParams);
        }
        // Multipart fields pass the same "class" filter as plain parameters.
        putBindableParameters(requestParams, pActionParamMap);

    }

    /**
     * Copies the request parameters into the action parameter map, leaving out names
     * that would navigate through the "class" property of the action.
     */
    private static void putBindableParameters(Map<String, Object> pSource, Map<String, Object> pTarget) {
        for (Map.Entry<String, Object> entry : pSource.entrySet()) {
            String name = entry.getKey();
            // Names that step through a "class" or "Class" property, such as "class.x",
            // "a.class.b" or "a['class']", are skipped so request input cannot reach the bean's
            // Class object. Null keys are skipped too.
            if (name != null && !CLASS_PROPERTY_PATTERN.matcher(name).matches()) {
                pTarget.put(name, entry.getValue());
            }
        }
    }

}
