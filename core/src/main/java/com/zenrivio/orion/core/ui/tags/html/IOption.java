/*
 * Read view of one choice: submitted value, display text and selected flag.
 */
package com.zenrivio.orion.core.ui.tags.html;

public interface IOption extends IOptionItem {
	
	
	public String getValue();
	

	public String getText();
	
	
	public boolean isSelected();
	
	
}
