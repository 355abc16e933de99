package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleListener;
import org.apache.catalina.ServerFactory;
import org.apache.catalina.startup.HostConfig;
import org.apache.log4j.Logger;

/**
 * Deployer used while Tomcat runs: a webapp gets the same context config file as with the
 * StoppedServerDeployer (conf/Catalina/localhost), and the host's deployer (HostConfig) then
 * deploys it at once; removing takes the context off the host and deletes its config file.
 */
public class RunningServerDeployer implements WebappDeployer
{
   public RunningServerDeployer()
   {
      m_configDir = new File(OrionCore.getCatalinaBaseDir(), "conf/Catalina/localhost");
   }

   public void setInstallDir(File dir)
   {
      m_installDir = dir;
   }

   public void install(String context, File webappDir) throws Exception
   {
      DeployerUtil.validateWebappDir(webappDir, m_installDir);
      DeployerUtil.validateContext(context);
      // a context left over under this path (e.g. by a failed install) would keep the new one out
      unmanage(context);
      m_configDir.mkdirs();
      DeployerUtil.createContextConfigFile(m_configDir, context, webappDir);
      // check() makes the host's deployer pick up the config file just written, so the file must
      // exist before this call.
      getHostConfig().check(context);
      // Success is read from the host's children, not from check(). A context that is still
      // missing means deployment failed.
      if (getHost().findChild(context) == null)
      {
         throw new IllegalStateException("Webapp could not be deployed: " + context);
      }
      m_log.info("deployed webapp " + context + " from " + webappDir);
   }

   public void remove(String context) throws Exception
   {
      DeployerUtil.validateContext(context);
      unmanage(context);
      FileUtil.delete(new File(m_configDir, DeployerUtil.getConfigFileName(context)));
      m_log.info("removed webapp " + context);
   }

   /**
    * Takes the context off the host, if it is there. HostConfig only unmanages a context that is
    * marked as serviced (as Tomcat's manager does).
    */
   private static void unmanage(String context)
   {
      HostConfig hostConfig = getHostConfig();
      // HostConfig only unmanages a context marked as serviced, so the mark is set first. The
      // finally clears it again even when unmanageApp throws.
      hostConfig.addServiced(context);
      try
      {
         hostConfig.unmanageApp(context);
      }
      finally
      {
         hostConfig.removeServiced(context);
      }
   }

   /**
    * Removes the webapps whose context config file names a docBase that no longer exists (e.g.
    * after their extension's directory was deleted).
    */
   public void removeBrokenWebapps()
   {
      File[] files = m_configDir.listFiles();
      // listFiles() gives null when the config directory does not exist, and then nothing is
      // removed.
      for (int i = 0; files != null && i < files.length; i++)
      {
         try
         {
            Matcher m = DOC_BASE.matcher(FileUtil.loadAsString(files[i].getPath()));
            // Only .xml files whose first docBase="..." attribute names a missing path are
            // removed. Files without a docBase are left alone.
            if (files[i].getName().endsWith(".xml") && m.find() && !new File(m.group(1)).exists())
            {
               String name = files[i].getName();
               // Turns the config file name back into a context path, e.g. "core#admin.xml" gives
               // "/core/admin".
               remove("/" + name.substring(0, name.length() - 4).replace('#', '/'));
            }
         }
         catch (Exception e)
         {
            // A failure on one file is logged and the loop goes on with the next.
            m_log.warn("could not remove broken webapp " + files[i], e);
         }
      }
   }

   public File getContextDirectory(String context) throws Exception
   {
      Context ctx = (Context) getHost().findChild(context);
      if (ctx == null)
      {
         // Unlike getContext(), an unknown context gives null here instead of an exception.
         return null;
      }
      File dir = new File(ctx.getDocBase());
      if (!dir.isAbsolute())
      {
         // A relative docBase is resolved under the host's appBase, e.g. docBase "core" with
         // appBase "webapps" gives <catalina base>/webapps/core.
         dir = new File(new File(OrionCore.getCatalinaBaseDir(), getHost().getAppBase()), ctx.getDocBase());
      }
      return dir.getCanonicalFile();
   }

   public List<String> getDeployedWebapps() throws IOException
   {
      List<String> result = new ArrayList<String>();
      for (Container c : getHost().findChildren())
      {
         result.add(c.getName());
      }
      return result;
   }

   public void start(String context) throws Exception
   {
      ((Lifecycle) getContext(context)).start();
   }

   public void stop(String context) throws Exception
   {
      ((Lifecycle) getContext(context)).stop();
   }

   public void reload(String context) throws Exception
   {
      getContext(context).reload();
   }

   private Context getContext(String context)
   {
      Context ctx = (Context) getHost().findChild(context);
      if (ctx == null)
      {
         throw new IllegalArgumentException("No such webapp: " + context);
      }
      return ctx;
   }

   private static Host getHost()
   {
      // Only the first service and its engine's default host are used; any other hosts are never
      // searched.
      Engine engine = (Engine) ServerFactory.getServer().findServices()[0].getContainer();
      return (Host) engine.findChild(engine.getDefaultHost());
   }

   private static HostConfig getHostConfig()
   {
      for (LifecycleListener l : ((Lifecycle) getHost()).findLifecycleListeners())
      {
         if (l instanceof HostConfig)
         {
            return (HostConfig) l;
         }
      }
      // Without a HostConfig listener the host cannot deploy anything, so install and remove
      // cannot work.
      throw new IllegalStateException("The host has no deployer");
   }

   private static final Pattern DOC_BASE = Pattern.compile("docBase=\"([^\"]*)\"");
   private static final Logger m_log = Logger.getLogger(RunningServerDeployer.class);

   private final File m_configDir;
   private File m_installDir = null;
}
