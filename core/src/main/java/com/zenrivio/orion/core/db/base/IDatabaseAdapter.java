package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Base for small {@link IDatabase} implementations: subclasses supply the connection; the close
 * methods close quietly and ignore null.
 */
public abstract class IDatabaseAdapter implements IDatabase
{
   /**
    * Not final, so a pooling subclass can override it to hand connections back.
    */
   public void close(Connection con)
   {
      DatabaseUtil.close(con);
   }

   public void close(Statement stmt)
   {
      DatabaseUtil.close(stmt);
   }
}
