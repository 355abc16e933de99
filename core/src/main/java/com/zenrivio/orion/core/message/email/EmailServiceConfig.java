package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.cert.Obfuscator;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/** Container class for email service configuration and authentication information. */
public class EmailServiceConfig implements Cloneable {
  /**
   * Parameter keys shared by the URI constructor and toOrionURI; renaming one stops URIs written
   * with the old key from being read.
   */
  public static final String SERVER_ADDRESS = "server_ip";
  public static final String SERVER_PORT = "port";
  public static final String ADMIN_EMAIL = "admin_email";
  public static final String USERNAME = "username";
  public static final String PASSWORD = "password";
  
  public static final int DEFAULT_PORT = 25;

  /** blank constructor */
  public EmailServiceConfig() {
  }

  /**
   * Constructor that takes serialized configuration information.
   *
   * @param orionURI the serialized configuration info
   * @param obfuscator used to unobfuscate the password
   *
   * @throws Exception
   */
  public EmailServiceConfig(OrionURI orionURI, Obfuscator obfuscator) throws Exception {
    // A missing server address throws IllegalArgumentException here, so construction fails before
    // the admin address or credentials are read.
    setSmtpServer(orionURI.getParam(SERVER_ADDRESS), orionURI.getParam(SERVER_PORT));
    setAdministratorAddress(orionURI.getParam(ADMIN_EMAIL));
    setAuthenticationCredentials(orionURI.getParam(USERNAME), unobfuscate(orionURI.getParam(PASSWORD), obfuscator));
  }

    /**
     * Constructor that takes serialized configuration information.
     *
     * @param orionURI the serialized configuration info
     *
     * @throws Exception
     */
    public EmailServiceConfig(OrionURI orionURI) throws Exception {
        this(orionURI, null);
    }

  /**
   * A null username clears both fields, and setPassword turns the null password into an empty
   * string, so doAuthenticate then returns false. A username with a null password keeps the
   * username and uses an empty password.
   */
  private void setAuthenticationCredentials(String username, String password) {
    if (username == null) {
      log.warn("username was null. assuming no username or password");
      setUsername(null);
      setPassword(null);
      return;
    }

    if (password == null) {
      log.warn("password was null. assuming empty");
      password = "";
    }
    setUsername(username);
    setPassword(password);
  }

  private void setSmtpServer(String server, String port) {
    SmtpServerLocation serverLocation = new SmtpServerLocation();

    if (server == null)
    {
      throw new IllegalArgumentException("no server address was supplied");
    }

    serverLocation.setAddress(server);
    serverLocation.setPort(parsePort(port));
    setSmtpServer(serverLocation);
  }

  /**
   * Falls back to DEFAULT_PORT for a blank value or one that is not all digits, e.g. null gives
   * 25, "smtp" gives 25 and "587" gives 587. A digit string beyond int range, such as
   * "99999999999", still reaches parseInt and throws NumberFormatException.
   */
  private int parsePort(String port) {
    if (StringUtils.isBlank(port))
    {
      log.warn("no server port supplied. assuming port " + DEFAULT_PORT);
      port = "" + DEFAULT_PORT;
    }
    if (!StringUtils.isNumeric(port))
    {
      log.warn("port is non-numeric (" + port + "). assuming port " + DEFAULT_PORT);
      port = "" + DEFAULT_PORT;
    }
    return Integer.parseInt(port.trim());
  }


  /**
   * Encode this information into an orion uri.
   *
   * @param obfuscator used to obfuscate the password 
   *
   * @return the uri
   *
   * @throws Exception
   */
  public OrionURI toOrionURI(Obfuscator obfuscator) throws Exception {
    // Requires an SMTP server to have been set, since its address and port are read without a null
    // check.
    Map<String, String> parameters = new HashMap<String, String>(5);

    parameters.put(SERVER_ADDRESS, getSmtpServer().getAddress());
    parameters.put(SERVER_PORT, Integer.valueOf(getSmtpServer().getPort()).toString());
    if (getAdministratorAddress() != null){
      parameters.put(ADMIN_EMAIL, getAdministratorAddress().toString());
    }
    
    // Credentials are written only for a non-empty username, so a config without one produces a
    // URI with neither key.
    if(doAuthenticate()) {
      parameters.put(USERNAME, getUsername());
      parameters.put(PASSWORD, obfuscate(getPassword(), obfuscator));
    }

    return new OrionURI("config", "smtpServer", parameters);
  }

