package com.zenrivio.orion.core.db.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as a base class for all Orion to database
 * interaction classes.  It is extended by the Orion domain classes
 * that need DB access.
 */
public abstract class DatabaseObject implements Cloneable {
    // marks an id that was not found or not generated
    public static final int INVALID_ID = -1;
    /**
     * Limit value meaning "no limit" for the query methods; processResultSet then skips
     * setFetchSize and the size check.
     */
    public static final int ALL_ROWS = -1;

    /**
     * Insert the object's data into the database.
     * If generateId is false, the unique identifier is not read from the
     * newly-inserted database row, and the object's unique identifier is not set.
     * If generateId is true, the unique identifier is read from the db row
     * after insertion and set in the object.
     * 
     * 
     * @param object the object to insert into the database
     * @param generateId whether to obtain the unique ID from the database row after insertion
     * @throws SQLException
     */
    public void add(Connection conn, Object object, boolean generateId) throws SQLException {
        // Null until created so the finally block can pass it to DatabaseUtil.close even if
        // createInsertStatement throws.
        PreparedStatement ps = null;

        try {
            // The generateId flag must reach statement creation, because generated keys can only
            // be read back from a statement prepared with RETURN_GENERATED_KEYS.
            ps = createInsertStatement(conn, generateId);
            prepareInsert(ps, object);

            // The insert must run before retrieveAutoId, since generated keys exist only after
            // execution.
            ps.executeUpdate();

            if (generateId) {
                // Returns -1 when the driver reports no generated key, and that -1 is still passed
                // to setUniqueID.
                int id = retrieveAutoId(conn, ps);
                setUniqueID(id, object);
            }
        } finally {
            // Closing the statement here also invalidates any generated-keys result set read
            // above.
            DatabaseUtil.close(ps);
        }
    }

    /**
     * Insert the object's data into the database and set its new
     * unique identifier based on the database row that was inserted.
     * The default implementation assumes an autoId column.
     * 
     * @param object the object to insert into the database
     * @throws SQLException
     */
    public void add(Connection conn, Object object) throws SQLException {
        add(conn, object, true);
    }

    /**
     * Overwrite the existing DB row using the object's unique ID.  Note that the 
     * unique identifier must be set in the object prior to saving.
     * 
     * @param object the object to persist to the database
     * @return the number of rows updated (should be either "1" or "0")
     * @throws SQLException
     */
    public int update(Connection conn, Object object) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = createUpdateStatement(conn);
            prepareUpdate(ps, object);

