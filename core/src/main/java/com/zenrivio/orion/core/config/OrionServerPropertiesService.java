package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;

/**
 * Server-wide name/value properties, with helpers for values holding a URI.
 */
public interface OrionServerPropertiesService {

	/**Sets a server wide property.
	 * @return true if the property was changed
	 * @throws OrionServerPropertiesServiceException If there is an unexpected error
	 */
	boolean setProperty(String name, String value) throws OrionServerPropertiesServiceException;
	
	/** Sets a server wide property that represents a uri
	 * @param name the property name
	 * @param uri the uri for the property
	 * @return true if the property was changed
	 * @throws OrionServerPropertiesServiceException If there is an unexpected error
	 */
	boolean setURIProperty(String name, OrionURI uri) throws OrionServerPropertiesServiceException;
	
	/** Reads a server wide property 
	 * @param name the property name
	 * @return the value of the property or null if there is no value for the property
	 * @throws OrionServerPropertiesServiceException If there is an unexpected error
	 */ 
	String getProperty(String name) throws OrionServerPropertiesServiceException;
	
	/** Reads a server wide property that represents a URL
	 * @param name the property name
	 * @return the value of the property or null if there is no value for the property
	 * @throws OrionServerPropertiesServiceException If there is an unexpected error
	 * @throws URISyntaxException If the value stored for the property is not a valid uri
	 */ 
	OrionURI getURIProperty(String name) throws OrionServerPropertiesServiceException, URISyntaxException;
	
	/**Removes a property
	 * @return true if the property was removed
	 * @throws OrionServerPropertiesServiceException If there is an unexpected error
	 */
	boolean removeProperty(String name) throws OrionServerPropertiesServiceException;
}
