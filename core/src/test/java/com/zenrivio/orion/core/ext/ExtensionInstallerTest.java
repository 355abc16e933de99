/*
 * Installs, upgrades and uninstalls generated extension zips with the real ExtensionInstaller on
 * the test database. Install and temp folders lie in a fresh temporary directory. extension()
 * builds a zip from extension.properties and an Ant install.xml. installPackage() wraps several
 * such zips, in the order given, into one package. The tests cover dependency ordering and
 * rollback within a package, an upgrade through the ext.upgrade command, and refusal of a missing
 * dependency. A last test checks that the installer's folders follow catalina.base. tearDown
 * uninstalls any extension a failed test left behind, then removes the folders and restores
 * basedir.
 */
package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.db.base.DatabaseTestSetup;
import com.zenrivio.orion.core.ext.cmd.UpgradeExtensionCmd;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.test.mock.cmd.SingletonCommandFactory;
import com.zenrivio.orion.core.util.DefaultOrionUploadFileItem;
import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

/**
 * Installs unsigned extensions and packages of them with the real installer over the test
 * database: a package installs in dependency order and is rolled back as a whole when one of its
 * extensions fails; a missing dependency is refused.
 */
public class ExtensionInstallerTest extends DatabaseObjectTestBase
{
   /**
    * The temporary root that holds extensions/ and tmp/. It is deleted in tearDown.
    */
   private File m_dir;
   private ExtensionInstaller m_installer;
   private OrionUser m_admin;
   /**
    * The basedir value cleared in setUp, put back in tearDown.
    */
   private String m_basedir;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      // Surefire sets the system property basedir, which the install scripts' Ant Projects would
      // take over their own basedir (see CustomTaskTest).
      m_basedir = System.getProperty("basedir");
      System.clearProperty("basedir");
      // A fresh directory per test, so extension folders from one test never reach another.
      m_dir = FileUtil.createTempDir("exttest", new File(System.getProperty("java.io.tmpdir")));
      Map<Object, Object> props = new HashMap<Object, Object>();
      props.put(ExtensionInstaller.CONFIG_EXT_INSTALL_DIR, new File(m_dir, "extensions").getPath());
      props.put(ExtensionInstaller.CONFIG_EXT_TMP_DIR, new File(m_dir, "tmp").getPath());
      m_installer = new ExtensionInstaller(DatabaseTestSetup.instance().getDatabase(), new OrionConfig(props),
            new CustomTaskRegistry());
      m_installer.setPluginManager(new PluginManager());
      // The admin from the test database, passed as the acting user to every install and
      // uninstall.
      m_admin = OrionUser.DB.getByIdentity(m_con, "admin");
   }

   @Override
   public void tearDown() throws Exception
   {
      // Checks every name any test installs, so a test that failed halfway does not leave
      // extensions registered for the next one.
      for (String name : new String[] { "top", "broken", "base", "orphan" })
      {
         if (m_installer.getExtension(name) != null)
         {
            m_installer.uninstall(m_admin, name, true);
         }
      }
      FileUtil.delete(m_dir);
      if (m_basedir != null)
      {
         System.setProperty("basedir", m_basedir);
      }
      super.tearDown();
   }

   /** An extension zip whose install target runs the given Ant body. */
   static byte[] extension(String name, String requires, String installBody) throws Exception
   {
      // The properties give the name, the fixed version 1.0 and the dependencies. The uninstall
      // target only echoes, so removal never fails.
      return new ZipBuilder()
            .append("extension.properties", "extension.name=" + name, "extension.version=1.0",
                  "extension.requires=" + requires)
            .append("install.xml", "<project name=\"" + name + "\" basedir=\".\">"
                  + "<target name=\"install\">" + installBody + "</target>"
                  + "<target name=\"uninstall\"><echo message=\"bye\"/></target></project>")
            .toByteArray();
   }

   private List<String> installPackage(byte[]... extensions) throws Exception
   {
      ZipBuilder pkg = new ZipBuilder();
      for (int i = 0; i < extensions.length; i++)
      {
         // Entries are named ext0.zip, ext1.zip... in argument order, so the caller controls the
         // order they appear in the package.
         pkg.append("ext" + i + ".zip", extensions[i]);
      }
      List<String> names = new ArrayList<String>();
      for (ExtensionProperties p : m_installer.installPackage(m_admin, new ExtensionBufferItem(pkg.toByteArray()), false))
      {
         // Collects only the names the installer returns.
         names.add(p.getName());
      }
      return names;
   }

   public void testPackageInstallsInDependencyOrderAndRollsBackOnFailure() throws Exception
   {
      // listed before the extension it depends on, and fails unless that one is there already
      byte[] top = extension("top", "core:2.0,base:1.0", "<fail message=\"base is not installed\">"
            + "<condition><not><available file=\"${basedir}/../../base/1.0\"/></not></condition></fail>");
      byte[] base = extension("base", "core:2.0", "<echo message=\"base\"/>");
      List<String> names = installPackage(top, base);
      assertEquals(2, names.size());
      // containsAll checks membership only. The order is proved by top's script, not by this list.
      assertTrue(names.containsAll(Arrays.asList("base", "top")));
      assertTrue(m_installer.isInstalled("base"));
      assertTrue(m_installer.isInstalled("top"));
      assertEquals(3, m_installer.getExtension("top").getStatus());

      // Both are removed so the rollback case below starts without base.
      m_installer.uninstall(m_admin, "top", false);
      m_installer.uninstall(m_admin, "base", false);

      // the second extension fails: the first one, already installed, is taken out again
      byte[] broken = extension("broken", "base:1.0", "<fail message=\"boom\"/>");
      try
      {
         installPackage(broken, base);
         fail("the failing extension installed");
      }
      catch (ExtensionException e)
      {
         assertTrue(e.getMessage(), e.getMessage().contains("boom"));
      }
      // The whole package is rolled back: base, installed before the failure, is gone from the
      // registry and from disk.
      assertNull(m_installer.getExtension("base"));
      assertNull(m_installer.getExtension("broken"));
      assertFalse(new File(m_installer.getRootDir(), "base").exists());
   }

   /** ext.upgrade, as the invoker runs it, takes the extension uploaded as param1 (POST, client). */
   public void testUpgradeCommandTakesUploadAsParam1() throws Exception
   {
      m_installer.install(m_admin, extension("base", "core:2.0", "<echo message=\"base\"/>"), false);
      // A file field named param1 with file name base.zip, the shape in which an upload reaches
      // the command.
      FileItem upload = new DiskFileItemFactory().createItem("param1", "application/octet-stream", false, "base.zip");
      OutputStream out = upload.getOutputStream();
      // Same name, version 2.0, with an upgrade target in place of install.
      out.write(new ZipBuilder()
            .append("extension.properties", "extension.name=base", "extension.version=2.0", "extension.requires=core:2.0")
            .append("install.xml", "<project name=\"base\" basedir=\".\"><target name=\"upgrade\"><echo message=\"up\"/>"
                  + "</target><target name=\"uninstall\"><echo message=\"bye\"/></target></project>")
            .toByteArray());
      out.close();
      UpgradeExtensionCmd upgrade = new UpgradeExtensionCmd();
      upgrade.setResource(OrionCore.getResource());
      upgrade.setExtensionInstaller(m_installer);
      CommandInvoker invoker = new CommandInvoker();
      // Registers the prepared command object, so the invoker runs this instance with its
      // installer set.
      invoker.register(new SingletonCommandFactory("ext.upgrade", upgrade));
      // The command's result is name:version of the upgraded extension.
      assertEquals("base:2.0", invoker.invoke("ext.upgrade",
            Collections.singletonMap("param1", new DefaultOrionUploadFileItem(upload)), m_admin));
      assertEquals("2.0", m_installer.getExtension("base").getVersion());
   }

   public void testMissingDependencyIsRefused() throws Exception
   {
      try
      {
         // orphan requires missingExt, which is never installed, so the installer refuses it
         // before the install runs.
         m_installer.install(m_admin, extension("orphan", "missingExt:1.0", "<echo message=\"x\"/>"), false);
         fail("installed without its dependency");
      }
      catch (MissingDependencyException e)
      {
         assertEquals("Extension orphan missing required extensions:missingExt:1.0", e.getMessage());
      }
      assertNull(m_installer.getExtension("orphan"));
      // The refusal leaves neither a registry entry nor a folder under the root.
      assertFalse(new File(m_installer.getRootDir(), "orphan").exists());
   }

   /**
    * The extension folders of conf/orion/orion.properties are those of the catalina.base that runs,
    * so two copies of one build keep their own extensions.
    */
   public void testFoldersFollowTheRunningCatalinaBase() throws Exception
   {
      // The real configuration from the config dir. The installer derives its folders from it
      // together with the running catalina.base.
      OrionConfig config = new OrionConfig(OrionCore.getConfigDir());
      config.load();
      String base = OrionCore.getCatalinaBaseDir();
      // The previous catalina.base is saved above and restored in finally, so other tests see the
      // original value.
      System.setProperty("catalina.base", m_dir.getPath());
      try
      {
         // Built without a database, since only the folder paths are read.
         ExtensionInstaller installer = new ExtensionInstaller(null, config);
         assertEquals(new File(m_dir, "extensions"), new File(installer.getRootDir()));
         // The temp folder is catalina.base/temp, next to extensions.
         assertEquals(new File(m_dir, "temp"), new File(installer.getTempDir()));
      }
      finally
      {
         System.setProperty("catalina.base", base);
      }
   }
}
