/*
 * Implements the Dao operations, plus several more, on top of a DatabaseMapper, running each call
 * in its own DatabaseTransaction against the configured IDatabase. Every data method builds an
 * anonymous transaction whose doLogic forwards to the mapper with the transaction's connection. It
 * then calls executeAndNeverThrow, so work is committed on success, rolled back on failure, and
 * only unchecked exceptions reach the caller. The mapper and database are mutable fields that must
 * both be set, through a constructor or the setters, before any data method runs. Unique ids
 * travel as Strings at this API and are parsed to int before reaching the mapper.
 */
package com.zenrivio.orion.core.template.dao;

import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.template.db.DatabaseTransaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class MapperDao< T > implements Dao< T > {

    /**
     * Leaves mapper and database null, so both setters must be called before use; a null database
     * makes the DatabaseTransaction constructor throw IllegalArgumentException.
     */
    public MapperDao() {
        this( null, null );
    }

    public MapperDao( DatabaseMapper< T > mapper ) {
        this( mapper, null );
    }

    public MapperDao( DatabaseMapper< T > mapper, IDatabase database ) {
        super();
        this.mapper = mapper;
        this.database = database;
    }

    @Override
    public T getByUniqueId( final String uid ) {
        // A null id returns null without opening a connection.
        if ( uid == null ) {
            return null;
        }
        return new DatabaseTransaction< T >( getDatabase() ) {

            @Override
            protected T doLogic( Connection connection ) throws SQLException {
                // A uid that is not a decimal int makes parseInt throw NumberFormatException
                // inside doLogic, so the transaction rolls back and that exception reaches the
                // caller as it is.
                return getMapper().getByUniqueId( connection, Integer.parseInt( uid ) );
            }

        }.executeAndNeverThrow();
    }

    /**
     * Looks up the stored row that the mapper's getByIdentityInstance treats as equivalent to the
     * given instance; null input returns null without touching the database.
     */
    public T getByIdentityInstance( final T identityInstance ) {
        if ( identityInstance == null ) {
            return null;
        }
        return new DatabaseTransaction< T >( getDatabase() ) {

            @Override
            protected T doLogic( Connection connection ) throws SQLException {
                return getMapper().getByIdentityInstance( connection, identityInstance );
            }

        }.executeAndNeverThrow();
    }

    public String add( final T instance ) {
        if ( instance == null ) {
            throw new IllegalArgumentException( "instance cannot be null" );
        }
        return new DatabaseTransaction< String >( getDatabase() ) {
            @Override
            protected String doLogic( Connection connection ) throws SQLException {
                // The returned id is read back from the instance after add, within the same
                // transaction, and converted to a String by string concatenation.
                getMapper().add( connection, instance, true );
                return getMapper().getUniqueId( instance ) + "";
            }
        }.executeAndNeverThrow();
    }

    public String addIfEquivalentDoesNotExist( final T instance ) {
        if ( instance == null ) {
            throw new IllegalArgumentException( "instance cannot be null" );
        }
        return new DatabaseTransaction< String >( getDatabase() ) {
            @Override
            protected String doLogic( Connection connection ) throws SQLException {
                // The equivalence check and the insert share one connection and commit together;
                // when an equivalent row already exists nothing is added and null is returned
                // instead of an id.
                Object identical = getMapper().getByIdentityInstance( connection, instance );
                if ( identical == null ) {
                    getMapper().add( connection, instance, true );
                    return getMapper().getUniqueId( instance ) + "";
                } else {
                    return null;
                }
            }
        }.executeAndNeverThrow();
    }

    public boolean deleteByUniqueId( final String uid ) {
        if ( uid == null ) {
            return false;
        }
        // Reports success only when the mapper's delete count is above zero, so deleting an id
        // with no row yields false.
        return new DatabaseTransaction< Integer >( getDatabase() ) {

            @Override
            protected Integer doLogic( Connection connection ) throws SQLException {
                return getMapper().deleteByUniqueId( connection, Integer.parseInt( uid ) );
            }

        }.executeAndNeverThrow() > 0;
    }

    public int deleteByUniqueIds( final int[] uids ) {
        // A null or empty array returns 0 without opening a transaction.
        if ( uids == null || uids.length == 0 ) {
            return 0;
        }
        int[] results = new DatabaseTransaction< int[] >( getDatabase() ) {

            @Override
            protected int[] doLogic( Connection connection ) throws SQLException {
                return getMapper().deleteByIdBatch( connection, uids );
            }

        }.executeAndNeverThrow();
        // Sums only positive per-id counts, so negative status entries drop out; for results {1,
        // -2, 1} the total is 2.
        int total = 0;
        for ( int count : results ) {
            if ( count > 0 ) {
                total += count;
            }
        }
        return total;
    }

    /**
     * Null input returns false. Otherwise the update runs when no equivalent row exists or the
     * equivalent found is the same record by haveSameUniqueIDs; when the instance has id 5 and the
     * equivalent found has id 7, nothing is written and false is returned.
     */
    public boolean updateIfEquivalentDoesNotExist( final T instance ) {
        if ( instance == null ) {
            return false;
        }
        return new DatabaseTransaction< Boolean >( getDatabase() ) {
            @Override
            protected Boolean doLogic( Connection connection ) throws SQLException {
                T identical = getMapper().getByIdentityInstance( connection, instance );
                if ( identical == null ) {
                    getMapper().update( connection, instance );
                    return true;
                } else if ( haveSameUniqueIDs( instance, identical ) ) {
                    getMapper().update( connection, instance );
                    return true;
                } else {
                    return false;
                }
            }
        }.executeAndNeverThrow();
    }

    public boolean haveSameUniqueIDs( T o, T o1 ) {
        return getMapper().getUniqueId( o ) == getMapper().getUniqueId( o1 );
    }

    @Override
    public void update( final T instance ) {
        // Null instances are ignored, and no equivalence check runs before the update.
        if ( instance == null ) {
            return;
        }
        new DatabaseTransaction< Object >( getDatabase() ) {
            @Override
            protected Object doLogic( Connection connection ) throws SQLException {
                getMapper().update( connection, instance );
                return null;
            }
        }.executeAndNeverThrow();
    }

    public long countRows() {
        return new DatabaseTransaction< Long >( getDatabase() ) {
            @Override
            protected Long doLogic( Connection connection ) throws SQLException {
                // The mapper's count is widened to long before it becomes the transaction result.
                return ( long )getMapper().countRows( connection );
            }
        }.executeAndNeverThrow();
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public List< T > getAll() {
        return new DatabaseTransaction< List< T > >( getDatabase() ) {
            @Override
            protected List< T > doLogic( Connection connection ) throws SQLException {
                return getMapper().getAll( connection );
            }
        }.executeAndNeverThrow();
    }

    public int deleteAll() {
        return new DatabaseTransaction< Integer >( getDatabase() ) {
            @Override
            protected Integer doLogic( Connection connection ) throws SQLException {
                return getMapper().deleteAll( connection );
            }
        }.executeAndNeverThrow();
    }
    
    /**
     * Paging and sort arguments pass unchanged to the mapper, which alone decides how startIndex,
     * numRowsPerPage and sortColumn are applied.
     */
    @SuppressWarnings("unchecked")
    public List< T > getAll(final int startIndex, final int numRowsPerPage, final String sortColumn,  final DatabaseMapper.SortOrder sortOrder) {
        return new DatabaseTransaction< List< T > >(getDatabase()) {
          
            @Override
            protected List< T > doLogic(Connection connection) throws SQLException
            {
                return getMapper().getAll(connection,startIndex,numRowsPerPage,sortColumn,sortOrder);
            }
            
        }.executeAndNeverThrow();
    } 

    public DatabaseMapper< T > getMapper() {
        return mapper;
    }

    /**
     * Setters replace the collaborators used by every later call on this instance.
     */
    public void setMapper( DatabaseMapper< T > mapper ) {
        this.mapper = mapper;
    }

    public IDatabase getDatabase() {
        return database;
    }

    public void setDatabase( IDatabase database ) {
        this.database = database;
    }

    private DatabaseMapper< T > mapper = null;
    private IDatabase database = null;

}
