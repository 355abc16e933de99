/*
 * Loads a revoked-extension list from a signed zip, either from the configured file path or from a
 * supplied stream, and answers whether a given extension name and version is revoked. load checks
 * the archive's signer through the injected verifier, parses its rel.xml entry into items, and
 * rejects a list whose version is below the current one. Only after all checks pass does it
 * replace the stored list and version; a supplied stream is also copied over the configured path.
 * setSigVerifier must be called before setRevokedExtensionListFile or reload, since load uses the
 * verifier.
 */
package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.IOUtil;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Revoked extension list(REL) utility to parse the rel.xml file.
 *
 */
public class RevokedExtensionUtil
{
    
    /**
     * One RevokedExtension entry: includeAll revokes every version not excluded, includeVersions
     * names specific revoked versions, and excludeVersions names spared ones; the arrays stay null
     * when their attribute is absent.
     */
    public static class RevokedExtensionItem
    {
        private String m_extensionName;
        private boolean m_includeAll = false;
        private String[] m_includeVersions = null;
        private String[] m_excludeVersions = null;
        
        public RevokedExtensionItem()
        {
        }

        public String getExtensionName()
        {
            return m_extensionName;
        }

        public void setExtensionName(String name)
        {
            m_extensionName = name;
        }

        public boolean isIncludeAll()
        {
            return m_includeAll;
        }

        public void setIncludeAll(boolean val)
        {
            m_includeAll = val;
        }

        public String[] getIncludeVersions()
        {
            return m_includeVersions;
        }

        public void setIncludeVersions(String[] versions)
        {
            m_includeVersions = versions;
        }

        public String[] getExcludeVersions()
        {
            return m_excludeVersions;
        }

        public void setExcludeVersions(String[] versions)
        {
            m_excludeVersions = versions;
        }
        
    };
    
    public RevokedExtensionUtil()
    {
    }
    
    /**
     * Read when load gets no stream, and overwritten when a new list arrives as a stream; empty
     * until setRevokedExtensionListFile is called.
     */
    private String m_revokedExtensionListFile = "";
    private ExtensionSignatureUtil m_sigVerifier;
    private List<RevokedExtensionItem> m_revokedList = new ArrayList<RevokedExtensionItem>();
    private static Logger m_logger = Logger.getLogger(RevokedExtensionUtil.class);
    /**
     * Stays -1 until a list loads; findRelVersion rejects -1 and anything below this value, so the
     * first accepted list has version 0 or higher.
     */
    private int m_revokedListVersion = -1;
    
    public static String REVOKED_EXTENSION_LIST_FILE_NAME = "rel.xml";
    
    public List<RevokedExtensionItem> getRevokedExtensionList()
    {
        return m_revokedList;
    }
    
    public int getRevokedExtensionListVersion()
    {
        return m_revokedListVersion;
    }
    
    /**
     * Load failures are only logged here, and the previous list and version stay active because
     * load assigns them last.
     */
    public void setRevokedExtensionListFile(String file)
    {
        try
        {
            m_revokedExtensionListFile = file;
            load(null);
        }
        catch(Exception e)
        {
            m_logger.error("Cannot load the specified revoked extension list file.");
        }
    }
    
    public void setSigVerifier(ExtensionSignatureUtil verifier)
    {
        m_sigVerifier = verifier;
    }
    
    /**
     * Returns the version of the accepted list; a bad signature, an older version or a parse error
     * arrives wrapped in ExtensionException.
     */
    public int reload(InputStream in) throws ExtensionException
    {
        try
        {
            return load(in);
        }
        catch(Exception e)
        {
            throw new ExtensionException("Error happens during reloding the revoked extension list file", e);
        }
    }
    
    /**
     * Synchronized so two reloads cannot interleave their file writes and field updates; returns
     * the accepted list version.
     */
    private synchronized int load(InputStream in) throws Exception
    {
        File zipFile = null;
        Document listDoc = null;
        
        if (in != null)
        {
            // The signature check and ZipFile each read the archive from the start, so the stream
            // is written to a temp file that can be opened twice.
            zipFile = File.createTempFile("rel", ".zip", new File(System.getProperty("java.io.tmpdir")));
            writeOut(in, new FileOutputStream(zipFile));
        }
        else
            zipFile = new File(m_revokedExtensionListFile);
        
        try
        {
            // Make sure it's signed by McAfee and not tampered.
            FileInputStream inFile = new FileInputStream(zipFile);
            
            // A NONE signer aborts before the zip is parsed, and the exception propagates to the
            // caller of load.
            if (m_sigVerifier.getExtensionSigner(inFile) == ExtensionSignatureUtil.ExtensionSigner.NONE)
                throw new RuntimeException("The revoked extension list is not signed by McAfee or has been tampered.");
    
            inFile = null;
            ZipFile archive = new ZipFile(zipFile);
            InputStream xmlStream = new BufferedInputStream(archive.getInputStream(new ZipEntry(REVOKED_EXTENSION_LIST_FILE_NAME)));
            
            try
            {
                SAXBuilder builder = new SAXBuilder();
                // Do not resolve external entities
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                listDoc = builder.build(xmlStream);
            }
            finally
            {
                IOUtil.close(xmlStream);
                IOUtil.close(archive);
            }
            
            Element relElement = listDoc.getRootElement();
            
            // Find the "version" attribute and compare to the current version.
            int relVersion = findRelVersion(relElement);
            // Both the version check and item parsing finish before anything is written, so a
            // rejected list never overwrites the stored file.
            List<RevokedExtensionItem> list =  readRevokedList(relElement);
            
            // Only a list that came in as a stream replaces the stored file; a list read from the
            // configured path is already there.
            if (in != null)
            {
                FileInputStream fi2 = new FileInputStream(zipFile);
                
                try
                {
                    // Replace the stored revoked extension list file with the new one.
                    writeOut(fi2, new FileOutputStream(m_revokedExtensionListFile));
                }
                finally
                {
                    IOUtil.close(fi2);
                }
            }
            
            // Assigned last so that a failure anywhere above leaves the previous list and version
            // in use.
            m_revokedListVersion = relVersion;
            m_revokedList = list;
            
            return relVersion;
        }
        finally
        {
            // The caller's stream is closed and the temp copy deleted only in the stream case; the
            // configured file is never deleted here.
            if (in != null)
            {
                IOUtil.close(in);
                FileUtil.deleteFileQuietly(zipFile);
            }
        }
    }
    
