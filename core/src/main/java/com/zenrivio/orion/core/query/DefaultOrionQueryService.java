/*
 * Stores, names, moves and deletes saved queries and query groups, and runs reversible bulk
 * migrations over every stored query. Most public operations open a DatabaseTransaction whose
 * doLogic gets one Connection, and the private helpers (the connection-taking saveQuery,
 * checkForNameCollision, updateGroupMembershipAndOwner, getNewQueryName) all run inside that same
 * connection. Collaborators are injected through the setters at the end; apart from the two
 * mappers, every field starts null and must be set before the methods that use it run. Successful
 * query saves, imports, moves and migrations are announced as "query.saved" events. A migration
 * first serializes each query it changes to a Base64 form and stores these under a server property
 * keyed by the migration id, and revertMigration reads that property back.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesServiceException;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.query.cmd.CountingUniqueNameGenerator;
import com.zenrivio.orion.core.query.migrate.MigrationContext;
import com.zenrivio.orion.core.query.migrate.QueryTransformation;
import com.zenrivio.orion.core.template.db.DatabaseTransaction;
import com.zenrivio.orion.core.template.db.JdbcTransaction;
import com.zenrivio.orion.core.template.db.exception.ExecuteTransactionException;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.Base64Util;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.UniqueNameGenerator;
import com.zenrivio.orion.core.util.ValidateUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DefaultOrionQueryService implements OrionQueryService {

    private static final Logger log = Logger.getLogger(DefaultOrionQueryService.class);

    /**
     * Compared for exact, case-sensitive equality with the SQLException message in
     * isUniqueKeyCollisionError, so it must match the database layer's text word for word; a
     * message that differs in any way is reported as a name collision instead.
     */
    private static final String UNIQUE_KEY_VIOLATION_MESSAGE = "Cannot have duplicate UniqueKey values in OrionQuery";

    private IDatabase database = null;
    private QueryValidator queryValidator = null;
    /**
     * Defaults to OrionQuery.DB and can be replaced through setQueryMapper; every query read and
     * write in this class goes through this field.
     */
    private OrionQuery.Mapper queryMapper = OrionQuery.DB;
    /**
     * Used for group reads, deletes, group lookups during query saves and the group name check;
     * saveGroup writes through OrionQueryGroup.DB directly, so replacing this field does not
     * change where groups are saved.
     */
    private OrionQueryGroup.Mapper groupMapper = OrionQueryGroup.DB;
    private OrionEventDispatchService eventService = null;
    private Resource resource = null;
    private AuditLogWriter auditLogWriter = null;
    private OrionServerPropertiesService propertiesService;
    private UIManager uiManager;

    @Override
    public int countQueries(final OrionUser user) {
        // The user argument plays no part in the count; it is whatever queryMapper.countRows
        // reports for the whole table.
        return new DatabaseTransaction<Integer>(database) {
            @Override
            protected Integer doLogic(Connection c) throws SQLException {
                return queryMapper.countRows(c);
            }

        }.executeAndNeverThrow();
    }

    @Override
    public List<OrionQuery> getAllViewableByUser(final OrionUser user) {
        return new DatabaseTransaction<List<OrionQuery>>(database) {

            @SuppressWarnings("unchecked")
            @Override
            protected List<OrionQuery> doLogic(final Connection c) throws SQLException {
                final List<OrionQuery> retval;

                // The edit permission is tested first, so a user holding both permissions gets the
                // call whose first flag is true; a user holding neither gets an empty list without
                // the mapper being asked.
                if (user.isAllowed(QueryPermission.VIEW_EDIT_UI.getId(), Collections.EMPTY_MAP)) {
                    retval = queryMapper.getAllQueries(c, user, true, true, true);
                } else if (user.isAllowed(QueryPermission.VIEW_GENERAL_UI.getId(), Collections.EMPTY_MAP)) {
                    retval = queryMapper.getAllQueries(c, user, false, true, true);
                } else {
                    retval = Collections.emptyList();
                }

                return retval;
            }
        }.executeAndNeverThrow();
    }

    @Override
    public void saveQuery(final OrionUser user, final OrionQuery query) throws QueryNameCollisionException {
        // Inner failures are mapped to caller-facing exceptions: a name collision that arrives
        // unwrapped is rethrown as is, a transaction failure whose SQLException message matches
        // UNIQUE_KEY_VIOLATION_MESSAGE becomes a unique key collision, and anything else becomes a
        // generic QueryNameCollisionException.
        try {
            new DatabaseTransaction<Object>(database) {
                protected Object doLogic(Connection c) throws SQLException, QueryServiceException {
                    saveQuery(user, query, c);
                    return null;
                }
            }.execute();
        } catch (QueryNameCollisionException e) {
            throw e;
        } catch (ExecuteTransactionException e) {
            if (isUniqueKeyCollisionError(e)) {
                throw new OrionQueryUniqueKeyCollisionException("the uniqueKey " + query.getUniqueKey() + " is already taken by another query", e);
            }
            throw new QueryNameCollisionException("error saving query", e);
        } catch (Exception e) {
            throw new QueryNameCollisionException("error saving query", e);
        }

        // Reached only when the transaction returned normally, because every catch branch above
        // throws.
        notifyQueryHasSaved(query);
    }

    private static boolean isUniqueKeyCollisionError(final ExecuteTransactionException e) {
        // Only the direct cause is inspected; an SQLException nested deeper, or one with other
        // message text, does not count as a unique key collision.
        return (e.getCause() instanceof SQLException) 
                && e.getCause().getMessage().equals(UNIQUE_KEY_VIOLATION_MESSAGE);
    }

    @Override
    public OrionQuery copyQuery(final OrionUser user, final int queryId, final String newName, final int groupId, final Locale locale) throws QueryServiceException {
        try {
            return new DatabaseTransaction<OrionQuery>(database) {
                @Override
                protected OrionQuery doLogic(Connection c) throws Exception {
                    // The copy starts as a fresh load of the source row, so unsaved edits the
                    // caller holds on the source object are not carried over.
                    final OrionQuery theCopy = queryMapper.getByUniqueId(c, queryId);
                    if (theCopy == null) {
                        throw new QueryNotFoundException("query with id " + queryId + " not found in database");
                    }

                    // setup to save the copy
                    theCopy.setId(OrionQuery.UNSAVED_QUERY_ID);
                    // With the id reset to UNSAVED_QUERY_ID and the unique key cleared, the loaded
                    // object no longer carries the source row's identity when saveQuery writes it,
                    // and checkForNameCollision compares it against the source as a different
                    // query.
                    theCopy.setUniqueKey(null);
                    theCopy.setGroupId(groupId);

                    // A blank newName (null, empty or only whitespace) falls back to the source's
                    // name, and the generator then yields candidates starting from that base, with
                    // later ones built from the copy_query resource keys.
                    final String originalName = StringUtils.isBlank(newName) ? theCopy.getName() : newName;
                    final UniqueNameGenerator g = getCopyNameGenerator(originalName, locale);
                    // The name is chosen within the target group, not the source's group; for
                    // example, copying "Sales" into group 7 returns "Sales" itself if group 7 has
                    // no query by that name, otherwise the first generated candidate that is free
                    // there.
                    final String uniqueName = getNewQueryName(g, groupId, c);
                    theCopy.setName(uniqueName);
                    saveQuery(user, theCopy, c);
                    return theCopy;
                }
            }.execute();
        } catch (QueryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new QueryServiceException(e);
        }
    }

    @Override
    public void deleteQuery(final OrionUser user, final int queryId) {
        new DatabaseTransaction<String>(database) {
            protected String doLogic(Connection c) throws SQLException, QueryServiceException {
                // Removes the row by id only; the user is passed along but not consulted, and no
                // audit entry or event is produced.
                deleteQueryImpl(user, queryId, c);
                return null;
            }
        }.executeAndNeverThrow();
    }

    @Override
    public String getImportQueryName(final OrionUser user, final OrionQuery query, final Locale locale) {
        return new DatabaseTransaction<String>(database) {
            @Override
            protected String doLogic(Connection c) throws SQLException, QueryServiceException {
                // Only suggests a name and saves nothing; importQuery computes the name again in
                // its own transaction, so the two can differ if another query takes the suggested
                // name in between.
                UniqueNameGenerator g = getImportNameGenerator(query.getName(), locale);
                return getNewQueryName(g, query.getGroupId(), c);
            }
        }.executeAndNeverThrow();
    }

    @Override
    public String importQuery(final OrionUser user, final OrionQuery query, final Locale locale) {
        // Checked before any database work; an empty name is rejected, though a name of only
        // spaces passes this check.
        if (StringUtils.isEmpty(query.getName())) {
            throw new IllegalArgumentException("Imported query should not have an empty name.");
        }

        // setup to save the import
        query.setId(OrionQuery.UNSAVED_QUERY_ID);
        // The caller's object is changed in place: its id, unique key and name here and in the
        // transaction, and its audit fields and group/owner fields inside saveQuery.
        query.setUniqueKey(null);

        // A failure inside this transaction leaves executeAndNeverThrow as a RuntimeException, so the
        // event below follows only a successful import.
        final String importedName = new DatabaseTransaction<String>(database) {
            @Override
            protected String doLogic(Connection c) throws SQLException, QueryServiceException {
                UniqueNameGenerator g = getImportNameGenerator(query.getName(), locale);
                final String name = getNewQueryName(g, query.getGroupId(), c);
                query.setName(name);
                saveQuery(user, query, c);
                return name;
            }
        }.executeAndNeverThrow();

        // Notify listeners once the import transaction has run.
        notifyQueryHasSaved(query);

        // The returned name is the one actually saved, which may differ from the name the query
        // arrived with.
        return importedName;
    }

    @Override
    public List<String> validate(final OrionUser user, final OrionQuery query) {
        // Pure delegation with no database access; messages come back in the user's locale.
        return queryValidator.validate(query, user.getLocale());
    }

    @Override
    public OrionQuery getByUniqueId(final OrionUser user, final int queryId) {
        return new DatabaseTransaction<OrionQuery>(database) {

            @Override
            protected OrionQuery doLogic(final Connection c) throws SQLException {
                // The result can be null when no row has the id, as the null check in copyQuery
                // relies on.
                return queryMapper.getByUniqueId(c, queryId);
            }
        }.executeAndNeverThrow();
    }

    @Override
    public int countGroups(final OrionUser user) {
        return new DatabaseTransaction<Integer>(database) {
            @Override
            protected Integer doLogic(Connection c) throws SQLException {
                return groupMapper.countRows(c);
            }

        }.executeAndNeverThrow();
    }

    @Override
    public OrionQueryGroup getGroupByUniqueId(final OrionUser user, final int groupId) {
        return new DatabaseTransaction<OrionQueryGroup>(database) {

            @Override
            protected OrionQueryGroup doLogic(final Connection c) throws SQLException {
                return groupMapper.getByUniqueId(c, groupId);
            }

        }.executeAndNeverThrow();
    }

    @Override
    public List<OrionQueryGroup> getAllSharedGroups(final OrionUser user) {
        return new DatabaseTransaction<List<OrionQueryGroup>>(database) {

            @Override
            protected List<OrionQueryGroup> doLogic(final Connection c) throws SQLException {
                // The three flags passed to getAllQueryGroups select which groups come back;
                // getAllPrivateGroups passes their complement (true, false, false) and
                // getAllGroupsViewableByUser passes all three as true.
                return groupMapper.getAllQueryGroups(c, user, false, true, true);
            }

        }.executeAndNeverThrow();
    }

    @Override
    public List<OrionQueryGroup> getAllPrivateGroups(final OrionUser user) {
        return new DatabaseTransaction<List<OrionQueryGroup>>(database) {

            @Override
            protected List<OrionQueryGroup> doLogic(final Connection c) throws SQLException {
                return groupMapper.getAllQueryGroups(c, user, true, false, false);
            }

        }.executeAndNeverThrow();
    }

    @Override
    public void saveGroup(final OrionUser user, final OrionQueryGroup group) throws QueryServiceException {
        // The collision check and the write share one connection, and any failure, including a
        // plain SQLException, leaves this method as a GroupNameCollisionException through
        // executePotentialGroupNameCollision.
        executePotentialGroupNameCollision(new DatabaseTransaction<Object>(database) {
            protected Object doLogic(Connection c) throws SQLException, GroupNameCollisionException {
                // can we save it? i.e. not a duplicate name
                checkForNameCollision(c, group);

                // save it!
                OrionQueryGroup.DB.addOrUpdateByID(c, group);

                return null;
            }
        });
    }

    @Override
    public List<OrionQueryGroup> getAllGroupsViewableByUser(final OrionUser user) {
        return new DatabaseTransaction<List<OrionQueryGroup>>(database) {
            @Override
            protected List<OrionQueryGroup> doLogic(final Connection c) throws SQLException {
                return groupMapper.getAllQueryGroups(c, user, true, true, true);
            }
        }.executeAndNeverThrow();
    }

    @Override
    public List<OrionQuery> getAllQueriesByGroup(final OrionUser user, final int groupId) {
        return new DatabaseTransaction<List<OrionQuery>>(database) {

            @SuppressWarnings("unchecked")
            @Override
            protected List<OrionQuery> doLogic(final Connection c) throws SQLException {
                return queryMapper.getQueriesByGroup(c, user, groupId);
            }
        }.executeAndNeverThrow();
    }

    @Override
    public void moveQueryToGroup(final OrionUser user, final OrionQuery query, final int groupId) throws QueryServiceException {
        if (query == null) {
            // Rejected before a transaction is opened, so a null query never reaches the database.
            throw new NullPointerException("no query to move");
        }

        executePotentialQueryServiceException(new DatabaseTransaction<Object>(database) {
            @SuppressWarnings("unchecked")
            protected Object doLogic(Connection c) throws QueryServiceException, SQLException {
                // Snapshot taken before any field changes, so restore can put the caller's object
                // back if the move fails.
                final OrionQuery queryCopy = query.clone();

                // always assume that the move will work
                query.setModifiedBy(user.getDisplayName());
                // The modification fields are set before the collision check so a successful
                // update writes them; on failure restore reverts them together with the group
                // fields.
                query.setModifiedOn(new Timestamp(System.currentTimeMillis()));
                query.setGroupId(groupId);

                final Timestamp start = new Timestamp(System.currentTimeMillis());

                AuditLogWriterData auditEntry = new AuditLogWriterData();
                auditEntry.setUser(user);
                auditEntry.setCmdName(resource, "query.audit.command.move.name");
                auditEntry.setPriority(AuditLogWriterData.PRIORITY_LOW);
                auditEntry.setStartTime(start);

                try {
                    // The collision check runs against the target group because groupId was
                    // changed just above; for example, moving "Sales" into a group that already
                    // holds a different "Sales" fails here before any row is written.
                    checkForNameCollision(c, query);

                    queryMapper.update(c, query);
                    updateGroupMembershipAndOwner(c, query);

                    auditEntry.setEndTime(new Timestamp(System.currentTimeMillis()));
                    auditEntry.setSuccess(true);
                    auditEntry.setMessage(resource, "query.audit.command.move.message", query.getName());
                    auditLogWriter.writeAuditLogEntry(auditEntry);

                } catch (QueryNameCollisionException e) {
                    // Both failure paths restore the object, write a failed audit entry with a
                    // message key specific to the failure, and rethrow, so the caller sees the
                    // original exception and an unchanged query object.
                    restore(query, queryCopy);
                    auditEntry.setEndTime(new Timestamp(System.currentTimeMillis()));
                    auditEntry.setSuccess(false);
                    auditEntry.setMessage(resource, "query.audit.command.message.failed.exists", query.getName());
                    auditLogWriter.writeAuditLogEntry(auditEntry);
                    throw e;
                } catch (SQLException e) {
                    restore(query, queryCopy);
                    auditEntry.setEndTime(new Timestamp(System.currentTimeMillis()));
                    auditEntry.setSuccess(false);
                    auditEntry.setMessage(resource, "query.audit.command.move.message.failed", query.getName());
                    auditLogWriter.writeAuditLogEntry(auditEntry);
                    throw e;
                }

                return null;
            }
        });

        // Runs only after the transaction completes, because executePotentialQueryServiceException
        // throws on any failure.
        notifyQueryHasSaved(query);
    }

    @Override
    public boolean deleteGroup(final OrionUser user, final int groupId) {
        return new DatabaseTransaction<Boolean>(database) {

            @Override
            public Boolean doLogic(final Connection c) throws SQLException {
                // True only when exactly one row was deleted; a missing id gives 0 and so false.
                return groupMapper.deleteByUniqueId(c, groupId) == 1;
            }

        }.executeAndNeverThrow();
    }

    // Private implementation helpers.

    private void saveQuery(final OrionUser user, final OrionQuery query, final Connection c)
    throws SQLException, QueryServiceException {
        // One timestamp serves as both the modification time and the audit start time; createdOn
        // and createdBy are filled only when createdOn is still null, so saving an existing query
        // keeps its creation data.
        final Timestamp start = new Timestamp(System.currentTimeMillis());
        // The modifier is recorded by display name while the creator below is recorded by getName.
        query.setModifiedBy(user.getDisplayName());
        query.setModifiedOn(start);
        if (query.getCreatedOn() == null) {
            query.setCreatedOn(start);
            query.setCreatedBy(user.getName());
        }

        AuditLogWriterData auditEntry = new AuditLogWriterData();
        auditEntry.setUser(user);
        auditEntry.setCmdName(resource, "query.audit.command.name");
        auditEntry.setPriority(AuditLogWriterData.PRIORITY_LOW);
        auditEntry.setStartTime(start);

        try {
            // Group membership is refreshed before the collision check, so the check and the write
            // both use the group id as read back from the stored group, and a missing group stops
            // the save before anything is written.
            updateGroupMembershipAndOwner(c, query);
            checkForNameCollision(c, query);

            queryMapper.addOrUpdateByID(c, query);
            auditEntry.setEndTime(new Timestamp(System.currentTimeMillis()));
            auditEntry.setSuccess(true);
            auditEntry.setMessage(resource, "query.audit.command.message", query.getName());
            // One audit entry is written per attempt: a success entry here, or a failure entry in
            // whichever catch fires, after which the exception is rethrown unchanged.
            auditLogWriter.writeAuditLogEntry(auditEntry);

        } catch (SQLException e) {
            auditEntry.setEndTime(new Timestamp(System.currentTimeMillis()));
            auditEntry.setSuccess(false);
            auditEntry.setMessage(resource, "query.audit.command.message.failed", query.getName());
            auditLogWriter.writeAuditLogEntry(auditEntry);
            throw e;
        } catch (QueryNameCollisionException e) {
            auditEntry.setEndTime(new Timestamp(System.currentTimeMillis()));
            auditEntry.setSuccess(false);
            auditEntry.setMessage(resource, "query.audit.command.message.failed.exists", query.getName());
            auditLogWriter.writeAuditLogEntry(auditEntry);
            throw e;
        }
    }

    private void deleteQueryImpl(final OrionUser user, final int queryId, final Connection c) throws SQLException {
        // The mapper's result is not checked, so deleting an id that does not exist completes
        // without error.
        queryMapper.deleteByUniqueId(c, queryId);
    }

    private void updateGroupMembershipAndOwner(final Connection c, final OrionQuery query) throws SQLException, QueryServiceException {
        // The query's group name and owner are always taken from the stored group, so whoever owns
        // the group becomes the query's owner regardless of who saved it.
        final OrionQueryGroup ownerGroup = groupMapper.getByUniqueId(c, query.getGroupId());
        if (ownerGroup == null) {
            throw new QueryGroupNotFoundException("unable to find group for query");
        }
        query.setGroupId(ownerGroup.getId());
        query.setGroupName(ownerGroup.getName());
        query.setUserId(ownerGroup.getUserId());
        query.setUserName(ownerGroup.getUserName());
    }

    private String getNewQueryName(final UniqueNameGenerator g, final int groupId, final Connection c)
    throws SQLException, QueryServiceException {
        // Candidate names are tried in the generator's order, and the first one not used in the
        // group is returned. The exception is thrown only when the generator runs out of names.
        for (String s : g) {
            // One lookup per candidate; for example, if "Sales" and the first generated candidate
            // are both taken in the group, the third candidate is returned after three lookups.
            final OrionQuery q = queryMapper.getByNameAndGroup(c, s, groupId);
            if (q == null) {
                return s;
            }
        }
        throw new QueryServiceException("unable to determine a name to suggest");
    }

    private static <T> T executePotentialQueryServiceException(JdbcTransaction<T> t) throws QueryServiceException {
        try {
            // A QueryServiceException is rethrown as is; every other exception, runtime ones
            // included, is wrapped in a new QueryServiceException.
            return t.execute();
        } catch (Exception e) {
            if (e instanceof QueryServiceException) throw (QueryServiceException) e;
            else throw new QueryServiceException(e);
        }
    }

    private static <T> T executePotentialGroupNameCollision(JdbcTransaction<T> t) throws GroupNameCollisionException {
        try {
            // Same pattern for groups: a GroupNameCollisionException passes through, and every
            // other failure, including SQL errors, is wrapped in one.
            return t.execute();
        } catch (Exception e) {
            if (e instanceof GroupNameCollisionException) throw (GroupNameCollisionException) e;
            else throw new GroupNameCollisionException(e);
        }
    }

    private UniqueNameGenerator getImportNameGenerator(final String startingName, final Locale locale) {
        // Each purpose has its own pair of resource keys, so imports, copies and group copies can
        // word their collision names differently.
        return getNameGenerator(locale, startingName, "queries_import.new_name.first_collision", "queries_import.new_name.collision");
    }

    private UniqueNameGenerator getCopyNameGenerator(final String startingName, final Locale locale) {
        return getNameGenerator(locale, startingName, "copy_query.new_name.first_collision", "copy_query.new_name.collision");
    }

    private UniqueNameGenerator getGroupNameGenerator(final String startingName, final Locale locale) {
        return getNameGenerator(locale, startingName, "copy_group.new_name.first_collision", "copy_group.new_name.collision");
    }

    private UniqueNameGenerator getNameGenerator(final Locale locale, final String startingName, final String firstKey,
            final String nextKey) {
        // The maximum name length is passed to the generator, which shortens the base name so each
        // candidate stays near that length.
        final CountingUniqueNameGenerator g = new CountingUniqueNameGenerator(startingName, resource, locale, OrionQuery.Mapper.MAX_LEN_NAME);
        // The first key formats the name for the first collision and the second for the second and
        // later ones, so a count of 1 and a count of 3 use different message texts.
        g.setKeyForCount1(firstKey);
        g.setKeyForCount2orMore(nextKey);
        return g;
    }

    private void checkForNameCollision(final Connection c, final OrionQuery query)
    throws SQLException, QueryNameCollisionException {
        // A match in the same group with a different id is a collision; the same id means the
        // query is being saved under its own name. For example, query 12 named "Sales" in group 3
        // saves fine, but a new query whose id is UNSAVED_QUERY_ID and named "Sales" in group 3
        // throws.
        OrionQuery original = queryMapper.getByNameAndGroup(c, query.getName(), query.getGroupId());
        if ((original != null) && (original.getId() != query.getId())) {
            throw new QueryNameCollisionException("name collision for group " + query.getGroupId() + " and query name " + query.getName());
        }
    }

    private void checkForNameCollision(final Connection c, final OrionQueryGroup group)
    throws SQLException, GroupNameCollisionException {
        // The mapper looks the group up by its identity fields rather than its id; as with
        // queries, finding the same id means the group is being saved over itself and is allowed.
        OrionQueryGroup original = groupMapper.getByIdentityInstance(c, group);
        if ((original != null) && (original.getId() != group.getId())){
            throw new GroupNameCollisionException("name collision for user " + group.getUserId() + " and group name "
                    + group.getName());
        }
    }

    private static void restore(final OrionQuery target, final OrionQuery from) {
        // Restores exactly the fields moveQueryToGroup and updateGroupMembershipAndOwner change;
        // name, id and unique key are left alone.
        target.setGroupId(from.getGroupId());
        target.setUserId(from.getUserId());
        target.setGroupName(from.getGroupName());
        target.setUserName(from.getUserName());
        target.setModifiedBy(from.getModifiedBy());
        target.setModifiedOn(from.getModifiedOn());
    }

    private void notifyQueryHasSaved(OrionQuery query) {
        // Sent with the query's current id, so for copies and imports this is whatever id the
        // object holds after saveQuery.
        eventService.notifyNow(
                "core",
                "query.saved",
                "queryId",
                Integer.valueOf(query.getId()));
    }

    // -------------------------------------------------------------------------
    // Migration service
    // -------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    @Override
    public List<OrionQuery> migrate(OrionUser user, String migrationId, QueryTransformation transformation)
    throws QueryServiceException {
        // Both arguments are checked before a connection is opened, so bad input never touches the
        // database.
        ValidateUtil.throwIfBlank(migrationId, "migrationId");
        ValidateUtil.throwIfNull(transformation, "transformation");

        // A raw connection is used here instead of a DatabaseTransaction, so the commit below and
        // the close in the finally block are managed by hand.
        Connection con = null;
        List<OrionQuery> updated = new ArrayList<OrionQuery>(100);

        try {
            con = database.getConnection();
            // Every stored query is considered, whatever the user may see; the user argument is
            // not used.
            List<OrionQuery> queries = queryMapper.getAll(con);
            OrionURI backup = OrionURI.create("query:migration");

            for (OrionQuery q : queries) {
                log.debug("apply");
                // The transformation changes q in place, and a non-null result, the serialized
                // form taken before the change, means it took effect; for example, a query with id
                // 42 that is changed adds a parameter named "42" holding its prior state.
                String serialized = migrate(q, transformation);

                if (serialized != null) {
                    backup.setParam(q.getId() + "", serialized);
                    updated.add(q);
                }
            }

            try {
                // The backup is stored before any query row is changed, so if the backup cannot be
                // saved the method throws before updateBatch and no stored query is altered. With
                // migrationId "m1" the key is "core.queryMigration.m1".
                propertiesService.setURIProperty(createMigrationPropertyKey(migrationId), backup);
            } catch (OrionServerPropertiesServiceException e) {
                // REVIEW: do you want to abort the save if we cannot back up
                // everything? or, do you want to save what we can?
                throw new QueryServiceException("error backing up queries", e);
            }

            // All changed queries are written in one batch and committed together; a query whose
            // transformation returned false or failed is not in the batch.
            queryMapper.updateBatch(con, updated);
            con.commit();

            // Events go out only after the commit succeeded, one per migrated query.
            for (OrionQuery q : updated) {
                notifyQueryHasSaved(q);
            }

        } catch (SQLException e) {
            throw new QueryServiceException("a database error occurred while attempting to back up the query ", e);

        } finally {
            database.close(con);
        }

        return updated;
    }

    @Override
    public List<OrionQuery> revertMigration(OrionUser user, String migrationId) throws QueryServiceException {
        // Collected before any write; a missing backup gives an empty list, and queries whose
        // backups fail to deserialize or that no longer exist are dropped from it.
        List<OrionQuery> toRestore = getQueriesToRestore(migrationId);

        if (toRestore.size() > 0) {
            Connection con = null;

            try {
                con = database.getConnection();

                // If this batch fails the exception leaves before the property removal below, so
                // the backup stays and the revert can be retried.
                queryMapper.updateBatch(con, toRestore);
                con.commit();

            } catch (SQLException e) {
                throw new QueryServiceException("could not restore queries for the migration '" + migrationId
                        + "' due to a database error while saving the reverted queries", e);

            } finally {
                database.close(con);
            }
        }

        try {
            // Reached only when there was nothing to restore or the restore committed, so the
            // backup property is deleted after a successful or empty revert; a failure to delete
            // it is logged and not raised.
            propertiesService.removeProperty(createMigrationPropertyKey(migrationId));

        } catch (OrionServerPropertiesServiceException e) {
            // a failure to do this is not critical
            log.error("error old migration data", e);
        }

        return toRestore;
    }

    private List<OrionQuery> getQueriesToRestore(String migrationId) throws QueryServiceException {
        try {
            List<OrionQuery> toRestore = new ArrayList<OrionQuery>(50);

            OrionURI backup = propertiesService.getURIProperty(createMigrationPropertyKey(migrationId));

            // A missing backup is not an error; it yields an empty list and nothing is changed.
            if (backup != null) {
                Connection con = database.getConnection();

                try {
                    for (Map.Entry<String, String> entry : backup.getParams().entrySet()) {
                        // A value that cannot be decoded yields null and is skipped, so one
                        // damaged entry does not stop the others from being reverted.
                        OrionQuery backedUp = deserializeQuery(entry.getKey(), entry.getValue());

                        if (backedUp != null) {
                            // only revert if it still exists
                            OrionQuery existing = queryMapper.getByUniqueId(con, backedUp.getId());
                            if (existing != null) {
                                // The restored copy keeps the current group and owner, so a revert
                                // undoes the transformation without moving the query back to where
                                // it was at backup time.
                                backedUp.setGroupId(existing.getGroupId());
                                backedUp.setUserId(existing.getUserId());
                                toRestore.add(backedUp);
                            } else {
                                log.debug("query will not be reverted since it no longer exists in the database: "
                                        + backedUp.getName());
                            }
                        }
                    }
                } finally {
                    database.close(con);
                }
            } else {
                log.debug("no backup exists for migration " + migrationId);
                return Collections.emptyList();
            }

            return toRestore;

        } catch (SQLException e) {
            throw new QueryServiceException("could not restore queries for the migration '" + migrationId
                    + "' due to a database error", e);

        } catch (OrionServerPropertiesServiceException e) {
            throw new QueryServiceException("an error occurred while trying to retrieve the backed up queries for migration: "
                    + migrationId, e);

        } catch (URISyntaxException e) {
            throw new QueryServiceException("cannot restore the backed up queries for the migration " + migrationId
                    + " since the backup is corrupt", e);
        }
    }

    private static String createMigrationPropertyKey(String migrationId) {
        // The key is the fixed prefix followed by the migration id unchanged, so migrate and
        // revertMigration must be given the same id to find the same backup.
        return "core.queryMigration." + migrationId;
    }

    /**
     * Migrate the query.
     * @param q - The query to migrate.
     * @param transformation - The transformation to apply.
     * @return
     *     Returns the serialized version of the query before migration.
     *     If the query was not migrated <code>null</code>
     *     is returned.
     */
    private String migrate(OrionQuery q, QueryTransformation transformation) {
        // Serialization happens before the transformation, so the returned string captures the
        // query's prior state; if serialization fails the query is skipped and never transformed.
        String serialized = serializeQuery(q);

        if (serialized != null) {
            try {
                final QueryType qt = uiManager.getQueryType(q.getQueryType());
                // A query whose type the UI manager does not know is left untouched and skipped.
                if (qt == null) {
                    log.debug("The query " + getQueryInfoString(q) +
                            " cannot be migrated because it is of unknown type: " +
                            q.getQueryType());
                    return null;
                }

                final MigrationContext context = new MigrationContext(qt.getQueryFactory());

                log.debug("attempting to apply transformation " + qt.getClass().getName() + " to query " + getQueryInfoString(q));

                // A false result from the transformation means "no change", and the query is left
                // out of the batch and the backup.
                if (!transformation.transform(q, context)) {
                    return null;
                }

            } catch (Exception e) {
                // if an unexpected error occurs log it and move on
                String msg = "Could not migrate the query " + getQueryInfoString(q) +
                        " due to an unexpected error";
                // Any exception is logged and the query skipped, so one failing query does not
                // abort the migration of the rest; q is not added to the batch even if the
                // transformation had already changed part of it.
                log.error(msg, e);
                return null;
            }
        } else {
            return null;
        }

        return serialized;
    }

    private static String getQueryInfoString(OrionQuery q) {
        return "( id = " + q.getId() + ", name = " + q.getName() + " )";
    }

    private static String serializeQuery(OrionQuery q) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(q);
            oos.flush();

            final byte[] serializedForm = bos.toByteArray();
            // Standard Java object serialization of the whole query, encoded as Base64 text so it
            // can be stored as a URI parameter value.
            return Base64Util.encodeBuffer(serializedForm);

        } catch (Exception e) {
            String msg = "Could not migrate the query " + getQueryInfoString(q) +
                         " since an error occurred while serializing it for backup.";
            log.error(msg, e);
            return null;
        }
    }

    private static OrionQuery deserializeQuery(String queryId, String serializedQuery) {
        try {
            byte[] serializedForm = Base64Util.decodeBuffer(serializedQuery);
            ByteArrayInputStream bis = new ByteArrayInputStream(serializedForm);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Reverses serializeQuery; any failure, whether in Base64 decoding, stream reading or
            // the cast, is logged with the stored text and turned into null.
            return (OrionQuery) ois.readObject();

        } catch (Exception e) {
            String msg =
                    "Could not revert the query with ID " + queryId +
                    " due to an error " +
                    " deserializing query backup: " +
                    "\n\t serialized query = " + serializedQuery;

            log.error(msg, e);
            return null;
        }
    }

    private String getMessage(String key, Object... params) {
        // Uses the server's locale; the other overload takes an explicit locale.
        return getMessage(key, OrionCore.getServerLocale(), params);
    }

    private String getMessage(String key, Locale locale, Object... params) {
        // The key is looked up in the injected resource and formatted with the given parameters.
        return resource.formatString(key, locale, params);
    }

    // -------------------------------------------------------------------------
    // IoC
    // -------------------------------------------------------------------------

    public void setDatabase(IDatabase database) {
        // The database is needed by every operation; validate uses only the query validator, and
        // only the migration methods use the properties service and UI manager.
        this.database = database;
    }

    public void setQueryValidator(QueryValidator queryValidator) {
        this.queryValidator = queryValidator;
    }

    public void setQueryMapper(OrionQuery.Mapper mapper) {
        this.queryMapper = mapper;
    }

    public void setQueryGroupMapper(OrionQueryGroup.Mapper mapper) {
        this.groupMapper =  mapper;
    }

    public void setEventService(OrionEventDispatchService eventService) {
        this.eventService = eventService;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setAuditLogWriter(AuditLogWriter w) {
        this.auditLogWriter = w;
    }

    public void setPropertiesService(OrionServerPropertiesService propertiesService) {
        this.propertiesService = propertiesService;
    }

    public void setUiManager(UIManager uiManager) {
        this.uiManager = uiManager;
    }
}
