package com.zenrivio.orion.core.util.bean;

import java.beans.PropertyEditor;

import org.apache.commons.beanutils.Converter;

/**
 * This class is a helper to allow property editors to be used
 * by JavaBeans as property converters.
 */
public class PropertyEditorConvertFromString implements Converter
{
   private final PropertyEditor editor;

   public PropertyEditorConvertFromString (PropertyEditor editor)
   {
      // Fails at construction rather than on the first conversion.
      if (editor == null)
      {
         throw new NullPointerException("editor cannot be null");
      }
      this.editor = editor;
   }

   /**
    * Convert a String to a value by using a PropertyEditor.
    * @see org.apache.commons.beanutils.Converter#convert(java.lang.Class, java.lang.Object)
    */
   @SuppressWarnings ("unchecked")
   public synchronized Object convert(Class type, Object value)
   {
      // Value must be a String or null; any other type throws ClassCastException.
      editor.setAsText((String) value);
      return editor.getValue();
   }
}
