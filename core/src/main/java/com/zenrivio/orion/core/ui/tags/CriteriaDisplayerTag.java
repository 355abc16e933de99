package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.HumanReadableEnvironment;
import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.sexp.HumanReadable;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.StringUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Custom tag for displaying sexp in human-readable form.  If more than
 * 1 criteria results, it will return the human-readable string delimited
 * by a delimiter.
 */
public class CriteriaDisplayerTag extends IncludeUrlTag
{		
	private static final WebAppUrl includeUrl = new WebAppUrl("/core","/tag/criteriabuilder/criteriaDisplayer.jsp");
	private static final Logger log = Logger.getLogger(QueryUtil.class);
	private static final String DELIMITER = "@@";
	
	private String sexpString;
	private Sexp sexpSexp;
	private boolean showMore = true;
	private String hrEnvAttr;
	private Resource core_resource;
	private String id;
			
	/**
	 * Constructor
	 */
	public CriteriaDisplayerTag()
	{
		super();
		reset();
	}
	
	/**
	 * Clear all internal variables.  You may use the same tag instance more than once
	 * in the same jsp, so reset the state.
	 */
	protected void reset()
	{
		this.sexpString = null;
		this.sexpSexp = null;
		this.showMore = true;
		this.hrEnvAttr = null;
		this.core_resource = null;
		this.id = null;
	}

	
	public void setId (String id){
		this.id = id;
		// The core resource is fetched here rather than at construction; when setId is not
		// called it is fetched while the include attributes are built.
		this.core_resource = OrionCore.getResource();
	}
	
	public void setSexpAttr (String sexpAttr){
		//if sexpString is already set, use what's set in the sexpString. Otherwise, try to get it from the passed in attribute.
		if (this.sexpString ==null){
			this.sexpString = (String) getRequest().getAttribute(sexpAttr);
		}
	}
	
	public void setHrEnvAttr (String hrEnvAttr){
		this.hrEnvAttr = hrEnvAttr;
	}
	
	public void setSexpString (String sexpString){
		this.sexpString = sexpString;
	}
	
	public void setSexpSexp (Sexp sexpSexp){
		this.sexpSexp = sexpSexp;
	}

	public void setShowMore (boolean showMore){
		this.showMore =  showMore;
	}

	@Override
	public WebAppUrl getIncludeUrl()
	{
		return includeUrl;
	}

	/**
	 * Method returns a map containing key attribute name/value pairs to be
	 * placed in request scope after the tag body is evaluated and immediately
	 * before the include of the backing JSP.
	 * 
	 * The map returned will have the following keys: 'criteriaArray', 'displayer_id', 'displayer_more', and 'displayer_hide'.
	 * 
	 * @return Map of request attributes
	 */
	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		String[] criteriaTokenArray;
		Map<String,Object> m = new HashMap<String,Object>();
		//Process Sexp
		if (this.sexpString ==null && this.sexpSexp == null){
			throw new IllegalStateException("either one of sexpString, sexpAttr or sexpSexp attributes needs to be set.");
		}
		
		// A string source takes precedence: when both sexpString and sexpSexp are set, the parsed
		// string replaces the Sexp that was passed in.
		if (this.sexpString != null){
			SexpSerializer serializer = OrionCore.getSquidManager().getSerializer();
			try {
				sexpSexp = serializer.read(this.sexpString);
			} catch (SerializationException e) {
				throw new IllegalStateException("error reading in the sexpString " + this.sexpString, e);
			}
		}
		
		//convert the sexp into its human-readable form		
		String humanReadable ="";
		// A Sexp that is not HumanReadable yields an empty string, which still produces a
		// one-element criteria array.
		if (sexpSexp != null && sexpSexp instanceof HumanReadable){
			//If showMore, will return the criteria string with multiple criterias w\ delimiters, to be split below.
			String delimiter = showMore ? DELIMITER : "";
			humanReadable = convertSexpToUIString((HumanReadable)sexpSexp,delimiter);
		}
		
		humanReadable = StringUtil.removeBrackets(humanReadable);
		
		
		//Parse into criteria tokens
		//Split the human-readable string w/ the delimiter specified above if there are multiple welldefined criterias
		String regexPattern = null;
		if (showMore){
			// With showMore, each criterion becomes its own array element; for example "a@@b"
			// splits into ["a", "b"]. Without it the whole string is one element.
			criteriaTokenArray = humanReadable.split(DELIMITER);
		}else{
			criteriaTokenArray = new String[1];
			criteriaTokenArray[0] = humanReadable;
		}
		
		//Add criteriaTokenArray (a String array) and the display info to the returned attributes
		m.put("criteriaArray", criteriaTokenArray);
		
		m.put("displayer_id" , this.id);
		if (core_resource == null) {
			core_resource = OrionCore.getResource();
		}
		// These keys must exist in the core resource bundle for the labels to render in the page
		// locale.
		m.put("displayer_more" , core_resource.getString("registeredType.details.more",getLocale()));
		m.put("displayer_hide" , core_resource.getString("orion.branding.logo.hide",getLocale()));
		
		
		return m;
	}
	
	private String convertSexpToUIString(HumanReadable sexp, String delimiter)
	{
		StringBuffer buffer = new StringBuffer();		
		
    	TableRegistry tableRegistry = OrionCore.getSquidManager().getTableRegistry();
    	ToHREnvironment env = null;
    	if (this.hrEnvAttr != null){
    		// A caller-supplied environment from the request is used as is, so the delimiter is
    		// not applied and showMore splitting only works if that environment adds DELIMITER
    		// itself.
    		env = (ToHREnvironment) getRequest().getAttribute(this.hrEnvAttr);
    	}else{
        	env =  new HumanReadableEnvironment(tableRegistry, getLocale(), delimiter);
    	}
		
		try{
			// Conversion failures are logged and swallowed, so a partially written buffer may
			// still be displayed.
			sexp.writeToHumanReadable(env, buffer);
		}catch(Exception e){
			log.error("error converting sexp to human readable",e);
		}
		
		return buffer.toString();
	}
}
