package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;
import com.zenrivio.orion.core.util.FilePath;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;

/**
 * This is a tag that is used by Orion view pages to insert stylesheets,
 * optionally together with a locale-specific version of the stylesheet.
 * 
 * The existence of locale-specific stylesheets is cached per context and url.
 * The cache is cleared whenever a "core.plugin.shutdown" event is received.
 */
public class StyleTag extends IncludeUrlTag {

	private static Map<String, Boolean> fileExistenceMap = null;	
	private static OrionEventListener listener = null;
	/**
	 * Replaces the map rather than clearing it, so a lookup in progress keeps reading the old map
	 * and never sees it half emptied.
	 */
	static void clearCache() {
		fileExistenceMap = new ConcurrentHashMap<String, Boolean>();
	}
	static {
		clearCache();
	}
	
	/** the context of the plugin that the resource belongs to */
	private String context = null;

	/** the url of the stylesheet, relative to the context */
	private String url = null;
	
	/**
	 * Defaults to true, so a locale-specific stylesheet is looked up unless the page turns this
	 * off.
	 */
	private boolean localize = true;
	
	final static private WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/html/style.jsp") ;

	
	public StyleTag() {
		// The include url comes from getIncludeUrl, so nothing is passed to the parent.
		super((String)null);
		// Reuses reset so the defaults here and after the parent resets the tag are the same.
		reset();
	}
	
	
	@Override
	protected Map<String, Object> getJspIncludeAttributes() {
		// While an error is being rendered the style flags on the request are removed, so the
		// error page gets its stylesheets again.
		if (ServletUtil.isRequestRespondingToError(getRequest()))
		{
			getRequest().removeAttribute("orionStyleFlags");
		}
		String url = getUrl();
		Map<String, Object> attrs = new HashMap<String, Object>(5);
		attrs.put("fullUrl", getFullUrl(url));
		attrs.put("url", url);
		attrs.put("context", getContext());
		
		if(getLocalize())
		{
			// The locale url is looked up first because the full url is built from it; both stay
			// out of the map when no localized file exists.
			String localeUrl = getLocaleUrl();
			String fullLocaleUrl = getFullUrl(localeUrl);
			putIfValueNotNull("localeUrl", localeUrl, attrs);
			putIfValueNotNull("fullLocaleUrl", fullLocaleUrl, attrs);
		}
		
		return attrs;
	}
	
	/**
	 * Returns a locale specific version of the url that is directly
	 * included in the page or null if one can not be found.
	 * @return null if a locale specific url can not be found, otherwise
	 * the url of the most specific locale version of the css file.
	 */
	private String getLocaleUrl() {
		// Without a context there is no servlet context to check the file in, so no locale url is
		// tried.
		if(StringUtils.isBlank(getContext())){
			getLog().debug("a context must be supplied in order to resolve a locale-specific stylesheet :" + getUrl());
			return null;
		}
		Locale locale = getLocale();
		String country = locale.getCountry();
		String language = locale.getLanguage();
		
		// A locale with no language has no localized file, so the country is not tried alone.
		if("".equals(language)) return null;

		String fullLocalUrl = null;
		// The language-and-country file wins; the language-only file is the fallback. For en_US
		// and /foo/baz.css, /foo/baz_en_US.css is tried before /foo/baz_en.css.
		if(!"".equals(country))
		{
			fullLocalUrl = createLocalizedUrl(language, country);
		}
			
		if(fullLocalUrl == null)
		{
			fullLocalUrl = createLocalizedUrl(language);
		}
		return fullLocalUrl;
	}
	
	/**
	 * This method attempts to create a localized version of the url in
	 * the url attribute.  It assumes a file with the same path as url,
	 * but with each non-empty locLang part appended as _part after the
	 * file name and before the file extension.  For example, for the url
	 * /foo/baz.css and the parts en and us, this method will look for
	 * /foo/baz_en_us.css.
	 * @return a string pointing to the localized version of the
	 * css file for the given url or null if it can not be found 
	 */
	private String createLocalizedUrl(String ... locLang) {
		StringBuilder builder = new StringBuilder();
		FilePath filePath = new FilePath(getUrl());
		builder.append(filePath.getFolder());
		builder.append(filePath.getFileNameRoot());

		for(String item : locLang) {
			// Empty parts are skipped so no doubled or trailing underscore is produced.
			if (item.length() > 0) {
				builder.append("_").append(item);
			}
		}

		builder.append(filePath.getFileExtension());
		String fullLocalUrl = builder.toString();
		
		if(!exists(fullLocalUrl))
		{
			fullLocalUrl = null;
		}
		
		return fullLocalUrl;
	}
	
