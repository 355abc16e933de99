package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.ext.ExtensionSignatureUtil.ExtensionSigner;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Extensions are dynamic modules that provide extra-functionality.  This Extensions abstraction
 * models the installed extension and stores the related information in the Orion db.
 */
public class Extension
{
	public static class DbInfo extends DatabaseMapper< Extension >
	{	
		public static final String TABLE_NAME = "OrionExtensions";
		
		/**
		 * Constructor
		 */
		public DbInfo()
		{
			super( Extension.class, TABLE_NAME,
				
				new Column[] {
				new IntColumn( "Id", COL_UNIQUE_ID | COL_AUTO_VALUE ),
				new StringColumn( "Name", COL_IDENTITY, 256 ),
				new StringColumn( "Version", 0, 32 ),
				new StringColumn( "Dependencies", 0, 1024 ),
				new IntColumn( "UserId", 0 ),
				new StringColumn( "UserName", 0 ),
				new TimestampColumn( "InstallTime", 0 ),
				new IntColumn( "Status", 0 ),
				new StringColumn( "InstallLog", 0, 2048 ),
				new StringColumn( "SignedBy", 0, 50 ),
				new StringColumn( "Detail", 0, 2048 ),
				new StringColumn( "Category", 0, 1024 ),
				new BooleanColumn( "SystemExtension", 0 )
				}
			);
		}
		
		/**
		 * Get extension using the given name
		 */
		public Extension getExtensionByName( Connection cx, String name ) throws SQLException
		{
			// Uses LIKE, so SQL wildcard characters in name match more than one row; only the
			// first match is returned, or null if none.
			List< Extension > list = getWherePrepared( cx, "Name like ?", name );
			
			if ( list.size() > 0 )
			{
				return list.get( 0 );
			}
			
			return null;
		}	
		
		/**
		 * Get categories that are known to be signed by the signer
		 * 
		 * @param cx
		 * @param signer
		 * @return
		 * @throws SQLException
		 */
		public static List< String > getCategoriesSignedBy( Connection cx, ExtensionSigner signer ) throws SQLException
		{
			PreparedStatement ps = null;
			List< String > results = new ArrayList< String >();
			
			try
			{
				// Only non-system extensions are counted, and grouping yields each category once.
				ps = cx.prepareStatement( "select Category from OrionExtensions where SignedBy like ? and SystemExtension=0 group by Category" );
				ps.setString( 1, signer.getId() );
				ResultSet rs = ps.executeQuery();
				while ( rs.next() )
				{
					results.add( rs.getString( 1 ) );
				}
				
				return results;
			}
			finally
			{
				// Closing the statement also closes its result set.
				if ( ps != null )
				{
					ps.close();
				}
			}
		}
	}	
	
	/** Static database mapper */
	public final static DbInfo DB = new DbInfo();
	
	/** Extension state definitions */
	public static final int STATUS_UNINSTALLED	= 0;
	public static final int STATUS_INSTALLING	= 1;
	public static final int STATUS_UNINSTALLING	= 2;
	public static final int STATUS_INSTALLED    = 3;
	public static final int STATUS_PARTIAL_INSTALL	= 4;
	
	/**
	 * Constructor
	 */
	public Extension()
	{	
	}
	
	/**
	 * Constructor used to store extension status
	 * @param status
	 */
	public Extension( String name, int status )
	{
		// Builds a minimal record: no user, empty version, dependencies and log, not a system
		// extension.
		this( name, "", "", null, "", false );
		
		setStatus( status );
		// Clears the timestamp the delegated constructor set, so a status-only record carries no
		// install time.
		setInstallTime( null );
	}
	
	/**
	 * Constructor
	 */
	public Extension( String name, String version, String dependencies, OrionUser user, String log, boolean isSystemExtension )
	{
		// With no user, the id is -1 and the name is empty.
		if ( user == null )
		{
			setUserId( -1 );
			setUserName( "" );
		}
		else
		{
			setUserId( user.getId() );
			setUserName( user.getName() );
		}
		
		setName( name );
		setVersion( version );
		setDependencies( dependencies );
		// Install time is set to the moment of construction and status to installed.
		setInstallTime( new Timestamp( System.currentTimeMillis() ) );
		setStatus( STATUS_INSTALLED );
		setInstallLog( log );		
		setSystemExtension( isSystemExtension );	
	}
	
