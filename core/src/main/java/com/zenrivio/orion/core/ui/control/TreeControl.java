package com.zenrivio.orion.core.ui.control;

/**
 * Represents the model to display a tree control in a jsp page.
 */
public interface TreeControl {

	/**
	 * Runs before getRoot is used; what its boolean result means is decided by each
	 * implementation.
	 */
	boolean load();

	/**
	 *  returns the root of the tree.  nodes can be expanded from the root
	 *  enabling progressive loading and reloading of nodes.
	 */
	TreeControlNode getRoot();
}
