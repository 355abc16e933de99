package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.query.table.Table;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Built from Sexp expressions and run against a caller-supplied JDBC connection; the interface
 * does not close the connection.
 */
public interface QueryExecutor extends Cloneable
{
  QueryResult executeQuery(Connection conn) throws SexpException, SQLException;
  
  /**
   * Pages the main query; how offSet is counted is up to the implementation, and
   * QueryListDataSource passes its zero-based start index plus one.
   */
  QueryResult executeQuery(Connection conn, int offSet, int limit) throws SexpException, SQLException;
  
  int executeCountQuery(Connection conn) throws SexpException, SQLException;

  List<String> executeUidQuery(Connection conn) throws SexpException, SQLException;

  QueryResult executeDetailsQuery(Connection conn, String id) throws SexpException, SQLException;

  Table getTarget();
  
  String getTargetName();

  Set<String> getTableNames() throws SexpException;

  void setCondition(Sexp condition);
  
  SexpWhere getConditionSexp();

  List<ColumnInfo> getSelectedColumnInfo() throws SexpException;

  ///at the moment this method just checks to see if the target table contains a UID column
  boolean hasDetailsQuery();

  List<ColumnInfo> getDetailsColumnInfo() throws SexpException;
  
  /**
   * It is possible to modify the ORDER by clause of a query.  It could be very dangerous to modify a query that was
   * created for you (because a table could have been deleted, etc) so be sure to check the validity of your Sexp
   * prior to calling this method.
   * 
   * @param order is an SexpOrder.
   * 
   * @see #getOrder()
   */
  void setOrder(Sexp order);
  SexpOrder getOrder();
  
  void setSelection(SexpSelect selection);

  void setUseUID(boolean flag);
  
  boolean getUseUID();

  QueryExecutor createDrillDownQuery(Comparable uid) throws SexpException;
  
  /**
   * Declared here because Cloneable has no clone method; getEffectiveExecutor in
   * QueryListDataSource relies on it to add a filter without touching the original executor.
   */
  Object clone() throws CloneNotSupportedException;
  
  String getQuerySQL() throws SexpException;
  
  String getQueryDescription();

  String getQuerySexp() throws SexpException;

  void setLocale(Locale locale);

  Locale getLocale();
}
