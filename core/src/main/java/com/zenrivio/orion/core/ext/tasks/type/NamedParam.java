package com.zenrivio.orion.core.ext.tasks.type;

import org.apache.tools.ant.Project;

/**
 * A Param with a name: {@code <param name="x" value="v"/>} or {@code valueRef="id"}.
 */
public class NamedParam extends Param
{
   /**
    * The name is stored as given; null or blank is not rejected here.
    */
   private String m_name;

   public NamedParam(Project project)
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
}
