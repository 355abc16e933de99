/*
 * Common type for select list entries, telling single options from groups.
 */
package com.zenrivio.orion.core.ui.tags.html;

public interface IOptionItem extends Cloneable
{
	
	public boolean isGroup();
	
	public boolean isEnabled();
}
