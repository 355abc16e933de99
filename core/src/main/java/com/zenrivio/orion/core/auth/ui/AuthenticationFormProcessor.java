package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.Locale;
import java.util.Map;

/**
 * This interface defines the strategy for processing form values for an authentication strategy.  For example, if the authentication
 * strategy allows for the editing of passwords, this interface provides methods to create the strategy specific object from the data
 * in the HTTP request.
 * 
 */
public interface AuthenticationFormProcessor
{
    
    /**
     * An enumeration used to indicate the nature of the request whose data is to be processed
     */
    public enum RequestContext { CREATING_USER, EDITING_USER, INVALID_INPUT };

    /**
     * This method creates the value object held and managed by the strategy based on the HTTP request's parameters.
     * @param requestParms  The request parameters from an HTTP request send by the web form for which this object is serving
     * as a processor.
     * @param context   A flag indicating the context under which request data is being processed.
     * @param locale   The locale to use in processing the parameters
     * @return  Returns the value object created.
     */
    public Object createFormValueObject( Map<String,String> requestParms, RequestContext context, Locale locale );
    
    /**
     * This method validates user input as submitted in an HTTP request for this authentication strategy
     * @param valueObject   The request parameters holding the values for the authentication strategy
     * @param locale   The locale to use in validating the parameters
     * @return Returns an error validation message intended for the requesting user or <code>null</code>.
     * If this method returns <code>null</code>, no
     * errors occurred in the input provided.
     */
    public Object validate( Map<String, String> valueObject, Locale locale );
    
    /**
     * This method creates an Orion authentication URI from the HTTP request parameters
     * @param requestParms The request parameters from an HTTP request
     * @return A fully qualified and encoded Orion authentication URI representing the principal
     * defined by the request data
     */
    public OrionURI createAuthURI( Map<String, String> requestParms );
    
}
