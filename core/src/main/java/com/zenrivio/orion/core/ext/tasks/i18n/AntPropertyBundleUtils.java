package com.zenrivio.orion.core.ext.tasks.i18n;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * Class used to manage localization values and offer to fail safe mechanisms if a <bundle> or a string value cannot be resolved.
 */
public class AntPropertyBundleUtils {
	
	
	private static Logger getLog() {
		return Logger.getLogger(AntPropertyBundleUtils.class);
	}
	
	/**
	 * Obtains a localized value for the key and bundle reference.  If the bundle or key cannot be resolved, then the key is returned
	 * @param key key to obtain a value for.
	 * @param bundleRef optional reference to <bundle>.
	 * @param project Ant Project.
	 * @param args arguments, currently not applied.
	 * @return localized value or the key.
	 */
	public static String getLocalizedValue(String key, String bundleRef, Project project, Object... args) {
		// The key itself is the fallback, so a missing bundle, file or value never fails the
		// build.
		String localizedValue = key;
		try {
			AntPropertyBundle bundle = getBundle(bundleRef, project);
			if(bundle == null) {
				getLog().debug("could not find the bundle identified by " + bundleRef);
			}
			else {
				localizedValue = bundle.getLocalizedString(key);
				// Arguments are accepted but ignored; callers substitute them themselves.
				if(args != null && args.length > 0) {
					//arguments are not substituted here for now.
				}
			}
		}
		catch(BuildException e) {
			getLog().debug("could not not resolve a localized value for the key " + key);
		}
		
		
		return localizedValue;
	}
	
	/**
	 * Obtains the reference AntPropertyBundle lookup from the Ant Project reference table.  If no bundleRef was supplied,
	 * then a null value is returned.
	 * @param bundleRef reference at which to find the expected AntPropertyBundle.
	 * @param project Ant Project to look for the reference in.
	 * @return AntPropertyBundle that lives at the reference, or null if there is none.
	 * @throws ClassCastException if the reference is anything other than a AntPropertyBundle
	 */
	public static AntPropertyBundle getBundle(String bundleRef, Project project) {
		if(StringUtils.isBlank(bundleRef)) {
			return null;
		}
		else {
			// Throws ClassCastException if the reference holds another type; that is not caught by
			// getLocalizedValue.
			return (AntPropertyBundle)project.getReference(bundleRef);
		}
	}
}
