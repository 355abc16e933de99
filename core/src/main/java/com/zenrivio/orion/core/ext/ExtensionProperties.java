package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.plugin.depend.Dependent;
import com.zenrivio.orion.core.util.IOUtil;
import com.zenrivio.orion.core.util.VersionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The generated extension.properties along the extension.zip are the two files 
 * that make up the extension deliverable. The extension.properties file
 * contains metadata describing the extension as follows:
 * 
 * extension.name = extensionName
 * extension.version = x.x.x.x
 * extension.requires = <extension name>,...
 * system.extension = 'true|false'
 *
 * The extension.requires line is optional.
 */
public class ExtensionProperties implements Dependent
{   
    public static final String DEFAULT_FILE_NAME = "extension.properties";
    public static final String PROP_EXT_NAME = "extension.name";
    public static final String PROP_EXT_VERSION = "extension.version";
    public static final String PROP_EXT_DEPENDS = "extension.requires";
    public static final String PROP_EXT_SYSTEM = "system.extension";
    public static final String PROP_EXT_DETAIL = "extension.detail";
    public static final String PROP_EXT_CATEGORY = "extension.category";
    public static final String PROP_EXT_COMPANY = "extension.company.name";

    
    /**
     * Loads the extension.properties from the zip file.
     * @param extensionZip
     * @throws IOException
     */
    public final static ExtensionProperties loadFromZip(InputStream extensionZip)
        throws IOException, ExtensionException
    {
        // The stream is left open on return; the returned properties are parsed from the current
        // entry only, because ZipInputStream reads end at that entry's boundary.
        ZipInputStream inputStream = new ZipInputStream(extensionZip);
        // Get the first entry
        ZipEntry entry = inputStream.getNextEntry();
        while ( entry != null ) {
            // Only a top-level entry named exactly extension.properties counts; the same file in a
            // subfolder is not matched.
            if ( entry.getName().equals(DEFAULT_FILE_NAME) ) {
                return new ExtensionProperties(inputStream);
            }
            entry = inputStream.getNextEntry();
        }    
        throw new IOException("Missing file:" + DEFAULT_FILE_NAME);
    }
    
    /**
     * Get the extension.properties file from the specified directory and load
     * the it as an ExtensionProperties file
     * @param extensionDir - The directory of the extracted extension
     * @return extension properties
     * @throws IOException
     * @throws ExtensionException
     */
    public final static ExtensionProperties loadFromDirectory(File extensionDir)
    	throws IOException, ExtensionException
	{
        FileInputStream input = new FileInputStream(new File(extensionDir, DEFAULT_FILE_NAME));
        try {
        	return new ExtensionProperties(input);
        } finally {
			IOUtil.close(input);
        }
	}
    
    /**
     * Loads the extension.properties from the extension zip contents.
     * @param extensionZip
     * @throws IOException
     */
    public final static ExtensionProperties loadFromZip(byte[] extensionZip)
        throws IOException, ExtensionException
    {
    	InputStream in = null;
        try {
        	in = new ByteArrayInputStream(extensionZip);
        	// The one-argument overload leaves its stream open, so this overload closes the byte
        	// stream itself.
        	return ExtensionProperties.loadFromZip(in);
        } finally {
        	IOUtil.close(in);
        }
    }   
    
    /**
     * Load the extension properties from the passed stream.
     * @param installable
     * @throws IOException
     */
    public ExtensionProperties(InputStream installable)
        throws IOException, ExtensionException
    {  
        load(installable);
    }
    
    /**
     * Load the extension from the extension's parent directory,
     * which represents the extracted contents of the extension zip.
     * @param extFromExtracted
     * @throws IOException
     */
    public ExtensionProperties(File extFromExtracted)
        throws IOException, ExtensionException
    {  
        load(extFromExtracted);
    }
    
    public ExtensionProperties() {
    }
    
    /**
     * Create an object contains the extension info.
     * @param extName
     * @param version
     */
    public ExtensionProperties(String extName,
                               String version,
                               String requires,
                               boolean systemExt)
        throws ExtensionException
    {   
        m_name = extName;
        m_version = version;
        // A null or empty requires string gives an empty dependency array.
        m_depends = dependenciesFromString(requires);
        m_systemExtension = systemExt;
        validateName(m_name);
        validateVersion(m_version);
    }
    
