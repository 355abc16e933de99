package com.zenrivio.orion.core.ext.tasks.dashboard;

import com.zenrivio.orion.core.util.OrionURI;

/**
 * Represents a scenario that can result in a {@link com.zenrivio.orion.core.ui.dashboard.DashboardElement}
 * being persisted.  Unlike {@link com.zenrivio.orion.core.ext.tasks.config.Config} implementers, this interface
 * is used by a dashboard object being persisted.
 */
public interface DashboardElementConfig
{
	//*************************************************************************
	// PUBLIC TASK PUBLIC METHODS
	//*************************************************************************

	/**
	 * Ensures everything represented by <em>this</em> configuration is persisted.
	 *
	 * @return a URI that can be used by a dashboard page to represent a dashboard element.
	 */
	public OrionURI ensureDashboardElementIsPersisted()  throws Exception;

	/**
	 * Unlike the behavior of {@link #ensureDashboardElementIsPersisted()}, this method calls for the
	 * retrieval of existing elements/instances only and does not add anything that might be represented
	 * by this configuration.
	 *
	 * @return a URI that can be used by a dashboard page to represent a dashboard element.
	 */
	public OrionURI getPersistedDashboardElementURI() throws Exception;
}
