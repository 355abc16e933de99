/*
 * Tomcat webapp class loader that falls back to other plugin class loaders when its own search and
 * its parent's fail. A class is offered to a dependency only if that dependency declares the
 * class's package shared, and the first such dependency in insertion order answers. Dependencies
 * are kept in a copy-on-write list, so they can be added or cleared while loads iterate over it.
 */
package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.plugin.PluginClassloader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.catalina.loader.WebappClassLoader;

/**
 * Webapp class loader (set per context with &lt;Loader loaderClass=...&gt;) that also finds
 * the classes of the packages its plugin's dependencies share.
 */
public class OrionClassLoader extends WebappClassLoader implements PluginClassloader
{
   public OrionClassLoader(ClassLoader parent)
   {
      super(parent);
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public String getName()
   {
      return m_name;
   }

   public void setSharedPackages(String... sharedPackages)
   {
      m_sharedPackages = sharedPackages;
   }

   public boolean isClassShared(String name)
   {
      for (String p : m_sharedPackages)
      {
         // Matches a package and its subpackages by prefix plus a dot, so shared "com.x" matches
         // com.x.A and com.x.y.B but not com.xy.A.
         if (name.startsWith(p + "."))
         {
            return true;
         }
      }
      return false;
   }

   public void addDependency(PluginClassloader pluginClassloader)
   {
      m_dependencies.add(pluginClassloader);
   }

   public void removeDependencies()
   {
      m_dependencies.clear();
   }

   public Class load(String name, boolean resolve) throws ClassNotFoundException
   {
      // Entry point for other loaders; it goes through loadClass, so a dependency may in turn
      // consult its own dependencies.
      return loadClass(name, resolve);
   }

   /**
    * Own and parent classes first; else the first dependency sharing the class's package.
    */
   @Override
   public Class loadClass(String name, boolean resolve) throws ClassNotFoundException
   {
      try
      {
         return super.loadClass(name, resolve);
      }
      catch (ClassNotFoundException e)
      {
         for (PluginClassloader dependency : m_dependencies)
         {
            if (dependency.isClassShared(name))
            {
               // If this dependency cannot load the class, its ClassNotFoundException propagates
               // and later dependencies are not tried.
               return dependency.load(name, resolve);
            }
         }
         // The original exception is rethrown when no dependency shares the package.
         throw e;
      }
   }

   private String m_name = null;
   /**
    * Empty by default, so isClassShared returns false until packages are set.
    */
   private String[] m_sharedPackages = new String[] {};
   private final List<PluginClassloader> m_dependencies = new CopyOnWriteArrayList<PluginClassloader>();
}
