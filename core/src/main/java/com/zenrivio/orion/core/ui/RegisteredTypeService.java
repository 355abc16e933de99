package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.ui.detail.DetailSubpage;

import java.util.List;

/**
 * Service for registering and looking up DetailSubpages
 *
 */
public interface RegisteredTypeService {
	
	/** Register a detail subpage */
	void registerDetailSubpage(DetailSubpage subpage);

	/** Unregister a detail subpage */
	void unregisterDetailSubpage(DetailSubpage subpage);
	
    /**
     * Get detail subpages for dataSourceId
     */
    List<DetailSubpage> getDetailSubPages(String dataSourceId);
}