	/**
	 * 
	 * @param name
	 * @param version
	 * @param dependencies
	 * @param user
	 * @param log
	 * @param isSystemExtension
	 * @param detail
	 * @param signedBy
	 * @param category
	 */
	public Extension( String name, String version, String dependencies, OrionUser user, String log, boolean isSystemExtension, String detail, String signedBy, String category )
	{
		if ( user == null )
		{
			setUserId( -1 );
			setUserName( "" );
		}
		else
		{
			setUserId( user.getId() );
			setUserName( user.getName() );
		}
		
		setName( name );
		setVersion( version );
		setDependencies( dependencies );
		setInstallTime( new Timestamp( System.currentTimeMillis() ) );
		setStatus( STATUS_INSTALLED );
		setInstallLog( log );		
		setSystemExtension( isSystemExtension );	
		setSignedBy( signedBy );
		setDetail( detail );
		setCategory( category );
	}	
	
	
	/**
	 * ID of extension in the Orion db
	 */
	public int getId()
	{
		return m_id;
	}
	
	/**
	 * ID of extension in the Orion db
	 */
	public void setId( int id )
	{
		m_id = id;
	}
	
	/**
	 * Name of extension
	 */
	public String getName()
	{
		return m_name;
	}
	
	/**
	 * Name of extension
	 */
	public void setName( String name )
	{
		m_name = name;
	}
	
	/**
	 * Version of the extension
	 */
	public String getVersion()
	{
		return m_version;
	}
	
	/**
	 * Version of the extension
	 */
	public void setVersion( String version )
	{
		m_version = version;
	}
	
	/**
	 * User ID who installed the extension
	 */
	public int getUserId()
	{
		return m_orionUserId;
	}

	/**
	 * User ID who installed the extension
	 */
	public void setUserId( int id )
	{
		m_orionUserId = id;
	}
	
	/**
	 * Time the extension was installed
	 */
	public Timestamp getInstallTime()
	{
		return m_installationTime;
	}
	
	/**
	 * Time the extension was installed
	 */
	public void setInstallTime( Timestamp timestamp )
	{
		m_installationTime = timestamp;
	}
	
	/**
	 * State of the extension.  Can be the following :
	 *  STATUS_UNINSTALLED,
	 *  STATUS_INSTALLING,
	 *  STATUS_UNINSTALLING,
	 *  STATUS_INSTALLED,
	 *  STATUS_PARTIAL_INSTALL
	 */
	public int getStatus()
	{
		return m_status;
	}
	
	/**
	 * State of the extension.  Can be the following :
	 *  STATUS_UNINSTALLED,
	 *  STATUS_INSTALLING,
	 *  STATUS_UNINSTALLING,
	 *  STATUS_INSTALLED,
	 *  STATUS_PARTIAL_INSTALL
	 */
	public void setStatus( int status )
	{
		m_status = status;
	}
	
	/**
	 * The username of the user that installed the extension
	 */
	public String getUserName()
	{
		return m_userName;
	}

	/**
	 * The username of the user that installed the extension
	 */
	public void setUserName( String userName )
	{
		m_userName = userName;
	}
	
	/**
	 * The install logs of the extension
	 */
	public String getInstallLog()
	{
		return m_installLog;
	}
	
	/**
	 * The install logs of the extension
	 */
	public void setInstallLog( String log )
	{
		m_installLog = log;
	}
	
	/**
	 * Get extension dependencies
	 */
	public String getDependencies()
	{
		return m_dependencies;
	}
	
	/**
	 * Set extension dependencies
	 */
	public void setDependencies( String dependencies )
	{
		m_dependencies = dependencies;
	}
	
	/**
	 * Indicates whether this extension is a system extension
	 * @param isSystemExtension
	 */
	public void setSystemExtension( boolean isSystemExtension )
	{
		m_systemExtension = isSystemExtension;
	}
	
	/**
	 * get information about whether this is a system extension
	 * @return
	 */
	public boolean getSystemExtension()
	{
		return m_systemExtension;
	}
	
	/**
	 * Set the signer
	 * @param signedBy
	 */
	public void setSignedBy( String signedBy )
	{
		m_signedBy = signedBy;
	}
	
	/**
	 * Get the signer
	 * @return
	 */
	public String getSignedBy()
	{
		return m_signedBy;
	}
	
	/**
	 * Sets the extension detail
	 * @param detail
	 */
	public void setDetail( String detail )
	{
		m_detail = detail;
	}
	
