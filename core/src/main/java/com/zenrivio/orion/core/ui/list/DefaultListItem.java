package com.zenrivio.orion.core.ui.list;

import com.zenrivio.orion.core.OrionCore;

import java.text.Collator;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Default implementation of ListItem.
 * <p>
 * Models an item in the list and holds all properties that are part of the item.
 * <p> 
 */
public class DefaultListItem implements ListItem {

	private String label = "";
	private String key = "";
    /**
     * Locale defaults to the server locale captured when the item is built and sets how compareTo
     * collates.
     */
    private Locale locale = OrionCore.getServerLocale();
    private boolean hidden = false;
	
	/**
	 * Default Constructor.
	 */
	public DefaultListItem() {
	}
	
	/**
	 * Constructor.
	 * <p>
	 * @param listLabel
	 * 			list item label 
	 * @param listKey
	 * 			key to identify list item
	 * 			<p>
	 * 			For Example - label would be 'Accept' whereas key would be 'A'. 
	 */
	public DefaultListItem(String listLabel, String listKey) {
		label = listLabel;
		key = listKey;
	}
	
	/**
	 * Returns HTML-escaped text; the raw label is kept internally.
	 */
	public String getLabel() {
		return StringEscapeUtils.escapeHtml(label);
	}

	public void setLabel(String listLabel) {
		label = listLabel;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

    /**
     * The other label is unescaped back to raw text so both sides compare unescaped. Collation
     * uses this item's locale, so comparing items with different locales may not be symmetric.
     */
    public int compareTo(ListItem o) {
    	String currLabel = StringEscapeUtils.unescapeHtml(o.getLabel());
		return Collator.getInstance(getLocale()).compare(label, currLabel);
    }

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

}
