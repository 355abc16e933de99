package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.servlet.WebAppUrl;

import java.beans.PropertyEditorSupport;

import org.springframework.util.StringUtils;

/**
 * This is a property editor for web application context paths, turning them into
 * WebAppUrl values.
 * 
 */
public class WebAppUrlEditor extends PropertyEditorSupport
{
    /** The separator for splitting big-uri. */
    private static final String SEPARATOR = "/";
    
    /** The index in the string where to start looking for a separator, skipping the leading one. */
    private static final int AFTER_FIRST_SEPARATOR = 1;
    
    /* (non-Javadoc)
     * @see java.beans.PropertyEditorSupport#setAsText(java.lang.String)
     */
    @Override
    public void setAsText(String urlPath) throws IllegalArgumentException 
    {
        // Null, empty or whitespace-only text clears the value to null instead of failing.
        if (StringUtils.hasText(urlPath)) 
        {
            if (!urlPath.startsWith(SEPARATOR)) 
            {
                throw new IllegalArgumentException
                        ("web application context path must start with a '/': " + urlPath);
            }

            String basePath = urlPath;
            String bigUri = null;
            // A bare "/" is kept whole with no bigUri.
            if (urlPath.length() > 1)
            {
                // The search starts after the leading slash. For "/app/x/y", slash is 4, so the
                // base path is "/app" and bigUri is "/x/y".
                int slash = urlPath.indexOf(SEPARATOR, AFTER_FIRST_SEPARATOR);
                // A slash at index 1 (as in "//x") is not split, so the whole string stays the
                // base path.
                if (slash > 1)
                {
                    basePath = urlPath.substring(0, slash);
                    bigUri   = urlPath.substring(slash);
                }
            }
            setValue(new WebAppUrl(basePath, bigUri));
        }
        else 
        {
            setValue(null);
        }
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyEditorSupport#getAsText()
     */
    @Override
    public String getAsText() 
    {
        WebAppUrl url = (WebAppUrl) getValue();
        if (url == null) 
        {
            // A null value is shown as an empty string, which setAsText turns back into null.
            return "";
        }
        else 
        {
            return url.toString();
        }
    }
}
