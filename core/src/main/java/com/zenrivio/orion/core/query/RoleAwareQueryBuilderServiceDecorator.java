/*
 * Wraps another QueryBuilderService so that each query call first rejects a null user, then runs
 * on a clone of the caller's executor whose where-condition has been extended by injectors and
 * whose tables have been checked against the user's permissions. Only that clone is passed to the
 * delegate. Injectors come from the extension-point registry plus any of the user's roles that are
 * themselves injectors. The collaborators are filled in through the setters, and the delegate,
 * registry and authorization service are used on every call without null checks.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.spring.IdentifiableExtensionPoint;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RoleAwareQueryBuilderServiceDecorator implements QueryBuilderService {

    private QueryBuilderService delagate;
    private AuthorizationService authorizationService;
    private IdentifiableExtensionPoint<IdentifiableQueryBuilderInjector> queryBuilderInjectorRegistry;
    private TableService tableService;

    
    public QueryResult executeQuery(QueryExecutor queryExecutor, OrionUser user) throws SQLException, SexpException {
        validateUser(user);
        // The parameter is reassigned to the injected clone, so the caller's own executor keeps
        // its original condition.
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.executeQuery(queryExecutor, user);
    }    
        
    public QueryResult executeCachedQuery(QueryExecutor queryExecutor, OrionUser user,
            long maxAgeInMilis) throws SQLException, SexpException
    {
        validateUser(user);
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.executeCachedQuery(queryExecutor, user, maxAgeInMilis);
    }

    public boolean isCachedResultExpired(QueryExecutor queryExecutor, OrionUser user,
            long timeInMilis) throws SexpException
    {
        validateUser(user);
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.isCachedResultExpired(queryExecutor, user, timeInMilis);
    }

    public int executeCountQuery(QueryExecutor queryExecutor, OrionUser user) throws SQLException,
            SexpException
    {
        validateUser(user);
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.executeCountQuery(queryExecutor, user);
    }

    public QueryResult executeQuery(QueryExecutor queryExecutor, int startRow, int rowCount, OrionUser user)
            throws SQLException, SexpException
    {
        validateUser(user);
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.executeQuery(queryExecutor, startRow, rowCount, user);
    }

    public QueryResult executeDetailsQuery(QueryExecutor queryExecutor, String drillDownValue,
            OrionUser user) throws SQLException, SexpException
    {
        validateUser(user);
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.executeDetailsQuery(queryExecutor, drillDownValue, user);
    }
    
    /**
     * The condition is set before the table check, so the check sees the condition together with
     * anything the injectors added.
     */
    private QueryExecutor createInjectedExecutor(QueryExecutor oldQe, OrionUser user) throws SexpException {
        try {
            QueryExecutor qe = (QueryExecutor) oldQe.clone();
            qe.setCondition(getInjectedCondition(qe, user));
            authorizeTableAccess(user, qe);
            return qe;
        }
        catch (CloneNotSupportedException e) {
            // A clone failure is turned into an unchecked exception that names the executor's
            // class, so callers need not handle CloneNotSupportedException.
            throw new QueryBuilderServiceRuntimeException("QueryExecutor does not support the clone() method! " 
                            + oldQe.getClass(), e);
        }
    }
    
    /**
     * Check if the user is authorized to access all the tables included in the query.
     * 
     * @param user The user to check permissions on.
     * @param qe A QueryExecutor for getting table names from the conditions.
     * @throws AuthorizationException if the user does not have permissions.
     */
    private void authorizeTableAccess(OrionUser user, QueryExecutor qe) {
        Set<String> tableNames = null;
        try {
            tableNames = qe.getTableNames();
        } catch (SexpException e) {
            throw new QueryBuilderServiceRuntimeException(
                "unable to obtain table names for table authorization check", e);
        }
        // When the executor reports no table names, no table is checked and the query goes ahead.
        if (tableNames == null) {
            return;
        }
        // check user permissions for each table.
        for (String tableName : tableNames) {
            // The first table the user may not access throws, so the delegate is never called for
            // that query.
            if (!tableService.isAuthorized(user, tableName)) {
                throw new AuthorizationException(user, "user is not authorized to access the " +
                    "table " + tableName);
            }
        }
    }

    /**
     * Injectors edit the where in place, so an existing condition is cloned first and a missing
     * one becomes a fresh empty where.
     */
    private SexpWhere getInjectedCondition(QueryExecutor qe, OrionUser user) throws SexpException {
        SexpWhere oldConditions = null;
        SexpWhere newConditions = null;
        oldConditions = qe.getConditionSexp();
        if (oldConditions != null) {
            newConditions = (SexpWhere) oldConditions.clone();
        }
        else {
            newConditions = new SexpWhere();
        }
        // Registry injectors run before role injectors, and each one decides through canInject
        // whether it applies to this executor and user.
        for (QueryBuilderInjector injector : getInjectors(user)) {
            if (injector.canInject(qe, user)) {
                injector.inject(newConditions, user);
            }
        }
        // If there was no condition and no injector added a child, null is returned so the query
        // stays unconditioned; an existing condition is returned even when it is empty.
        if (oldConditions == null && newConditions.children().size() == 0){
        	newConditions = null;
        }
        return newConditions;
    }
    
    /**
     * Get the injectors for a user
     * 
     * @param user The user to get the query injectors for.
     * @return List of QueryBuilderInjectors to apply to the user's query.  If there are none, this
     *          method will return an empty list.
     */
    @SuppressWarnings("unchecked")
    private List<QueryBuilderInjector> getInjectors(OrionUser user) {
        // The registered collection is copied so that adding role injectors below leaves the
        // registry's own collection unchanged.
        List<QueryBuilderInjector> injectors = new ArrayList<QueryBuilderInjector>(
            queryBuilderInjectorRegistry.getRegistered());
        // A null role list is treated as having no roles, leaving only the registry injectors.
        List<Role> roles = authorizationService.getAllRoles(user);
        if (roles != null) {
            for (Role role : roles) {
                if (role instanceof QueryBuilderInjector) {
                    injectors.add((QueryBuilderInjector) role);
                }
            }
        }
        return injectors;
    }
    
    private static void validateUser(OrionUser user) {
        if (user == null) {
            throw new AuthorizationException(
                "a user object must be supplied for query execution");
        }
    }

    public void setDelagate(QueryBuilderService delagate) {
        this.delagate = delagate;
    }
    
    public void setAuthorizationService(AuthorizationService authService) {
        this.authorizationService = authService;
    }
    
    public void setQueryBuilderInjectorRegistry(
            IdentifiableExtensionPoint<IdentifiableQueryBuilderInjector> queryBuilderInjectorRegistry) {
        this.queryBuilderInjectorRegistry = queryBuilderInjectorRegistry;
    }

    public void setTableService(TableService tableService) {
        this.tableService = tableService;
    }

    /**
     * Same order as the other entry points: check the user, inject and authorize, then delegate.
     */
    public List<String> executeUidQuery(QueryExecutor queryExecutor, OrionUser user) throws SQLException, SexpException {
        validateUser(user);
        queryExecutor = createInjectedExecutor(queryExecutor, user);
        return delagate.executeUidQuery(queryExecutor, user);
    }
}
