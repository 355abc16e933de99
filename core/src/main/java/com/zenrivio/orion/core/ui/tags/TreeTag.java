package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.control.TreeDataProvider;
import com.zenrivio.orion.core.ui.control.TreeTagUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders a tree. Multiple TreeTags can be added to a page. Each TreeTag must
 * have a unique id in order to track user interaction with a particular
 * instance of a tree.
 * 
 */
public class TreeTag extends IncludeUrlTag {

	private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/tree/tree.jsp");

	// jsp attributes:
	private String id = "";
	private boolean checkboxes = false;
	private boolean recursiveCheck = true;
	private boolean selectable = false;
	private boolean showRootNode = true;
	private String treeDataAttr = "";
	private List<String> expandedNodeKeys = null;
	private boolean preloadData = false;
	private boolean persistBranchState = true;
	private String dragHandler = null;
	private String dragGroup = null;


	public TreeTag() {
		// Passes a null URL; getIncludeUrl supplies the real one.
		super((String) null);
	}

	@Override
	protected void reset() {
		id = null;
		checkboxes = false;
		recursiveCheck = true;
		selectable = false;
		showRootNode = true;
		treeDataAttr = null;
		persistBranchState = true;
		dragHandler = null;
		dragGroup = null;
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("selectable", selectable);
		map.put("checkboxes", checkboxes);
		map.put("recursiveCheck", recursiveCheck);
		map.put("showRootNode", showRootNode);
		map.put("persistBranchState", persistBranchState);
		map.put("treeDataAttr", getTreeDataAttr());

		// get the expanded nodes that need to be restored and pass them to
		// the jsp

		OrionUser ou = UserUtil.getOrionUser(getRequest());
		List<String> expandedBranches;
		// Precedence for expanded branches: explicit keys first, then stored state for this user
		// and tree id when persistence is on, else an empty list.
		if (this.expandedNodeKeys != null) {
			// explicitly supplied expanded node keys take precedence
			expandedBranches = this.expandedNodeKeys;
		} else {
			if (persistBranchState) {
				// get the expanded branches stored for this user and tree id
				expandedBranches = TreeTagUtil.getExpandedBranchList(ou, id);
			} else {
				// just return an empty list so the tag will render the tree
				// without any previously expanded nodes
				expandedBranches = new ArrayList<String>();
			}
		}
		map.put("expandedBranches", expandedBranches);
		// the tree data provider is read from the user's attributes using the
		// treeDataAttr name and serialized for the client
		map.put("treeData", getTree(expandedBranches));

		map.put("dragHandler", dragHandler);
		map.put("dragGroup", dragGroup);
		return map;
	}

	private String getTree(List<String> keysAlreadyExpanded) {

		// -- get tree structure
		// -- mark nodes already expanded before sending it to the client

		OrionUser user = UserUtil.getOrionUser(getRequest());
		// A null user or a missing attribute throws here, outside the try block below.
		TreeDataProvider tdp = (TreeDataProvider)user.getAttribute(treeDataAttr) ;
		String result = "";
		try {
			// The third argument sets the preload depth: -1 for the whole tree, 0 with the root
			// shown, 1 when the root is hidden.
			if (isPreloadData()) {
				// -- preload all nodes
				result = TreeTagUtil.getTreeData(tdp.getRoot(), id, TreeTagUtil.ALL_NODES, keysAlreadyExpanded);
			} else {
				// -- preload depends on state of showRootNode
				if (isShowRootNode()) {
					result = TreeTagUtil.getTreeData(tdp.getRoot(), id, 0, keysAlreadyExpanded);
				} else {
					result = TreeTagUtil.getTreeData(tdp.getRoot(), id, 1, keysAlreadyExpanded);
				}
			}

		} catch (Exception e) {
			// Any failure while loading renders an error message in place of the tree, so the page
			// still renders.
			getLog().error("error getting tree data", e);
			result = TreeTagUtil.getTreeErrorMessage(e.getMessage(), id);
		}

		return result;
	}

	@Override
	public WebAppUrl getIncludeUrl() {
		return includeUrl;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the checkboxes
	 */
	public boolean isCheckboxes() {
		return checkboxes;
	}

	/**
	 * @param checkboxes
	 *            the checkboxes to set
	 */
	public void setCheckboxes(boolean checkboxes) {
		this.checkboxes = checkboxes;
	}

	/**
	 * @return the recursiveCheck
	 */
	public boolean isRecursiveCheck() {
		return recursiveCheck;
	}

	/**
	 * @param recursiveCheck
	 *            the recursiveCheck to set
	 */
	public void setRecursiveCheck(boolean recursiveCheck) {
		this.recursiveCheck = recursiveCheck;
	}

	/**
	 * @return the selectable
	 */
	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * @param selectable
	 *            the selectable to set
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * @return the treeDataAttr
	 */
	public String getTreeDataAttr() {
		return treeDataAttr;
	}

	/**
	 * @param treeDataAttr
	 *            the treeDataAttr to set
	 */
	public void setTreeDataAttr(String treeDataAttr) {
		this.treeDataAttr = treeDataAttr;
	}

	/**
	 * @return the preloadData
	 */
	public boolean isPreloadData() {
		return preloadData;
	}

	/**
	 * @param loadAll
	 *            the preloadData to set
	 */
	public void setPreloadData(boolean loadAll) {
		this.preloadData = loadAll;
	}

	/**
	 * @return the showRootNode
	 */
	public boolean isShowRootNode() {
		return showRootNode;
	}

	/**
	 * @param showRootNode
	 *            the showRootNode to set
	 */
	public void setShowRootNode(boolean showRootNode) {
		this.showRootNode = showRootNode;
	}

	/**
	 * @return the persistBranchState
	 */
	public boolean isPersistBranchState() {
		return persistBranchState;
	}

	/**
	 * @param persistBranchState
	 *            the persistBranchState to set
	 */
	public void setPersistBranchState(boolean persistBranchState) {
		this.persistBranchState = persistBranchState;
	}

	/**
	 * @return the expandedNodeKeys
	 */
	public List<String> getExpandedNodeKeys() {
		return expandedNodeKeys;
	}

	/**
	 * @param expandedNodeKeys
	 *            the expandedNodeKeys to set
	 */
	public void setExpandedNodeKeys(List<String> expandedNodeKeys) {
		this.expandedNodeKeys = expandedNodeKeys;
	}

	/**
	 * @return the dragHandler
	 */
	public String getDragHandler() {
		return dragHandler;
	}

	/**
	 * @param dragHandler
	 *            the dragHandler to set
	 */
	public void setDragHandler(String dragHandler) {
		this.dragHandler = dragHandler;
	}

	/**
	 * @return the dragGroup
	 */
	public String getDragGroup() {
		return dragGroup;
	}

	/**
	 * @param dragGroup
	 *            the dragGroup to set
	 */
	public void setDragGroup(String dragGroup) {
		this.dragGroup = dragGroup;
	}

}
