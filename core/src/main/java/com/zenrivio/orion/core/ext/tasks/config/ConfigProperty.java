/*
 * Ant data type that holds a name alongside the text kept by AntTextObject; setNameAndText sets
 * both in one call.
 */
package com.zenrivio.orion.core.ext.tasks.config;

import com.zenrivio.orion.core.ext.tasks.type.AntTextObject;

import org.apache.tools.ant.Project;

/**
 * A named text value: {@code <property name="x">text</property>}.
 */
public class ConfigProperty extends AntTextObject
{
   private String m_name;

   public ConfigProperty(Project project)
   {
      super(project);
   }

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public void setNameAndText(String name, String text)
   {
      setName(name);
      setText(text);
   }
}