            // Zero means no row carried the object's unique ID; callers such as addOrUpdateByID
            // rely on that to fall back to insert.
            return ps.executeUpdate();
        } finally {
            DatabaseUtil.close(ps);
        }
    }

    /**
     * This variation of {@link #update(Connection, Object)} throw an SqlException
     * if the object was not found in the database by its unique identifier.
     * @throws SQLException if 0 records are updated
     */
    public void updateOrThrow(Connection conn, Object object) throws SQLException {
        int numUpdated = update(conn, object);

        // A negative count is treated as a failure as well as zero.
        if (numUpdated < 1) {
            throw new SQLException("Update returned zero rows!");
        }
    }

    /**
     * Overwrite the existing DB row using an object's identity.  Identity is normally
     * defined as either a unique name or a unique pair of identifiers (PKs).  Note
     * that the unique identifier does not need to be set in the object prior to saving.
     * 
     * @param object the object to persist to the database
     * @return the number of rows updated (should be either "1" or "0")
     * @throws SQLException
     */
    public int updateByIdentity(Connection conn, Object object) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = createUpdateByIdentityStatement(conn);
            prepareUpdateByIdentity(ps, object);

            return ps.executeUpdate();
        } finally {
            DatabaseUtil.close(ps);
        }
    }

    /**
     * Save the object to the database: overwrite it if it already exists; insert
     * it if it does not.  Note that if overwriting, the unique ID does not need 
     * to be set (it will be set after the object is saved).
     * 
     * @param object the object to persist to the database
     * @param generateId whether to obtain the unique ID from the database row after insertion
     * @throws SQLException
     */
    public void addOrUpdate(Connection conn, Object object, boolean generateId) throws SQLException {
        // Update first and insert only on zero rows, so an existing row keeps its ID; subclasses
        // must implement the identity SQL or this throws UnsupportedOperationException.
        int numUpdated = updateByIdentity(conn, object);

        if (numUpdated == 0) {
            add(conn, object, generateId);
        } else {
            // Object was updated: if caller wants the generated unique ID, re-retrieve the unique id.
            if (generateId) {
                // The identity update does not report the row's ID, so it is looked up separately;
                // INVALID_ID is set if the lookup finds nothing.
                int id = getIdFromDatabase(conn, object);
                setUniqueID(id, object);
            }
        }
    }

    /**
     * Save the object to the database: overwrite it if it already exists; insert
     * it if it does not.  Note that if overwriting, the unique ID does not need 
     * to be set (it will be set after the object is saved).  The default implementation
     * assumes that the table uses an autoID column to populate the database's unique
     * ID.
     * 
     * @param object the object to persist to the database
     * @throws SQLException
     */
    public void addOrUpdate(Connection conn, Object object) throws SQLException {
        addOrUpdate(conn, object, true);
    }

    /**
     * Inserts/overwrites the object's data into the database. If there's a row in the database
     * with the same unique ID, overwrite that row with the object's data. Otherwise,
     * insert new a new row.
     * 
     * @param object the object to save to the database
     * @param generateId whether to obtain the unique ID from the database row after insertion
     * @return true if the new row was added instead of overwriting an existing row
     * @throws SQLException
     */
    public boolean addOrUpdateByID(Connection conn, Object object, boolean generateId)
        throws SQLException
    {
        boolean wasAdded = false;

        // Matches by unique ID rather than identity, so the object's ID must already be set for an
        // existing row to be overwritten.
        int numRowsUpdated = update(conn, object);

        if (numRowsUpdated == 0) {
            // With generateId true the insert replaces the object's ID with the database-generated
            // one.
            add(conn, object, generateId);
            wasAdded = true;
        }

        return wasAdded;
    }

    /**
     * Inserts/overwrites the object's data into the database. If there's a row in the database
     * with the same unique ID, overwrite that row with the object's data. Otherwise,
     * insert new a new row.  The default implementation assumes that the table uses an
     * autoID column to populate the database's unique ID.
     * 
     * @param object the object to save to the database
     * @return true if the new row was added instead of overwriting an existing row
     * @throws SQLException
     */
    public boolean addOrUpdateByID(Connection conn, Object object) throws SQLException {
        return addOrUpdateByID(conn, object, true);
    }

    /**
     * Returns an object loaded from the database with the same identity as the 
     * passed-in object, where object identity is defined as either the unique 
     * identifier, or the proxy identifier, depending on the implementation, or null 
     * if not found. The proxy identifier is used for database objects that have one 
     * or more database columns, other than the unique identifier, which the 
     * application considers to be used for identity purposes.
     * 
     * @param object the object containing the data to compare, and used for the return type
     * @return an object loaded with the database data, or null if not found
     */
    public <T> T getFromDatabase(Connection conn, T object) throws SQLException {
        // Stays null when the query returns no row, which is the documented "not found" result.
        T target = null;
        PreparedStatement ps = null;

        try {
            // Uses the identity form of the unique query, since the one-argument overload passes
            // true.
            ps = createUniqueQueryStatement(conn);
            prepareUniqueQuery(ps, object);

            ResultSet rs = ps.executeQuery();

            // Only the first row is used; any further matching rows are ignored.
            if (rs.next()) {
                @SuppressWarnings("unchecked")
                T newobj = (T) object.getClass().newInstance();
                target = newobj;
                setValues(rs, target);
            }
        } catch (final InstantiationException ie) {
            // Reflection failures are rethrown as SQLException so callers handle a single
            // exception type; the cause is not kept.
            throw new SQLException("Internal Error: Instantion error in DatabaseObject.getFromDatabase()");
        } catch (final IllegalAccessException iae) {
            throw new SQLException("Internal Error: Illegal access error in DatabaseObject.getFromDatabase()");
        } finally {
            DatabaseUtil.close(ps);
        }

        return target;
    }

    /**
     * Returns the unique identifier from the database row/s with the same identity 
     * as the passed-in object, where object identity is defined as either the unique 
     * identifier, or the proxy identifier, depending on the implementation, or
     * {@link #INVALID_ID}.
     * 
     * @param obj the object containing the data to compare
     * @return the ID in the database having the same identity as the passed-in object
     * @throws SQLException 
     */
    public int getIdFromDatabase(Connection conn, Object obj) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = createUniqueIdStatement(conn);
            prepareUniqueQuery(ps, obj);
            // Stays INVALID_ID (-1) when no row matches the identity.
            int id = INVALID_ID;
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row's first column is read, even if several rows match.
                id = rs.getInt(1);
            }
            return id;
        } finally {
            DatabaseUtil.close(ps);
        }
    }

    /**
     * Run the query and return a list of objects created from the
     * resulting rows.
     * @param c The connection
     * @param query The SQL query to execute
     * @param target the class of the objects to create
     * @param offset - 1: first row, n > 1: nth row, n < 1: invalid
     * @param limit - -1: all rows, n > 0: first n rows, n < 1: invalid
     * @return A list of objects populated from the resulting rows
     * @throws SQLException 
     */
    public final <T> List<T> getByQuery(Connection c, String query, Class<T> target,
        int offset, int limit) throws SQLException
    {
        // Checked only when assertions are enabled; without them a limit of 0 still passes
        // through.
        assert (limit == ALL_ROWS || limit > 0);
        Statement s = null;
        try {
            // Only offset 1 gets a forward-only cursor; any other offset needs a scrollable cursor
            // because processResultSet calls rs.absolute.
            if (offset == 1) {
                s = c.createStatement();
            } else {
                s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            }
            ResultSet rs = s.executeQuery(query);
            // Passes the statement's max-row cap so the fetch size is never set above it.
            return processResultSet(rs, s.getMaxRows(), limit, offset, target);
        } finally {
            DatabaseUtil.close(s);
        }
    }
    
    /**
     * Run the parameterized query and return a list of objects created from the
     * resulting rows.
     * @param c The connection
     * @param query The SQL query to execute
     * @param target the class of the objects to create
     * @param offset - 1: first row, n > 1: nth row, n < 1: invalid
     * @param limit - -1: all rows, n > 0: first n rows, n < 1: invalid
     * @param parameters - parameters to the SQL query
     * @return A list of objects populated from the resulting rows
     * @throws SQLException 
     */
    public final <T> List<T> getByQueryPrepared(Connection c, String query, Class<T> target,
        int offset, int limit, Object... parameters) throws SQLException {
        PreparedStatement s = null;
        try {
            // Same cursor rule as getByQuery: a forward-only cursor is used only when no row
            // skipping is needed.
            if (offset == 1) {
                s = c.prepareStatement(query);
            } else {
                s = c.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            }
            // JDBC parameter indexes start at 1 and are bound in the order given in parameters.
            int i = 1;
            for (Object p : parameters) {
                s.setObject(i++, p);   
            }
            ResultSet rs = s.executeQuery();
            return processResultSet(rs, s.getMaxRows(), limit, offset, target);
        } finally {
            DatabaseUtil.close(s);
        }
    }
        
    /**
     * Execute the query, moving to the requested start row, and retrieving up to 
     * limit records.  The statement is closed afterwards.
     * 
     * @param c The connection
     * @param ps the prepared statement
     * @param offset - 1: first row, n > 1: nth row, n < 1: invalid
     * @param limit - -1: all rows, n > 0: first n rows, n < 1: invalid
     * @return the list of objects obtained by this query.
     * @throws SQLException when other SQL errors occur
     */
    public final <T> List<T> getByQuery(Connection c, PreparedStatement ps, Class<T> target,
            int offset, int limit) throws SQLException
    {
        // For offsets above 1, the caller must have prepared ps with a scrollable cursor, because
        // this overload does not create the statement.
        assert (limit == ALL_ROWS || limit > 0);
        try 
        {
            ResultSet rs = ps.executeQuery();
            return processResultSet(rs, ps.getMaxRows(), limit, offset, target);
        } finally {
            // Closes the caller's statement, so ps cannot be reused after this call.
            DatabaseUtil.close(ps);
        }
    }

    /**
     * Return up to limit records based on the passed-in ResultSet, moving to the
     * first record specified by offset.
     * @param rs the result set
     * @param statementMaxRows the max row limit associated with the Statement object
     * @param offset - 1: first row, n > 1: nth row, n < 1: invalid
     * @param limit - -1: all rows, n > 0: first n rows, n < 1: invalid
     * @return the list of objects obtained by this query.
     * @throws SQLException

     */                    
    protected <T> List<T> processResultSet(ResultSet rs,
        int statementMaxRows, int limit, int offset, Class<T> target) throws SQLException
    {
        try
        {
            // 
            // Set limit on rows fetched from database.
            //
            if (limit != ALL_ROWS) {
                // The fetch size is the smaller of limit and the statement's max rows, where 0
                // means no cap. Example: limit 50 and max 20 gives 20; limit 50 and max 0 gives
                // 50.
                int fetchSize;
                
                // Make sure we don't overfill the cursor.
                if (statementMaxRows == 0) {
                    fetchSize = limit;
                } else if (limit < statementMaxRows){
                    fetchSize = limit;   
                } else {
                    fetchSize = statementMaxRows;
                }
                
                rs.setFetchSize(fetchSize);
            }
            // 
            // Position cursor at requested row.
            //
            if (offset > 1 && !rs.absolute(offset - 1)) {
                // No more rows (n > max row) 
                return new ArrayList<T>();
            }
            
            List<T> entryList = new ArrayList<T>();
            //
            // Enter fetched rows into the output list.
            //
            while (rs.next() )
            {    
                // Requires target to have an accessible no-argument constructor; otherwise this
                // fails as an SQLException below.
                T t = target.newInstance(); //create a new instance of the current class.
                setValues(rs, t);
                entryList.add(t);
    
                // Have we reached the end?
                if (limit != ALL_ROWS && entryList.size() >= limit) {
                    break;
                }
            }
    
            return entryList;
            
        } catch (final InstantiationException ie) {
            throw new SQLException("Internal Error: Instantion error in DatabaseObject.getByQuery()");
        } catch (final IllegalAccessException iae) {
            throw new SQLException("Internal Error: Illegal access error in DatabaseObject.getByQuery()");
        }
    }
    
    /**
     * Run the query and return a list of objects created from all of the
     * resulting rows.
     * @param c The connection
     * @param query The SQL query to execute
     * @param target the class of the objects to create
     * @return A list of objects populated from the resulting rows
     * @throws SQLException 
     */
    public final <T> List<T> getByQuery(Connection c, String query, Class<T> target)
        throws SQLException
    {
        return getByQuery(c, query, target, 1, ALL_ROWS);
    }
    
    /**
     * Execute PreparedStatement query and return objects created from all of the
     * resulting rows.
     * @param c The connection
     * @param ps the prepared statement to execute
     * @param target the class of the objects to create
     * @return A list of objects populated from the resulting rows
     * @throws SQLException 
     */
    public final <T> List<T> getByQuery(Connection c, PreparedStatement ps, Class<T> target) throws SQLException {
        return getByQuery(c, ps, target, 1, ALL_ROWS);
    }

    /**
     * Execute PreparedStatement query and return a unique result, or throw an
     * {@link QueryResultsNotUniqueException} if that query returns more than one value,
     * and {@link QueryResultsNotFoundException} if no result was found.
     * @param c The connection
     * @param ps the prepared statement to execute
     * @param target the class of the object to create
     * @return the object populated from the single resulting row
     * @throws SQLException 
     * @throws QueryResultsNotUniqueException
     * @throws QueryResultsNotFoundException
     */
    public final <T> T getUniqueByQuery(Connection c, PreparedStatement ps, Class<T> target)
        throws SQLException, QueryResultsNotUniqueException, QueryResultsNotFoundException
    {
        T t = null;
        try {
            ResultSet rs = ps.executeQuery();
            // Reads at most two rows: the first to build the result, the second only to detect a
            // duplicate.
            if (rs.next() ) {
                t = target.newInstance(); //create a new instance of the current class.
                setValues(rs, t);
                if (rs.next()) {
                    // Thrown after the first object has been built; the statement is still closed
                    // by the finally block.
                    throw new QueryResultsNotUniqueException();
                }
            } else {
                throw new QueryResultsNotFoundException();
            }
        } catch (final InstantiationException ie) {
            throw new SQLException("Internal Error: Instantion error in DatabaseObject.getUniqueByPreparedStatement()");
        } catch (final IllegalAccessException iae) {
            throw new SQLException("Internal Error: Illegal access error in DatabaseObject.getUniqueByPreparedStatement()");
        } finally {
            // Closes the caller's statement on every path, including the not-found and not-unique
            // exceptions.
            DatabaseUtil.close(ps);
        }
        return t;
    }
    
    /**
     * Execute query and return a unique result, or throw an {@link QueryResultsNotUniqueException}
     * if that query returns more than one value, or {@link QueryResultsNotFoundException} if no
     * result was found.
     * @param c The connection
     * @param query The SQL query to execute
     * @param target the class of the object to create
     * @return the object populated from the single resulting row
     * @throws SQLException 
     * @throws QueryResultsNotUniqueException
     * @throws QueryResultsNotFoundException
     */
    public final <T> T getUniqueByQuery(Connection c, String query, Class<T> target) throws SQLException, QueryResultsNotUniqueException, QueryResultsNotFoundException {
        // The statement created here is closed by the overload it is passed to.
        return getUniqueByQuery(c, c.prepareStatement(query), target);
    }

    /**
     * Returns the value for the property specified by the index (1-based).
     * 
     * @param n the index (1-based) of the property to retrieve
     * @return the value for the property specified by the index
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public Object getProperty(int n) throws NoSuchMethodException, IllegalAccessException,
        InvocationTargetException
    {
        // The default getNumProperties returns 0, so with assertions on this fails unless a
        // subclass overrides it.
        assert (n > 0 && n <= getNumProperties());

        // retrieve the specified property
        String propName = getPropertyName(n);

        return getProperty(propName);
    }


    /**
     * Returns the value for the property specified by the attribute name.
     * 
     * @param attributeName the property to retrieve
     * @return the value of the named property
     */
    public Object getProperty(String attributeName)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
        // Looks up a public no-argument method "get" + attributeName, so attributeName must be
        // capitalized to match the getter, e.g. "Name" for getName.
        Method m = getClass().getMethod("get" + attributeName);
        return m.invoke(this);
    }


    /**
     * Returns the type for the property specified by the attribute name.
     * 
     * @param attributeName the property whose type is to be retrieved
     * @return a class representing the type of the named property
     */
    public Class getPropertyType(String attributeName)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
        Method m = getClass().getMethod("get" + attributeName, new Class[] {});

        return m.getReturnType();
    }


    /**
     * Sets the value for the property specified by the attribute name.
     * 
     * @param attributeName the property to be set
     * @param newVal the value to set for the property
     */
    public void setProperty(String attributeName, Object newVal)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
        // The setter is matched on the exact runtime class of newVal. A null newVal throws
        // NullPointerException, and a setter taking a primitive such as int is not found from an
        // Integer argument.
        Method m = getClass().getMethod("set" + attributeName, new Class[] { newVal.getClass() });

        m.invoke(this, new Object[] { newVal });
    }

    /**
     * Get a prepared statement that can be used to add the object
     * to the database.  The statement must be populated in the same
     * order that it is parsed in {@link #prepareInsert(PreparedStatement, Object)}.
     * 
     * @param generateId is the id autogenerated?
     * @return an SQL Statement
     * @throws SQLException
     */
    public PreparedStatement createInsertStatement(Connection c, boolean generateId) throws SQLException {
        // Keys are requested only when generateId is true, since retrieveAutoId can read them only
        // from a statement prepared with RETURN_GENERATED_KEYS.
        int autoKeys = generateId ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS;
        return c.prepareStatement(getInsertSql(), autoKeys);
    }


    /**
     * Get an SQL statement that can be used to add the object
     * to the database.  The statement must be populated in the same
     * order that it is parsed in {@link #prepareInsert(PreparedStatement, Object)}.
     * 
     * @return an SQL statement
     */
    public abstract String getInsertSql();


    /**
     * Prepare a statement to insert the object passed in
     * into the database
     * 
     * @param ps the SQL statement to insert the object
     * @param object the object to prepare for insertion to the database
     * @throws SQLException
     */
    public abstract void prepareInsert(PreparedStatement ps, Object object) throws SQLException;


    /**
     * Get a statement that can be used to update the object
     * in the database.  The statement must be populated in the same
     * order that it is parsed in {@link #prepareUpdate(PreparedStatement, Object)}.
     * 
     * @return an SQL Statement
     * @throws SQLException
     */
    public PreparedStatement createUpdateStatement(Connection c) throws SQLException {
        return c.prepareStatement(getUpdateSql());
    }


    /**
     * Get an SQL statement that can be used to update the object
     * in the database.  The statement must be populated in the same
     * order that it is parsed in {@link #prepareUpdate(PreparedStatement, Object)}.
     * 
     * @return an SQL statement
     */
    public abstract String getUpdateSql();


    /**
     * Prepare an update statement using the object passed in
     * 
     * @param ps the SQL statement to update the object
     * @param object the object to prepare for the update
     * @throws SQLException
     */
    public abstract void prepareUpdate(PreparedStatement ps, Object object) throws SQLException;


    /**
     * Get a statement that can be used to update the object by its identity
     * in the database.  The statement must be populated in the same
     * order that it is parsed in {@link #prepareUpdateByIdentity(PreparedStatement, Object)}.
     * 
     * @return an SQL Statement
     * @throws SQLException
     */
    public PreparedStatement createUpdateByIdentityStatement(Connection c) throws SQLException {
        return c.prepareStatement(getUpdateByIdentitySql());
    }


    /**
     * Get an SQL statement that can be used to update the object by its identity
     * in the database.  The statement must be populated in the same
     * order that it is parsed in {@link #prepareUpdateByIdentity(PreparedStatement, Object)}.
     * 
     * @return an SQL string
     */
    public String getUpdateByIdentitySql() {
        // Default throws, so updateByIdentity and addOrUpdate work only for subclasses that
        // override this and prepareUpdateByIdentity.
        throw new UnsupportedOperationException("getUpdateByIdentitySql not implemented for class " +
            getClass().toString());
    }


    /**
     * Prepare an update-by-identity statement using the object passed in
     * 
     * @param ps the SQL statement to update the object
     * @param object the object to prepare for the update
     * @throws SQLException
     */
    public void prepareUpdateByIdentity(PreparedStatement ps, Object object) throws SQLException {
        throw new UnsupportedOperationException("prepareUpdateByIdentity not implemented for class " +
            getClass().toString());
    }


    /**
     * Get a statement that can be used to do a unique select of the
     * object from the database.  The object must be populated in the 
     * same order that it appears in {@link #prepareUniqueQuery(PreparedStatement, Object)}
     * 
     * @param identityAndName if true, the query is done by identity. If false, the query is
     * done based upon the unique name
     * @return an SQL Statement
     * @throws SQLException
     */
    public PreparedStatement createUniqueQueryStatement(Connection c, boolean identityAndName)
        throws SQLException
    {
        return c.prepareStatement(getUniqueQuerySql(identityAndName));
    }


    /**
     * Get a statement that can be used to do a unique select of the
     * object from the database.  The object must be populated in the 
     * same order that it appears in {@link #prepareUniqueQuery(PreparedStatement, Object)}
     * 
     * @return an SQL Statement
     * @throws SQLException
     */
    public PreparedStatement createUniqueQueryStatement(Connection c)
        throws SQLException
    {
        // Always requests the identity form of the query.
        return createUniqueQueryStatement(c, true);
    }


    /**
     * Get an SQL statement that can be used to do a unique select of the
     * object from the database.  The statement must be populated in the 
     * same order that it is parsed in {@link #prepareUniqueQuery(PreparedStatement, Object)}.
     * 
     * @param identityAndName if true, the query is done by identity. If false, the query is
     * done based upon the unique name
     * @return an SQL string
     */
    public String getUniqueQuerySql(boolean identityAndName) {
        throw new UnsupportedOperationException("getUniqueQuerySql not implemented for class " +
            getClass().toString());
    }


    /**
     * Get an SQL statement that can be used to do a unique select of the
     * object from the database.  The statement must be populated in the 
     * same order that it is parsed in {@link #prepareUniqueQuery(PreparedStatement, Object)}.
     * This is a convenience method.
     * 
     * @return an SQL string
     */
    public String getUniqueQuerySql() {
        return getUniqueQuerySql(true);
    }


    /**
     * Get a prepared statement that can be used to retrieve the object's id.
     * 
     * @return an SQL Statement
     * @throws SQLException
     */
    public PreparedStatement createUniqueIdStatement(Connection c)
        throws SQLException
    {
        return c.prepareStatement(getGetUniqueIdSql());
    }


    /**
     * Get a prepared statement to get the object's unique ID based on the object's identity.
     * All parameters in the statement must be filled in {@link #prepareUniqueQuery(PreparedStatement, Object)}.
     * 
     * @return an SQL string
     */
    public String getGetUniqueIdSql() {
        // Default throws, so getIdFromDatabase, and addOrUpdate with an existing row and
        // generateId true, need a subclass override.
        throw new UnsupportedOperationException("getUniqueIdSql not implemented for class " + getClass().toString());
    }


    /**
     * Prepare a statement that can do a unique select of the object
     * from the database.   Each object must populate the query in the same
     * order that it is parsed in {@link #createUniqueQueryStatement(Connection)}.
     * 
     * @param ps query to retrieve the unique object from the database
     * @param object the object whose identity is queried
     * @throws SQLException
     */
    public void prepareUniqueQuery(PreparedStatement ps, Object object) throws SQLException {
        throw new UnsupportedOperationException("prepareUniqueQuery not implemented for class " + getClass().toString());
    }


    /**
     * Set the unique ID for the object.
     *  
     * @param id
     * @throws SQLException
     */
    public abstract void setUniqueID(int id, Object object) throws SQLException;


    /**
     * Load the object with values read from the Resultset object
     * 
     * @param resultSet
     * @throws SQLException
     */
    public abstract void setValues(ResultSet resultSet, Object object) throws SQLException;


    /**
     * Read the just autoGenerated unique id from the insertion statement's
     * generated keys.
     * 
     * @param conn the dabase Connection
     * @param ps the insertion statement.
     * @return the new unique identifier, or -1 if none was generated
     * @throws SQLException
     */
    public int retrieveAutoId(Connection conn, PreparedStatement ps) throws SQLException {
        ResultSet rs = ps.getGeneratedKeys();
        if (rs.next()) {
            return rs.getInt(1);
        } else {
            // Equal to INVALID_ID.
            return INVALID_ID;
        }
    }


    /**
     * Get the number of columns in a database object.
     * 
     * @return the number of columns in the database object table contains a column for each property of the object.
     */
    public int getNumColumns() {
        return 0;
    }
    

    /**
     * Get the number of properties represented in the object.
     * 
     * @return the number of properties represented by the database object
     */
    public int getNumProperties() {
        return 0;
    }


    /**
     * Retrieve the name of the object property specified by sequential
     * position.
     * 
     * @param position
     * @return the name of the database object property specified by the object methods
     */
    public String getPropertyName(int position) {
        return "";
    }