    private static List<RevokedExtensionItem> readRevokedList(Element listElement)
    {
         // A RevokedExtension with an empty or missing Name makes throwIfEmpty throw, which aborts
         // the whole load.
         List<Object> children = listElement.getChildren("RevokedExtension");
         List<RevokedExtensionItem> revokedList = new ArrayList<RevokedExtensionItem>();
         
         for (Object childObj: children){
             
             if (childObj instanceof Element)
             {
                 Element childElement = (Element)childObj;
                 RevokedExtensionItem item = new RevokedExtensionItem();
                 
                 ValidateUtil.throwIfEmpty(childElement.getChildText("Name"), "extension name");

                 item.setExtensionName(childElement.getChildText("Name"));
                 
                 Element versionElement = childElement.getChild("Versions");
                                 
                 if (versionElement != null)
                 {
                     String includeVersions = versionElement.getAttributeValue("include");
                     
                     // A missing, empty or "all" include attribute revokes every version. Example:
                     // include="1.0, 1.1" is split on commas and stripped to ["1.0","1.1"].
                     if (StringUtils.equalsIgnoreCase(includeVersions, "all") ||
                             StringUtils.isEmpty(includeVersions))
                     {
                         item.setIncludeAll(true);
                     }
                     else
                     {
                         String[] versions = StringUtils.split(includeVersions, ',');
                         item.setIncludeVersions(StringUtils.stripAll(versions));
                     }
                      
                     // Parsed the same way as include, and applies whether or not includeAll was
                     // set.
                     String excludeVersions = versionElement.getAttributeValue("exclude");
                     
                     if (!StringUtils.isEmpty(excludeVersions))
                     {
                         String[] versions = StringUtils.split(excludeVersions, ',');
                         item.setExcludeVersions(StringUtils.stripAll(versions));
                     }
                 }
                 else
                 {
                     // An entry without a Versions element revokes every version of the extension.
                     item.setIncludeAll(true);
                 }
                 
                 revokedList.add(item);
             }
         }
         
         return revokedList;
    }
    
    private int findRelVersion(Element element)
    {
        String versionStr = element.getAttributeValue("version");
        int version = -1;
        
        try
        {
            // A missing attribute makes parseInt(null) throw NumberFormatException, which leaves
            // -1 and is then rejected below, as is an explicit "-1".
            version = Integer.parseInt(versionStr);
        }
        catch(NumberFormatException e)
        {
        }
        
        if (version == -1)
            throw new RuntimeException("The revoked extension list version is missing or invalid.");
        
        // An equal version is accepted, so the same list can be reloaded. Example: with 5 stored,
        // version 4 is rejected and 5 or 6 is accepted.
        if (version < m_revokedListVersion)
            throw new RuntimeException("This revoked extension list version(" + versionStr + ") is older than the current one.");
        
        return version;
    }
    
    /**
     * Copies in 1024-byte chunks and closes only the output stream; the input stays open for the
     * caller to close.
     */
    private static void writeOut(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            byte byteBuffer[] = new byte[1024];
            int bytesRead = 0;
    
            while ((bytesRead = in.read(byteBuffer)) != -1)
                out.write(byteBuffer, 0, bytesRead);
        }
        finally
        {
            IOUtil.close(out);
        }
    }
    
    public boolean isExtensionRevoked(ExtensionProperties props)
    {
        return isExtensionRevoked(props.getName(), props.getVersion());
    }
    
    /**
     * Only the first item whose name matches is consulted, since every branch returns or breaks.
     * Example: include ["1.0"] gives true for "1.0" and false for "2.0"; includeAll with exclude
     * ["2.0"] gives false for "2.0" and true for "3.0". ArrayUtils.contains treats a null array as
     * containing nothing.
     */
    public boolean isExtensionRevoked(String extensionName, String version)
    {
        // Now we map the version rules in the revoked extension list to a single extension version.
        for (RevokedExtensionItem item: m_revokedList)
        {
            if (StringUtils.equals(item.getExtensionName(), extensionName))
            {
                if (ArrayUtils.contains(item.getIncludeVersions(), version))
                    return true;
                if (ArrayUtils.contains(item.getExcludeVersions(), version))
                    return false;
                if (!ArrayUtils.isEmpty(item.getIncludeVersions()) && !item.isIncludeAll())
                    break;
                
                return true;
            }
        }
        
        return false;
    }
}
