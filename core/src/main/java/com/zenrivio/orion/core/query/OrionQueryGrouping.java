/*
 * Describes how query results are grouped: a group-by column, an optional time unit for bucketing
 * a date column, a sort order, a row limit and a show-other flag. It turns these into Sexp column
 * and order-by expressions. The five-argument constructor parses form-style strings. setOrder,
 * setGroupByColumn and setTimeUnit ignore null, so a null argument keeps the previous value.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrionQueryGrouping implements Serializable, Cloneable {
	public static long NO_LIMIT = -1l;
	private static final Logger log = Logger.getLogger(OrionQueryGrouping.class);
	
	private String order = null;
	private String groupBy = null;
	private String timeUnit = null;
	private long limitCount = NO_LIMIT;
	/**
	 * Three states: null when unset, which isShowOther reports as false, and hasShowOther tells
	 * unset apart from an explicit false.
	 */
	private Boolean showOther = null;
	
	public OrionQueryGrouping() {
	}
	
	public OrionQueryGrouping(String groupByColumn) {
		this(groupByColumn, null, null, null);
	}
	
	public OrionQueryGrouping(String groupByColumn, String timeUnit, String order, String limitCount) {
		this(groupByColumn, timeUnit, order, limitCount, null);
	}
	
	public OrionQueryGrouping(String groupByColumn, String timeUnit, String order, String limitCount, String showOther) {
		super();
		this.order = order;
		this.groupBy = groupByColumn;
		setTimeUnit(timeUnit);
		// "true" or "on" gives true, and "false" or "off" gives false, in any case; any other
		// value, including null, leaves the flag unset.
		if ("true".equalsIgnoreCase(showOther) ||
				"on".equalsIgnoreCase(showOther)) {
			this.showOther = true;
		} else if ("false".equalsIgnoreCase(showOther) ||
				"off".equalsIgnoreCase(showOther)) {
			this.showOther = false;
		}
		
		// A non-numeric or out-of-int-range limit such as "ten" is only logged, and the limit
		// stays NO_LIMIT.
		try {
			if (limitCount != null && limitCount.length() > 0) {
				setLimitCount(Integer.parseInt(limitCount));
			}
		} catch (Exception e) {
			log.error(e);
		}
	}
	
	public String getOrder() {
		return order;
	}
	
	public void setOrder(String order) {
		if (order != null) {
			this.order = order;
		}
	}
	
	public String getGroupByColumn() {
		if (groupBy != null) {
			return groupBy;
		} else {
			return "";
		}
	}
	
	public void setGroupByColumn(String groupByColumn) {
		if (groupByColumn != null) {
			this.groupBy = groupByColumn;
		}
	}
	
	public boolean isShowOther() {
		if (showOther != null) {
			return showOther;
		} else {
			return false;
		}
	}
	
	public String getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(String timeUnit) {
		// Null, "" or "na" in any case leave the time unit as it was, so a grouping built with
		// "na" is not a time column.
		if (timeUnit != null && timeUnit.length() > 0 && !timeUnit.equalsIgnoreCase("na")) {
			this.timeUnit = timeUnit;
		}
	}

	public long getLimitCount() {
		// Zero and negative limits both read as NO_LIMIT; for example, 0 gives -1. hasLimit
		// applies the same positive test.
		if (limitCount <= 0) {
			return NO_LIMIT;
		}
		return limitCount;
	}
	
	public void setLimitCount(long limitCount) {
		this.limitCount = limitCount;
	}
	
	public List<Sexp> createColumnSexp() {
		if (isTimeColumn()) {
			return createGroupedTimeSexp();
		} else {
			List<Sexp> result = new ArrayList<Sexp>();
			result.add(new SexpProp(getGroupByColumn()));
			return result;
		}
	}
	
	public List<Sexp> createOrderBySexp() {
		List<Sexp> result = new ArrayList<Sexp>();
		// order must be non-null here. "asc" and "desc" are both mapped to "az" before conversion;
		// each column expression gets its own new sort list.
		String order = this.order;
		if (this.order.equals("asc") || this.order.equals("desc")) {
			order = "az";
		}
		for (Sexp item : createColumnSexp()) {
			SexpList orderBy = QueryUtil.stringToSortOrderSexp(order);
			orderBy.addChild(item);
			result.add(orderBy);
		}
		return result;
	}
	
	/**
	 * Buckets by nesting the group-by property inside date-part expressions. For example, "month"
	 * yields Year(col) and Month(col), while "hour" yields Year, Day and Hour. An unrecognised
	 * unit yields an empty list, so createColumnSexp and createOrderBySexp then return nothing.
	 */
	private List<Sexp> createGroupedTimeSexp() {
		List<Sexp> result = new ArrayList<Sexp>();
		if ("day".equals(timeUnit)) {
			result.add(new SexpDate.Year());
			result.add(new SexpDate.Day());
		} else if ("hour".equals(timeUnit)) {
			result.add(new SexpDate.Year());
			result.add(new SexpDate.Day());
			result.add(new SexpDate.Hour());
		} else if ("month".equals(timeUnit)) {
			result.add(new SexpDate.Year());
			result.add(new SexpDate.Month());
		} else if ("quarter".equals(timeUnit)) {
			result.add(new SexpDate.Year());
			result.add(new SexpDate.Quarter());
		} else if ("week".equals(timeUnit)) {
			result.add(new SexpDate.Year());
			result.add(new SexpDate.Week());
		} else if ("year".equals(timeUnit)) {
			result.add(new SexpDate.Year());
		}
		
		for (Sexp sexp : result) {
			((SexpList)sexp).addChild(new SexpProp(groupBy));
		}
		return result;
	}
	
	public boolean hasGroupBy() {
		return groupBy != null;
	}
	
	public boolean isTimeColumn() {
		return timeUnit != null;
	}
	
	public boolean hasLimit() {
		return limitCount > 0;
	}
	
	public boolean hasOrder() {
		return order != null;
	}
	
	public boolean hasShowOther() {
		return showOther != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof OrionQueryGrouping)) {
			return false;
		}
		OrionQueryGrouping other = (OrionQueryGrouping)obj;
		// Only the group-by column is compared. A null column on this side throws.
		return groupBy.equals(other.getGroupByColumn());
	}

	@Override
	public int hashCode() {
		// Goes through getGroupByColumn, so a null column hashes like "", in line with equals
		// comparing the column alone.
		return getGroupByColumn().hashCode();
	}

	@Override
	public OrionQueryGrouping clone() {
		try {
			// Shallow copy; the fields are Strings, a Boolean and a long, so the copy shares
			// nothing mutable with the original.
			return (OrionQueryGrouping) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("OrionQueryGrouping.clone fails.", e);
		}
	}
}
