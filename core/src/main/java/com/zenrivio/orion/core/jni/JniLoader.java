/*
 * Loads and unloads native libraries on behalf of a calling class by turning a library path into
 * the platform file name and passing both to native methods. If the helper library fails to load,
 * only an error is logged, and later calls then throw UnsatisfiedLinkError.
 */
package com.zenrivio.orion.core.jni;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * JNI shell loader. The native method is called through JNI so its CL can be associated.
 */
public class JniLoader {
  static {
    try {
      System.loadLibrary("JniLoader");
    } catch (UnsatisfiedLinkError ule) {
      Logger.getLogger(JniLoader.class).error("unable to load native lib for JniLoader");
    }
  }
  
  /**
   * Synchronized on the class, so loads and unloads never overlap.
   */
  public synchronized static void loadLibrary(Class callingClass, String libName) {
    loadLibraryNative(callingClass, mapLibraryPath(libName));
  }

  private static String mapLibraryPath(String libName) {
    File file = new File(libName);
    String mapped = System.mapLibraryName(file.getName());
    // Only the file name is mapped and the folder is kept: "lib/foo" becomes "lib/libfoo.so" on
    // Linux.
    return file.getParent() == null ? mapped : new File(file.getParent(), mapped).getPath();
  }
  
  private native static void loadLibraryNative(Class callingClass, String realPath);
  
  private native static void unloadLibraryNative(Class callingClass, String realPath);

  public synchronized static void unloadLibrary(Class callingClass, String libName) {
    unloadLibraryNative(callingClass, mapLibraryPath(libName));
  }
}
