/*
 * Builds an OrionQueryGroup from the configured properties and keeps it in the database without
 * creating duplicates. initQueryGroup fills the object from the property map, then sets the owning
 * user from the "orion.user" project reference (null when shared), the unique key, the localized
 * name and the "extension.name" product. ensurePersisted returns an existing group matched by
 * unique key or identity, and inserts one only when there is no match. updatePersisted finds the
 * old config's group over this config's connection and overwrites it with the new values, or adds
 * a group when none is found. setConnection must be called before any of these database calls.
 */
package com.zenrivio.orion.core.ext.tasks.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.ext.tasks.config.Config;
import com.zenrivio.orion.core.ext.tasks.config.GeneralConfig;
import com.zenrivio.orion.core.query.OrionQueryGroup;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class QueryGroupConfig extends GeneralConfig implements ConnectionBean {
	
	private boolean isShared = false;
	private String m_uniqueKey = null;
	private Connection connection = null;
	
	public QueryGroupConfig(Project project) {
		super(project);
	}

	OrionQueryGroup initQueryGroup() throws SQLException {
		OrionQueryGroup group = new OrionQueryGroup();
		try {
			// The explicit setters below run after populate, so their values replace any matching
			// keys from the property map.
			BeanUtils.populate(group, this.getPropertyMap());
		}
		catch(Exception e) {
			throw new BuildException("error populating OrionQueryGroup object", e);
		}
		
		
		//resolve the user id via a reference for the project.
		OrionUser user = (OrionUser) this.getProject().getReference("orion.user");
		// A user is required even for a shared group, although a shared group then discards the
		// user id.
		if(user == null)
			throw new IllegalStateException("A user must be associated with the Ant Project");	
		
		if(this.isShared) {
			group.setUserId(null);
		}
		else {
			group.setUserId(user.getId());
		}
		// This is set on every call, so a null m_uniqueKey clears any uniqueKey that populate
		// copied from the property map.
		group.setUniqueKey(m_uniqueKey);
		
		//initalize common properties.
		group.setName(this.getNameForServerLocale());
		group.setProduct(this.getProject().getProperty("extension.name"));
		
		return group;
	}

	@Override
	public OrionQueryGroup ensurePersisted() throws Exception {
		try {
			return this.add(this.initQueryGroup());
		}
		catch(Exception e) {
			if(e instanceof BuildException)
				throw (BuildException)e;
			throw new BuildException(e);
		}
	}
	
	@Override
	public OrionQueryGroup updatePersisted(Config original) throws BuildException {
		try {
			if(original == null) {
				return this.ensurePersisted();
			}
			else if(!(original instanceof QueryGroupConfig)) {
				throw new BuildException("Config argument must be an instance of " + this.getClass());
			}
			else {
				QueryGroupConfig oldConfig = (QueryGroupConfig) original;
				OrionQueryGroup oldGroup = null;
				// The old config borrows this connection only for the lookup, and finally clears
				// it again even when find throws.
				try {
					oldConfig.setConnection(this.getConnection());
					oldGroup = oldConfig.find();
				}
				finally {
					oldConfig.setConnection(null);
				}
				
				if(oldGroup == null) {
					return this.ensurePersisted();
				}
				OrionQueryGroup newGroup = this.initQueryGroup();
				// Only the id comes from the old group, so the update writes every other field
				// from the new config onto the existing row.
				newGroup.setId(oldGroup.getId());
				return update(newGroup);
			}

		}
		catch(Exception e) {
			if(e instanceof BuildException)
				throw (BuildException) e;
			throw new BuildException(e);
		}
	}
	
	private OrionQueryGroup find() throws SQLException {
		return findByIdentity(this.initQueryGroup());
	}
	
	private OrionQueryGroup findByIdentity(OrionQueryGroup query) throws SQLException { 
		OrionQueryGroup group = null;
		// A non-empty unique key is tried first; when that finds nothing, or there is no key, the
		// group is matched on its identity fields instead.
		if (!StringUtils.isEmpty(query.getUniqueKey()))
			group = this.getGroupMapper().getByUniqueKey(this.getConnection(), query.getUniqueKey());
		if (group == null)
			group = this.getGroupMapper().getByIdentityInstance(this.getConnection(), query);
		return group;
	}
	
	private OrionQueryGroup add(OrionQueryGroup group) throws SQLException {
		// When a group already matches, the stored group is returned and the one passed in is
		// never inserted.
		OrionQueryGroup retval = this.findByIdentity(group);
		if(retval != null)
			return retval;
		else {
			this.getGroupMapper().add(this.getConnection(), group);
			return group;
		}
	}
	
	private OrionQueryGroup update(OrionQueryGroup group) throws SQLException {
		this.getGroupMapper().update(this.getConnection(), group);
		return group;
	}
	
	private OrionQueryGroup.Mapper getGroupMapper() {
		return OrionQueryGroup.DB;
	}
	
	public void setShared(boolean isShared) {
		this.isShared = isShared;
	}

	public void setUniqueKey(String uniqueKey) {
		m_uniqueKey = uniqueKey;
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
