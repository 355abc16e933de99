package com.zenrivio.orion.core.ui.list;

import java.util.List;

/**
 * Models list data and the list groups that are part of the list data.
 * @see ListGroup
 */
public interface ListData {

	/**
	 * Returns the labels/keys to be shown in the list.
	 * @return list of ListGroup instances
	 */
	List<ListGroup> getGroups();
	
	/**
	 * Returns the list name or label.
	 */
	String getListName();
	
}
