package com.zenrivio.orion.core.ui.list;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of ListData.
 * <p>
 * Holds the list name and list group information which is required to generate the list.
 * <p>
 */
public class DefaultListData implements ListData {

	/**
	 * Groups list starts empty; setGroups may replace it with null, after which addGroup throws.
	 */
	private String listName = "";
	private List<ListGroup> groups = null;
	
	public DefaultListData() {
		groups = new ArrayList<ListGroup>();
	}	
	
	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public List<ListGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<ListGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Null groups are silently ignored.
	 */
	public void addGroup(ListGroup group) {
		if (group != null) {
			groups.add(group);
		}
	}
}
