package com.zenrivio.orion.core.ui.list;

import java.util.List;

/**
 * Models a single group out of the list groups that are to be rendered in the table.
 *
 * @see ListItem
 */
public interface ListGroup {

	/**
	 * Returns the list of items in the group.
	 * @return list of <code>ListItem</code> instances
	 */
	List<ListItem> getItems();
	
	/**
	 * Returns the pretty name of the group.
	 * <p>
	 * This can be rendered as a title row in the list table.
	 * @return pretty name for the group
	 */
	String getLabel();

}
