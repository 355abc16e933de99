package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.cert.Obfuscator;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesServiceException;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * An implementation of email service that stores its configuration
 * as a URI in the server properties.
 */
public class DefaultEmailService extends AbstractConfigurableEmailService {

	/**
     * Loads the configuration from the server properties.  If an error is
     * encountered, then the email service will not be properly initialized.
	 * @throws EmailServiceConfigurationException 
     *             If no config URI key has been supplied.
     */
	public synchronized void init() throws EmailServiceConfigurationException {
        // Set the system property prior to obtaining the configuration.
        if (encodeMimeFileNames) {
            // The system properties are JVM-wide and are set before the configuration loads, so
            // they affect all mail code in the process.
            System.setProperty("mail.mime.encodefilename", Boolean.toString(encodeMimeFileNames));
        }

        // Try and set the charset. This allows the charset to be specified in the config file instead
        // of being derived.
        if (StringUtils.isNotBlank(mimeCharset)) {
            // The value is trimmed; a blank charset leaves the JVM default unchanged.
            System.setProperty("mail.mime.charset", mimeCharset.trim());
        }

		// A missing property key is the only case that throws; every other failure is only logged.
		if ( this.getConfigUriProperty() == null ) {
			throw new EmailServiceConfigurationException("no config URI key has been supplied");
		}
		String uri = null;
		try {
			uri = getPropertiesService().getProperty(
					this.getConfigUriProperty());
			// No stored URI means the service stays unconfigured, and getConfig will return null.
			if ( uri == null ) {
			    log.debug("The email service configuration URI could not be found. The email service will not be able to send emails. "
						+ this.getConfigUriProperty());
			    return;
			}
			OrionURI orionUri = new OrionURI(uri);
			cachedConfig = new EmailServiceConfig(orionUri, obfuscator);
		} catch (OrionServerPropertiesServiceException spe) {
		    log.error(
					"An error occurred while looking up the email service configuration URI."
							+ "The email service will not be able to send emails. "
							+ this.configUriProperty, spe);
		} catch (URISyntaxException use) {
		    log.error(
					"The configuration URI for the email service is malformed."
							+ "The email service will not be able to send emails. "
							+ uri, use);
		} catch (Exception e) {
		    log.error(
		               "Error initializing default email service",e);
		}
	}

	public synchronized boolean isInitialized() {
		// Means true only after a configuration has been loaded or set.
		return ( this.getConfig() != null );
	}
	
	public OrionServerPropertiesService getPropertiesService() {
		return propertiesService;
	}

	public void setPropertiesService(
			OrionServerPropertiesService propertiesService) {
		this.propertiesService = propertiesService;
	}

	/**
	 * Retrieves a copy of the cached configuration for this email service.
	 */
	@Override
	public synchronized EmailServiceConfig getConfig() {
		if (cachedConfig == null) {
			return null;
		} else {
			// Returns a clone, so callers cannot change the cached configuration.
			return cachedConfig.clone();
		}
	}

	/**
	 * Updates the configuration to be the supplied values and stores it
	 * in the server properties.
	 * 
	 * @param config
	 *            The new configuration, or null to remove it.
	 * @throws EmailServiceConfigurationException
	 *             If an error occurs while setting the configuration.
	 */
	@Override
	public synchronized void setConfig(EmailServiceConfig config)
			throws EmailServiceConfigurationException {
		try {
			String orionUri = null;
			if (config != null) {
				// Clones the incoming config so later changes by the caller do not affect the
				// cache.
				config = config.clone();
				orionUri = config.toOrionURI(obfuscator).toString();
			}

			// A null config stores a null property, which removes the configuration.
			getPropertiesService().setProperty(this.getConfigUriProperty(),
					orionUri);
		} catch (Exception e) {
			throw new EmailServiceConfigurationException(
					"Configuration could not be updated due to an error.", e);
		}
		// The cache is updated only after the store succeeds; if storing throws, the old
		// configuration stays in place.
		this.cachedConfig = config;
	}
	
	public String getConfigUriProperty() {
		return configUriProperty;
	}

	public void setConfigUriProperty(String configUriProperty) {
		this.configUriProperty = configUriProperty;
	}
	
	public void setObfuscator( Obfuscator obfuscator ) {
	    this.obfuscator = obfuscator;
	}

    /**
     * Sets the system property that encodes string values in mime headers.
     * @param encodeMimeFileNames
     *            true if values should be encoded.
     */
    public void setEncodeMimeFileNames(boolean encodeMimeFileNames) {
        // Takes effect only at the next init call.
        this.encodeMimeFileNames = encodeMimeFileNames;
    }

    /**
     * The character set used to correctly encode non-ASCII filenames.
     * @param mimeCharset
     *            The character set.
     */
    public void setMimeCharset(String mimeCharset) {
        this.mimeCharset = mimeCharset;
    }

	private EmailServiceConfig cachedConfig = null;
	private String configUriProperty = null;
	private OrionServerPropertiesService propertiesService = null;
	private Obfuscator obfuscator = null;
	private boolean encodeMimeFileNames = false;
	private String mimeCharset = null;

	private static final Logger log = Logger
			.getLogger(DefaultEmailService.class);

}
