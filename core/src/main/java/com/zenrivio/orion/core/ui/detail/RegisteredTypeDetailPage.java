/*
 * Pairs one primary detail page, null until set, with secondary subpages kept in the order they
 * were added.
 */
package com.zenrivio.orion.core.ui.detail;

import java.util.LinkedList;
import java.util.List;

public class RegisteredTypeDetailPage
{
	private DetailPage primarySubpage = null;
	private List<DetailSubpage> pageExtensions = new LinkedList<DetailSubpage>();

	public DetailPage getPrimarySubpage()
	{
		return primarySubpage;
	}

	public void setPrimarySubpage(DetailPage primarySubpage)
	{
		this.primarySubpage = primarySubpage;
	}

	public void addSecondarySubpage(DetailSubpage pageExtension)
	{
		pageExtensions.add(pageExtension);
	}
	
	/**
	 * Returns the internal list itself, not a copy, so callers' changes show up here.
	 */
	public List<DetailSubpage> getSecondarySubpages()
	{
		return pageExtensions;
	}
}
