/*
 * Holds the lookup-field handoff shared by subclasses: item strings go under a fixed request
 * attribute, then the request forwards to the JSP that renders them.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.servlet.ActionResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LookupFieldAction {

    public static String LOOKUP_ITEMS_KEY = "_orionLookupFieldItems_";

    public void setLookupFieldItems(HttpServletRequest request, List<String> items) {
        request.setAttribute(LOOKUP_ITEMS_KEY, items);
    }
    
    public ActionResponse getLookupFieldActionResponse() {
        return ActionResponse.forward("/core", "/lookupfield/populatelookupfield.jsp");
    }

}
