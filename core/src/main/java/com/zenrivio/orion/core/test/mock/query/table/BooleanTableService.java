/*
 * Lets authorization-dependent code run in tests with a controllable decision. The constructor
 * seeds one flag, setAuthorized can change it later, and isAuthorized reads it on every call. The
 * rest of the TableService contract fails fast, so a test that reaches table lookup, relationship
 * browsing or display names gets an exception rather than empty results.
 */
package com.zenrivio.orion.core.test.mock.query.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableRelationshipBuilder;
import com.zenrivio.orion.core.query.table.TableService;

import java.util.List;
import java.util.Locale;

/**
 * Carries around a single boolean value to return from {@link #isAuthorized(OrionUser, String)}.  All other methods throw {@link UnsupportedOperationException}
 */
public class BooleanTableService implements TableService {

    /**
     * The field is not final, so the answer seen by isAuthorized follows the most recent
     * setAuthorized call.
     */
    private boolean authorized;

    public BooleanTableService(boolean authorized)
    {
        this.authorized = authorized;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAuthorized(OrionUser user, String tableName) {
        // Both arguments are ignored, so a null user or table name gets the same answer as any
        // other.
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Table> getTables(OrionUser user) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Table getTable(OrionUser user, String tableName) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName) {
        // No getRelatedTables overload delegates to another, so overriding one in a subclass
        // leaves the others still throwing.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, Locale locale) {
        throw new UnsupportedOperationException();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, Integer relationshipDepth) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, Integer relationshipDepth, Locale locale) {
        throw new UnsupportedOperationException();
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public List<Table> getRelatedTables(OrionUser user, String tableName, boolean includeSelfRelation, Locale locale) {
		throw new UnsupportedOperationException();
	}


    /**
     * Accepts any number of table type identifiers, including none, but throws before reading
     * them.
     */
    public TableRelationshipBuilder.RelationshipNode getRelationShipTree(OrionUser user, String tableName,String... tableTypeUIDs)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableDisplayName(String tableName, Locale locale) {
        throw new UnsupportedOperationException();
    }

}
