/*
 * Builds the SQL join clause from a source to a destination table. It writes the join kind, the
 * destination table's SQL and "on", then column equalities joined by "and", then an optional extra
 * condition. All of its state comes from setters and is read again on each resolve, so srcCols,
 * destCols and destTable must be set first.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;

import org.apache.commons.lang.StringUtils;

public class JoinSqlResolver implements SqlResolver {
	/**
	 * False by default, which gives a left join.
	 */
	private boolean isInnerJoin = false;
	private ColumnInfo[] srcCols = null;
	private Table destTable = null;
	private ColumnInfo[] destCols = null;
	private SqlResolver joinConditionSQLResolver = null;
	
	@Override
	public String resolve(SqlResolverContext context) {
		StringBuffer buffer = new StringBuffer();
		buffer.setLength(0);
		if(isInnerJoin) {
		    buffer.append(" inner join ");
		} else {
		    buffer.append(" left join ");
		}
		
		buffer.append(getDestTable().toSql()).append(" on ");
		
		for(int i=0;i<srcCols.length;i++) {
			srcCols[i].toSql(buffer, ColumnInfo.ToSqlContext.JOIN);
			buffer.append(" = ");
			destCols[i].toSql(buffer, ColumnInfo.ToSqlContext.JOIN);
			if( i+1 < srcCols.length) {
				buffer.append(" and ");
			}
		}
		
		String joinConditionSql = getJoinConditionSql(context);
		
		// The extra condition gets a leading "and" only when a nested resolver exists and returns
		// non-blank text.
		if(joinConditionSql != null ) {
			buffer.append(" and ").append(joinConditionSql);
		}
		
		return buffer.toString();
	}

	/**
	 * Returns null both when no resolver is set and when it resolves to blank text, so resolve has
	 * a single case to skip.
	 */
	private String getJoinConditionSql(SqlResolverContext context) {
		
		if( joinConditionSQLResolver == null ) {
			return null;
		}
		
		String returnString = joinConditionSQLResolver.resolve(context);
		
		if( StringUtils.isBlank(returnString) ) {
			return null;
		}
		
		return returnString;
		
	}

	public boolean isInnerJoin() {
		return isInnerJoin;
	}

	public void setInnerJoin(boolean isInnerJoin) {
		this.isInnerJoin = isInnerJoin;
	}

	public ColumnInfo[] getSrcCols() {
		return srcCols;
	}

	public void setSrcCols(ColumnInfo[] srcCols) {
		this.srcCols = srcCols;
	}

	public Table getDestTable() {
		return destTable;
	}

	public void setDestTable(Table destTable) {
		this.destTable = destTable;
	}

	public ColumnInfo[] getDestCols() {
		return destCols;
	}

	public void setDestCols(ColumnInfo[] destCols) {
		this.destCols = destCols;
	}

	public SqlResolver getJoinConditionSQLResolver() {
		return joinConditionSQLResolver;
	}

	public void setJoinConditionSQLResolver(SqlResolver joinConditionSQLResolver) {
		this.joinConditionSQLResolver = joinConditionSQLResolver;
	}	
	
}
