package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.ui.DashboardManagementContext;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.ui.tags.html.ISelect;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.List;

/**
 * Interface for producing {@link DashboardElement}s for a dashboard.  A factory
 * can produce multiple Elements.  To get each displayed as separate menu items,
 * you need to register each separately.
 */
public interface DashboardElementFactory extends Nameable
{
	
	/**
	 * Returns the id of this factory.  This id must match the id the factory was 
	 * registered under.
	 * @return the id of this factory
	 */
	public String getId();

	/**
	 * List of {@link DashboardElement}s available for this {@link DashboardPage}.
	 *
	 * @param dashboardContext the {@link DashboardManagementContext}
	 * @return List of {@link DashboardElement}s available for this {@link DashboardPage}
	 */
	public List<DashboardElement> getDashboardElements(DashboardManagementContext dashboardContext)
		throws DashboardElementException;
	
	
	/**
	 * Selection of {@link DashboardElement}s available for this {@link DashboardPage}.
	 *
	 * @param dashboardContext the {@link DashboardManagementContext}
	 * @return {@link ISelect} of {@link DashboardElement}s available for this {@link DashboardPage}
	 */
	public ISelect getDashboardElementSelect(DashboardManagementContext dashboardContext )
		throws DashboardElementException;
	
	
	/**
	 * Instanciates and returns an DashboardElement for a user based on an OrionURI
	 * 
	 * DashboardElement URIs are not maintained in the user's directory and so 
	 * this is used to recreate other elements
	 *
	 * @param user the {@link OrionUser}
	 * @param uri the {@link OrionURI}
	 * @return DashboardElement corresponding to the provided URI or null if not applicable
	 */
	public DashboardElement get(OrionUser user, OrionURI uri ) 
		throws DashboardElementException;
}
