/*
 * Checks the package-prefix rule for shared packages and how a plugin loader reaches a
 * dependency's classes. The second test compiles two one-class packages into a fresh temp
 * directory and puts a dependency loader, sharing only "shared", over a URLClassLoader on that
 * directory. It then checks plugin lookups before, during and after the dependency is attached.
 * Both loaders are started before anything is loaded.
 */
package com.zenrivio.orion.core.server;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;

/**
 * A plugin's loader finds the classes of the packages its dependencies share, and only those.
 */
public class OrionClassLoaderTest extends TestCase
{
   public void testSharedPackages()
   {
      OrionClassLoader cl = new OrionClassLoader(getClass().getClassLoader());
      // A shared package also covers its subpackages, matched at a dot boundary: "a.b.c.D" is
      // shared, "a.bc.D" is not, and neither is the parent package "a".
      cl.setSharedPackages("a.b");
      assertTrue(cl.isClassShared("a.b.C"));
      assertTrue(cl.isClassShared("a.b.c.D"));
      assertFalse(cl.isClassShared("a.bc.D"));
      assertFalse(cl.isClassShared("a.C"));
   }

   public void testClassesFromDependencies() throws Exception
   {
      // Classes that only the dependency's own loader can see (as in its WEB-INF/classes).
      File dir = new File(System.getProperty("java.io.tmpdir"), "oclt" + System.nanoTime());
      compile(dir, "shared", "class S {}");
      compile(dir, "hidden", "class H {}");
      // Only the dependency sees the compiled classes; the plugin has just the test loader, so
      // shared.S is unreachable until addDependency.
      OrionClassLoader dependency = new OrionClassLoader(
         new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader()));
      dependency.setSharedPackages("shared");
      OrionClassLoader plugin = new OrionClassLoader(getClass().getClassLoader());
      dependency.start();
      plugin.start();

      assertNotFound(plugin, "shared.S");
      plugin.addDependency(dependency);
      // Same Class object: the plugin hands back the dependency's definition instead of defining a
      // second copy.
      assertSame(dependency.load("shared.S", false), plugin.load("shared.S", false));
      assertNotFound(plugin, "hidden.H");
      // The plugin's own (here: parent's) classes still come first.
      assertSame(String.class, plugin.load("java.lang.String", false));

      // Detaching the dependencies makes shared.S unreachable again.
      plugin.removeDependencies();
      assertNotFound(plugin, "shared.S");
      FileUtils.deleteDirectory(dir);
   }

   /**
    * Passes only on ClassNotFoundException; a returned class fails, and any other exception
    * propagates.
    */
   private static void assertNotFound(OrionClassLoader cl, String name)
   {
      try
      {
         cl.load(name, false);
         fail(name + " found");
      }
      catch (ClassNotFoundException e)
      {
         // expected
      }
   }

   /**
    * Writes "package pkg; public body" and moves it to pkg/<second word of body>.java, e.g. "class
    * S {}" becomes shared/S.java, since javac wants a public class in a file named after it. "-d
    * dir" puts S.class under dir/shared, and an exit code other than 0 fails the test.
    * getSystemJavaCompiler returns null on a JRE, so a JDK is needed.
    */
   private static void compile(File dir, String pkg, String body) throws Exception
   {
      File src = new File(dir, pkg + ".java");
      dir.mkdirs();
      FileWriter w = new FileWriter(src);
      w.write("package " + pkg + "; public " + body);
      w.close();
      File named = new File(dir, pkg + "/" + body.split(" ")[1] + ".java");
      named.getParentFile().mkdirs();
      src.renameTo(named);
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
         "-d", dir.getPath(), named.getPath()));
   }
}
