/*
 * Stub QueryExecutor for tests to subclass. Every getter and execute method returns null, zero,
 * false or an empty list, and every setter discards its argument, so nothing set here can be read
 * back. Connections passed in are never used.
 */
package com.zenrivio.orion.core.test.mock.query;

import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryResult;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.query.table.Table;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class QueryExecutorAdapter implements QueryExecutor {
	
	/**
	 * Returns null instead of a copy or throwing CloneNotSupportedException, so code cloning the
	 * executor receives null.
	 */
	public Object clone() throws CloneNotSupportedException {
		return null;
	}
	
	public int executeCountQuery(Connection conn) throws SexpException,
			SQLException {
		return 0;
	}
	
	public QueryResult executeQuery(Connection conn) throws SexpException,
			SQLException {
		return null;
	}
	
	public QueryResult executeQuery(Connection conn, int from, int count) throws SexpException,
			SQLException {
		return null;
	}
	
	public QueryResult executeDetailsQuery(Connection conn, String uid)
	throws SexpException, SQLException {
		return null;
	}
	
	public List<String> executeUidQuery(Connection conn) throws SexpException,
			SQLException {
		return null;
	}
	
	/**
	 * Stays null whatever was passed to setCondition, since that setter keeps nothing.
	 */
	public SexpWhere getConditionSexp() {
		return null;
	}

	public SexpOrder getOrder() {
		return null;
	}
	
	/**
	 * No SQL or query expression is built: both methods return null without throwing
	 * SexpException.
	 */
	public String getQuerySQL() throws SexpException {
		return null;
	}
	
	public String getQuerySexp() throws SexpException {
		return null;
	}

	public Table getTarget() {
		return null;
	}

	public String getTargetName() {
		return null;
	}

	public QueryExecutor createDrillDownQuery(Comparable value)
			throws SexpException {
		return null;
	}

	/**
	 * Selected columns give an immutable empty list, while details columns give null.
	 * hasDetailsQuery returning false is consistent with there being no details query.
	 */
	public List<ColumnInfo> getSelectedColumnInfo() throws SexpException {
		return Collections.emptyList();
	}
	
	public List<ColumnInfo> getDetailsColumnInfo() throws SexpException {
		return null;
	}
	
	public Set<String> getTableNames() throws SexpException {
		return null;
	}
	
	public boolean hasDetailsQuery() {
		return false;
	}

	/**
	 * Discards the clause, so getConditionSexp stays null; setOrder does the same for getOrder.
	 */
	public void setCondition(Sexp clause) {
	}

	public void setOrder(Sexp orderby) {
	}

	public void setSelection(SexpSelect select) {
	}

	/**
	 * getUseUID stays false even after setUseUID(true).
	 */
	public void setUseUID(boolean useUID) {
	}
	
	public boolean getUseUID() {
		return false;
	}
	
    /**
     * getLocale returns null regardless of the locale set here.
     */
    public void setLocale(Locale locale) {
    }
    
    public Locale getLocale() {
		return null;
	}

	public String getQueryDescription() {
		return null;
	}
	
}
