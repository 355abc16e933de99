package com.zenrivio.orion.core.util.bean;

import com.zenrivio.orion.core.spring.OrionURIEditor;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.StringConverter;
import org.apache.log4j.Logger;

/**
 * Utility methods for JavaBeans.
 */
public class MfsBeanUtil
{
   /**
    * Private converter and resolver setup lives on this instance; the global BeanUtils instance
    * only picks it up after init().
    */
   public static final BeanUtilsBean BEAN_UTILS = new BeanUtilsBean();

   /**
    * Registers a property editor as the converter for the given type.
    */
   private static void registerConverter (PropertyEditor editor, Class c)
   {
      PropertyEditorConvertFromString peConverter = new PropertyEditorConvertFromString(editor);
      BEAN_UTILS.getConvertUtils().register(peConverter, c);
   }

   static
   {
      // setup property converters
      registerConverter(new OrionURIEditor(), OrionURI.class);
      // The default String converter is swapped for one with a null default value, so converting
      // null to String gives null rather than a default string.
      final ConvertUtilsBean cub = BEAN_UTILS.getConvertUtils();
      cub.deregister(String.class);
      cub.register(new StringConverter(null), String.class);
      // Bean paths set through this instance are treated as flat property names, with no nested,
      // indexed or mapped access.
      BEAN_UTILS.getPropertyUtils().setResolver(new MFSPropertyResolver());
   }

   private MfsBeanUtil()
   {
   }

   /**
    * Initialize the JavaBeans instance that this class wraps.
    */
   public static void init()
   {
      // Replaces the shared BeanUtilsBean instance, so static BeanUtils calls made afterwards use
      // these converters and this resolver.
      BeanUtilsBean.setInstance(BEAN_UTILS);
   }

   /**
    * Clean out the JavaBeans caches.
    */
   public static void flushCaches()
   {
      // Clears the descriptor cache of the static PropertyUtils.
      PropertyUtils.clearDescriptors();
   }

   /**
    * Get the JavaBeans getter for a given property.
    * Supports getters that both start with is, returns a boolean, and match the
    * property.
    *
    * @param property name of the property to get a getter for
    * @param type the type of object to check for a getter
    * @return a method that will get the given property for an object of the
    *         specified type
    * @throws IllegalArgumentException if the specified property could not be
    *            found or if the is-getter does not return a boolean
    */
   public static Method getter(String property, Class type)
   {
      final String property_capitalized = StringUtil.capitalize(property);
      final String name = "get" + property_capitalized;
      Method getter = null;
      try
      {
         // A getX method wins over isX when a class declares both.
         getter = type.getMethod(name);
      }
      catch (NoSuchMethodException e)
      {
         // Only when getX is missing is isX tried, and it must return boolean or Boolean.
         Logger.getLogger(MfsBeanUtil.class).debug(
               "Could not find method "+name+". Checking if property is a boolean.");
         final String boolGetterName = "is" + property_capitalized;
         try
         {
            getter = type.getMethod(boolGetterName);
         }
         catch (NoSuchMethodException notFound)
         {
            // Neither getX nor isX exists.
            throw new IllegalArgumentException("no getter for property " + property, notFound);
         }
         if (!boolean.class.equals(getter.getReturnType())
               && !Boolean.class.equals(getter.getReturnType()))
         {
            throw new IllegalArgumentException(boolGetterName
                  + "() starts with 'is' but does not return a boolean or java.lang.Boolean");
         }
      }
      return getter;
   }
   
   /**
    * Helper method to get the value of a property.
    * @param <T> the expected type
    * @param property the property name
    * @param target the target object
    * @return the value
    */
   static <T> T getValue(String property, Object target)
   {
      // Looks up the getter on the runtime class, not a declared type, so subclass getters are
      // found; a null target throws NullPointerException.
      Method getter = getter(property, target.getClass());
      try
      {
         // Unchecked cast; a wrong T fails with ClassCastException only where the caller uses the
         // result.
         return (T) getter.invoke(target);
      }
      catch (IllegalAccessException e)
      {
         // Reflection failures are wrapped unchecked so callers need no throws clause.
         throw new RuntimeException(e);
      }
      catch (InvocationTargetException e)
      {
         throw new RuntimeException(e);
      }
   }
}
