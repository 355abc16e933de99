/*
 * Plain data holder that pairs a component name with its schema version and a row id; its fields
 * are only set and read.
 */
package com.zenrivio.orion.core.db;

/**
 * A row of OrionComponentSchemaVersions: the schema version installed for a named component.
 */
public class ComponentSchemaVersion
{
   public int getId()
   {
      return m_id;
   }

   public void setId(int id)
   {
      m_id = id;
   }

   public String getComponent()
   {
      return m_component;
   }

   public void setComponent(String component)
   {
      m_component = component;
   }

   public Integer getSchemaVersion()
   {
      // Stays null until setSchemaVersion is called, because the setter takes an int and cannot
      // clear the value.
      return m_schemaVersion;
   }

   public void setSchemaVersion(int schemaVersion)
   {
      m_schemaVersion = schemaVersion;
   }

   private int m_id;
   private String m_component;
   private Integer m_schemaVersion;
}
