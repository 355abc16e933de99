package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.query.OrionQueryAggregation;
import com.zenrivio.orion.core.query.OrionQueryGrouping;

import java.util.List;

/**
 * Interface for pulling summary data, typically used for charts.  Charts also
 * have a list item type.
 */
public interface ChartDataSource<T> extends DataSource<T> {
    /**
     * Builds the list data behind one element of this chart, for example when a user drills down
     * on a slice or bar.
     */
    public ListDataSource createListDataSource(ChartElement data);
    public String getChartType();
    public String getChartTitle();
    public String getNoDataMessage();
    public List<String> getGroupLabels();
    public List<String> getValueLabels();
    public ChartElement getChartData();
    public ChartElement getFooter();
    public List<OrionQueryGrouping> getGroupings();
    public List<OrionQueryAggregation> getAggregations();
}