	/**
	 * Determines if a file exists based on the combination of the
	 * context attribute and the passed in file url. 
	 * @param url a valid web resource url (beginning with /)
	 * @return true if the resource exists, false otherwise.  If the
	 * context cannot be resolved, it returns false.
	 */
	private boolean exists(String url) {
		// The listener must be in place before anything is cached; otherwise nothing would clear
		// the entries on plugin shutdown.
		initializeEventListener();
		// The key is the plain join of context and url, for example "/core" and "/a_en.css" give
		// "/core/a_en.css".
		String key = getContext() + url;
		Boolean result = fileExistenceMap.get(key);
		if(result == null)
		{
			result = existsOnFileSystem(url);
			// Results are cached only while the shutdown listener is registered. Without it every
			// call checks the file system again.
			if (listener != null) {
				fileExistenceMap.put(key, result);
			}
		}
		return result;
	}
	private void initializeEventListener() {
		// Double-checked start: the fast path skips the lock once the listener exists, and the
		// second check under the lock stops two threads from registering twice.
		if (listener != null) {
			return;
		}
		synchronized (StyleTag.class) {
			if (listener != null) {
				return;
			}
			OrionEventDispatchService orionEventDispatchService = getOrionEventDispatchService();
			// Returns with listener still null, so a later call tries again and nothing is cached
			// until then.
			if (orionEventDispatchService == null) {
				getLog().warn("unable to initialize the Style tag's listener since the event service could not be obtained");
				return;
			}
			listener = new OrionEventListener() {

				public Object eventOccurred(OrionEvent event) throws Exception {
					// Any event this listener gets empties the whole cache, not just the entries
					// of the plugin that stopped.
					clearCache();
					return null;
				}

				public String getPluginID() {
					return "core";
				}
			};
			orionEventDispatchService.register("core", "core.plugin.shutdown", listener);
		}
	}
	private OrionEventDispatchService getOrionEventDispatchService()  {
		try {
			// A missing bean factory or bean gives null, so the tag still works, only without
			// caching.
			BeanFactory beanFactory = OrionCore.getCoreBeanFactory();
	        if (beanFactory == null) {
	            Logger.getLogger(StyleTag.class).warn("event dispatch service was unavailable while trying to initialized map for "+StyleTag.class);
	            return null;
	        }
	        return (OrionEventDispatchService)beanFactory.getBean("core.EventDispatchService");
		} catch (Exception e) {
			getLog().error(e);
			return null;
		}
	}
	private boolean existsOnFileSystem(String url) {
		try {
			// The plugin's own servlet context is needed because the stylesheet lives in that web
			// app, not in the one serving the page.
			ServletContext context = getRequest().getSession().getServletContext().getContext(getContext());
			
			if (context == null)
			{
				getLog().debug("unable to resolve a locale-specific stylesheet due to an unknown context: " +getContext());
				return false;
			}
			
			// getRealPath can be null when the resource is not on an unpacked file system; that
			// counts as not found.
			String realPath = context.getRealPath(url);
			
			if(realPath == null)
			{
				getLog().debug("unable to resovle a locale-specific stylesheet because the url " + url + " could not be resolve to a real path for the context " + getContext());
				return false;
			} 
			
			File f = new File(realPath);
			
			boolean exists = f.exists();
			getLog().debug("a localized stylesheet was " + (exists ? "found" : "not found") + " for the url " + getContext() + url);
			return exists;
		}
		catch(Exception e)
		{
			getLog().error("An unexpected error occurred while trying to find a stylesheet for the url " + getContext() + url + " . Assuming that the file does not exist.", e);
			return false;
		}

 	}
	
	@Override
	protected void reset() {
		context = null;
		url = null;
		localize = true;
	}	

	/**
	 * @param relativeUrl the url relative to the context attribute.
	 * @return a url including the context that be used in absolute 
	 * resource urls
	 */
	private String getFullUrl(String relativeUrl) {
		if(relativeUrl == null) return null;
		
		String fullUrl;
		// A blank context leaves the url as given, so it is treated as already full.
		if(!StringUtils.isBlank(getContext()))
		{
			fullUrl = getContext() + relativeUrl;
		}
		else
		{
			fullUrl = relativeUrl;
		}
		return fullUrl;
	}

    /**
     * Returns the URL
     * @return the URL
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Sets the URL
     * @param url the URL to set
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

	@Override
	public WebAppUrl getIncludeUrl() {
		return includeUrl;
	}

	/**
	 * @return the localize
	 */
	public boolean getLocalize() {
		return localize;
	}

	/**
	 * @param localize the localize to set
	 */
	public void setLocalize(boolean localize) {
		this.localize = localize;
	}

	/**
	 * @return the context
	 */
	public String getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(String context) {
		this.context = context;
	}
}
