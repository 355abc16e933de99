package com.zenrivio.orion.core.ui.control;

/**
 * Session-level object to provide data for a tree control
 * 
 */
public interface TreeDataProvider {

	/**
	 * @return the root node of the tree
	 */
	TreeControlNode getRoot() throws Exception;
	
	/**
	 * @param key - the unique key for the node retrieved from TreeControlNode
	 * @return the node with the given key, or null if the key is missing
	 */
	TreeControlNode getNodeByKey(String key) throws Exception;
	
}
