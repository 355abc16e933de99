package com.zenrivio.orion.core.config;

/**
 * Ports read from the server's connector configuration; each getter returns null when the port is
 * unknown.
 */
public interface ServerEnvironmentService {

	/**
	 * The port number for HTTPS connections from the end-user UI.
	 */
	Integer getHttpsUIPort();
	
	/**
	 * The port number for HTTPS connections that require a client certificate.
	 */
	Integer getClientCertificatePort();
}
