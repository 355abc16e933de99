package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.IOUtil;
import com.zenrivio.orion.core.util.ThreadUtil;
import com.zenrivio.orion.core.util.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * Used to extract an extension consisting of the extension.properties file
 * and extension files .zip file. The extracted directory is
 * extensionDir/<extension name>/<extension version>. For example:
 * /data/extractDir/blaze/1.0.0.0/extension.properties
 * And each extracted extension is stored in subfolder named appropriately.
 * For example assuming the extensionDir=/data/extensions
 * ${base}/extensions/blaze
 * ${base}/extensions/blaze/1.0.0.0/extension.properties
 * ${base}/extensions/orion
 * ${base}/extensions/orion/2.6.0.0/orion.jar
 */
public class ExtensionExtractor
{   
    /**
     * @param extensionsDir - the location to extract the extensions too.
     * @param tmpDir - the location where to write the tmp files
     */
    public ExtensionExtractor(String extensionsDir, String tmpDir) {
        // Relative paths resolve against the working directory at the time each File is used, not
        // when this constructor runs.
        m_outputDir = new File(extensionsDir);
        m_tmpDir = new File(tmpDir);
    }
    
    /**
     * Extracts extension from the passed zip.
     * @param extensionZip
     * @param override if extract should override extensions even though they exist
     * @return directory where the extension was extracted to
     * @throws IOException
     */
    public synchronized File extract(InputStream extensionZip, boolean override, ExtensionProperties extensionProperties)
        throws IOException, ExtensionException
    {
        // The output root is created lazily so that a fresh install can extract without a separate
        // setup step. A failed mkdirs is not checked here; it surfaces later when the rename
        // fails.
        if ( ! m_outputDir.exists() ) {
            m_outputDir.mkdirs();
        }
        // Extraction goes to a unique temp directory first, so a bad archive or a failed
        // validation never leaves a partial version directory under the output root.
        File tmpDir = FileUtil.createTempDir(TMP_PREFIX, m_tmpDir);
        try {
            // extract archive
            extractZipFile(extensionZip, tmpDir);
            
            // get extension properties
            if (extensionProperties == null) {
                // Without caller-supplied properties, the extension.properties inside the archive
                // defines the name and version. If that file is missing, load throws before
                // anything is moved.
                extensionProperties = new ExtensionProperties();
                extensionProperties.load(tmpDir);
            }
            
            // validate
            ExtensionProperties.validateName(extensionProperties.getName());
            // Name and version become path segments below, so both must pass validation before any
            // directory is built from them.
            ExtensionProperties.validateVersion(extensionProperties.getVersion());
            
            // get the target directory to copy the extracted extension into
            File extensionRootDir = new File(m_outputDir,extensionProperties.getName());
            File extensionVersionDir = new File(extensionRootDir, extensionProperties.getVersion());
            
            // see if we can install based on overwrite flag
            if ( extensionVersionDir.exists() ) {
                // Without override, an existing version directory is an error and is left
                // untouched. With override, it is deleted before the move.
                if ( override == false ) {
                    throw new IOException("Extention dir already exists:" +
                        extensionVersionDir.getCanonicalPath());
                }
                // The old version directory must be gone because moveFile refuses an existing
                // destination.
                FileUtil.delete(extensionVersionDir);
            }
            
            // create the extension root directory
            extensionRootDir.mkdir();
            
            // now move the tmp directory to the target directory
            try {
                // The rename can fail transiently, for example while another process still holds a
                // handle to a file in the temp tree. A single retry after at least one second is
                // made; a second failure propagates.
                moveFile(tmpDir,extensionVersionDir);
            } catch ( IOException e ) {
                // try one more time 
                ThreadUtil.sleepForAtLeast(1000);
                moveFile(tmpDir,extensionVersionDir);
            }
            // After a successful rename the temp path no longer exists, so the cleanup in finally
            // has nothing left to delete on the success path.
            return extensionVersionDir;
        } finally {
            // clean up tmp directory
            try {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("deleting:" + tmpDir);
                }
                // This runs on every exit path, including validation failures, so temp directories
                // do not pile up under the temp root.
                FileUtil.delete(tmpDir);
            } catch ( IOException e ) {
                // A cleanup failure is only logged so that it never masks the result or the
                // exception of the extraction itself.
                m_log.warn("Unable to delete temporary directory:" + tmpDir.getCanonicalPath());
            }
        }
    } 
    
    /**
     * Extracts extension from the passed zip.
     * @param extensionZip - contains the extension files
     * @param override if extract should override extensions even though they exist
     * @return directory where the extension was extracted to
     * @throws IOException
     */
    public synchronized File extract(InputStream extensionZip, boolean override)
        throws IOException, ExtensionException
    {   
        // A null for the properties means they are read from the extracted archive.
        return extract(extensionZip, override, null);
    }
    
    
    /**
     * Extracts extension from the passed zip.
     * @param extensionZip - contains the extension files
     * @return directory where the extension was extracted to.
     * @throws IOException
     */
    public synchronized File extract(InputStream extensionZip)
        throws IOException, ExtensionException
    {
        // Defaults to no override, so an already installed version causes an IOException.
        return extract(extensionZip, false);
    }
    
    /**
     * Extract a zip packaged containing multiple extensions
     * @param extensionZip
     * @return the directory where the packages where extracte to
     * @throws IOException
     */
    public synchronized File extractPackage(InputStream extensionZip)
        throws IOException
    {
        // make sure the root extension dir exists
        if ( ! m_outputDir.exists() ) {
            // Unlike extract, the package is left in its temp directory and nothing is validated
            // or moved. The caller owns the returned directory and must delete it.
            m_outputDir.mkdirs();
        }
        
        // now create a tmp directory where we extract the package
        File tmpDir = FileUtil.createTempDir(TMP_PKG_PREFIX, m_tmpDir);
        
        // extract the package contents to the tmp directory
        extractZipFile(extensionZip,tmpDir);
        return tmpDir;
    }
    
    /**
     * @return extensions that have been extracted, if there aren't any
     *         extensions extracted then it returns an array with a size of 0.
     */
    public final String[] getExtractedExtensions() {
        String[] aryExt = m_outputDir.list();
        // File.list returns null when the directory is missing or unreadable; it is mapped to an
        // empty array so callers can iterate without a null check.
        return (aryExt != null) ? aryExt : new String[]{};
    }
    
    /**
     * @param extensionName
     * @return the File object for the root extension dir based on the name.
     */
    public final File getRootExtractionDir(String extensionName) {
        // Only builds the path; the directory need not exist.
        return new File(m_outputDir,extensionName);
    }
    
    /**
     * Find out if the extension has been extracted to a sub-dir of the
     * base extensions target dir.
     * @param extensionName
     * @return true if extension has been extracted.
     */
    public final boolean isExtensionExtracted(String extensionName) {
        return getRootExtractionDir(extensionName).exists();
    }
    
    /**
     * Returns the directory of the latest version of the passed in
     * extension name.
     * @param extensionName - extension to lookup
     * @return File object of the extensions current directory
     */
    public final File getExtensionDir(String extensionName) {
        return getExtensionDir(extensionName,null);
    }
    
    /**
     * Try to get the versions that are extracted. Will return an empty
     * list if none were found.
     * @param extensionName
     * @return collection of extension versions
     */
    private List<File> getExtensionVersionFolders(String extensionName) {
        // Returns every subdirectory whose name is a valid version, sorted from oldest to newest,
        // so the last element is the latest.
        File oneExtensionDir = new File(m_outputDir, extensionName);
        if ( ! oneExtensionDir.exists() ) {
            // there aren't any.
            return Collections.emptyList(); 
        }
        
        // now figure out the latest version
        File[] aryVersionDirs = oneExtensionDir.listFiles();
        if ( aryVersionDirs == null || aryVersionDirs.length == 0 ) {
            // dir is there, but there are no sub-dirs.
            return Collections.emptyList();
        }
        
        // make sure all the versions are valid
        List<File> listVersionSort = new ArrayList<File>();
        for ( int count = 0; count < aryVersionDirs.length; count++ ) {
            String name = aryVersionDirs[count].getName();
            // Entries whose names are not valid versions, such as stray files, are skipped so that
            // VersionUtil comparisons only see well-formed input.
            if ( VersionUtil.validateFormat(name) ) {
                listVersionSort.add(aryVersionDirs[count]);
            }
        }
        
        // sort collection to always pick up the latest
        Collections.sort(listVersionSort, new Comparator<File>() {
            public int compare(File n, File n1) {
                String name1 = n.getName();
                String name2 = n1.getName();
                // Equal names return 0. Otherwise the result relies on isLessThan alone, so two
                // names that are equal as versions but differ as text are ordered only by that
                // call.
                if ( name1.equals(name2) ) {
                    return 0;
                }
                // less than?
                if ( VersionUtil.isLessThan(name1, name2) ) {
                    return -1;
                } else {
                    return 1;
                }
            }   
        });
        return listVersionSort;
    }
    
    /**
     * Returns the File representing the passed in extension name and
     * version.
     * @param extensionName - extension to lookup
     * @param version
     * @return File - the dir that contains the extension, otherwise it returns
     *                null if isn't in cache.
     */
    public final File getExtensionDir(String extensionName, String version) {
        File oneExtensionDir = new File(m_outputDir, extensionName);
        if ( ! oneExtensionDir.exists() ) {
            return null;
        }
        File installedExt = null;
        // A null or empty version selects the latest installed version instead of an exact match.
        if ( version != null && version.length() > 0 ) {
            // An invalid version string returns null rather than throwing, which also keeps a
            // malformed version from being used as a path segment.
            if ( VersionUtil.validateFormat(version) == false ) {
                return null;
            }
            installedExt = new File(oneExtensionDir,version);
            if ( installedExt.exists() == false ) {
                return null;
            }
        } else {
            List<File> listVersionSort = getExtensionVersionFolders(extensionName);
            if ( listVersionSort.size() < 1 ) {
                return null;
            }
            // get the latest version
            installedExt = listVersionSort.get(listVersionSort.size()-1);
        }
        return installedExt;
    }    

    /**
     * See if the passed in file or directory is located below any extension
     * directory.
     * @param fileOrDir - file to lookup
     * @return extension dir name if the passed in file was extracted by the
     *         extractor, otherwise an empty string is returned.
     * @throws IOException
     */
    public String getExtensionForFile(String fileOrDir) throws IOException {
        File lookupFile = new File(fileOrDir);
        String[] extensionDirNames = m_outputDir.list();
        if ( extensionDirNames != null ) {
            // The first extension directory that contains the path wins. An empty string, not
            // null, means no extension matched.
            for ( String oneExt : extensionDirNames ) {
                File extAppDir = new File(m_outputDir,oneExt);
                // now see if he passed in file in rooted off of this dirctory
                if ( FileUtil.isBelowDir(extAppDir, lookupFile) == true ) {
                    return oneExt;    
                }
            }
        }
        return "";
    }

    /**
     * Moves the passed File object from one directory to another directory.
     * @param tmpDir
     * @param newDir
     * @throws IOException
     */
    private static final void moveFile(File tmpDir, File newDir)
        throws IOException
    {
        // make sure the newDir does in fact not exist
        if ( newDir.exists() ) {
            // The move is refused rather than merged into an existing directory.
            throw new IOException("Move failure: destination already exists:" + 
                newDir.getCanonicalPath());
        }
        // now move the temp to the target
        if ( !tmpDir.renameTo(newDir) ) {
            try {
                // Removes anything a partial rename may have left at the destination before the
                // failure is reported.
                FileUtil.delete(newDir);
            } catch ( IOException e ) {
                m_log.warn("Unable to delete dir:" + newDir.getCanonicalPath());
            }
            throw new IOException("Unable to move temp dir " +
                tmpDir.getCanonicalPath() +
                " to dir:" + newDir.getCanonicalPath());
        }    
    }
    
    /**
     * Extracts the extension zip to the passed in extension dir.
     * @param extensionZip
     * @param toDir
     * @throws IOException
     */
    private static final void extractZipFile(InputStream extensionZip, File toDir)
        throws IOException
    {
        ZipInputStream inputStream = null;
        try {
            inputStream = new ZipInputStream(extensionZip);// Open the ZIP file
            // The canonical root is the reference for the containment check on every entry.
            String rootPath = toDir.getCanonicalPath();
            ZipEntry entry = inputStream.getNextEntry();// Get the first entry
        
            // Loop while there are more entries
            while ( entry != null ) {
                File outFile = new File(toDir,entry.getName());
                // reject entries that would be written outside the target dir
                String outPath = outFile.getCanonicalPath();
                // Canonical paths resolve ".." segments and links, so an entry name like "../x" is
                // rejected. Comparing with the separator appended stops a sibling such as "dir2"
                // from passing as being under "dir".
                if ( !outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator) ) {
                    throw new IOException("Zip entry outside target dir:" + entry.getName());
                }
                if ( entry.isDirectory() ) {
                    // make the directory
                    outFile.mkdirs();
                } else {
                    // Open each file entry
                    // need to make sure the parent dir exists
                    File parentDir = outFile.getParentFile();
                    // A bare file name has a non-null parent (toDir), but the check guards against
                    // getParentFile returning null.
                    if ( parentDir != null ) {
                        parentDir.mkdirs();
                    }
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(outFile);
                        byte[] buf = new byte[1024];
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // copies exactly one entry. A read of 0 keeps the loop going.
                        while ( (len = inputStream.read(buf)) >= 0 ) {
                            outputStream.write(buf, 0 , len);
                        }
                    } finally {
                        // Each output file is closed before the next entry is read, even if the
                        // copy fails.
                        IOUtil.close(outputStream);
                    }
                }
                entry = inputStream.getNextEntry();
            }
        } finally {
            // This also closes the caller's stream, because closing a ZipInputStream closes the
            // stream it wraps.
            IOUtil.close(inputStream);
        }
    }
    
    private File m_outputDir = null;
    private File m_tmpDir = null;
    private static final String TMP_PREFIX = "orion.extensions";
    private static final String TMP_PKG_PREFIX = "orion.packages";
    private static final Logger m_log = Logger.getLogger(ExtensionExtractor.class);    
}
