package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * DatabaseMapper for a DashboardPage.
 */
public class DashboardPageMapper extends DatabaseMapper<DashboardPage> {
   /**
    * Created eagerly when the class loads; the constructor is private, so this is the only
    * instance and singleton() hands it out.
    */
   private static DashboardPageMapper m_dashPageMapper = new DashboardPageMapper();

   public final static String TABLE_NAME = "OrionDashboardPage";
   public static final int LEN_NAME = 250;
   public static final int LEN_ELEMENTS = 3000;
   public static final int LEN_URI = 128;
   public static final int LEN_CREATED_BY = 100;
   public static final int LEN_MODIFIED_BY = 100;

   private DashboardPageMapper() {
      // The second argument of each column is passed as given and its meaning lies in
      // DatabaseMapper; the string columns also carry the LEN_ limits declared above.
      super(  DashboardPage.class, TABLE_NAME,
               new Column[]{ 
                     new IntColumn( "Id", COL_UNIQUE_ID | COL_AUTO_VALUE ),
                     new IntegerColumn( "OwnerId", COL_IDENTITY ),
                     new StringColumn( "Name", 0, LEN_NAME ),
                     new StringColumn( "Elements", COL_IDENTITY, LEN_ELEMENTS ),
                     new StringColumn( "LayoutId", COL_IDENTITY, LEN_URI ),
                     new StringColumn( "CreatedBy", 0, LEN_CREATED_BY ),
                     new TimestampColumn( "CreatedOn" ),
                     new StringColumn( "ModifiedBy", 0, LEN_MODIFIED_BY ),
                     new TimestampColumn( "ModifiedOn" )
               } );
   }

   /**
    * Returns the singleton mapper instance
    */
   public static DashboardPageMapper singleton() {
      return m_dashPageMapper;
   }

   /**
    * Returns a list of dashboards owned by a specified user.
    * 
    * @param conn
    *           A database connection
    * @param userId
    *           The specified owner's userId
    * @return A list of DashboardPages owned by the specified user
    * @throws SQLException
    */
   public List<DashboardPage> getDashboardPagesByOwner( Connection conn, int userId )
         throws SQLException {
      PreparedStatement statement = null;

      try {
         // Only the table name is concatenated, and it is a constant; the user id is bound as a
         // parameter.
         statement = conn.prepareStatement( "select * from " + TABLE_NAME
                                            + " where OwnerId = ?" );
         statement.setInt( 1, userId );
         return getByQuery( conn, statement );
      } finally {
         // Closing in finally releases the statement even when the query throws.
         DatabaseUtil.close( statement );
      }
   }

   /**
    * Returns a list of dashboards that are currently designated as published by having no owner
    * 
    * @param conn
    *           A database connection
    * @return A list of published dashboards
    * @throws SQLException
    */
   public List<DashboardPage> getPublishedDashboardPages( Connection conn ) throws SQLException {
      PreparedStatement statement = null;

      try {
         // A null OwnerId marks a published page, so "is NULL" is needed; "= NULL" would match no
         // rows.
         statement = conn.prepareStatement( "select * from " + TABLE_NAME + " where OwnerId is NULL" );
         return getByQuery( conn, statement );
      } finally {
         DatabaseUtil.close( statement );
      }
   }
   
   /**
    * Returns a list of dashboards that are explicitly owned by a specified user, and also includes published dashboards.
    * 
    * @param conn
    *           A database connection
    * @param userId
    *           The specified user.
    * @return A list of dashboards viewable by the specified user.
    * @throws SQLException
    */
   public List<DashboardPage> getDashboardPagesViewableByUser( Connection conn, int userId )
         throws SQLException {
      PreparedStatement statement = null;

      try {
         // select the dashboard pages owned by the user AND the published dashboards (no owner).
         statement = conn.prepareStatement( "select * from " + TABLE_NAME
                                            + " where OwnerId = ? or OwnerId is NULL" );
         statement.setInt( 1, userId );
         return getByQuery( conn, statement );
      } finally {
         DatabaseUtil.close( statement );
      }
   }