    /**
     * Encode this information into an orion uri.
     *
     * @return the uri
     *
     * @throws Exception
     */
    public OrionURI toOrionURI() throws Exception {
        return toOrionURI(null);
    }

  private static String obfuscate(String in, Obfuscator obfuscator) throws Exception {
    // if we don't have an obfuscator or the password is empty/null ...
    // just pass it straight through.
    if (obfuscator == null || (in == null || in.length() == 0)) {
      return in;
    }

    return obfuscator.obfuscate(in);
  }

  private static String unobfuscate(String in, Obfuscator obfuscator) throws Exception {
    // if we don't have an obfuscator or the password is empty/null ...
    // just pass it straight through.
    if (obfuscator == null || (in == null || in.length() == 0)) {
      return in;
    }

    return obfuscator.unobfuscate(in);
  }


  public SmtpServerLocation getSmtpServer() {
    return smtpServer;
  }

  public void setSmtpServer(SmtpServerLocation smtpServer) {
    this.smtpServer = smtpServer;
  }

  /**
   * Unlike the private String overload used by the URI constructor, this accepts any address and
   * port without a null check or defaulting.
   */
  public void setSmtpServer(String adress, int port) {
    SmtpServerLocation sloc = new SmtpServerLocation();
    sloc.setAddress(adress);
    sloc.setPort(port);
    setSmtpServer(sloc);
  }

  public EmailAddress getAdministratorAddress() {
    return administratorAddress;
  }

  public void setAdministratorAddress(EmailAddress administratorAddress) {
    this.administratorAddress = administratorAddress;
  }

  /**
   * A null or whitespace-only string clears the administrator address instead of building an
   * EmailAddress from it.
   */
  public void setAdministratorAddress(String administratorAddress) {
    EmailAddress ea = null;
    if(StringUtils.isNotBlank(administratorAddress))
      ea = new EmailAddress(administratorAddress);
    setAdministratorAddress(ea);
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return password;
  }

  /**
   * Null is stored as an empty string, so getPassword never returns null.
   */
  public void setPassword(String password) {
    if (password == null)
      password = "";
    this.password = password;
  }

  /**
   * True only for a non-null, non-empty username; the password is not consulted.
   */
  public boolean doAuthenticate() {
    return StringUtils.isNotEmpty(getUsername());
  }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof EmailServiceConfig)) {
            return false;
        }
        EmailServiceConfig that = (EmailServiceConfig) o;
        return ObjectUtils.equals(getSmtpServer(), that.getSmtpServer())
                && ObjectUtils.equals(getUsername(), that.getUsername())
                && ObjectUtils.equals(getPassword(), that.getPassword())
                && ObjectUtils.equals(getAdministratorAddress(), that.getAdministratorAddress());
    }

    @Override
    public EmailServiceConfig clone() {
        try {
            // super.clone copies every field by reference; the strings are immutable, but the
            // administrator address object is shared with the copy.
            EmailServiceConfig clone = (EmailServiceConfig)super.clone();
            if (getSmtpServer() != null) {
                // Replaces the copy's server location with its own clone, so changing it on the
                // copy does not affect this instance.
                clone.setSmtpServer(getSmtpServer().clone());
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("ERROR: cloning should be supported for " + EmailServiceConfig.class.getName());
        }
    }

  private SmtpServerLocation smtpServer = null;
  /**
   * With an empty username by default, a new config does not authenticate until a username is set.
   */
  private String username = "";
  private String password = "";
  private EmailAddress administratorAddress = null;

  private static final Logger log = Logger.getLogger(EmailServiceConfig.class);
}
