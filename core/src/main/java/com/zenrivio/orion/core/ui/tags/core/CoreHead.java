package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.language.Language;
import com.zenrivio.orion.core.language.LanguageRegistry;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.JspUtil;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Renders the page head, passing a title and a CSS font-family value chosen from the current
 * locale.
 */
public class CoreHead extends IncludeUrlTag {
    private static final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/corehead.jsp");

    private String title = null;

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() {
        title = null; 
    }   
     
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(2);
        attributes.put("title", getTitle());
        attributes.put("fontFamily", getFontFamily());
        return attributes;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getIncludeUrl()
     */
    @Override
    public WebAppUrl getIncludeUrl() {
        return CoreHead.includeUrl;
    }

    /**
     * Determine the font family to use based on the language the current user
     * is logged into.
     * @return - the name of the font-family to use. This value should be expected 
     * to be inserted into the CSS fragment 'font-family:X' where X is returned by
     * this method as-is.
     */
    private String getFontFamily() {
        // Set default font-family
        String fontFamily = "verdana";  //Assume verdana
        Locale currentLocale = null;
        
        // Determine which locale to use.
        if(getOrionUser() != null) {
            // A logged-in user's locale takes precedence over the login locale read from the
            // request.
            currentLocale = getOrionUser().getLocale();
        } else {
            currentLocale = LanguageUtil.getLoginLocale(getRequest());
        }
        
        // Attempt to get the font-family using the current locale to retrieve it.
        try {
            List<Language> languages = getLanguageRegistry().getLanguages();
            // If neither the user nor the request gives a locale, the server locale is used.
            if (currentLocale == null) {
                currentLocale = OrionCore.getServerLocale();
            }
            // The loop does not stop at the first match, so if several languages have the same
            // locale, the last one in the list wins.
            for (Language currentLanguage : languages) {
                if(currentLanguage.getLocale().equals(currentLocale)) {
                    fontFamily =currentLanguage.getFontFamily(); 
                }
            }
        } catch (Exception exception) {
            //Since this isn't the end of the world, just log this exception to debug
            //and not worry to much about it.
            Logger.getLogger(this.getClass()).debug("Error determining font family to use. " +
                    "Assuming " + fontFamily + ".  Exception message: " + 
                    exception.getMessage());
        }
        
        return fontFamily;
    }
    
    /**
     * Get title.  If one has not been specified then generate a name for it.
     * @return title of the webpage rendered.
     */
    public String getTitle() {
        // A null, empty or whitespace-only title is replaced by a generated title, so the JSP
        // always gets a title.
        if (StringUtils.isBlank(this.title)) {
            return JspUtil.title();
        } 
        return title;
    }

    /**
     * Set title.
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Returns the language registry.
     * @return LanguageRegistry implementation being used.
     */
    private static LanguageRegistry getLanguageRegistry() {
        // Looked up by bean name on every call. A missing bean, or one of the wrong type, throws,
        // and getFontFamily catches that and keeps its default.
        return (LanguageRegistry) OrionCore.getCoreBeanFactory()
            .getBean("core.languageRegistry");
    }
}
