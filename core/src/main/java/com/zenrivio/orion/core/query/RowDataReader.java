/*
 * Walks one result row column by column: all aggregation values first, then the grouping columns
 * in order. Callers load a row with setRow, read values with getNextValueData until
 * hasMoreValueData is false, then read groups with getNextGroupData, peeking with getNextGroupName
 * and getNextGroupLimit first. Time groupings span several columns and come back as JFreeChart
 * time periods.
 */
package com.zenrivio.orion.core.query;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;

public class RowDataReader {

	private Row row;

	private List<OrionQueryGrouping> groups;

	private List<OrionQueryAggregation> aggs;

	private int dataIndex = 0;

	private int groupIndex = 0;

	private int aggIndex = 0;

	public RowDataReader( List<OrionQueryAggregation> aggs, List<OrionQueryGrouping> groups ) {
		super();
		this.aggs = aggs;
		this.groups = groups;
	}

	/**
	 * Resets all three cursors so one reader can be reused for each row of a result.
	 */
	public void setRow( Row row ) {
		this.row = row;
		this.dataIndex = 0;
		this.groupIndex = 0;
		this.aggIndex = 0;
	}

	public boolean hasMoreGroupData() {
		return groupIndex < groups.size();
	}

	public boolean hasMoreValueData() {
		return aggIndex < aggs.size();
	}

	public Object getNextValueData() {
		if( hasMoreValueData() ) {
			aggIndex++;
			return row.getDataObject( dataIndex++ );
		} else {
			return null;
		}
	}

	/**
	 * Reads the next grouping value. All aggregation values of the row must
	 * have been read first, otherwise a RuntimeException is thrown.
	 */
	public Object getNextGroupData() {
		if( hasMoreValueData() ) {
			throw new RuntimeException( "There are more aggregation data to be read." );
		}

		OrionQueryGrouping group = groups.get( groupIndex++ );

		// A null grouping returns null without consuming a column, so dataIndex stays on the next
		// grouping's first column.
		if( group == null ) {
			return null;
		}

		if( group.isTimeColumn() ) {
			// Year alone uses one column; quarter, month, week and day use two; hour uses three.
			// With two aggregations and one hour grouping, columns 0-1 are values, 2 is year, 3
			// day of year and 4 hour.
			Object bucket = null;
			String buckType = group.getTimeUnit();
			// Every time bucket starts with the year column. When the year is null, the extra
			// columns of that bucket are skipped, so later groups keep reading from the right index.
			Number year = (Number) row.getDataObject( dataIndex++ );
			if( year != null ) {
				if( "year".equals( buckType ) ) {
					bucket = new Year( year.intValue() ); // by year
				} else if( "quarter".equals( buckType ) ) {
					Number quarter = (Number) row.getDataObject( dataIndex++ );
					bucket = new Quarter( quarter.intValue(), year.intValue() ); // by quarter
				} else if( "month".equals( buckType ) ) {
					Number month = (Number) row.getDataObject( dataIndex++ );
					bucket = new Month( month.intValue(), year.intValue() ); // by month
				} else if( "week".equals( buckType ) ) {
					Number week = (Number) row.getDataObject( dataIndex++ );
					bucket = new Week( week.intValue(), year.intValue() ); // by week
					Calendar calendar = Calendar.getInstance();
					// Week 1 becomes the week holding the first day of the year; peg then fixes
					// the week's millisecond bounds with this calendar.
					calendar.setMinimalDaysInFirstWeek( 1 );
					((Week) bucket).peg( calendar );
				} else if( "day".equals( buckType ) ) {
					Number dayofyear = (Number) row.getDataObject( dataIndex++ );
					Calendar c = GregorianCalendar.getInstance();
					c.set( Calendar.YEAR, year.intValue() );
					c.set( Calendar.DAY_OF_YEAR, dayofyear.intValue() );
					// Calendar months start at 0, hence the +1; day of year 32 becomes day 1 of
					// month 2.
					bucket = new Day( c.get( Calendar.DAY_OF_MONTH ), c.get( Calendar.MONTH ) + 1,
							c.get( Calendar.YEAR ) ); // by day
				} else if( "hour".equals( buckType ) ) {
					Number dayofyear = (Number) row.getDataObject( dataIndex++ );
					Number hour = (Number) row.getDataObject( dataIndex++ );
					Calendar c = GregorianCalendar.getInstance();

					c.set( Calendar.YEAR, year.intValue() );
					c.set( Calendar.DAY_OF_YEAR, dayofyear.intValue() );
					Day day = new Day( c.get( Calendar.DAY_OF_MONTH ), c.get( Calendar.MONTH ) + 1,
							c.get( Calendar.YEAR ) );
					bucket = new Hour( hour.intValue(), day );

					// WORKAROUND: shift forward hour if in daylight savings
					if( TimeZone.getDefault().inDaylightTime( ((RegularTimePeriod) bucket).getStart() ) ) {
						bucket = ((RegularTimePeriod) bucket).next();
					}
				}
			} else if( "hour".equals( buckType ) ) {
				dataIndex += 2;
			} else if( "quarter".equals( buckType ) || "month".equals( buckType ) || "week".equals( buckType )
					|| "day".equals( buckType ) ) {
				dataIndex++;
			}
			return bucket;
		} else {
			return row.getDataObject( dataIndex++ );
		}
	}

	/**
	 * Peeks at the current grouping without advancing groupIndex, so call it before
	 * getNextGroupData for the same group.
	 */
	public String getNextGroupName() {
		return getGroupName( groups.get( groupIndex ) );
	}

	/**
	 * Example: column created with unit month gives created.month; a plain grouping gives just its
	 * column name.
	 */
	public static String getGroupName( OrionQueryGrouping group ) {
		if( group.isTimeColumn() ) {
			if ( "day".equals( group.getTimeUnit() ) ) {
				// Day grouping uses the day-of-year column.
				return group.getGroupByColumn() + ".dayofyear";
			} else {
				return group.getGroupByColumn() + "." + group.getTimeUnit();
			}
		} else {
			return group.getGroupByColumn();
		}
	}

	/**
	 * Like getNextGroupName this only peeks; a grouping that shows an other bucket gets NO_LIMIT
	 * instead of its own limit count.
	 */
	public long getNextGroupLimit() {
		OrionQueryGrouping group = groups.get( groupIndex );
		if( group.isShowOther() ) {
			return OrionQueryGrouping.NO_LIMIT;
		} else {
			return group.getLimitCount();
		}
	}

}
