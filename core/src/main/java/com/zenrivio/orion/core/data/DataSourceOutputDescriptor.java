package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.cmd.OutputDescriptor;

/**
 * Descriptor interface which defines a interface for datasource handlers.
 */
public interface DataSourceOutputDescriptor extends OutputDescriptor {
    /**
     * Returns true if this output descriptor outputs to a list data source
     * @return true if this output descriptor outputs to a list data source, else false
     */
    public boolean isListDataSource();

    /**
     * Returns true if this output descriptor outputs to a chart data source
     * @return true if this output descriptor outputs to a chart data source, else false
     */
    public boolean isChartDataSource();
}
