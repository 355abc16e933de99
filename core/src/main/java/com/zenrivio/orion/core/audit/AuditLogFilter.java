/*
 * Decides whether an audit command key may be logged by checking it against a deny list read from
 * a text file, one key per line. The list is loaded lazily on the first check and re-checked once
 * the refresh interval has passed; the file is reparsed only when its modification time has
 * changed. A key in the list is rejected, and everything is allowed while no file has been loaded.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class AuditLogFilter {
    
    /**
     * The file path is the directory and file name joined with no separator, so the directory must
     * end with one.
     */
    public AuditLogFilter(String configDir, String configFileName){
        setConfigDir(configDir);
        setConfigFile(configFileName);
    }
    
    /**
     * Uses the core config directory with the default file name audit-filter.txt.
     */
    public  AuditLogFilter(){
        setConfigDir(OrionCore.getConfigDir());
    }

    public boolean allowAuditKey(String cmdKeyName) {
        boolean retVal = true;

        // See if were supposed to reread the conf file
        long currentTime = System.currentTimeMillis();
        
        // With the default 300000 ms interval, a first call at time t loads the file and the next
        // reload check happens near t + 300000; an interval of 0 makes every call re-check the
        // file's modification time.
        if((0 ==m_lastFilterUpdateTime) || (currentTime >= m_lastFilterUpdateTime + m_updateFilterMapTime)) {
            m_configFileRead = false;
        }
        
        if(m_configFileRead == false) {
            readConfigFile();
            m_configFileRead = true;
            m_lastFilterUpdateTime = System.currentTimeMillis();
        }
        
        // A null map, meaning no file was ever read, lets every key through.
        if((m_filterMap != null) && m_filterMap.containsKey(cmdKeyName)) {
            retVal = false;
        }
        
        return retVal;
    }
    
    private void readConfigFile() {
        String auditCfgFile = "";
        try {
            
            auditCfgFile = m_configDir + m_configFile;
            
            File cfgFile = new File(auditCfgFile);
            if(cfgFile.exists() && cfgFile.isFile()) {
                long lastModified = cfgFile.lastModified();
                // If the file is missing or unchanged, the current map is kept, so deleting the
                // file leaves the last loaded list in force.
                if(0 == m_configLastModified || m_configLastModified != lastModified) {
                    BufferedReader reader = new BufferedReader(new FileReader(cfgFile));
                    try {
                        m_filterMap = new HashMap<String, Integer>();
                        m_configLastModified = lastModified;
                        
                        String inStr = reader.readLine();
                        
                        while(null != inStr) {
                            inStr = inStr.trim();
                            // Lines starting with '#' are comments
                            if(inStr.length() > 0 && !inStr.startsWith("#")) {
                                m_filterMap.put(inStr, 1);
                            }
                            inStr = reader.readLine();
                        }
                    }
                    finally {
                        IOUtil.close(reader);
                    }
                }
            }
        }
        catch(FileNotFoundException ex) {
            m_log.warn("Audit filter file is not found (" + auditCfgFile+")");            
        } catch (IOException e) {
            m_log.warn("An exception occurred while reading the audit filter file " + e.getMessage());
        }
    }
    
    public String getConfigFile() {
        return m_configFile;
    }

    public void setConfigFile(String configFile) {
        this.m_configFile = configFile;
    }

    public String getConfigDir() {
        return m_configDir;
    }

    public void setConfigDir(String dir) {
        this.m_configDir = dir;
    }
    
    /**
     * Takes seconds and stores milliseconds, e.g. 60 becomes 60000; zero or a negative value
     * becomes 0.
     */
    public void setUpdateFilterMapTime(long updateFilterMapTime) {
        if(updateFilterMapTime > 0) {
            this.m_updateFilterMapTime =  updateFilterMapTime * 1000;
        }
        else {
            this.m_updateFilterMapTime =  0;
        }
    }
    
    public long getUpdateFilterMapTime() {
        if(0 != m_updateFilterMapTime) {
            return this.m_updateFilterMapTime / 1000;
        }
        return 0;
    }
    
    private boolean m_configFileRead = false;
    private String m_configFile = m_defaultConfigFile;
    private String m_configDir = null;
    private HashMap<String,Integer>  m_filterMap = null;
    private long m_updateFilterMapTime = 300000; //5 minutes * 60 seconds/minute * 1000 ms/second
    private long m_lastFilterUpdateTime = 0;
    private long m_configLastModified =0;

    private static final String m_defaultConfigFile = "audit-filter.txt";
    
    private static final Logger m_log = Logger.getLogger(AuditLogFilter.class);
    
}
