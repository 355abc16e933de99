package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * File helpers, and the per-user content cache under ${catalina.base}/cache.
 */
public class FileUtil
{
   private static final Logger m_log = Logger.getLogger(FileUtil.class);

   /**
    * Applies to writeFile and loadAsString(String) only; the stream variant uses the caller's
    * encoding.
    */
   private static final String ENCODING = "UTF-8";

   /**
    * Empties the content cache directory; a failure is only logged.
    */
   public static void cleanupAllCachedContent()
   {
      // Every user's directory is removed, but the cache directory itself stays.
      File cacheDir = new File(OrionCore.getContentCacheDir());
      try
      {
         if (cacheDir.isDirectory())
         {
            FileUtils.cleanDirectory(cacheDir);
         }
      }
      catch (IOException e)
      {
         m_log.warn("Unable to clean up the content cache " + cacheDir, e);
      }
   }

   /**
    * @return the user's own directory in the content cache, named after the single-sign-on id and
    *         created if needed; null for no user
    */
   public static File getCachedContentDirectory(OrionUser user)
   {
      if (user == null)
      {
         return null;
      }
      // The single-sign-on id is used as the directory name as it stands; the mkdirs result is not
      // checked, so the directory may still be missing.
      File dir = new File(OrionCore.getContentCacheDir(), user.getSingleSignOnId());
      dir.mkdirs();
      return dir;
   }

   /**
    * @return whether the file is the directory or lies beneath it, comparing canonical paths so
    *         ".." segments and links cannot escape it
    */
   public static boolean isBelowDir(File dir, File file) throws IOException
   {
      String dirPath = dir.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      // The separator is appended so that "/cache/ab" does not count as below "/cache/a".
      return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
   }

   /**
    * @return whether both files name the same canonical location
    */
   public static boolean areSameLocation(File file1, File file2) throws IOException
   {
      return file1.getCanonicalFile().equals(file2.getCanonicalFile());
   }

   /**
    * Deletes a file or a directory with all its content; null and missing files are ignored.
    */
   public static void delete(File file) throws IOException
   {
      if (file != null && file.exists())
      {
         // Unlike deleteFileQuietly, a failed deletion throws IOException.
         FileUtils.forceDelete(file);
      }
   }

   public static void deleteFileQuietly(File file)
   {
      // Never throws, and accepts null.
      FileUtils.deleteQuietly(file);
   }

   /**
    * @return whether the file was moved; falls back to copy and delete where a plain rename fails
    */
   public static boolean renameFile(File from, File to)
   {
      // A plain rename can fail, for example across file systems, so the copy below is the
      // fallback.
      if (from.renameTo(to))
      {
         return true;
      }
      try
      {
         FileUtils.copyFile(from, to);
         // If the copy succeeds but the delete fails, this returns false and both files remain.
         return from.delete();
      }
      catch (IOException e)
      {
         m_log.debug("Unable to rename " + from + " to " + to, e);
         return false;
      }
   }

   /**
    * @return a new, uniquely named directory in the parent, which is created if needed
    */
   public static File createTempDir(String prefix, File parent) throws IOException
   {
      parent.mkdirs();
      // The new directory's name starts with prefix and is followed by a generated unique part.
      return Files.createTempDirectory(parent.toPath(), prefix).toFile();
   }

   public static void writeFile(File file, String content) throws IOException
   {
      FileUtils.writeStringToFile(file, content, ENCODING);
   }

   public static byte[] loadAsBuffer(File file) throws IOException
   {
      return FileUtils.readFileToByteArray(file);
   }

   public static byte[] loadAsBuffer(String path) throws IOException
   {
      return loadAsBuffer(new File(path));
   }

   public static String loadAsString(String path) throws IOException
   {
      return FileUtils.readFileToString(new File(path), ENCODING);
   }

   public static String loadAsString(InputStream in, String encoding) throws IOException
   {
      return IOUtils.toString(in, encoding);
   }
}
