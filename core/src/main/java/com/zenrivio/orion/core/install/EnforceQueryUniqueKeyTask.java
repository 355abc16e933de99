/*
 * Ant task that connects using the install database properties and runs a query for UniqueKey
 * values shared by more than one OrionQuery row, then walks the result set. A failure at each
 * stage, whether setup or SQLException, is turned into a BuildException with a message.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.db.base.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.tools.ant.BuildException;

/**
 * Looks up OrionQuery UniqueKey values that occur more than once.
 * 
 */
public class EnforceQueryUniqueKeyTask extends InstallTaskBase
{
   private Database db;
   /**
    * The correlated subquery counts rows per key and excludes null keys; distinct returns each
    * duplicated key once, so keys A, A, B give one row, A.
    */
   private static final String SELECT_NON_UNIQUE =
      "select distinct [UniqueKey]"
    +" from [OrionQuery] as [q1]"
    +" where [q1].[UniqueKey] is not null"
    +" and ("
      +" select count(*) from [OrionQuery] as [q2]"
      +" where [q2].[UniqueKey] = [q1].[UniqueKey]"
    +" ) > 1";

   /* (non-Javadoc)
    * @see org.apache.tools.ant.Task#execute()
    */
   public void execute() throws BuildException {
      try {
         this.db = createDatabase(loadProperties());
      } catch (Exception e) {
         throw new BuildException("error creating Database object", e);
      }

      Connection con = null;
      try { con = db.getConnection(); } catch (SQLException e) {
         throw new BuildException("error while obtaining a database Connection", e);
      }
     
      final Statement stmt;
      final ResultSet rs;
      try {
         stmt = con.createStatement();
         rs = stmt.executeQuery(SELECT_NON_UNIQUE);
         while (rs.next()) {
            rs.getString("UniqueKey");
         }
      } catch (SQLException e) {
         throw new BuildException("error while obtaining a database Connection", e);
      }
      
      // cleanup
      db.close(con);
   }
}
