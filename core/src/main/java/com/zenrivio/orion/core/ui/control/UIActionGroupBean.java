package com.zenrivio.orion.core.ui.control;

import java.util.ArrayList;
import java.util.List;

/**
 * A named container of actions shown as one entry. Its id holds the group name.
 */
public class UIActionGroupBean extends UIActionBean {

	@Override
	public boolean isGroup() {
		return true;
	}

	/**
	 * Adds an action to the group 
	 * 
	 * @param bean an UIActionActionBean to put in the group
	 */
	public void addAction(UIActionActionBean bean) {
		actions.add(bean);
	}

	/**
	 * Returns a live list of actions in this group. This list
	 * may be sorted or edited.
	 * 
	 * @return the live list of actions in this group
	 */
	public List<UIActionBean> getActions() {
		// The list returned is the group's own list, not a copy, so sort reorders the group in
		// place.
		return actions;
	}

	private List<UIActionBean> actions = new ArrayList<UIActionBean>();
}
