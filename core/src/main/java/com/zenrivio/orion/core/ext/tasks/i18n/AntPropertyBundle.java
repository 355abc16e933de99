package com.zenrivio.orion.core.ext.tasks.i18n;

import com.zenrivio.orion.core.ext.tasks.type.AntObject;
import com.zenrivio.orion.core.ext.tasks.type.NoSuchPropertyBundleException;
import com.zenrivio.orion.core.ext.tasks.type.NoSuchPropertyException;
import com.zenrivio.orion.core.util.IOUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * Ant object giving Ant tasks access to java.util.PropertyResourceBundle files for localization values.
 * 
 * The lookup mimics Java's built-in localization strategy using PropertyBundles.  To use the bundle, it needs to be configured
 * with a base name for the file.  From there, language, country and variant extensions will also be loaded and "trickled" down into the default version.
 * 
 * For a location of "application", the files application_en_US.properties, application_en.properties and application.properties
 * are tried in that order (for a server locale of en_US).
 * 
 * <code>
 * <bundle id="bundle" location="application" />
 * </code>
 * 
 * If none of the bundle files produces a localized string, then the system will throw a NoSuchPropertyException or a
 * NoSuchPropertyBundleException (as opposed to having a MissingResourceException raised or null).
 */
public class AntPropertyBundle extends AntObject {
	
	private File location = null;
	/**
	 * Cache keyed by the absolute file name; a null value records that the file was missing or
	 * unreadable, so each name is probed on disk only once.
	 */
	private Map<String, PropertyResourceBundle> bundles = new HashMap<String, PropertyResourceBundle>();

	public AntPropertyBundle(Project project) {
		super(project);
	}
	
	/**
	 * Obtains the location --absolute or relative-- of the bundle file to load.
	 * @return location of the bundle file to load.
	 */
	public File getLocation() {
		return this.location;
	}

	/**
	 * Sets the location --absolute or relative-- of the bundle file to load.
	 * @param location bundle file to load.
	 */
	public void setLocation(File location) {
		this.location = location;
	}
	
	/**
	 * Obtains a localized value for the key, using the server's locale setting.
	 * 
	 * @param key key to use.
	 * @return localized value for the key.
	 */
	public String getLocalizedString(String key) {
		// Tries the most specific file first. For location "app" and locale en_US_WIN the order is
		// app_en_US_WIN, app_en_US, app_en, then app.properties.
		Locale serverLocale = this.getServerLocale();
		
		// A blank variant or country is skipped in the file name, so two probes can resolve to the
		// same file; the cache keeps that cheap.
		String localizedString = getStringFromBundleWithoutThrowing(key, serverLocale.getLanguage(), serverLocale.getCountry(), serverLocale.getVariant());
		if(localizedString != null)
			return localizedString;
		
		localizedString = getStringFromBundleWithoutThrowing(key, serverLocale.getLanguage(), serverLocale.getCountry());
		if(localizedString != null)
			return localizedString;
		
		localizedString = getStringFromBundleWithoutThrowing(key, serverLocale.getLanguage());
		if(localizedString != null)
			return localizedString;
		
		// Only the base file's lookup may throw, so a key missing from every localized file but
		// present in the base file still resolves.
		return getStringOrThrow(key);		
	}

	
	/**
	 * Obtains the localized string for the key and locale values.  If one was not found, null is returned.
	 * @param key key to use
	 * @param localeValues language, country and variant used to create the filename sourcing the bundle.
	 * @return localized value for the key or null if one was not found.
	 */
	String getStringFromBundleWithoutThrowing(String key, String... localeValues) {
		// A bundle that failed to load is cached as null and is treated the same as a missing key.
		PropertyResourceBundle bundle = this.getPropertyBundle(localeValues);
		if(bundle != null) {
			try {
				return bundle.getString(key);
			}
			catch(MissingResourceException e) {
				//do nothing...and let the caller take care of what to do with the null value returned.
			}
		}
		return null;
	}
	
	/**
	 * Gets the String in the PropertyResourceBundle or throws a runtime exception.
	 * @param key key used for the lookup.
	 * @return localized String
	 * @throws NoSuchPropertyException
	 * @throws NoSuchPropertyBundleException
	 */
	String getStringOrThrow(String key) {
		// No locale values means the base file, e.g. "app.properties".
		PropertyResourceBundle bundle = this.getPropertyBundle();
		if(bundle != null) {
			try {
				return bundle.getString(key);
			}
			catch(MissingResourceException e) {
				throw new NoSuchPropertyException("cannot find a property value for the key " + key);
			}		
		}
		else {
			throw new NoSuchPropertyBundleException("cannot file a PropertyResourceBundle for the location " + this.getLocation());
		}
	}

	
	/**
	 * Gets a PropertyResourceBundle for the configured location and optional language, country and variant values.
	 * @param localeValues language, country and variant to factor into the filename if any exists.
	 * @return PropertyResourceBundle for the resulting file.
	 */
	private PropertyResourceBundle getPropertyBundle(String... localeValues) {
		// Throws BuildException when no location is set, before any cache lookup.
		String filename = this.getFileName(localeValues);
		// containsKey rather than a null check on get, so a cached null for a missing file is not
		// retried.
		if(!this.bundles.containsKey(filename)) {
			initBundle(filename);
		}
		
		return this.bundles.get(filename);
	}
	
	/**
	 * Load the bundle into map for future use and cache optimization.
	 * @param filename name of the properties file to load.
	 */
	private void initBundle(String filename) {
		PropertyResourceBundle bundle = null;
		
		//look for the file and load if it exists
		File location = new File(filename);
		if(location.exists()) {
			FileReader reader = null;
			
			try {
				reader = new FileReader(location);
				bundle = new PropertyResourceBundle(reader);
			} 
			catch (FileNotFoundException e) {
				this.getLog().warn("file was not found even though API said that it exists ", e);
			}
			catch (IOException e) {
				this.getLog().warn("error reading in properties for file " + filename, e);
			}
			finally {
				this.close(reader, filename);
			}			
		}
		
		// Stored even when null so later lookups skip the disk check.
		this.bundles.put(filename, bundle);
	}
	
	private void close(FileReader reader, String filename) {
		if(reader == null)
			return;
		
		IOUtil.close(reader);
	}
	
	/**
	 * Obtains the filename to use for defining the properties file to use.  In the event that a language, country
	 * and/or variant value is/are provided, the filename is appended with the value to help in the construction efforts.
	 * @param localeValues language, country and variant values to append if non-blank.
	 * @return generated filename to use for the bundle load operation.
	 */
	private String getFileName(String... localeValues) {
		File location = this.getLocation();
		if(location == null)
			throw new BuildException("a location must be supplied");
		 
		// The absolute path is the cache key, so relative and absolute settings naming the same
		// file share one entry.
		StringBuilder filename = new StringBuilder(location.getAbsolutePath());
		

		if(localeValues != null) {
			for(String val : localeValues) {
				appendLocalePart(filename,val);
			}
		}
		
		filename.append(".properties");
		return filename.toString();
	}
	
	private void appendLocalePart(StringBuilder filename, String locVal) {
		// Blank parts are left out, so ("en", "", "WIN") gives "_en_WIN" with no empty segment.
		if(!StringUtils.isBlank(locVal)) filename.append("_").append(locVal);
	}
}