    /**
     * @return the extension's name
     */
    public final String getName() {
        return m_name;
    }
    
    /**
     * @return the extension's version
     */
    public final String getVersion() {
        return m_version;
    }
    
    /**
     * @return true if the extension is a system extension.
     */
    public final boolean isSystemExtension() {
        return m_systemExtension;
    }
    
    /**
     * @return array of required extensions, returns an empty
     *         array if none.
     */
    public ExtensionDependency[] getDependencies() {
        return m_depends;
    }
    
    /**
     * @return the internal dependencies collection in string
     *         format. An empty string will be returned if there
     *         aren't any.
     */
    public String getDependenciesAsString() {
        return dependenciesToString(m_depends);
    }
    
    /**
     * Builds a comma separated dependencies string using the passed 
     * in collection objects.
     */
    public static String dependenciesToString(ExtensionDependency[] dependencies) {
        // Throws NullPointerException for a null array. The default constructor leaves m_depends
        // null, so getDependenciesAsString fails until a load has run.
        if ( dependencies.length == 0 ) {
            return "";
        }
        // write collection out as a string
        StringBuilder builder = new StringBuilder();
        for ( ExtensionDependency dep : dependencies ) {
            builder.append(dep.getName());
            if ( dep.getMinVersion().length() > 0 ) {
                builder.append(":").append(dep.getMinVersion());
            }
            builder.append(",");
        }
        // Removes the trailing comma; the array is known to be non-empty here.
        builder.setLength(builder.length()-1);
        return builder.toString(); 
    }
    
    /**
     * Converts the passed inputString into the ExtensionDependency[] array.
     * <dependency entry>,...
     * dependency entry examples: foo:3.7.0.0
     * @param inputString
     * @return An empty array is returned if the input string doesn't contain 
     *         any required dependencies.
     */
    public static ExtensionDependency[] dependenciesFromString(String inputString)
		throws ExtensionException
    {
    	if ( inputString == null || inputString.length() == 0 ) {
    		return new ExtensionDependency[]{};
    	}
        // parse the passed in string and convert into array
        String[] aryArgs = inputString.split(",",1000);
        ExtensionDependency[] aryDepends = new ExtensionDependency[aryArgs.length];
        for ( int count = 0; count < aryArgs.length; count++ ) {
            String name = "";
            String rangeStr = "";
            String oneEntry = aryArgs[count].trim();
            int colon = oneEntry.indexOf(':');
            if ( colon == -1 ) {
                name = oneEntry;
            } else {
                // Only the first colon splits the entry, so "foo:1.0:2" passes "1.0:2" to version
                // validation, which rejects it.
                name = oneEntry.substring(0,colon).trim();
                rangeStr = oneEntry.substring(colon+1).trim();
            }
            validateName(name);
            if ( rangeStr.length() > 0 ) {
                validateVersion(rangeStr);
            }
            aryDepends[count] = new ExtensionDependency(name,rangeStr); 
        }
        return aryDepends;
    } 
    
    /**
     * Loads the extension.properties file from the parent directory of the
     * extracted extension zip file.
     * @param extFromExtracted
     * @throws IOException
     */
    public void load(File extFromExtracted)
        throws IOException, ExtensionException
    {
    	FileInputStream input = null;
    	try {
	        File propFile = new File(extFromExtracted,DEFAULT_FILE_NAME);
	        input = new FileInputStream(propFile);
	        load(input);
    	} finally {
    		// The file stream is closed even when parsing or validation throws.
    		IOUtil.close(input);
    	}
    }
     
    /**
     * Loads the extension.properties file from an input stream.
     * @param properties
     * @throws IOException
     * @throws ExtensionException
     */
    public synchronized void load(InputStream properties)
        throws IOException, ExtensionException
    {
        Properties props = new Properties();
        props.load(properties);
        this.setProperties(props);
    }
    
    /**
     * Loads the extension.properties file from an XML stream
     * @param properties
     * @throws ExtensionException, InvalidPropertiesFormatException, IOException
     */
    public synchronized void loadFromXML(InputStream properties)
    	throws ExtensionException, InvalidPropertiesFormatException, IOException
    {
    	Properties props = new Properties();
    	props.loadFromXML(properties);
    	this.setProperties(props);
    }
        
