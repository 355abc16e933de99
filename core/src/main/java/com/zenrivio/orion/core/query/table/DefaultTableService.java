/*
 * Serves table metadata from a TableSource, filtered by whether a user is authorized for each
 * table. Lookups give null for unknown or unauthorized tables, while display names fall back to
 * the name passed in. The getRelatedTables overloads all funnel into one five-argument method,
 * which walks the table graph with a TableIterator and gathers reachable tables through a visitor.
 * The tableSource must be set before any lookup.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DefaultTableService implements TableService {

    private TableSource tableSource = null;
    
    public TableSource getTableSource() {
        return tableSource;
    }

    public void setTableSource(TableSource tableSource) {
        this.tableSource = tableSource;
    }

    @Override
    public List<Table> getTables(OrionUser user) {
        // Keeps the source's order and leaves out tables the user may not see, so the list can be
        // empty but is never null.
        List<Table> authorizedTables = new LinkedList<Table>();
        for (Table table : getTableSource().getTables()) {
            if (TableUtil.isAuthorized(user, table)) {
                authorizedTables.add(table);
            }
        }
        return authorizedTables;
    }

    @Override
    public Table getTable(OrionUser user, String tableName) {
        Table table = getTableSource().getTable(tableName);
        // An unknown name gives null, the same answer as an unauthorized table, so callers cannot
        // tell the two cases apart.
        if (table == null) {
            return null;
        }
        
        if (TableUtil.isAuthorized(user, table)) {
            return table;
        } else {
            return null;
        }
    }

    @Override
    public String getTableDisplayName(String tableName, Locale locale) {
        Table table = getTableSource().getTable(tableName);
        if (table == null) {
            // Unknown tables fall back to the raw name rather than null, and no user check is made
            // here.
            return tableName;
        }
        return table.getDisplayName(locale);
    }

    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName) {
        // Defaults fill in as locale null, then depth DEFAULT_MAX_DEPTH, then allowOneToMany
        // false, all ending in the five-argument overload.
        return getRelatedTables(user, tableName, (Locale) null);
    }

    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, Locale locale) {
        return getRelatedTables(user, tableName, TableIteratorOptions.DEFAULT_MAX_DEPTH, locale);
    }

    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, Integer maxDepth) {
        return getRelatedTables(user, tableName, maxDepth, null);
    }

    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, Integer maxDepth, Locale locale) {
        return getRelatedTables(user, tableName, false, maxDepth, locale);
    }
    
    @Override
    public List<Table> getRelatedTables(OrionUser user, String tableName, boolean allowOneToMany, Locale locale) {
        return getRelatedTables(user, tableName, allowOneToMany, TableIteratorOptions.DEFAULT_MAX_DEPTH, locale);
    }
    
    public List<Table> getRelatedTables(OrionUser user, String tableName, boolean allowOneToMany, Integer maxDepth, Locale locale) {
        // The visitor decides which visited tables count as reachable; allowOneToMany lets it
        // count one-to-many links, and the locale is handed to it.
        ReachableTableVisitor visitor = new ReachableTableVisitor();
        visitor.setIncludeOneToMany(allowOneToMany);
        visitor.setLocale(locale);
        
        // The walk must finish before getReachableTables is read, because the visitor fills its
        // list while being visited.
        TableIterator.visit(createIterator(user, tableName, maxDepth), visitor);
        return visitor.getReachableTables();
    }
    
    TableRelationshipBuilder.RelationshipNode getRelationShipTree(OrionUser user, String tableName, String... propertyNames) {
        // Builds a relationship tree from tableName toward the given property names, using the
        // default depth and the same iterator setup as getRelatedTables.
        TableRelationshipBuilder builder = new TableRelationshipBuilder(propertyNames);
        TableIterator.visit(createIterator(user, tableName, TableIteratorOptions.DEFAULT_MAX_DEPTH), builder);
        return builder.getRelationShipRoot();
    }
    
    private TableIterator createIterator(OrionUser user, String tableName, Integer maxDepth) {
        TableIteratorOptions options = new TableIteratorOptions();
        // Tells the iterator to leave out tables the user is not authorized for, so both walks
        // share this rule.
        options.setIncludeUnauthorizedTables(false);
        options.setMaxDepth(maxDepth);
        return new TableIterator(user, tableName, tableSource, options);
    }

    @Override
    public boolean isAuthorized(OrionUser user, String tableName) {
        // Unlike getTable, the lookup result goes straight to TableUtil.isAuthorized even when the
        // table is unknown and the result is null.
        return TableUtil.isAuthorized(user, getTableSource().getTable(tableName));
    }

}
