/*
 * Reads a datasource URI from the request through ServletUtil and parses it with OrionURI. The
 * registered type ID and uid it names become request attributes, and the action returns the
 * registered-type details response, which reads them.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.control.detail.AbstractRegisteredTypeDetailAction;
import com.zenrivio.orion.core.util.OrionURI;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DetailAction
{
    public static final String DATASOURCE_URI = "datasourceUri";
    
    public Response show(HttpServletRequest request, HttpServletResponse response) throws URISyntaxException, UnsupportedEncodingException
    {
        String datasourceUri = (String) ServletUtil.find(DATASOURCE_URI, request);
        OrionURI uri = new OrionURI(datasourceUri);
        // The URI's subject is the registered type ID, and its uid parameter names the record.
        String registeredTypeID = uri.getSubject();
        String uid = (String) uri.getParams().get("uid");
        
        request.setAttribute("registeredTypeID", registeredTypeID);
        request.setAttribute("uid", uid);
        
        return AbstractRegisteredTypeDetailAction.REGISTERED_TYPE_DETAILS;
    }
}