	/**
	 * Get the extension detail
	 * @return
	 */
	public String getDetail()
	{
		return m_detail;
	}
	
	/**
	 * Set the extension category
	 * @param category
	 */
	public void setCategory( String category )
	{
		m_category = category;
	}
	
	/**
	 * Get the extension category
	 * @return
	 */
	public String getCategory()
	{
		return m_category;
	}	
	
	/**
	 * Create an ExtensionProperties object representing this Extension
	 * @return
	 * @throws ExtensionException
	 */
	public ExtensionProperties createProperties() throws ExtensionException
	{
		// May throw ExtensionException, raised by the ExtensionProperties constructor.
		return new ExtensionProperties( m_name, m_version, m_dependencies, m_systemExtension );
	}
	
	/**
	 * Get a XML representation of the extension
	 */
	@Deprecated 	
	public String toXML()
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append( "<extension id=\"" ).append( this.getId() ).append( "\">" );
		
		// Name, version, user name, dependencies, detail, category and signer are appended
		// unescaped; only the install log is escaped.
		sb.append( "<name>" ).append( this.getName() ).append( "</name>" );
		
		sb.append( "<version>" ).append( this.getVersion() ).append( "</version>" );
		
		sb.append( "<install-time>" );
		  if ( this.getInstallTime() != null )
		    sb.append(  this.getInstallTime().toString() );
		sb.append( "</install-time>" );
		
		sb.append( "<install-user id=\"" ).append( this.getUserId()).append( "\">" )
		  .append( this.getUserName())
		  .append( "</install-user>" );
		  
		sb.append( "<log>" ).append( StringEscapeUtils.escapeXml( this.getInstallLog() ) ).append( "</log>" );
		sb.append( "<dependencies>" ).append( this.getDependencies() ).append( "</dependencies>" );
		
		if ( !StringUtils.isEmpty( this.getDetail() ) )
			sb.append( "<detail>" ).append( this.getDetail() ).append( "</detail>" );
		
		if ( !StringUtils.isEmpty( this.getCategory() ) )
			sb.append( "<category>" ).append( this.getCategory() ).append( "</category>" );			
		
		// The signed-by element is left out when the extension is unsigned.
		if ( !StringUtils.equals( ExtensionSigner.NONE.getId(), this.getSignedBy() ) )
			sb.append( "<signed-by>" ).append( this.getSignedBy() ).append( "</signed-by>" );
		
		sb.append( "</extension>" );
		 
		return sb.toString();	
	}
	
	/**
	 * Get the product group based on signedby field and category.
	 * 
	 * @return - returns the product group
	 */
	public String getProductGroup()
	{
		String group = "unsigned.";
		String category = "unknown";
		
		// System extensions always get the fixed group, whatever their signer or category.
		if ( this.getSystemExtension() )
		{
			return "mcafee.server";
		}
		else
		{
			// turn the signedby value into a group prefix
			String id = this.getSignedBy();
			// The checks are independent; a signer matching none of them keeps the "unsigned."
			// prefix. For example, MCAFEE signer with category "security" gives "mcafee.security",
			// and an empty category gives "mcafee.unknown".
			if ( StringUtils.equals( ExtensionSigner.MCAFEE.getId(), id ) )
			{
				group = "mcafee.";
			}
			if ( StringUtils.equals( ExtensionSigner.SIA.getId(), id ) )
			{
				group = "sia.";
			}
			if ( StringUtils.equals( ExtensionSigner.NONE.getId(), id ) )
			{
				group = "unsigned.";
			}
			
			if ( !StringUtils.isEmpty( this.getCategory() ) )
			{
				category = this.getCategory();
			}
		}
		
		return group + category;
	}
	
	public String toString()
	{
		return m_name + ":" + m_version;
	}
	
	private int m_id = -1;
	private String m_name = "";
	private String m_version = "";
	private int m_orionUserId = -1;
	private Timestamp m_installationTime = null;
	private int m_status = STATUS_UNINSTALLED;
	private String m_userName = "";
	private String m_installLog = "";
	private String m_dependencies = "";
	private String m_detail = "";
	private String m_category = "";
	private String m_signedBy = ExtensionSigner.NONE.getId();
	/**
	 * A default-constructed Extension counts as a system extension until this is set.
	 */
	private boolean m_systemExtension = true;
}
