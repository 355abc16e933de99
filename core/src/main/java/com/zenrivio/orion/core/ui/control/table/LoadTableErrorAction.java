/*
 * Puts the data source's localized error message, when one can be found, on the request and
 * returns the friendly error page URL. getMessage goes from the request's TableErrorContext to its
 * data source and then to that source's ErrorMessage, and returns null at the first missing link.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.data.ErrorMessage;
import com.zenrivio.orion.core.data.ErrorMessageResolver;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * An action that shows the data source's error message on the friendly error
 * page. The error message comes from the data source set in a
 * {@link TableErrorContext}.
 * 
 */
public class LoadTableErrorAction {

    public Response execute(HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        String message = getMessage(request);

        // A null or blank message sets no friendlyErrorMessage attribute; fullPage is set in both
        // cases.
        if (!StringUtils.isBlank(message)) {
            request.setAttribute("friendlyErrorMessage", message);
        }
        request.setAttribute("fullPage", true);
        return OrionCoreURL.FRIENDLY_ERROR;
    }

    private String getMessage(HttpServletRequest request) {
        TableErrorContext errorContext = TableErrorContext.get(request);
        if (errorContext == null) {
            return null;
        }

        ListDataSource dataSource = errorContext.getDatasource();

        // A data source that does not resolve error messages yields no message. So does a null
        // one, because instanceof is false for null.
        if (!(dataSource instanceof ErrorMessageResolver)) {
            return null;
        }

        ErrorMessage em = ((ErrorMessageResolver) dataSource)
                .getErrorMessage();

        if (em == null) {
            return null;
        }

        return em.getLocalizedMessage();
    }
}
