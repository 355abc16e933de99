package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.Groupable;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.resource.Resource;

/**
 * This interface defines the methods needed to interact with a query type.
 * 
 */
public interface QueryType extends Nameable, Groupable {
	/** This string constant is the id value for a list query. 
	 * @see #getType() */
	static final String LIST = "table.table";
	/** This string constant is the id value for a simple bar chart. 
	 * @see #getType() */
	static final String BAR = "bar.bar";
	/** This string constant is the id value for a grouped bar chart. 
	 * @see #getType() */
	static final String GROUPEDBAR = "bar.groupedbar";
	/** This string constant is the id value for a simple line chart. 
	 * @see #getType() */
	static final String LINE = "line.line";
	/** This string constant is the id value for a multi-line chart. 
	 * @see #getType() */
	static final String MULTILINE = "line.multiline";
	/** This string constant is the id value for a simple pie chart. 
	 * @see #getType() */
	static final String PIE = "pie.pie";
	/** This string constant is the id value for a boolean pie chart. 
	 * @see #getType() */
	static final String BOOLPIE = "pie.bool";
	/** This string constant is the id value for a summary top-n chart. 
	 * @see #getType() */
	static final String SUMMARY = "summary.topn";
	/** This string constant is the id value for a multi-group summary chart. 
	 * @see #getType() */
	static final String MULTIGROUPSUMMARY = "summary.multigroup";
	
	/** This method returns a unique string for the given query type. 
	 * Some unique examples can be found on this interface. */
	public String getType();
	/** This method returns the chart type of the query.
	 * Examples of charts types include "table", "pie", "bar", "line".
	 * @return String A unique identifier
	 */
	public String getChartType();
	
	/**
	 * This method returns a URL for this particular QueryType, pointed at the
	 * thumbnail location.
	 * @return WebAppUrl The url for an image
	 */
	public WebAppUrl getThumnailUrl();
	/**
	 * This method returns a url for a large thumbnail. 
	 * @return WebAppUrl The url for an image
	 */
	public WebAppUrl getReportThumbnailUrl();
	/**
	 * This method returns the factory which creates queries of this type.
	 * @return QueryFactory
	 */
	public QueryFactory getQueryFactory();
	public Resource getResource();
	/**
	 * This method returns the URL for configuring the query type.
	 * @return WebAppUrl The url for an configuring the query type
	 */
	public WebAppUrl getConfigUrl();
}
