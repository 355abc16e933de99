/*
 * Builds one table registry and one serializer from DefaultOperations, then init publishes both to
 * QueryBuilder and OrionQuery through their static setters, so the query classes share these
 * instances. init must run after construction and before any query is built or serialized.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.sexp.DefaultOperations;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.table.TableRegistry;

public class SquidManager {
    public TableRegistry getTableRegistry() {
        return m_tableRegistry;
    }

    public SexpSerializer getSerializer() {
        return m_serializer;
    }

    private TableRegistry m_tableRegistry;
    private SexpSerializer m_serializer;

    public SquidManager() {
        m_tableRegistry = new TableRegistry();
        m_serializer = DefaultOperations.createSerializer();
    }

    public void init() {
        // hand the shared serializer and table registry to the query classes
        QueryBuilder.setSerializer(m_serializer);
        OrionQuery.setSerializer(m_serializer);
        QueryBuilder.setTableRegistry(m_tableRegistry);
        OrionQuery.setTableRegistry(m_tableRegistry);
    }
}
