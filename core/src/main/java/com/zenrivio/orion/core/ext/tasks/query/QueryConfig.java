package com.zenrivio.orion.core.ext.tasks.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.ext.tasks.config.Config;
import com.zenrivio.orion.core.ext.tasks.config.GeneralConfig;
import com.zenrivio.orion.core.ext.tasks.dashboard.DashboardElementConfig;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.QueryGroupProductNameResolverExtensionPoint;
import com.zenrivio.orion.core.util.ExtensionUniqueNameGenerator;
import com.zenrivio.orion.core.util.OrionURI;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class QueryConfig extends GeneralConfig implements DashboardElementConfig, ConnectionBean {
	
	public static final String GROUP_REF = "groupRef";
	public static final String UNIQUE_KEY = "uniqueKey";
	
	private String uniqueKey = null;
	/**
	 * Reference to the QueryGroupConfig that should be used for the installing Query.  
	 * 
	 * If it is not set, then the Query will use the default group. 
	 */
	private String groupRef = null;
	private Connection connection = null;

	
	public QueryConfig(Project project) {
		super(project);
	}
	
	/**
	 * Initializes an OrionQuery object using the internal map properties and 
	 * attempts to resolve a QueryGroup to associate the OrionQuery to based
	 * on an optional groupRef and default Extension system group.
	 * 
	 * @return OrionQuery object instantiated from the attributes and properties.
	 * @throws SQLException
	 */
	OrionQuery initQuery() throws SQLException {
		OrionQuery retval = new OrionQuery();
		try {
			// Property map entries are copied first so the explicit settings below override them.
			BeanUtils.populate(retval, this.getPropertyMap());
		}
		catch(Exception e) {
			throw new BuildException("error populating OrionQuery object", e);
		}

		
		//resolve the user id via a reference for the project.
		OrionUser user = this.getUser();
		if(user == null)
			throw new IllegalStateException("A user must be associated with the Ant Project");	
		retval.setUserId(user.getId());

		
		//initalize common properties.
		retval.setName(this.getNameForServerLocale());
		retval.setDescription(this.getDescriptionForServerLocale());
		// A uniqueKey from the property map wins over the attribute.
		if(retval.getUniqueKey() == null)
			retval.setUniqueKey(this.getUniqueKey());
		
		
		//obtain an OrionQueryGroup and extract common fields.
		OrionQueryGroup group = this.resolveOrionQueryGroup();
		// One timestamp for both fields makes createdOn equal modifiedOn, which is what
		// isNotModified reads as untouched.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		retval.setGroupId(group.getId());
		retval.setCreatedBy(user.getName());
		retval.setCreatedOn(ts);
		retval.setModifiedBy(user.getName());
		retval.setModifiedOn(ts);
		
		return retval;
	}
	
	/**
	 * Obtains an OrionQueryGroup to associate the instantiated OrionQuery.
	 * In the event that the <group> groupRef is not supplied, the Orion supplied
	 * default group for the installing Product will be used.
	 * 
	 * @return OrionQueryGroup to associate.
	 * @throws SQLException
	 */
	private OrionQueryGroup resolveOrionQueryGroup() throws SQLException {
		//load/create the group
		OrionQueryGroup group = null;
		if(this.getGroupRef() != null) {
			Config config = (Config) this.getProject().getReference(this.getGroupRef());
			// A reference that is missing or not a QueryGroupConfig leaves the group null, and
			// initQuery then throws a NullPointerException on group.getId().
			if(config instanceof QueryGroupConfig) {
				QueryGroupConfig qgc = (QueryGroupConfig) config;
				
				//ensure the group is persisted to the QueryGroup.  In the event that the <group>
				//did not define an identity property, we do not want to get into duplicate groups.
				qgc.setConnection(this.getConnection());
				try {
					group = qgc.ensurePersisted();
				}
				catch(Exception e) {
					throw new BuildException("failed to get/create referenced group", e);
				}
			}
		}
		else {
			String groupName = this.getProject().getProperty("extension.name");
			
			// Check for Product name override set by Extension
			String productName = QueryGroupProductNameResolverExtensionPoint.getNameForProduct(groupName, this.getServerLocale());
						
			// An empty product name from the extension point leaves the extension name in place.
			if(productName != null && !"".equals(productName)) {
				groupName = productName;
			}
			
			//use (or create) the default group for the product
			group = this.getGroupMapper().getDefaultGroupForProduct(this.getConnection(), groupName);
			// Looks up the product's default group and creates it, with name and product the same,
			// only if absent.
			if(group == null) {
				group = this.getGroupMapper().addDefaultGroupForProduct(this.getConnection(), groupName, groupName);
			}
		}
		return group;
	}

	@Override
	public OrionQuery ensurePersisted() throws Exception {
		try {
			return this.add(this.initQuery());
		}
		catch(Exception e) {
			// BuildException passes through unwrapped; anything else is wrapped so callers see a
			// single type.
			if(e instanceof BuildException)
				throw (BuildException)e;
			throw new BuildException(e);
		}
	}
	

	/**
	 * Updates the query persisted for the original <query>, looked up by its uniqueKey or identity.
	 * If no original is given or it cannot be found, the query is added instead.
	 */
	@Override
	public OrionQuery updatePersisted(Config original) throws BuildException {
		try {
			//RULE:  if the original <query> was not provided, then simply call add.
			if(original == null) {
				this.getLog().debug("a old <query> was not provided, so performing an addition for <query id=" + this.getId() + ">");
				return this.ensurePersisted();
			}
			else if(!(original instanceof QueryConfig)) {
				throw new BuildException("Config argument must be an instance of " + this.getClass());
			}
			else {
				QueryConfig oldConfig = (QueryConfig) original;
				this.getLog().debug("<query id=" + this.getId() + "> will try to update <query id=" + oldConfig.getId() + ">");
				
				//RULE:  obtain the OrionQuery w/ the uniqueKey or identity.  If it cannot be found, then this is a new guy.
				//		 simply add the new one.
				OrionQuery oldQuery = null;
				try {
					// The old config borrows this connection only for the lookup and is cleared
					// afterwards, even on failure.
					oldConfig.setConnection(this.getConnection());
					oldQuery = oldConfig.find();
				}
				finally {
					oldConfig.setConnection(null);
				}

				// Missing, or modified by a user when looked up by unique key, means nothing to
				// update, so the query is added instead.
				if(oldQuery == null) {
					this.getLog().debug("Did not find the old query.  Performing adding the query instead.");
					return this.ensurePersisted();
				}
				
				//RULE:  Create the object and perform an update using the oldQuery's properties for ID and name.
				OrionQuery newQuery = this.initQuery();
				newQuery.setId(oldQuery.getId());
				// The old name is kept, so a rename a user made survives an upgrade.
				newQuery.setName(oldQuery.getName());
				newQuery.setModifiedOn(new Timestamp(System.currentTimeMillis()));
				newQuery.setModifiedBy(this.getUser().getName());

				//RULE:  In the event that the newQuery has a uniqueKey property and it doesn't match the oldQuery's uniqueKey property,
				//		 blank out the new key on any query already holding it.
				if(newQuery.getUniqueKey() != null && !newQuery.getUniqueKey().equals(oldQuery.getUniqueKey())) {
					this.getLog().debug(
							"Ensuring the updated query's unique key is not already taken since it did not match the old query's unique key." +
							"\nquery ID = " + oldQuery.getId() +
							"\nold key = " + oldQuery.getUniqueKey() +
							"\nnew key = " + newQuery.getUniqueKey()
					);
					this.ensureUniqueKey(newQuery);
				}
				
				return update(newQuery);
			}
		}
		catch(Exception e) {
			this.getLog().error("error performing update operation for <query> with id " + this.getId(), e);
			if(e instanceof BuildException)
				throw (BuildException) e;
			throw new BuildException(e);
		}
	}
	
	private OrionQuery find() throws SQLException {
		if(this.getUniqueKey() != null) {
			String key = this.getUniqueKey();
			this.getLog().debug("attempting to load query from database by unique key: " + key);
			
			//load the query using the unique key, and ensure it is not modified.
			OrionQuery query = this.getMapper().getByUniqueKey(this.getConnection(), key);
			// A query whose created and modified times differ by a second or more is treated as
			// not found, so user edits are never overwritten.
			if(query != null && this.isNotModified(query)) {
				this.getLog().debug("found query");
				return query;
			}
			else {
				if(query == null) {
					this.getLog().debug("did not find query");
				}
				else if(!this.isNotModified(query)) {
					this.getLog().debug("found query, but returning null since it has been modified");
				}
				return null;
			}
		}
		else {
			this.getLog().debug("attempting to load query from database by identity property values");
			// Without a unique key the lookup uses the identity fields, which needs a full
			// initQuery and so a user and a group.
			OrionQuery query = this.findByIdentity(this.initQuery());
			if(query == null) {
				this.getLog().debug("did not find query");
			}
			else {
				this.getLog().debug("found query");
			}
			return query;
		}
	}
	
	/**
	 * Determines if a query has been modified from the extracted extension
	 * @param query
	 * @return
	 */
	public boolean isNotModified(OrionQuery query) {
		// Missing timestamps count as unmodified.
		if(query.getCreatedOn() == null || query.getModifiedOn() == null) {
			return true;
		}
		else {
			final long second = 1000;
			long diff = Math.abs(query.getCreatedOn().getTime() - query.getModifiedOn().getTime());
			// A created and modified gap under 1000 ms counts as unchanged; 999 ms passes, 1000 ms
			// does not.
			return diff < second;
		}
	}
	
	private OrionQuery findByIdentity(OrionQuery query) throws SQLException {
		return this.getMapper().getByIdentityExceptingGroup(this.getConnection(), query);
	}
	
	private OrionQuery add(OrionQuery query) throws SQLException {
		// An existing query with the same identity is returned as is, so repeated installs do not
		// duplicate it.
		OrionQuery retval = this.findByIdentity(query);		//ensure it is not already in the system
		if(retval != null)
			return retval;
		else {
			this.ensureNameIsUnique(query);
			// Any other query holding this key loses it, so the new one can take it.
			this.ensureUniqueKey(query);			//blank out the uniqueKey (if applicable) to prevent a collision.
			this.getMapper().add(this.getConnection(), query);
			return query;
		}
	}

	private OrionQuery update(OrionQuery query) throws SQLException {
		this.getLog().debug("updating query with id = " + query.getId() + " and name " + query.getName());
		this.getMapper().update(this.getConnection(), query);
		return query;
	}
	
	private void ensureUniqueKey(OrionQuery query) throws SQLException {
		if(query.getUniqueKey() != null) {
			this.getLog().debug("blanking out query unique key in order to avoid a collision: " + query.getUniqueKey());
			this.getMapper().setUniqueKeyNull(this.getConnection(), query.getUniqueKey());
		}
	}
	
	private void ensureNameIsUnique(OrionQuery query) throws SQLException {
		// Takes the first candidate name free within the target group; the query is renamed to it.
		for(String name : new ExtensionUniqueNameGenerator(query.getName(), this.getExtensionName(), this.getExtensionVersion())) {
			OrionQuery sameName = this.getMapper().getByNameAndGroup(this.getConnection(), name, query.getGroupId());
			if(sameName == null) {
				query.setName(name);
				return;
			}
		}
		// Reached only when the generator runs out of candidates.
		throw new BuildException("could ensure a unique name for the query named " + query.getName());
	}

	@Override
	public OrionURI ensureDashboardElementIsPersisted() throws Exception {
		// find returns null for a user-modified query, so a fresh copy is added and the dashboard
		// points at it.
		OrionQuery query = this.find();
		if(query == null) {
			query = this.ensurePersisted();
		}
		return toURI(query);
	}
	
	/**
	 * Obtains the OrionURI encoding to the specified query instance.
	 * @param query query to encode.
	 * @return OrionURI
	 */
	private static OrionURI toURI(OrionQuery query) {
		if(query == null)
			return null;
		else
			return new OrionURI("core.queryFactory", "query." + query.getId());
	}
	
	@Override
	public OrionURI getPersistedDashboardElementURI() throws Exception {
		return toURI(this.find());
	}
	
	private static OrionQuery.Mapper getMapper() {
		return OrionQuery.DB;
	}
	
	private static OrionQueryGroup.Mapper getGroupMapper() {
		return OrionQueryGroup.DB;
	}
	
	/*------------------------------
	 * OrionQuery properties
	------------------------------*/
	public void setGroupRef(String groupRef) {
		this.groupRef = groupRef;
	}
	
	public String getGroupRef() {
		// The attribute wins over a "groupRef" entry in the property map.
		if(this.groupRef != null) {
			return this.groupRef;
		}
		else
			return this.getPropertyMap().get(GROUP_REF);
	}
	
	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}
	
	public String getUniqueKey() {
		if(this.uniqueKey != null)
			return this.uniqueKey;
		else
			return this.getPropertyMap().get(UNIQUE_KEY);
	}

	@Override
	public void setConnection(Connection conn) {
		this.connection = conn;
	}

	@Override
	public Connection getConnection() {
		return this.connection;
	}
}
