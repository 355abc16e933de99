/*
 * Serves the Ajax tree tag. loadBranch writes the XML for one requested node straight into the
 * response, and updateBranchState records which branches a tree has expanded. Both read their
 * settings (tree id, node key, provider attribute name, persist flag) from setter-filled fields.
 * Nodes come from a TreeDataProvider kept as a user attribute under the name in treeDataAttr.
 * Expanded branches are stored per user and tree through TreeTagUtil: loadBranch appends one key
 * at a time when persistBranchState is on, and updateBranchState replaces the whole list.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Server-side of the Ajax Tree Tag.
 *
 */
public class TreeTagActions implements ContextInjectible,UserAware {

	/**
	 * Loads one branch at a time in the tree.
	 */	
	public Response loadBranch(HttpServletRequest req, 
			HttpServletResponse resp)  throws IOException {
		// get tree data
		TreeDataProvider provider = 
			(TreeDataProvider)getUser().getAttribute(getTreeDataAttr());
		// put result into model value
		String data = "";
		// Any exception from the provider, the rendering or the branch bookkeeping is logged at
		// debug level and turned into a tree error message, so the client still receives a body.
		try {
			TreeControlNode node = provider.getNodeByKey(getNodeKey());
			// A missing key produces an error treedata element carrying the XML-escaped tree id
			// and key, with the message taken from the resource for the user's locale.
			if (node == null) {
				StringBuilder s = new StringBuilder();
				s.append("<treedata treeid=\""+ StringEscapeUtils.escapeXml(treeId)+"\"");
				s.append(" keyNotExist=\""+ StringEscapeUtils.escapeXml(getNodeKey())+"\" error=\"true\">");
				s.append(resource.getXmlString("tree.load.node.missing", user.getLocale()));
				s.append("</treedata>");
				data = s.toString();
			}
			else {
				data = TreeTagUtil.getTreeData(node, getTreeId(), 1);
			}
			// save session-state for this branch
			if (isPersistBranchState()) {
				List<String> branchList = 
					TreeTagUtil.getExpandedBranchList(getUser(), getTreeId());
				// Appends the key only once, so reloading a branch does not duplicate it in the
				// stored list.
				if (!branchList.contains(getNodeKey())) {
					branchList.add(getNodeKey());					
				}
				TreeTagUtil.setExpandedBranchList(getUser(), 
						getTreeId(), branchList);
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).debug("error loading branch" +
					"\n  tree data attribute = " + getTreeDataAttr() + 
					"\n  tree id = " + getTreeId() + 
					"\n  node key = " + getNodeKey() , e);
			data = TreeTagUtil.getTreeErrorMessage(e.getMessage(), getTreeId());
		}
		// The XML is written and flushed here rather than through a returned view.
		resp.getWriter().write(data);
		resp.getWriter().flush();
		return ActionResponse.none();
	}

	public Response updateBranchState(HttpServletRequest req, 
			HttpServletResponse resp) throws IOException {
		// put the branch_0... parameter stuff into a list
		List<String> branchList = new ArrayList<String>();
		// Reads consecutive branch_0, branch_1, … parameters and stops at the first gap; for
		// example, branch_0, branch_1 and branch_3 yield two keys.
		for (int i = 0; req.getParameter("branch_"+i) != null; i++) {
			branchList.add(req.getParameter("branch_"+i));
		}
		// Replaces the stored list for this tree rather than merging with it.
		TreeTagUtil.setExpandedBranchList(this.getUser(), this.treeId, branchList);
		return ActionResponse.none();
	}

	private String treeDataAttr = "";
	private String nodeKey = "";
	private String treeId = "";
	private boolean persistBranchState = false;
	private OrionUser user = null;
	private Resource resource=null;

	public OrionUser getUser() {
		return this.user;
	}

	public void setUser(OrionUser user) {
		this.user = user;
	}

	public String getTreeDataAttr() {
		return treeDataAttr;
	}

	public void setTreeDataAttr(String treeDataAttr) {
		this.treeDataAttr = treeDataAttr;
	}

	public String getNodeKey() {
		return nodeKey;
	}

	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}

	public String getTreeId() {
		return treeId;
	}

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}  

	public boolean isPersistBranchState() {
		return persistBranchState;
	}

	public void setPersistBranchState(boolean persistBranchState) {
		this.persistBranchState = persistBranchState;
	}
	
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
}
