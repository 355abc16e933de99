package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Builds the XML payload a tree control loads: one treedata element wrapping nested node elements.
 * Branches left unexpanded are written with loaded="false" so the client can fetch them later.
 */
public class TreeTagUtil {
	
	public static final String TREE_PATH_DELIMITER="/";
	/**
	 * Depth sentinel meaning "write every descendant". Any negative value other than -1 writes no
	 * children, because writeTreeData only descends for this value or for level > 0.
	 */
	public static final int ALL_NODES=(-1);
	public static String getTreeData(TreeControlNode rootNode, String treeId){
		return getTreeData(rootNode, treeId, ALL_NODES);
	}
	
	/**
	 * Passes an empty list, so no branch is forced open. Only the level decides how deep the
	 * output goes.
	 */
	public static String getTreeData(TreeControlNode rootNode, String treeId,
			int level) {
		 return getTreeData(rootNode, treeId, level, new ArrayList<String>());
		
	}
	
	/**
	 * Retrieves the set of expanded branches from the user's attributes
	 * @param user
	 * @param treeId
	 * @return
	 */
	public static List<String> getExpandedBranchList(OrionUser user, String treeId) {
		List<String> branchList;
		// The same key format is used by setExpandedBranchList. Changing one without the other
		// loses the stored state.
		String key = treeId + ".branch.state";
		// Absent state yields a new empty list that is not stored on the user. Callers must pass
		// it to setExpandedBranchList to keep changes.
		if (user.getAttribute(key) != null)
		{
		 // Unchecked cast: whatever was stored under this key must be a List of node-key strings.
		 branchList = (List<String>)user.getAttribute(key);
		} else {
			branchList = new ArrayList<String>();
		}
		return branchList;
	}

	/**
	 * Save the set of expanded branches to the user's attributes. 
	 * @param user
	 * @param treeId
	 * @param nodeList containing strings of nodes that are set to expanded 
	 */
	public static void setExpandedBranchList(OrionUser user, String treeId, List<String> nodeList) {
		String key = treeId + ".branch.state";
		user.setAttribute(key, nodeList);
	}

	/**
	 * The list holds node keys whose children are written even when level is 0. Each such child is
	 * written at level 0, so only one extra layer appears unless the child's key is also listed.
	 */
	public static  String getTreeData(TreeControlNode rootNode, String treeId,
			int level, List <String> expandedBranchList) {
		 StringBuilder returnStr = new StringBuilder();
		
		try {
			returnStr.append("<treedata treeid=\"" + StringEscapeUtils.escapeXml(treeId) + "\" error=\"false\">");
		
		 returnStr.append(writeTreeData(rootNode, level, expandedBranchList));
		
		 returnStr.append("</treedata>");
		} catch (Exception e) {
			Logger.getLogger(TreeTagUtil.class).error("error getting tree data", e);
			returnStr = new StringBuilder();
			
			// A null exception message is passed on to escapeXml, which returns null for null
			// input. StringBuilder then appends the text "null".
			returnStr.append(getTreeErrorMessage(e.getMessage(), treeId));

		}
		return returnStr.toString();
	}

	public static String getTreeErrorMessage(String errorMessage, String treeId) {
		StringBuilder returnStr = new StringBuilder();

		// Same envelope as the success case, but with escaped message text in place of node
		// elements.
		returnStr.append("<treedata treeid=\"" + StringEscapeUtils.escapeXml(treeId) + "\" error=\"true\">");
		returnStr.append(StringEscapeUtils.escapeXml(errorMessage));

        returnStr.append("</treedata>");
		return returnStr.toString();
	}

	
	/**
	 * 
	 * @param rootNode
	 * @param level 
	 * @param expandedBranchList
	 *            , optional list of keys of nodes that have children which are
	 *            set on the server to be expanded. This list is used so that
	 *            whenever a tree is refreshed (for example: on rename, on add
	 *            node, on update), the nodes are expanded again, with the
	 *            server sending their child nodes data. A tree does not need to
	 *            send this list when the node is being manually collapsed by
	 *            the user, since the server does not need to be notified, it
	 *            can collapse the node locally.
	 * @return
	 * @throws Exception 
	 */
	private static StringBuilder writeTreeData(TreeControlNode rootNode, int level,
			List<String> expandedBranchList) throws Exception {
		 StringBuilder returnStr = new StringBuilder();
		// The label is HTML-escaped here and XML-escaped again on output. For example, "a&b"
		// becomes "a&amp;b" and then "a&amp;amp;b" in the attribute, so the client must unescape
		// twice.
		String label = StringEscapeUtils.escapeHtml(rootNode.getLabel());
		String key = rootNode.getKey();
		String enabled = Boolean.toString(rootNode.isEnabled());

		returnStr.append("<node label=\"");
                returnStr.append(StringEscapeUtils.escapeXml(label));
		returnStr.append("\" key=\"");
                returnStr.append(StringEscapeUtils.escapeXml(key));
		returnStr.append("\" enabled=\"");
                returnStr.append(enabled);
                returnStr.append("\" hasChildren=\"");
                returnStr.append(Boolean.toString(rootNode.hasChildren()));
                returnStr.append("\"");

        // The checked attribute appears only on checkbox nodes. Other nodes omit it entirely
        // rather than writing false.
        if(rootNode instanceof TreeCheckboxControlNode)
        {
            TreeCheckboxControlNode checkboxNode = (TreeCheckboxControlNode) rootNode;
            boolean checked = checkboxNode.isChecked();

            returnStr.append(" checked=\"");
            returnStr.append(checked);
            returnStr.append("\"");
        }

        // Nodes that do not implement Draggable are reported as draggable.
        boolean draggable = true;
        if(rootNode instanceof Draggable) {
        	draggable = ((Draggable)rootNode).isDraggable();
        }
        returnStr.append(" draggable=\"");
        returnStr.append(draggable);
        returnStr.append("\"");

        // A node element is self-closed when it has no children or its children are not sent. It
        // gets a separate closing tag only when its children are written inline.
        if(rootNode.hasChildren()) {
        	boolean closeNeeded = false;
        	// The ALL_NODES check comes before the list check, so a full dump ignores the
        	// expanded list and keeps recursing with ALL_NODES.
        	if(level==ALL_NODES) {
        		List<? extends TreeControlNode> children = rootNode.getChildren();
            	returnStr.append(" loaded=\"true\">");
                for(TreeControlNode childNode : children)
                {
                	returnStr.append(writeTreeData (childNode, ALL_NODES, expandedBranchList));
                }
                closeNeeded = true;
        	} else if(expandedBranchList.contains(rootNode.getKey())) {
            	List<? extends TreeControlNode> children = rootNode.getChildren();
            	returnStr.append(" loaded=\"true\">");
                for(TreeControlNode childNode : children)
                {
                	returnStr.append(writeTreeData (childNode, 0, expandedBranchList));
                }
                closeNeeded = true;
        	} else if (level>0) {
        		List<? extends TreeControlNode> children = rootNode.getChildren();
            	returnStr.append(" loaded=\"true\">");
                for(TreeControlNode childNode : children)
                {
                	returnStr.append(writeTreeData (childNode, level-1, expandedBranchList));
                }
               closeNeeded = true;
        	} else {
        		// Children exist but are not sent; the client is expected to request them when the
        		// node is opened.
        		returnStr.append(" loaded=\"false\"/>");
        	}
        	if(closeNeeded) {
        		returnStr.append( "</node>");
        	}
        }
        else
        {
        	returnStr.append ("/>") ;
        }

		return returnStr;
	}
}
