/*
 * Renders one detail subpage by including /core/detail/detailsubpage.jsp with the subpage object,
 * its localized name and, when the subpage has one, a more-info link. The link is the subpage's
 * base URL plus four request values, each looked up by name and URL-encoded through appendParam
 * and findStringAndEscape.
 */
package com.zenrivio.orion.core.ui.tags.detail;

import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.detail.DetailSubpage;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;
import com.zenrivio.orion.core.util.URIUtil;

import java.util.HashMap;
import java.util.Map;

public class DetailSubpageTag extends IncludeUrlTag
{
    
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/detail/detailsubpage.jsp"); 

    private DetailSubpage detailSubpage;

    /**
     * Default constructor - the one and only
     */
    public DetailSubpageTag()
    {
    	// The cast picks the String overload of the parent constructor when passing null.
    	super((String)null); 

        reset();
    }

    /**
     * Resets this class to it's original configuration
     */
    @Override
    protected void reset()
    {
        detailSubpage = null;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {

        // The name is localized for the request's locale; with no subpage, both this name and the
        // detailSubpage entry are null.
        String name = detailSubpage != null ? detailSubpage.getName(LanguageUtil.findLocale(getRequest())) : null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("detailSubpage", detailSubpage);
        map.put("pageExtensionName", name);

        // Build the "more info" URL with the current request's identifying parameters
        if (detailSubpage != null && detailSubpage.getMoreInfoUrl() != null) {
        	StringBuilder url = new StringBuilder(detailSubpage.getMoreInfoUrl().toString());
        	// The first parameter opens the query with ? and the rest join with &; for example,
        	// base /info with only uid=42 found gives
        	// /info?registeredTypeID=&uid=42&datasourceID=&index=.
        	appendParam(url, "?", "registeredTypeID");
        	appendParam(url, "&", "uid");
        	appendParam(url, "&", "datasourceID");
        	appendParam(url, "&", "index");
        	// When there is no subpage or no link, the moreInfoUrl key is left out of the map
        	// entirely.
        	map.put("moreInfoUrl", url.toString());
        }

        return map;
    }

    private void appendParam(StringBuilder b, String delim, String name) {
    	b.append(delim);
    	b.append(name);
    	b.append("=");
    	b.append(findStringAndEscape(name));
    }

    /**
     * A name not found in the request gives an empty string, so the parameter still appears with
     * no value; a found value is converted with toString and then encoded.
     */
    private String findStringAndEscape(String name) {
    	Object o = ServletUtil.find(name, getRequest());
    	if (o == null) return "";
    	return URIUtil.encode(o.toString());
    }
    
    @Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }


	public DetailSubpage getDetailSubpage() {
		return detailSubpage;
	}

	public void setDetailSubpage(DetailSubpage detailSubpage) {
		this.detailSubpage = detailSubpage;
	}
}
