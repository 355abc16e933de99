/*
 * Reads the servlet container's server.xml and records the ports of two connectors, identified by
 * their id attribute, for the two getters. init must run before the getters are used. Until then,
 * or when a connector is absent or its port is blank or not a number, the getters return null.
 * Calling setConfigFile before init replaces the default path under the Catalina base directory.
 */
package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.OrionCore;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerEnvironmentServiceImpl implements ServerEnvironmentService {

	// connector ids
	private static final String HTTPS = "orion.server.https";
	private static final String CLIENT_CERT = "orion.server.clientCert";

	// maps a connector id (defined above) to its port number
	private final HashMap<String,Integer> idToPort = new HashMap<String,Integer>(5);
	
	/**
	 * Stays null until setConfigFile is called, in which case getServerConfigFile builds the
	 * default path.
	 */
	private String configFile = null;

	public ServerEnvironmentServiceImpl() {
	}

	public void init() {

		// parse server.xml
		Document doc= loadServerConfig();
		Logger logger = Logger.getLogger(getClass());
		
		// extract connector definitions for our connectors
		NodeList connectorNodes = doc.getElementsByTagName("Connector");
		if (connectorNodes == null) {
			return;
		}
		
		// Connectors whose id is neither HTTPS nor CLIENT_CERT are ignored.
		for (int ii = 0; ii < connectorNodes.getLength(); ii++) {
			Element node = (Element) connectorNodes.item(ii);

			String id = node.getAttribute("id");
			String portAttribute = node.getAttribute("port");
			if (HTTPS.equals(id) || CLIENT_CERT.equals(id)) {
				if (StringUtils.isNotBlank(portAttribute)) {
					try {
						// For example, port="8443" stores 8443, while port="abc" throws
						// NumberFormatException, which is logged and leaves that connector
						// unmapped.
						Integer port = Integer.parseInt(portAttribute);
						idToPort.put(id, port);
						logger.debug("the port for connector " + id + " is " + ((port == null) ? "unknown" : "" + port));
					} catch (Exception ex) {
						logger.error("error reading port for connector " + id);
					}
				}
			}
		}
	}

	public Integer getHttpsUIPort() {
		return idToPort.get(HTTPS);
	}

	public Integer getClientCertificatePort() {
		return idToPort.get(CLIENT_CERT);
	}

	/**
	 * Loads the server configuration file.
	 * 
	 * @return the XML document representing the server configuration file
	 * @throws RuntimeException if the configuration file could not be parsed
	 */
	private Document loadServerConfig() {

		// Any read or parse failure becomes a RuntimeException, so init never continues without a
		// document.
		try {
			
			// read server.xml
			String serverConfigFile = getServerConfigFile();
			
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return builder.parse(new File(serverConfigFile));
			
		} catch (Exception e) {
			throw new RuntimeException("error parsing server configuration file", e);
		}
	}
	
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}
	
	protected String getServerConfigFile() {
		// With no explicit file, the path is the Catalina base directory followed by
		// /conf/server.xml.
		if (this.configFile == null) {
			return OrionCore.getCatalinaBaseDir() + "/conf/server.xml";
		}
		return this.configFile;
	}
}
