/*
 * Supplies one page of user rows and the total row count for a paged, sortable display, reading
 * only rows that match the Visible=1 filter. Both queries use the same filter, so the count and
 * the pages agree, and each call takes its own connection and gives it back when done.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.MapperDataSource;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.sql.Connection;
import java.util.List;

/**
 * The users of the Users tab: the rows of OrionUsers that are visible, so the internal system user
 * is left out, paged and sorted as MapperDataSource does.
 */
public class UserDataSource extends MapperDataSource<OrionUser>
{
    /**
     * Shared by get and getLength, so the rows shown and the count used for paging are always
     * filtered alike.
     */
    private static final String VISIBLE = "Visible=1";

    public UserDataSource(DisplayAdapter displayAdapter)
    {
        super(OrionUser.DB, displayAdapter);
    }

    @Override
    public List get() throws Exception
    {
        Connection conn = getDatabase().getConnection();
        try
        {
            // Any sort order other than ORDER_ASC sorts descending.
            DatabaseMapper.SortOrder order = getSortOrder() == ORDER_ASC ? DatabaseMapper.SortOrder.ASC : DatabaseMapper.SortOrder.DESC;
            // The start is one past getStartIndex(): start index 20 with 20 rows per page asks
            // getWhere for 20 rows from 21.
            return getMapper().getWhere(conn, VISIBLE, getStartIndex() + 1, getNumRowsPerPage(), getSortColumn(), order);
        }
        finally
        {
            // Runs even when the query throws, so the connection is given back on failure too.
            getDatabase().close(conn);
        }
    }

    @Override
    public int getLength() throws Exception
    {
        Connection conn = getDatabase().getConnection();
        try
        {
            return DatabaseUtil.countRows(conn, OrionUser.TABLE_NAME, VISIBLE);
        }
        finally
        {
            getDatabase().close(conn);
        }
    }
}
