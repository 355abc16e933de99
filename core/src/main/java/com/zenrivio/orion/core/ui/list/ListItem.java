package com.zenrivio.orion.core.ui.list;

/**
 * Models a single item out of the list items that are to be rendered in the table.
 * <p>
 * ListItem instances are comparable by their label (pretty name) to get them sorted within the parent group.
 *
 * @see ListGroup
 */
public interface ListItem extends Comparable<ListItem> {
	
	/**
	 * Returns the pretty name of the list item.
	 * @return pretty name of the list item
	 */
	String getLabel();
	
	/**
	 * Returns the HTML parm key linked to the list item.
	 * <p>
	 * When rendered in the table, this key value is sent back to the server when the HTML parameter
	 * is submitted. This key identifies the item in the list for further processing.
	 * @return HTML parm string
	 */
	String getKey();
	
}
