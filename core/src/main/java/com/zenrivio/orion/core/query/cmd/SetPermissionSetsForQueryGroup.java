/*
 * Replaces the permission sets a query group belongs to. authorize records the requesting user and
 * checks the PUBLISH query permission. invoke then turns the configured group names into IDs,
 * marks the query group permissioned with no owning user, rewrites its role-group mapping and
 * saves the group. It commits on the connection, which must be set beforehand. Any failure inside
 * invoke comes out as a CommandException.
 */
package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.QueryPermission;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;

public class SetPermissionSetsForQueryGroup extends QueryGroupCommand
	implements Auditable, ConnectionBean, HelpDisplayer
{

	/**
	 * retrieves the group ids
	 */
	private void retrieveGroupIds() throws SQLException, CommandException {
		// With neither names nor IDs set, an empty ID array is used, so the query group ends up in
		// no permission sets, as the help text describes.
		if( groupNames == null && groupIds == null ) {
			groupIds = new int[]{ };
		}
		else if( groupIds != null ) {
			// IDs set directly win over names; names are only looked up when no ID array is
			// present.
			return;
		}
		else {
			// we have group names -- retrieve the IDs
			groupIds = new int[groupNames.length];
			// Names resolve in order. The first unknown name stops the loop with a
			// CommandException, and because groupIds was already assigned, it then holds the IDs
			// filled so far followed by zeros.
			for( int i=0; i < groupNames.length; i++ ) {
				OrionGroup group = OrionGroup.DB.getByIdentity( getConnection(), groupNames[i] );
				if( group == null )
					throw new CommandException("Invalid group name:" + groupNames[i]);
				groupIds[i] = group.getId();
			}
		}
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.Authorizable#authorize(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public boolean authorize(OrionUser user) throws CommandException, URISyntaxException {
		// The user is stored before the check so the audit record can report who asked, even when
		// authorization is refused.
		setUser(user);
		return getAuthService().isAuthorized( user,
			QueryPermission.PUBLISH.getId(), Collections.EMPTY_MAP );
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.Invoker#invoke()
	 */
	public Object invoke() throws Exception {
		try {
			// Resolving IDs first means an invalid group name aborts before the query group or its
			// mappings are touched.
			retrieveGroupIds();
			OrionQueryGroup queryGroup = getQueryGroup();
			queryGroup.setPermissioned(true);
			queryGroup.setUserId(null);  // clear any user permission.
			// The mapping write and the group update share one connection and are committed
			// together below.
			getGroupMapper().setRoleGroupsForQueryGroup( getConnection(),
				queryGroup.getId(), groupIds );
			getGroupMapper().update(getConnection(), queryGroup);

			getConnection().commit();
			return null;
		}
		catch (Exception e) {
			throw new CommandException(e);
		}
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.HelpDisplayer#getHelpString(com.zenrivio.orion.core.cmd.HelpDisplayer.HelpType)
	 */
	public String getHelpString(HelpType type) {
		if( type == HelpType.ONE_LINE ) {
			return "Sets the permission sets that a query group belongs to.";
		}
		else {
			return "Sets the permission sets that a query group belongs to. Any existing permission set \r\n "
				+ "memberships are removed. Parameters:\r\n"
				+ "  [id]                  - query group we are setting permission sets on"
				+ "  [groupName | groupId] - permission sets the group will belong to. More than one can be\r\n"
				+ "       specified. If none are specified, the query group will belong to no permission sets.\r\n";
		}
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.Auditable#getDescription()
	 */
	public String getDescription() {
		try {
			// Any failure while loading the query group or formatting the message gives an empty
			// description.
			return formatString( "query.set_permission_groups.description", getQueryGroup().getId() );
		}
		catch(Exception e) {
		}
		return "";
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.Auditable#getPriority()
	 */
	public int getPriority() {
		return PRIORITY_MED;
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.Auditable#getUser()
	 */
	public OrionUser getUser() {
		return user;
	}

	/**
	 * @see com.zenrivio.orion.core.cmd.Auditable#setUser(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public void setUser(OrionUser myuser) {
		this.user = myuser;
	}

	/**
	 * @return the groupNames
	 */
	public String[] getGroupName() {
		return groupNames;
	}

	/**
	 * @param groupNames the groupNames to set
	 */
	public void setGroupName(String[] groupNames) {
		this.groupNames = groupNames;
	}

	/**
	 * @return the groupIds
	 */
	public int[] getGroupId() {
		return groupIds;
	}

	/**
	 * @param groupIds the groupIds to set
	 */
	public void setGroupId(int[] groupIds) {
		this.groupIds = groupIds;
	}

	/**
	 * Returns the connection to use.
	 */
	public Connection getConnection() {
		return connection;
	}
	/**
	 * Sets the connection to use.
	 */
	public void setConnection(Connection conn) {
		this.connection = conn;
	}

	/**
	 * Database connection.
	 */
	private Connection connection = null;

	/**
	 * The user who requested the command
	 */
	private OrionUser user = null;

	private String[] groupNames = null;
	private int[] groupIds = null;
}