/*****************************************************
 * Convenience methods to wrap PreparedStatement calls
 */

    /** A convenience method to set a String parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, String s) throws SQLException {
        ps.setString(parameterIndex, s);
    }

    /** A convenience method to set a String parameter with a length limitation */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, String s, int limit) throws SQLException {
        // Truncates to the first limit characters instead of letting the database reject an
        // oversized value; null is passed through unchanged.
        if (s != null && s.length() > limit) {
            s = s.substring(0, limit);
        }
        ps.setString(parameterIndex, s);
    }

    /** A convenience method to set a float parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, float f) throws SQLException {
        ps.setFloat(parameterIndex, f);
    }

    /** A convenience method to set a double parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, double f) throws SQLException {
        ps.setDouble(parameterIndex, f);
    }
    
    /** A convenience method to set an int parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, int i) throws SQLException {
        ps.setInt(parameterIndex, i);
    }

    /** A convenience method to set a byte[] parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, byte[] ba) throws SQLException {
        ps.setBytes(parameterIndex, ba);
    }

    /** A convenience method to set a Blob parameter */
    protected static final void setBlob(PreparedStatement ps, int parameterIndex, Blob blob) throws SQLException {
        ps.setBlob(parameterIndex, blob);
    }

    /** A convenience method to set a Clob parameter */
    protected static final void setClob(PreparedStatement ps, int parameterIndex, Clob clob) throws SQLException {
        ps.setClob(parameterIndex, clob);
    }

    /** A convenience method to set a Timestamp parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, Timestamp ts) throws SQLException {
        ps.setTimestamp(parameterIndex, ts);
    }

    /** A convenience method to set a boolean parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, boolean b) throws SQLException {
        ps.setBoolean(parameterIndex, b);
    }

    /** A convenience method to set a nullable integer parameter - DOES NOT handle 0 int params */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, Integer i) throws SQLException {
        // Null maps to SQL NULL; zero is written as an ordinary 0.
        if (i == null) {
            ps.setNull(parameterIndex, Types.INTEGER);
        } else {
            ps.setInt(parameterIndex, i);
        }
    }

    /** A convenience method to set a long parameter */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, long l) throws SQLException {
        ps.setLong(parameterIndex, l);
    }

    /** A convenience method to set a nullable long parameter - DOES NOT handle 0 long params */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, Long l) throws SQLException {
        if (l == null) {
            // Null is bound with type INTEGER, not BIGINT.
            ps.setNull(parameterIndex, Types.INTEGER);
        } else {
            setParam(ps, parameterIndex, l.longValue());
        }
    }

    /**
     * A convenience method to set a nullable Boolean parameter.
     */
    protected static final void setParam(PreparedStatement ps, int parameterIndex, Boolean b)
        throws SQLException
    {
        if (b == null) {
            ps.setNull(parameterIndex, Types.BOOLEAN);
        } else {
            ps.setBoolean(parameterIndex, b);
        }
    }

    /**
     * A convenience method to get a nullable integer - ResultSet.getInt() returns
     * a primitive 0 if the column was stored as null.
     * @param rs the ResultSet from which to obtain the integer
     * @param columnIndex the 1-based column index to pull from
     * @return the Integer value found at columnIndex, or null if the column was null
     * @throws SQLException
     */
    protected static final Integer getInt(ResultSet rs, int columnIndex) throws SQLException {
        // wasNull must be called right after the getter, since it reports only the most recently
        // read column.
        int i = rs.getInt(columnIndex);
        // The conditional yields null for SQL NULL and a boxed value otherwise; the same applies
        // in getLong and getBoolean below.
        return rs.wasNull() ? null : i;
    }

    /**
     * A convenience method to get a nullable long - ResultSet.getLong() returns
     * a primitive 0 if the column was stored as null.
     * @param rs the ResultSet from which to obtain the long
     * @param columnIndex the 1-based column index to pull from
     * @return the Long value found at columnIndex, or null if the column was null
     * @throws SQLException
     */
    protected static final Long getLong(ResultSet rs, int columnIndex) throws SQLException {
        long i = rs.getLong(columnIndex);
        return rs.wasNull() ? null : i;
    }

    /**
     * A convenience method to get a nullable boolean - ResultSet.getBoolean() returns
     * primitive types that always return false if the column was stored as null.
     * @param rs the ResultSet from which to obtain the boolean
     * @param columnIndex the 1-based column index to pull from
     * @return the Boolean value found at columnIndex, or null if the column was null
     * @throws SQLException
     */
    protected static final Boolean getBoolean(ResultSet rs, int columnIndex) throws SQLException {
        boolean i = rs.getBoolean(columnIndex);
        return rs.wasNull() ? null : i;
    }
}