    /**
     * Set the values from the given Properties object and validate them.
     * @param props
     * @throws ExtensionException
     */
    private void setProperties( Properties props )
    	throws ExtensionException
	{
    	// get a few required param values and validate them
        m_name = getString(props,PROP_EXT_NAME);
        m_version = getString(props,PROP_EXT_VERSION);
        m_detail = getString(props, PROP_EXT_DETAIL, "");
    
        // dependencies are optional
        String depends = getString(props,PROP_EXT_DEPENDS, "");
        m_depends = dependenciesFromString(depends);

        // is system ext or not
        String systemExt = getString(props,PROP_EXT_SYSTEM, "false");
        // Only the exact lowercase "true" marks a system extension; "TRUE" or "yes" count as
        // false.
        m_systemExtension = systemExt.equals("true") ? true : false;
        
        // category is optional
        m_category = getString(props, PROP_EXT_CATEGORY, "");
        
        // assign category based on extension name
        if (StringUtils.isEmpty(m_category))
        {
        	// An explicit category in the file takes precedence over the one derived from the
        	// name.
        	m_category = ExtensionCategoryUtil.getCategoryForExtension(m_name);
        }

        // company is optional
        m_company = getString(props, PROP_EXT_COMPANY, "");
        
        // validate the set values
        validateName(m_name);
        // Validation runs after all fields are assigned, so when it throws, this object still
        // holds the invalid values.
        validateVersion(m_version);
	}
        
    private final String getString(Properties props, String name)
        throws ExtensionException
    {
        String value = props.getProperty(name);
        if ( value == null ) {
            throw new ExtensionException("Extension missing required property:" + name);
        }
        // Values are trimmed, so surrounding whitespace in the file never reaches name or version
        // checks.
        return value.trim();
    }
    
    private static String getString(Properties props, String name, String defaultValue)
    {
    	String value = props.getProperty(name);
    	if (value == null)
    	{
    		value = defaultValue;
    	}
    	return value.trim();
    }
        
    /**
     * Make sure the extension name is valid using the following rules:
     * 1) At least 1 character
     * 2) Use only 0-9 a-z A-Z - _
     * @param extNameOriginal
     * @throws ExtensionException
     */
    public final static void validateName(String extNameOriginal)
    	throws ExtensionException
    {
        // Throws NullPointerException for a null name. The pattern restricts the name to letters,
        // digits, hyphen and underscore, which keeps it a single path segment when used as a
        // directory name.
        if ( extNameOriginal.length() < 1 || Pattern.compile(NAME_PATTERN).matcher(extNameOriginal).matches() == false ) {
        	throw new ExtensionException("Invalid extension name:" + extNameOriginal);
        }    
    }
    
    /**
     * Version numbers must look like x where x is 0-9 i.e. 1.2.3.4
     * @param version
     * @throws ExtensionException
     */
    public final static void validateVersion(String version)
        throws ExtensionException
    {
        // now make sure format of version is correct
        if ( VersionUtil.validateFormat(version) == false ) {
            throw new ExtensionException("Invalid extension version:" + version);
        }
    }
    
    /**
     * @return the detail, may be an empty string
     */
    public String getDetail() {
    	return m_detail;
    }
    
    /**
     * @return the category, may be an empty string
     */
    public String getCategory() {
    	return m_category;
    }

    /**
     * @return the company, may be an empty string
     */
    public String getCompany() {
    	return m_company;
    }
    
    @Override
    public String toString() {
        return m_name + ":" + m_version;
    }
    
    @Override
    public boolean equals(Object object) {
    	if (this == object) {
    		return true;
    	}
    	if (!(object instanceof ExtensionProperties)) {
    		return false;
    	}
    	ExtensionProperties other = (ExtensionProperties)object;
    	// Identity is name plus version only; details, dependencies and flags do not take part.
    	// hashCode must use the same two fields.
    	return new EqualsBuilder()
    		.append(getName(), other.getName())
    		.append(getVersion(), other.getVersion())
    		.isEquals();
    }
    
    @Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getName())
			.append(getVersion())
			.toHashCode();
	}
    
    private String m_name = "";
    private String m_version = "";
    private boolean m_systemExtension = false;
    private ExtensionDependency[] m_depends = null;
    private String m_detail = "";
    private String m_category = "";
    private String m_company = "";
    private static final String NAME_PATTERN = "[0-9a-zA-Z-_]+";
}
