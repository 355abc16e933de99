/*
 * Serves the default authorization pages for a group. defaultConfig reads the group id from the
 * "uid" parameter and loads the group's members through the connection given to setConnection. It
 * then publishes a sorted list of selectable visible users, with members and administrators
 * marked. defaultDisplay only forwards to its page. The user loader from setUserStorage must be
 * set before defaultConfig runs.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.ui.util.SelectableItem;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthorizationActions implements ConnectionBean {

	private Connection con;

	private UserLoader m_userStorage;

	/**
	 * Builds one item per visible user from the loader; invisible users are left out.
	 * Administrators come out selected and disabled whether or not they are in memberIds.
	 */
	private List<SelectableItem> getCurrentMembershipList(int[] memberIds)
			throws Exception {
		List all = getUserStorage().getAll(false);

		List<SelectableItem> ret = new ArrayList<SelectableItem>();

		for (Iterator iter = all.iterator(); iter.hasNext();) {
			OrionUser user = (OrionUser) iter.next();

			if (user.isVisible()) {

				SelectableItem item = new SelectableItem();
				item.setId(user.getId());
				item.setLabel(user.getName());

				if (user.isAdmin()) {
					item.setSelected(true);
					item.setDisabled(true);
				}

				// select all members of the given array
				if (memberIds != null) {
					// Linear scan per user; for example memberIds {4, 9} selects users 4 and 9. A
					// null array leaves only administrators selected.
					for (int i = 0; i < memberIds.length; i++) {
						if (memberIds[i] == user.getId()) {
							item.setSelected(true);
						}
					}
				}
				ret.add(item);
			}
		}

		// Orders the items by SelectableItem's natural ordering.
		Collections.sort(ret);
		return ret;
	}

	public ActionResponse defaultConfig(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// A missing or non-numeric uid makes parseInt throw NumberFormatException.
		int groupId = Integer.parseInt(request.getParameter("uid"));

		// get current group membership
		List users = OrionGroup.DB.getUsersByGroup(con, groupId);
		int memberIds[] = null;
		if (users != null) {
			memberIds = new int[users.size()];
			int counter = 0;
			for (Iterator iter = users.iterator(); iter.hasNext();) {
				OrionUser mbr = (OrionUser) iter.next();
				memberIds[counter++] = mbr.getId();
			}
		}
		request.setAttribute("currentMembers",
				getCurrentMembershipList(memberIds));
		return ActionResponse.forward("/core",
				"/authorize/defaultConfig.jsp");
	}

	public ActionResponse defaultDisplay(HttpServletRequest request,
			HttpServletResponse response) {
		return ActionResponse.forward("/core",
				"/authorize/defaultDisplay.jsp");
	}

	@Override
	public Connection getConnection() {
		return null;
	}

	@Override
	public void setConnection(Connection con) {
		this.con = con;
	}

	public UserLoader getUserStorage() {
		return m_userStorage;
	}

	public void setUserStorage(UserLoader userStorage) {
		this.m_userStorage = userStorage;
	}
}
