package com.zenrivio.orion.core.language;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * HttpServletRequest locale utilities.
 */
public class LanguageUtil {

    /**
     * Calculate the determine locale for the request given user settings, request settings and the default server
     * settings.
     * 
     * @param request The HTTP request
     * @return The best locale for the response
     */
    public static final Locale findLocale(HttpServletRequest request) {
        return findLocale(request, null);
    }

    /**
     * Calculate the determine locale for the request given user settings, request settings and the default server
     * settings.
     * 
     * @param request The HTTP request
     * @param languages list of available languages
     * @return The best locale for the response
     */
    public static final Locale findLocale(HttpServletRequest request, List<Language> languages) {

        // Precedence is the user's stored locale, then the login cookie, then Accept-Language
        // (only when languages are given), then the server locale. The result is never null.
        Locale locale = null;

        OrionUser user = UserUtil.getOrionUser(request);

        // must have a user object
        if (user != null) {
            if (user.getAttribute("orion.user.locale") != null) {
                locale = (Locale) user.getAttribute("orion.user.locale");
            }
        }

        if (locale == null) {
            // failed from the user record
            locale = getLoginLocale(request);

            if (locale == null) {
                // if your language was passed in at login it overrides browser i18n settings

                if ((languages != null) && !languages.isEmpty()) {
                    // second check the Mime Header

                    locale = getLocaleFromMimeHeader(request, languages);
                }

                if (locale == null) {
                    // default to the last resort, the server language.
                    locale = OrionCore.getServerLocale();
                }
            }
        }
        return locale;

    }

    public static final String getLanguageCode(OrionUser user) {
        return user.getLocale().toString();
    }

    /**
     * Convert a String representation of a locale into an Locale instance. The string is of the form language_country_Variant.
     * For example en, en_US, en_US_HUDSON etc.
     * 
     * @param localeString The String representation of the locale
     * @return A copy of the locale desicribed by the string
     */
    public static final Locale getLocaleFromString(String localeString) {
        if (localeString == null || StringUtils.isEmpty(localeString)) {
            return OrionCore.getServerLocale();
        }

        String language = null;
        String country = null;
        String variant = null;
        // Examples: "EN" gives en, "en_us" gives en_US, and "en_US_HUDSON" gives en_US with
        // variant HUDSON. A null or empty string gives the server locale.
        int idx1 = localeString.indexOf("_");

        if (idx1 < 0) {
            // assume that the value passed in was just a language
            return new Locale(localeString.toLowerCase(Locale.ENGLISH));
        }
        language = localeString.substring(0, idx1);
        // idx1 is moved past the underscore, so the country substring starts after it.
        int idx2 = localeString.indexOf("_", ++idx1);
        if (idx2 < 0) {
            // ok now we are only interested in the country
            country = localeString.substring(idx1);
            return new Locale(language.toLowerCase(Locale.ENGLISH), country.toUpperCase(Locale.ENGLISH));
        }
        country = localeString.substring(idx1, idx2);
        variant = localeString.substring(idx2 + 1);
        return new Locale(language.toLowerCase(Locale.ENGLISH), country.toUpperCase(Locale.ENGLISH), variant);

    }

