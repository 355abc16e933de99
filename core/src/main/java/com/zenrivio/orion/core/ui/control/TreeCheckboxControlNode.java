package com.zenrivio.orion.core.ui.control;

/**
 * To take advantage of checkbox tree in JSP use this interface as the 
 * datatype for the tree nodes.
 * 
 */
public interface TreeCheckboxControlNode extends TreeControlNode
{
    /**
     * Gives the checked state the checkbox tree shows for this node.
     */
    boolean isChecked();
    
}
