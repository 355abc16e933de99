package com.zenrivio.orion.core.jni;

import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginInitTask;
import com.zenrivio.orion.core.plugin.WebappPlugin;

import org.apache.log4j.Logger;

/**
 * @see PluginInitTask
 */
public class LoadJniInitTask implements PluginInitTask {

	/**
	 * Setter for native lib name
	 * @param libName The name of the lib to load
	 */
	public void setLibrary(String libName) {
		m_libraryName = libName;
	}
	
	/**
	 * Setter for class name that will be registered to load the lib
	 * @param className The class registered to load the library
	 */
	public void setClassName(String className) {
		m_className = className;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.orion.core.plugin.PluginInitTask#init(com.zenrivio.orion.core.plugin.Plugin)
	 */
	public void init(Plugin plugin) throws Exception {
	    // Only webapp plugins load anything. For other plugins m_class stays null, so shutdown
	    // does nothing.
	    if (plugin instanceof WebappPlugin) {
	        String path = ((WebappPlugin) plugin).getContext().getRealPath("");
	        m_realPath  = path + "/" + m_libraryName;
	        ClassLoader cl = (ClassLoader) ((WebappPlugin) plugin).getClassloader();
	        // The class is initialized through the plugin's own class loader, so the native
	        // library is tied to that loader rather than to this one.
	        m_class = Class.forName(m_className, true, cl);
	        // A load failure is logged as a warning and does not stop plugin init. m_class is
	        // already set, so shutdown still tries the unload.
	        try {
	            JniLoader.loadLibrary(m_class, m_realPath);
            } catch (Throwable t) {
	            Logger.getLogger(LoadJniInitTask.class).warn("Unable to load native library:"+m_realPath+" "+t.getClass().getName()+" "+t.getMessage());
            }            
	    }
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.orion.core.plugin.PluginInitTask#shutdown(com.zenrivio.orion.core.plugin.Plugin)
	 */
	public void shutdown(Plugin plugin) {
	    if (m_class != null) {
	        try {
	            JniLoader.unloadLibrary(m_class, m_realPath);
            } catch (Throwable t) {
	            Logger.getLogger(LoadJniInitTask.class).error("Unable to unload native library:" + m_realPath, t);
            }
        }
	    // Cleared whether or not the unload worked, so a second shutdown call does nothing.
	    m_class = null;
	}
	
	private String m_className = null;
	private String m_realPath = null;
	private String m_libraryName = null;
	private Class m_class = null; 
}
