package com.zenrivio.orion.core.util;

import java.util.Collection;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * String helpers. escapeJavaScriptString is also bound as an EL function in the JSPs.
 */
public class StringUtil
{
   private static final String MESSAGE_SEPARATOR = " ";

   /**
    * @return the text trimmed, with each run of whitespace replaced by one space; null stays null
    */
   public static String removeExtraWhitespace(String text)
   {
      // \s covers ASCII whitespace such as tabs and newlines, so "  a \t\n b " becomes "a b".
      return (text == null) ? null : text.trim().replaceAll("\\s+", " ");
   }

   public static String capitalize(String text)
   {
      // Null stays null, and only the first character changes.
      return StringUtils.capitalize(text);
   }

   public static String defaultIfBlank(String text, String defaultText)
   {
      return StringUtils.defaultIfBlank(text, defaultText);
   }

   /**
    * @return the text escaped for use inside a JavaScript string literal
    */
   public static String escapeJavaScriptString(String text)
   {
      return StringEscapeUtils.escapeJavaScript(text);
   }

   /**
    * @return the text without its parentheses
    */
   public static String removeBrackets(String text)
   {
      // Only '(' and ')' are removed, and null stays null.
      return StringUtils.replaceChars(text, "()", "");
   }

   /**
    * Appends the message, separated from any text already in the buffer.
    */
   public static void appendMessage(StringBuilder buffer, String message)
   {
      // The separator is added whenever the buffer holds anything. A null message appends "null".
      if (buffer.length() > 0)
      {
         buffer.append(MESSAGE_SEPARATOR);
      }
      buffer.append(message);
   }

   /**
    * @return prefix, the items joined by separator, then suffix, e.g. "( 1, 2 )"
    */
   public static String toString(Collection<?> items, String prefix, String separator, String suffix)
   {
      // An empty collection gives the prefix and suffix alone, e.g. "(  )". A null element joins
      // as an empty string.
      return prefix + StringUtils.join(items, separator) + suffix;
   }

   public static String toString(Object[] items, String prefix, String separator, String suffix)
   {
      return prefix + StringUtils.join(items, separator) + suffix;
   }
}
