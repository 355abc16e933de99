/*
 * Static factories for test fixtures: users, a Tomcat memory realm, in-memory database rows,
 * tables and queries. Tables are MockTable instances that keep only a name and a set of related
 * table names. Every other table method is a no-op or returns null, false or an empty array.
 * Queries are bare subclasses whose only setup is their target.
 */
package com.zenrivio.orion.core.test.mock;

import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryCreationStrategy;
import com.zenrivio.orion.core.query.Row;
import com.zenrivio.orion.core.query.SquidEnum;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.ForeignKey;
import com.zenrivio.orion.core.query.table.SqlResolver;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.test.mock.query.table.TableAdapter;
import com.zenrivio.orion.core.ui.PropertyFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.catalina.Realm;
import org.apache.catalina.realm.MemoryRealm;

/**
 * Utility for creating mock objects
 */
public class MockUtil {

    public static OrionUser createTestUser(int id, String name) {
        // The auth URI is derived from the name by the default strategy. The single sign-on id is
        // one fixed string shared by every test user.
        OrionUser result = new OrionUser( );
        result.setId(id);
        result.setName(name);
        result.setAuthURI( DefaultAuthenticationStrategy.createURI(name) );
        result.setSingleSignOnId( "TestUserSingleSignOnId" );
        return result;
    }
    
    public static Realm createRealm( )
    {
        // A new MemoryRealm, neither started nor given users here.
        return new MemoryRealm( );
    }
    
    /**
     * Creates an in-memory list of Database rows
     * @param rowCount The number of rows to create
     * @param values The row values. For each row created, each row will
     * consist of a copy of these values
     * @return An in-memory list of Database rows
     */
    public static List<Row> createDatabaseRows( int rowCount,
                                                Object... values )
    {
        // A negative rowCount makes the ArrayList constructor throw IllegalArgumentException. Zero
        // gives an empty list.
        List<Row> result = new ArrayList<Row>(rowCount);
        for(int i = 0; i < rowCount; ++i)
        {
            // Each row gets its own list, but the value objects themselves are shared between
            // rows. A null values array throws NullPointerException here.
            List expandedValues = new ArrayList(values.length);
            for(int j = 0; j < values.length; j++)
            {
                expandedValues.add(values[j]);
            }
            // The row id is the row index as text, so rowCount 3 yields ids "0", "1" and "2".
            String id = Integer.toString(i);
            Row row = new Row( expandedValues, id );
            result.add(row);
        }
        return result;
    }
    
    public static Table createTable( String name, String... relatedTables )
    {
        // Calling with no related tables passes an empty array, giving an empty set rather than
        // null.
        return new MockTable( name, relatedTables );
    }
    
    public static OrionQuery createQuery( String target )
    {
        return new MockOrionQuery( target );
    }
    
    /**
     * A minimal query whose only behaviour is setting its target in the constructor.
     */
    private static class MockOrionQuery extends OrionQuery
    {
        public MockOrionQuery( String target )
        {
            setTarget( target );
        }
    }
    
    private static class MockTable extends TableAdapter {

        public MockTable(String name, String... relatedTables)
        {
            this.name = name;
            // Duplicates collapse: related tables "b", "b" become the set {"b"}. The set stays
            // null only when an explicit null array is passed.
            Set<String> relatedTableSet = null;
            if(relatedTables != null)
            {
                relatedTableSet = new HashSet<String>();
                relatedTableSet.addAll(Arrays.asList(relatedTables));
            }
            this.relatedTables = relatedTableSet;
        }
        
        @Override
        public String getName( )
        {
            return name;
        }
        @Override
        public Set<String> getRelatedTables( )
        {
            return relatedTables;
        }
        /**
         * The lifecycle hooks and the foreign key add and remove methods do nothing, so
         * getForeignKeys stays empty whatever is added.
         */
        @Override
        public void init(TableSource source){}

        @Override
        public void shutdown(TableSource source){}

        @Override
        public String getDatabaseTableName(){ return null; }
        @Override
        public String toSql(){ return null;}
        /**
         * Column and foreign key arrays come back empty, while single lookups such as getColumn
         * return null.
         */
        @Override
        public ColumnInfo[] getColumns(){ return new ColumnInfo[0]; }
        /**
         * Answers false for every name, regardless of the set returned by getRelatedTables.
         */
        @Override
        public boolean isRelatedTo(String tableName){ return false;}
        @Override
        public String getJoinSql(String tableName){ return null;}
        @Override
        public SqlResolver getJoinSqlResolver(String tableName){ return null;}
        @Override
        public void addForeignKey( Table otherTable, String op ) {}
        @Override
        public void addForeignKey(Table otherTable, SqlResolver sqlResolver) {}
        @Override
        public void removeForeignKey( String otherTableName ) {}
        @Override
        public ColumnInfo getColumn(String columnName){ return null; }
        
        @Override
        public String getDisplayName(Locale localeToDisplay)
        {
            // The display name is the table name for every locale, including null.
            return this.getName();
        }
        @Override
        public String getDisplayDescription(Locale localeToDisplay)
        {
            return null;
        }
        @Override
        public PropertyFormatter getDisplayer()
        {
            return null;
        }
        @Override
        public ColumnInfo getUniqueIdColumn() { return null; }
        @Override
        public String getRegisteredTypeUID() { return null; }
        @Override
        public String getTableType() { return null; }
        @Override
        public ForeignKey[] getForeignKeys()
        {
            return new ForeignKey[0];
        }

        @Override
        public List<SquidEnum> getEnums() {
            return null;
        }

        @Override
        public QueryCreationStrategy getQueryCreationStrategy() {
            return null;
        }

        public boolean isHighPriorityTarget() {
            return false;
        }

        private final String name;        
        private final Set<String> relatedTables;
    }
}
