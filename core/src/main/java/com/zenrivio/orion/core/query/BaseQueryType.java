/*
 * Describes one kind of query: its short type within a QueryGroup, chart type, factory, resource
 * bundle and configuration and thumbnail URLs, all set through setters. The full type name is the
 * group's type joined to the short type with a dot, and that name drives the display text key and
 * the default image paths. Because getType dereferences the group, the group must be set before
 * getType, getDisplayName, getDisplayGroup or either thumbnail getter is called.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.MalformedURLException;
import java.util.Locale;

import org.apache.log4j.Logger;

public class BaseQueryType implements QueryType {
	
	protected String type = null;
	protected String chartType = null;
	protected WebAppUrl configUrl = null;
	protected WebAppUrl thumnailUrl = null;
	protected WebAppUrl reportThumbnailUrl = null;
	protected QueryGroup group = null;
	
	private QueryFactory queryFactory = null;
	
	private Resource resource = null;

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getResource()
	 */
	@Override
	public Resource getResource() {
		return resource;
	}

	/**
	 * @param resource the resource to set
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}

	/**
	 * @param configUrl the configUrl to set
	 */
	public void setConfigUrl(WebAppUrl configUrl) {
		this.configUrl = configUrl;
	}
	
	/**
	 * @return the group
	 */
	public QueryGroup getGroup() {
		return group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(QueryGroup group) {
		this.group = group;
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getConfigUrl()
	 */
	@Override
	public WebAppUrl getConfigUrl() {
		return configUrl;
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getType()
	 */
	@Override
	public String getType() {
		// With group type "chart" and type "bar" this gives "chart.bar".
		return group.getType() + "." + type;
	}
	
	/**
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getQueryFactory()
	 */
	@Override
	public QueryFactory getQueryFactory() {
		return queryFactory;
	}

	/**
	 * @param queryFactory the queryFactory to set
	 */
	public void setQueryFactory(QueryFactory queryFactory) {
		this.queryFactory = queryFactory;
	}
	
	/**
	 * Named after the runtime class, so subclasses log under their own name.
	 */
	protected Logger getLog() {
		return Logger.getLogger(this.getClass());
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getChartType()
	 */
	@Override
	public String getChartType() {
		return chartType;
	}
	
	/**
	 * @param chartType the chartType to set
	 */
	public void setChartType(String chartType) {
		this.chartType = chartType;
	}
	
	// ==================================================================================
	// UI Display
	// ==================================================================================
	
	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getDisplayName(java.util.Locale)
	 */
	@Override
	public String getDisplayName(Locale locale) {
		// For type "chart.bar" the key is "chart.bar.query.type.text"; resource must be set before
		// this call.
		return resource.getString(getType() + ".query.type.text", locale);
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getDisplayGroup(java.util.Locale)
	 */
	@Override
	public String getDisplayGroup(Locale locale) {
		return group.getDisplayName(locale);
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getThumnailUrl()
	 */
	@Override
	public WebAppUrl getThumnailUrl() {
		// The default is built once and cached, so a later change of group or type does not change
		// it; for "chart.bar" the path is /charts/images/query_chart.bar.png under /console.
		if (thumnailUrl == null)
			thumnailUrl = new WebAppUrl("/console", "/charts/images/query_" + getType() + ".png");
		return thumnailUrl;
	}

	/**
	 * @param thumnailUrl the thumnailUrl to set
	 */
	public void setThumnailUrl(WebAppUrl thumnailUrl) throws MalformedURLException {
		// Only assigns the URL; a non-null value overrides the default built by getThumnailUrl.
		this.thumnailUrl = thumnailUrl;
	}
	
	/**
	 * @see com.zenrivio.orion.core.query.QueryType#getReportThumbnailUrl()
	 */
	@Override
	public WebAppUrl getReportThumbnailUrl() {
		// Cached in the same way as the chart thumbnail; for "chart.bar" the path is
		// /query/images/rpticon_chart.bar.png under /console.
		if (reportThumbnailUrl == null)
			reportThumbnailUrl = new WebAppUrl("/console", "/query/images/rpticon_" + getType() + ".png");
		return reportThumbnailUrl;
	}

	/**
	 * @param reportThumbnailUrl the reportThumbnailUrl to set
	 */
	public void setReportThumbnailUrl(WebAppUrl reportThumbnailUrl)
			throws MalformedURLException {
		this.reportThumbnailUrl = reportThumbnailUrl;
	}
}
