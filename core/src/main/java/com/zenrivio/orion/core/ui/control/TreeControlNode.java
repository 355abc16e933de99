package com.zenrivio.orion.core.ui.control;

import java.util.List;

public interface TreeControlNode {

	/**
	 * The key must be unique within the tree, since branches are loaded and remembered by it.
	 */
	String getKey();
	String getLabel();
	
	/**
	 * enables the ability to disable nodes.  
	 * disabling nodes in a model is preferable to conditionally not adding nodes or
	 * using null values
	 */
	boolean isEnabled();
	
	/**
	 * whether this node has children which can be expanded in the view
	 * implied by getChildren()
	 */
	boolean hasChildren();
	
	/**
	 * may only need to be called when the node is getting expanded in the view
	 */
	List <? extends TreeControlNode> getChildren() throws Exception;

}
