package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.ext.CustomTaskRegistry;
import com.zenrivio.orion.core.ext.ExtensionException;
import com.zenrivio.orion.core.ext.InstallScriptImpl;
import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import junit.framework.TestCase;

import org.apache.tools.ant.ComponentHelper;
import org.apache.tools.ant.Project;

/**
 * The install-script tasks and types of tasks.properties, registered as the server
 * (core.ext.customTasks) and the offline install tasks register them, run inside an install
 * script's targets.
 */
public class CustomTaskTest extends TestCase
{
   private File m_dir;
   private String m_basedir;

   @Override
   protected void setUp() throws Exception
   {
      // Surefire sets the system property basedir; a new Ant Project copies it and then takes it
      // over the script's own basedir, which a server (started without it) never does.
      m_basedir = System.getProperty("basedir");
      // Without this, the new Project would resolve the bundle's relative location against the
      // build folder instead of m_dir.
      System.clearProperty("basedir");
      m_dir = FileUtil.createTempDir("tasktest", new File(System.getProperty("java.io.tmpdir")));
   }

   @Override
   protected void tearDown() throws Exception
   {
      FileUtil.delete(m_dir);
      if (m_basedir != null)
      {
         System.setProperty("basedir", m_basedir);
      }
   }

   public void testTasksOfTasksPropertiesRunInInstallScripts() throws Exception
   {
      Properties tasks = new Properties();
      InputStream in = getClass().getClassLoader().getResourceAsStream("com/zenrivio/orion/core/ext/tasks/tasks.properties");
      tasks.load(in);
      in.close();
      CustomTaskRegistry registry = new CustomTaskRegistry();
      for (String name : tasks.stringPropertyNames())
      {
         // Each property name becomes the task name, and its value is the class registered under
         // it.
         registry.register(name, Class.forName(tasks.getProperty(name)));
      }
      Project project = new Project();
      project.init();
      registry.doTaskRegistration(project);
      // A name that tasks.properties lacks fails here, with the name as the message.
      for (String name : new String[] { "install-webapp", "upgrade-webapp", "remove-webapp", "sql", "execute-command",
            "add-config", "update-config", "bundle", "get-string", "query", "group", "dashboard", "dashboard-element-uri" })
      {
         assertNotNull(name, ComponentHelper.getComponentHelper(project).getDefinition(name));
      }

      FileUtil.writeFile(new File(m_dir, "messages.properties"), "greeting=hello");
      File script = new File(m_dir, "install.xml");
      // The "messages" location resolves against the script's basedir ".", which is m_dir. The
      // brackets show that ${greeting} was replaced: unresolved, the output would read
      // "[${greeting}]".
      FileUtil.writeFile(script, "<project name=\"t\" basedir=\".\"><target name=\"install\">"
            + "<bundle id=\"b\" location=\"messages\"/><get-string key=\"greeting\" bundleRef=\"b\"/>"
            + "<echo message=\"[${greeting}]\"/></target>"
            + "<target name=\"uninstall\"><bundle id=\"b\" location=\"messages\"/></target></project>");
      InstallScriptImpl s = new InstallScriptImpl(null, script, registry);
      s.install();
      assertTrue(s.getOutput(), s.getOutput().contains("[hello]"));

      // outside the registry the same script does not know the tasks
      try
      {
         // The same script is built without the registry, so <bundle> must be unknown.
         new InstallScriptImpl(null, script).install();
         fail("bundle known without the registry");
      }
      catch (ExtensionException e)
      {
         assertTrue(e.getMessage(), e.getMessage().contains("bundle"));
      }
   }
}
