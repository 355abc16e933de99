package com.zenrivio.orion.core.util.resource;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Localized strings looked up in one or more resource bundles loaded through a class loader. The
 * first bundle holding a key wins; a key found in none of them is returned as it is.
 */
public class Resource
{
   private static final Logger m_log = Logger.getLogger(Resource.class);

   private final String[] m_bundleNames;
   private ClassLoader m_classLoader;

   /**
    * @param classLoader loader the bundles are read from; may be null and set later
    * @param bundleBaseNames base names of the bundles, searched in order
    */
   public Resource(ClassLoader classLoader, String... bundleBaseNames)
   {
      m_classLoader = classLoader;
      // The array is kept as passed, not copied.
      m_bundleNames = bundleBaseNames;
   }

   public void setClassLoader(ClassLoader classLoader)
   {
      m_classLoader = classLoader;
   }

   /**
    * @return the text for the key, or the key itself when no bundle holds it
    */
   public String getString(String key, Locale locale)
   {
      // Without a loader or a key no lookup happens, and a null key comes back as null.
      if (m_classLoader != null && key != null)
      {
         Locale bundleLocale = (locale == null) ? Locale.getDefault() : locale;
         for (String name : m_bundleNames)
         {
            try
            {
               // getBundle falls back to parent locales and the default locale. Only a bundle name
               // with no match at all throws, and then the next name is tried.
               ResourceBundle bundle = ResourceBundle.getBundle(name, bundleLocale, m_classLoader);
               // containsKey also searches the parent bundles, so a key found only in the base
               // bundle counts.
               if (bundle.containsKey(key))
               {
                  return bundle.getString(key);
               }
            }
            catch (MissingResourceException e)
            {
               m_log.debug("Resource bundle " + name + " not found", e);
            }
         }
      }
      return key;
   }

   /**
    * @return the text for the key with the arguments filled in by {@link MessageFormat}
    */
   public String formatString(String key, Locale locale, Object... args)
   {
      // The text is a MessageFormat pattern, so a literal apostrophe must be doubled: "it''s {0}"
      // with 3 gives "it's 3". A missing key is used as the pattern itself.
      return new MessageFormat(getString(key, locale), locale).format(args);
   }

   public String getHtmlString(String key, Locale locale)
   {
      return StringEscapeUtils.escapeHtml(getString(key, locale));
   }

   public String formatHtmlString(String key, Locale locale, Object... args)
   {
      // Escaping comes after formatting, so the arguments are escaped too.
      return StringEscapeUtils.escapeHtml(formatString(key, locale, args));
   }

   public String getXmlString(String key, Locale locale)
   {
      return StringEscapeUtils.escapeXml(getString(key, locale));
   }

   public String getJavaScriptString(String key, Locale locale)
   {
      return StringEscapeUtils.escapeJavaScript(getString(key, locale));
   }
}
