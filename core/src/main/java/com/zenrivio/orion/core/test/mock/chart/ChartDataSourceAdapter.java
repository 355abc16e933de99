/*
 * Implements the chart data source contract with no data. Each getter returns null and setLocale
 * does nothing, so tests can subclass it and override only the methods a case needs.
 */
package com.zenrivio.orion.core.test.mock.chart;

import com.zenrivio.orion.core.data.ChartDataSource;
import com.zenrivio.orion.core.data.ChartElement;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.util.List;
import java.util.Locale;

public class ChartDataSourceAdapter implements ChartDataSource
{
	@Override
	public DisplayAdapter getDisplayAdapter(DataSource.DisplayAdapterType adapterType)
	{
		return null;
	}

	/**
	 * Returns null, not an empty list, so callers that iterate the rows must check for it.
	 */
	@Override
	public List get() throws Exception
	{
		return null;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Returns null instead of a copy, so code that clones this source gets nothing back unless
		// a subclass overrides the method.
		return null;
	}

	@Override
	public ListDataSource createListDataSource(ChartElement dsElem)
	{
		return null;
	}

	@Override
	public String getChartType()
	{
		return null;
	}

	@Override
	public String getChartTitle()
	{
		return null;
	}

	@Override
	public String getNoDataMessage() 
	{
		return null;
	}

	@Override
	public List getGroupLabels()
	{
		return null;
	}

	@Override
	public List getValueLabels()
	{
		return null;
	}

	@Override
	public ChartElement getChartData()
	{
		return null;
	}

	@Override
	public ChartElement getFooter()
	{
		return null;
	}

	@Override
	public List getGroupings()
	{
		return null;
	}

	@Override
	public List getAggregations()
	{
		return null;
	}

	@Override
	public String getRegisteredTypeName()
	{
		return null;
	}
	
	@Override
	public void setLocale(Locale locale)
	{
		
	}
}
