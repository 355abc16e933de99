package com.zenrivio.orion.core.ui.list;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Default implementation of ListGroup.
 * <p>
 * Models a group in the list and holds all the items that are part of the group.
 * <p> 
 * 
 * @see DefaultListItem
 */
public class DefaultListGroup implements ListGroup {

	private String label = "";
	private List<ListItem> items = null;

	/**
	 * Default Constructor.
	 */
	public DefaultListGroup() {
		this("");
	}
	
	/**
	 * Constructor.
	 * <p>
	 * @param groupLabel
	 * 			label identifying the group
	 */
	public DefaultListGroup(String groupLabel) {
		label = groupLabel;
		items = new LinkedList<ListItem>();
	}	
	
	public String getLabel() {
		// Label is HTML-escaped on read; getGroupName gives the raw text.
		return StringEscapeUtils.escapeHtml(label);
	}

	public String getGroupName() {
		return label;
	}

	public void setLabel(String groupLabel) {
		label = groupLabel;
	}

	/**
	 * Sorts the stored list in place on every call, so callers and setItems' original list see the
	 * new order; items must be mutually comparable.
	 */
	public List<ListItem> getItems() {
		// sort the list before returning
		Collections.sort(items);
		return items;
	}

	public void setItems(List<ListItem> listItems) {
		items = listItems;
	}
	
	public void addItem(DefaultListItem item) {
		addItem((ListItem)item);
	}
	
	public void addItem(ListItem item) {
		items.add(item);
	}
	
	public void addItem(String itemLabel, String itemKey) {
		items.add(new DefaultListItem(itemLabel, itemKey));
	}	
	
}
