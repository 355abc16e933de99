/*
 * Duplicates a group under a new name within one database connection. It authorizes the caller,
 * checks the normalized name, creates the group, copies the source group's roles and user
 * membership, notifies listeners, writes an audit entry and commits. One AuditLogWriterData
 * object, made by initEntry, is passed through every step, and the failure paths stamp it through
 * audit before throwing. The connection is closed in the finally block whatever the outcome. The
 * collaborators are injected through the setters.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.template.db.exception.GetConnectionException;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;
import com.zenrivio.orion.core.util.ValidateUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DefaultGroupService implements GroupService {

    public String normalizeName(String name) {
        return StringUtil.removeExtraWhitespace(name);
    }
    
    public OrionGroup duplicate(OrionUser user, int sourceGroupId, String newName) 
    throws GroupNameCollisionException {
        
        // The entry starts marked as failed; only the audit call after all copy steps records
        // success.
        AuditLogWriterData data = initEntry(user, "core.duplicateGroup");
        
        // Authorization runs before a connection is taken, so a denied caller never opens one.
        authorize(data);
        
        Connection connection = getConnection();
        OrionGroup sourceGroup = null;
        
        try {
            
            // Normalizing first means the uniqueness check and the stored name both use the
            // cleaned form; per the GroupService contract a name of only whitespace becomes empty
            // and is rejected on the next line.
            newName = normalizeName(newName);
            ValidateUtil.throwIfEmpty(newName, "normalized group name");
            
            sourceGroup = getSourceGroup(data, connection, sourceGroupId);
            // A missing source group yields null rather than an exception, and no audit entry is
            // written for it.
            if ( sourceGroup == null ) {
                return null;
            }
            
            // Throws GroupNameCollisionException before anything is inserted; the finally block
            // still closes the connection.
            ensureNameIsUnique(connection, sourceGroup, newName);
            
            OrionGroup newGroup = new OrionGroup(newName);
            // The new group's id is read from this object afterwards by the copy steps and by the
            // event.
            OrionGroup.DB.add(connection, newGroup, true);
            
            // Roles and membership are written on the same connection as the new group, so the
            // single commit below covers them all.
            copyRoles(connection, sourceGroup, newGroup);
            
            copyMembership(connection, sourceGroup, newGroup);
            
            // Listeners run before the success audit and the commit, so a listener failure ends
            // the call without reaching the commit.
            notifyDuplicateGroup(data, connection, sourceGroup, newGroup);
            
            audit(data, true, "core.duplicateGroup.success", 
                    sourceGroup.getName(), newName);
            
            // Nothing this method writes is committed before this point.
            connection.commit();
            
            return newGroup;
            
        } catch (SQLException ex) {
            audit(data, false, UNEXPECTED_ERROR, sourceGroup.getName());
            // SQL failures are rethrown unchecked, so callers only have to handle
            // GroupNameCollisionException.
            throw new RuntimeException(ex.getMessage(), ex);
        } finally {
            getDatabase().close(connection);
        }
    }

    /**
     * Kept apart from the main catch so a lookup failure is audited under its own retrieval-error
     * key; the RuntimeException it throws is not caught by duplicate's SQLException handler.
     */
    private OrionGroup getSourceGroup(AuditLogWriterData data, Connection connection,
            int sourceGroupId) {
        try {
            return OrionGroup.DB.getByUniqueId(connection, sourceGroupId);
        } catch (SQLException ex) {
            audit(data, false, "core.duplicateGroup.retrievalError");
            throw new RuntimeException(ex);
        }
    }

    private void notifyDuplicateGroup(
            AuditLogWriterData data,
            Connection connection, 
            OrionGroup sourceGroup, 
            OrionGroup newGroup) {
        
        // Listeners receive the same uncommitted connection plus the acting user and both group
        // ids.
        DuplicateGroupEventNotifier notifier = new DuplicateGroupEventNotifier(
                data.getUser(), connection, sourceGroup.getId(), newGroup.getId());
        
        getEventService().notifyNow(notifier);
        
        // The notifier stores a listener's exception instead of throwing it, so the check happens
        // here once dispatch returns.
        if (notifier.getException() != null ) {
            audit(data, false, UNEXPECTED_ERROR, sourceGroup.getName());
            Exception exception = notifier.getException();
            throw new RuntimeException(exception.getMessage(), exception);
        }
    }

    private static void ensureNameIsUnique(
            Connection connection, 
            OrionGroup sourceGroup, 
            String newName) throws SQLException, GroupNameCollisionException {
        
        OrionGroup group = OrionGroup.DB.getByIdentity(connection, newName);
        if ( group != null ) {
            
            String originalName = sourceGroup.getName();
            
            // Example: source group 5 named Admins with newName Admins finds group 5 and gives
            // SAME_AS_SOURCE; newName Staff held by group 7 gives ALREADY_TAKEN, as does a lookup
            // returning group 5 under a name not exactly equal to newName.
            if ( group.getId() == sourceGroup.getId() && originalName.equals(newName) ) {
                throw new GroupNameCollisionException(GroupNameCollisionException.Reason.SAME_AS_SOURCE);
            } else {
                throw new GroupNameCollisionException(GroupNameCollisionException.Reason.ALREADY_TAKEN);
            }
        }
    }

    private static void copyMembership(
            Connection connection, OrionGroup sourceGroup, OrionGroup newGroup) throws SQLException {
        
        // An empty source group gives a zero-length id array, which is still passed to
        // setUsersInGroup.
        List<OrionUser> users = OrionGroup.DB.getUsersByGroup(connection, sourceGroup.getId());
        
        int[] ids = new int[users.size()];
        int index = 0;
        for ( OrionUser user : users ) {
            ids[index++] = user.getId();
        }
       
        OrionGroup.DB.setUsersInGroup(connection, newGroup.getId(), ids);
    }
    
    private void copyRoles(
            Connection connection, 
            OrionGroup sourceGroup, 
            OrionGroup newGroup) throws SQLException {
        
        List<OrionRole> existingRoles = OrionRole.DB.getByGroup(
                connection, sourceGroup.getId());
        
        // Role URIs become strings here and are parsed back by setGroupRoles, which checks each
        // against the role registry; a group with no roles skips that call entirely.
        if ( existingRoles.size() > 0 ) {
            String[] roleUris = new String[existingRoles.size()];
            int i = 0;
            for ( OrionRole or : existingRoles ) {
                roleUris[i++] = or.getRoleURI().toString();
            }
            setGroupRoles(connection, newGroup, roleUris);
        }
    }
    
    /**
     * Set the roles for a group
     *
     * @param group to set the roles to.
     * @param roleUris a list of permission uris.
     */
    private void setGroupRoles(
            Connection connection, OrionGroup group, String[] roleUris)
    throws SQLException {
        
        List<OrionRole> orionRoles = new ArrayList<OrionRole>();
        
        // Every URI is validated before addToGroup, so an unparsable URI or one whose prefix the
        // registry does not know throws IllegalArgumentException and this call adds no roles.
        for (String strUri : roleUris) {
            OrionURI uri = null;
            try {
                uri = new OrionURI(strUri);
            } catch (URISyntaxException ex) {
                throw new IllegalArgumentException("invalid role URI: " + strUri, ex);
            }

            RoleFactory roleFactory = getRoleRegistry().getRoleInfo(uri);
            if (roleFactory == null) {
                throw new IllegalArgumentException("Invalid role (unknown prefix):" + strUri);
            }

            // The stored prefix comes from the registry's factory for the URI, not from the source
            // role.
            orionRoles.add(new OrionRole(roleFactory.getPrefix(), uri));
        }
        
        OrionRole.DB.addToGroup(connection, group.getId(), 
                orionRoles.toArray(new OrionRole[orionRoles.size()]));
    }

    private Connection getConnection() {
        try {
            return getDatabase().getConnection();
        } catch (SQLException ex) {
            // Wrapping the checked SQLException lets duplicate open the connection outside its try
            // block.
            throw new GetConnectionException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Overwrites the message, end time and success flag on the shared entry, then writes it out.
     */
    private void audit(AuditLogWriterData data, boolean success, 
            String messageKey, Object... args) {
        data.setPriority(AuditLogWriterData.PRIORITY_HIGH);
        data.setMessage(getResource(), messageKey, args);
        data.setEndTime(AuditLogWriterData.now());
        data.setSuccess(success);
        getAuditLog().writeAuditLogEntry(data);
    }

    /**
     * Requires perm:core.auth.user.edit with no parameters; a denial writes a failed audit entry
     * and throws AuthorizationException.
     */
    public void authorize(AuditLogWriterData data) {
        if (!data.getUser().
                isAllowed("perm:core.auth.user.edit", null)) {
            audit(data, false, "common_authorizationFailed");
            throw new AuthorizationException("user is not authorized for ");
        }
    }
    
    private AuditLogWriterData initEntry(OrionUser user, String cmdKey) {
        AuditLogWriterData data = new AuditLogWriterData();

        data.setUser(user);
        // The start time is taken here and the end time in audit, so the logged span covers the
        // whole operation.
        data.setStartTime(AuditLogWriterData.now());
        data.setCmdKey(cmdKey);
        data.setCmdName(getResource(), cmdKey);
        data.setSuccess(false);
        data.setPriority(AuditLogWriterData.PRIORITY_HIGH);
        return data;
    }
    
    //properties
    
    public IDatabase getDatabase() {
        return database;
    }

    public void setDatabase(IDatabase database) {
        this.database = database;
    }

    public RoleRegistry getRoleRegistry() {
        return roleRegistry;
    }

    public void setRoleRegistry(RoleRegistry roleRegistry) {
        this.roleRegistry = roleRegistry;
    }

    public OrionEventDispatchService getEventService() {
        return eventService;
    }

    public void setEventService(OrionEventDispatchService eventService) {
        this.eventService = eventService;
    }

    public AuditLogWriter getAuditLog() {
        return auditLog;
    }

    public void setAuditLog(AuditLogWriter auditLog) {
        this.auditLog = auditLog;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * Each collaborator stays null until its setter is called and must be set before duplicate
     * runs, the role registry only when the source group has roles.
     */
    private IDatabase database = null;
    private RoleRegistry roleRegistry = null;
    private OrionEventDispatchService eventService = null;
    private AuditLogWriter auditLog = null;
    private Resource resource = null;
    
    /**
     * Shared message key for SQL failures and listener failures in duplicate.
     */
    private static final String UNEXPECTED_ERROR = "core.duplicateGroup.unexpectedError";
    
}
