package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * <code>Command</code> is an object that represents a command that can be run by
 * the user. Each command represents a single workflow or job.
 */
public abstract class CommandBase implements Command {

  /**
   * Gets the locale for this command.
   *
   * @return the locale
   */
  public Locale getLocale() {
    return locale;
  }

  /**
   * Gets the resource for this command.
   *
   * @return the resource
   */
  public Resource getResource() {
    return resource;
  }

  /**
   * Sets the locale for this command.
   *
   * @param locale the locale to set
   */
  @Override
  public void setLocale( Locale locale ) {
    this.locale = locale;
  }
  
  /**
   * Sets the resource for this command.
   *
   * @param resource the resource to set
   */
  public void setResource( Resource resource ) {
    this.resource = resource;
  }

  /**
   * Localizes a string based on the locale.
   * @param key the locale string key to use
   * @param args the arguments of the string resource
   * @return the localized string
   */
  protected String formatString(String key, Object ... args ) {
    // Without a resource the key itself is returned as the text, after a warning, so output still
    // shows something readable.
    if( resource == null ) {
        getLog().warn("a command of type " + this.getClass().getName() + " should have its resource property set");
        return key;
    }
    
    // With no arguments the string is fetched unformatted, so keys whose text holds format
    // characters are returned as stored.
    if( args.length == 0 ) {
      return resource.getString( key, locale );
    }

    return resource.formatString(key, locale, args );
  }
  
  /**
   * Gets a locale dependent message string for the Exception.  This will try to find
   * the most descriptive key for the given exception and format it in the current locale.
   * 
   * @param e the exception object
   * @return the localized message
   */
  protected String getLocalizedMessage(Exception e) {
      return LanguageUtil.getLocalizedMessage(e, getLocale());
  }

  /** {@inheritDoc} */
  @Override
  public String getDisplayName() {
    // Falls back to the class name when no key is set, so a display name is always returned; each
    // call logs the warning again.
    if( displayNameKey == null ) {
      getLog().warn("a command of type " + this.getClass().getName() + " should have its displayNameKey property set");
      return getClass().getName();
    }

    return formatString( displayNameKey );
  }

  /**
   * The String key to use in getting the command's locale-specific display name
   *
   * @see {@link Command#getDisplayName()}
   * @return the display name key
   */
  public String getDisplayNameKey() {
    return displayNameKey;
  }

  /**
   * Sets the locale-specific display name key for this command
   *
   * @see {@link CommandBase#getDisplayNameKey()}
   * @param displayNameKey the display name key
   */
  public void setDisplayNameKey( String displayNameKey ) {
    this.displayNameKey = displayNameKey;
  }

  /**
   * @return a Log instance
   */
  protected Logger getLog() {
    // The logger is looked up on every call and named after the concrete subclass, not
    // CommandBase.
    return Logger.getLogger( getClass() );
  }

  /**
   * The current locale preference that this command should use
   */
  private Locale locale = null;

  /**
   * The current resource used for displaying text messages
   */
  private Resource resource = null;
  
  /**
   * The name of the command to get from the resource's display name
   */
  private String displayNameKey = null;
}
