/*
 * Error page bound to a single HTTP status code and the web-app URL to show for it; both are set
 * through the setters.
 */
package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.servlet.WebAppUrl;

/**
 * An HttpErrorPage for one HTTP status code.
 */
public class HttpErrorCodePage implements HttpErrorPage {

    public boolean handles(int statusCode) {
        // Exact match only; until setStatusCode is called the code is 0, so the page handles no
        // real status.
        return this.statusCode == statusCode;
    }

    public WebAppUrl getUrl() {
        return url;
    }

    public void setUrl(WebAppUrl url) {
        this.url = url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    private int statusCode;

    private WebAppUrl url;
}