   /**
    * Attempt to find a default dashboard to display for the user. The first page owned by user, if not the first
    * dashboard viewable by the user. NULL if no dashboards are viewable by the user.
    * @param conn
    *           A database connection
    * @param user
    *           The user
    * @return The first page owned by user, if not, the first dashboardpage viewable by the user
    * @throws SQLException
    */
   public DashboardPage getDefaultDashboardPage( Connection conn, OrionUser user )
         throws SQLException {
      // user must be non-null, since its id is read before any check.
      List<DashboardPage> pages = getDashboardPagesViewableByUser(conn, user.getId());
      if (pages.size() == 0) {
         //no dashboards available to the user.
         return null;
      }
      //see if the user owns a dashboard 
      for (DashboardPage page : pages) {
         // getOwnerId returns an Integer, so the null check prevents an unboxing
         // NullPointerException on published pages. The == then compares an int with an unboxed
         // Integer by value.
         if (page.getOwnerId() != null && user.getId() == page.getOwnerId()) {
            return page;
         }
      }
      //return the first dashboard listed
      return pages.get(0);
   }
   
   @Override
   public String toString() {
      return ReflectionToStringBuilder.toString( this, ToStringStyle.MULTI_LINE_STYLE );
   }

   /**
    * If a specific dashboard ID is supplied, look it up by identity. Otherwise, query for dashboards with no owner
    * and matching Elements and LayoutId.
    */
   @Override
   public DashboardPage getByIdentity( Connection connection, Object... identity ) throws SQLException {
      // identity must hold at least one element. When identity[0] is null it must hold three, with
      // Strings at positions 1 and 2, or the casts and indexes below fail.
      if ( identity[ 0 ] != null ) {
         //DB id provided. lookup is by key provided. the next 2 terms will be ignored
         return super.getByIdentity(connection, identity);
      }
      //no DB id supplied: search by elements and layout only.
      PreparedStatement stmt = null;
      try {
         //comparisons of OwnerId null have to use IS, not '='.
         stmt = connection.prepareStatement("select * from " + TABLE_NAME + " where OwnerId is null and Elements=? and LayoutId=?");
         stmt.setString(1, (String)identity[1]);
         stmt.setString(2, (String)identity[2]);
         ResultSet result = stmt.executeQuery();

         // Only the first matching row is used; any further duplicates are ignored.
         if ( !result.next() ) {
            return null;
         }
         DashboardPage dashPage = new DashboardPage();
         setValues( result, dashPage );
         return dashPage;
      } finally {
         DatabaseUtil.close( stmt );
      }
   }

   /**
    * Returns the DashboardPage for the specified name and ownerId
    * 
    * @param connection
    *           A JDBC connection
    * @param pageName
    *           The name of the DashboardPage to lookup
    * @param ownerId
    *           The owner ID of the DashboardPage
    * @return A DashboardPage object matching the specified pageName and ownerId. Null if no matching DashboardPage is
    *         found
    * @throws SQLException
    */
   public DashboardPage getByName( Connection connection, String pageName, Integer ownerId )
         throws SQLException {
      String whereClause = "";
      if (ownerId != null) {
         // pageName is escaped and the N prefix makes it a Unicode literal. ownerId is an Integer,
         // so only digits are concatenated.
         whereClause = "( Name = N'" + escapeSqlString(pageName) + "' and OwnerId = " + ownerId + " )";
      } else {
         // A null ownerId looks up a published page by name, using "is NULL" because "= NULL"
         // would never match.
         whereClause = "( Name = N'" + escapeSqlString(pageName) + "' and OwnerId is NULL )";
      }
      List<DashboardPage> pages = getWhere(connection, whereClause);
      
      // With duplicate names the first row returned wins; with no match the result is null.
      if (pages.size() > 0) {
         return pages.get(0);
      } else {
         return null;
      }
   }
   
   /**
    * Delete all DashboardPages owned by a specified user
    * @param conn
    * 				A JDBC connection
    * @param owner
    * 				The userId of the specified user
    * @return The number of deleted DashboardPages
    * @throws SQLException
    */
   public int deleteByOwner(Connection conn, int owner) throws  SQLException {
      PreparedStatement statement = null;

      try {
         statement = conn.prepareStatement( "delete from " + TABLE_NAME
                                            + " where OwnerId = ?" );
         statement.setInt( 1, owner );
         // Returns the row count and removes only owned pages; published pages, whose OwnerId is
         // null, are never deleted here.
         return statement.executeUpdate();
      } finally {
         DatabaseUtil.close( statement );
      }
   }
}
