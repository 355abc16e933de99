/*
 * Binds ComponentSchemaVersion beans to the OrionComponentSchemaVersions table; the private
 * constructor leaves the eagerly created INSTANCE, returned by getInstance, as the only mapper
 * object.
 */
package com.zenrivio.orion.core.db;

import com.zenrivio.orion.core.db.base.DatabaseMapper;

public final class ComponentSchemaVersionMapper
    extends DatabaseMapper<ComponentSchemaVersion>
{
    private static final ComponentSchemaVersionMapper INSTANCE = new ComponentSchemaVersionMapper();

    public static ComponentSchemaVersionMapper getInstance()
    {
        return INSTANCE;
    }

    private ComponentSchemaVersionMapper()
    {
        // Id carries the unique-id and auto-value flags, and Component carries the identity flag
        // with a 256 limit.
        super(ComponentSchemaVersion.class, "OrionComponentSchemaVersions", new Column[] {
            new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
            new StringColumn("Component", COL_IDENTITY, 256),
            new IntColumn("SchemaVersion")
        });
    }
}
