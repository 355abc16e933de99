/*
 * Maps extension names to categories by reading a CSV resource from the classpath. Each line holds
 * a category followed by the extension names in it. The map is built once, on the first lookup. If
 * the resource is missing or cannot be read, the map stays empty or partly filled, and unknown
 * names return an empty string.
 */
package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ExtensionCategoryUtil {
	
	private static class ExtensionCategoryMap 
	{
		static final String EXTENSION_CATEGORY_RESOURCE = "com/zenrivio/orion/core/ext/ExtensionCategoryMap.csv";
		private static Logger logger = Logger.getLogger( ExtensionCategoryMap.class );
		private Map<String, String> map = new HashMap<String, String>();
		
		public ExtensionCategoryMap()
		{
			InputStream in = null;
			try 
			{
				in = ExtensionCategoryUtil.class.getClassLoader( ).getResourceAsStream( EXTENSION_CATEGORY_RESOURCE );
				
				if (in != null) 
				{
					// InputStreamReader with no charset decodes the file in the platform default
					// encoding.
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line = br.readLine();
					while ( line != null )
					{
						// StringUtils.split merges adjacent commas and drops empty tokens, so
						// "Reports,,extA, extB" gives [Reports, extA, " extB"]. After trimming,
						// extA and extB both map to Reports. A line that holds only a category
						// adds nothing.
						String [] values = StringUtils.split( line, ',' );
						// An empty line yields no values and is skipped.
						if ( values.length == 0 )
						{
							line = br.readLine();
							continue;
						}
						String category = StringUtils.trim( values[ 0 ] );
						
						// skip the first value as that's the category name and the rest are extension names
						for ( int i = 1; i < values.length; i++ )
						{
							// If a name appears on more than one line, the category from the last
							// such line wins.
							this.map.put( StringUtils.trim( values[ i ] ), category );
						}
						
						line = br.readLine();
					}
				}
				else
				{
					logger.debug( "could not find extension category map file: " + EXTENSION_CATEGORY_RESOURCE );
				}
			}
			catch ( IOException e )
			{
				logger.error( "Error loading extension category map file:" + e.getMessage() );
			}
			finally 
			{
				IOUtil.close( in );
			}
		}
		
		public String getCategoryForExtension( String extensionName )
		{
			// Returns an empty string rather than null for names not in the map.
			if ( map.get( extensionName ) != null )
			{
				return map.get( extensionName );
			}
			return "";
		}
	}
	
	/**
	 * Kept after the first load, so a load that failed or found no resource is not retried.
	 */
	private static ExtensionCategoryMap instance = null;
	
	private static ExtensionCategoryMap getExtensionCategoryMap()
	{
		if (instance == null )
			instance = new ExtensionCategoryMap();
		return instance;
	}
	
	public static String getCategoryForExtension( String extensionName )
	{
		return getExtensionCategoryMap().getCategoryForExtension(extensionName);
	}
}