    /**
     * Calculate the locale from http request cookie.
     * 
     * @param request The HTTP request
     * @return Locale in cookie
     */
    public static final Locale getLoginLocale(HttpServletRequest request) {

        Locale locale = null;

        // get the cookies
        Cookie cookies[] = request.getCookies();

        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // The language defaults to "en" and is never null, so any cookie with this name
                // yields a locale, even when its value is null or has no language param.
                String language = "en";
                String country = null;
                boolean found = false;
                if ("orion.login.language".equals(cookie.getName())) {

                    String values = cookie.getValue();

                    if (values != null) {

                        // search for the language param
                        int pos = values.indexOf("language");

                        // found the language param
                        if (pos >= 0) {

                            // expect an & to be the delimiter
                            int end = values.indexOf('&', pos + 9);

                            // indexOf returns -1 when there is no '&', and -1 is less than pos, so
                            // the value runs to the end of the string.
                            if (end < pos) {

                                // if not found go to end of string
                                end = values.length();
                            }

                            // if less than 9 than no language passed in
                            if (end > pos + 9) {
                                language = values.substring(pos + 9, end);
                            }
                        }

                        pos = values.indexOf("country");

                        // found the country param
                        if (pos >= 0) {

                            // expect an & to be the delimiter
                            int end = values.indexOf('&', pos + 8);

                            if (end < pos) {

                                // if not found go to end of string
                                end = values.length();
                            }

                            // appears that a country is always passed in, potential for null
                            country = values.substring(pos + 8, end);
                        }
                    }

                    if (language != null) {
                        found = true;
                    }
                }

                // a later matching cookie overrides an earlier one
                if (found) {
                    if (country == null) {
                        locale = new Locale(language);
                    } else {
                        locale = new Locale(language, country);
                    }
                }
            }
        }

        return locale;

    }

    /**
     * Calculate the locale from Mime Header.
     * 
     * @param request The HTTP request
     * @param languages list of available languages
     * @return Locale in Mime Header
     */
    public static final Locale getLocaleFromMimeHeader(HttpServletRequest request, List<Language> languages) {

        Locale locale = null;
        String mimeHeader = request.getHeader("accept-language");
        if (mimeHeader != null) {
            // Only the first token is compared, and '-' is a separator. So "en-US,en;q=0.9" gives
            // "en", which can match only a language whose ID is exactly "en", never "en_US".
            String[] tokens = mimeHeader.split("[-,;]");
            if (tokens.length > 0) {
                // The first registered language whose ID matches wins, in the list's order.
                for (Language language : languages) {
                    if (tokens[0].equals(language.getId())) {

                        locale = language.getLocale();
                        break;
                    }
                }
            }
        }
        return locale;

    }

    /**
     * Returns true if the given object supports translation.
     */
    public static boolean canHaveLocalizedMessage(Throwable obj) {
        return obj instanceof LocaleAware;
    }

    /**
     * Returns the localized message if the given obj has one.
     */
    public static String getLocalizedMessage(Throwable e, Locale locale) {
        // this is a common operation when error's happen, so check quickly
        if (e == null) {
            // Null is mapped to an empty string so callers can always print the result.
            return "";
        }

        if (locale == null) {
            locale = OrionCore.getServerLocale();
        }
        if (canHaveLocalizedMessage(e)) {

            LocaleAware localeAware = (LocaleAware) e;
            // This sets the locale on the exception instance itself, so the message returned below
            // is rendered in that locale.
            localeAware.setLocale(locale);
        }
        String message = e.getLocalizedMessage();

        // An empty string is returned instead of null.
        if (message == null) {
            message = "";
        }

        return message;
    }

    /**
     * Attempts to call a getter method on an Object via Reflection, supplying a java.util.Locale instance as the
     * parameter. The methods made to allow one to get a complex property and have a service decide which concrete
     * subclass to return based upon the locale.
     * 
     * @param bean The bean to access
     * @param property The name of the property to return
     * @param locale The desired locale of the returned object
     * @return The property for the given locale
     * @throws InvocationTargetException Thrown when the invoked getter throws an exception.
     * @throws IllegalAccessException Thrown when the caller is not allowed to access the method
     * @throws NoSuchMethodException Thrown when the method cannot be found
     */
    public static Object getLocalizedProperty(Object bean, String property, Locale locale)
                    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // method returns null if the object if the parameters violate method
        // parameters
        Object view = null;

        if (bean == null) {
            getLog().debug("A null object supplied to ServletUtil.getLocalizedProperty(). Returning null.");
            return view;
        }
        if (property == null) {
            getLog().debug("A null property name was supplied to ServletUtil.getLocalizedProperty(). Returning null.");
            return view;
        }
        // The name is trimmed first, so a name of only whitespace also returns null.
        property = property.trim();
        if (property.length() < 1) {
            getLog().debug("A blank or empty property name was supplied to ServletUtil.getLocalizedProperty(). Returning null.");
            return view;
        }
        if (locale == null) {
            getLog().debug("A null Locale was supplied to ServletUtil.getLocalizedProperty(). Using server's default locale.");
            locale = OrionCore.getServerLocale();
        }

        // first uppercase the property name so we can call the getter and
        // remember that
        // the caller of this method will be including their first char of their
        // property member
        // which is supposed to be lowercase, e.g in a .jsp someString.name()
        // must uppercase
        // the first char
        char propFirstChar = property.charAt(0);
        // Example: "someString" becomes "getSomeString", called with a single Locale argument.
        if (Character.isLowerCase(propFirstChar)) {
            StringBuilder sb = new StringBuilder(property);
            sb.setCharAt(0, Character.toUpperCase(propFirstChar));
            property = sb.toString();
        }
        // so in the example above, it becomes
        // getSomeString(Locale locale)
        property = "get" + property;

        // getMethod finds only public methods, including inherited ones. If none matches,
        // NoSuchMethodException goes to the caller.
        Method method = bean.getClass().getMethod(property, Locale.class);

        // do the lookup
        view = method.invoke(bean, new Object[] { locale });
        return view;

    }

    /** Return a logger for this class. */
    private static Logger getLog() {
        return Logger.getLogger(LanguageUtil.class);
    }
}
