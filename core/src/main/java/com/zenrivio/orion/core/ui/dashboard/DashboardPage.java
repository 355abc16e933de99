package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.util.OrionURI;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * A dashboard page: its owner, name, layout and comma-separated element URIs.
 */
public class DashboardPage implements Serializable
{

	public static final int DEFAULT_DASHBOARD_PAGE_ID = 1;

	/**
	 * Marker value meaning the layout slot has no element.
	 */
	public static final String NO_DASHBOARD_ELEMENT = "_NONE_";

	public static final String CURRENT_DASHBOARD_PAGE_ID_ATTR = "orion.current.dashboard.page.id";

	/**
	 * NOTE:  This method is not used directly by the domain object below, but it is related to domain object
	 * behavior (namely the interpretation of "elements") and so is put with the domain object implementation code.
	 * 
	 * Empty entries become null; invalid URIs are skipped.
	 * 
	 * @param initial comma-separated element URIs
	 * @return the parsed element URIs
	 */
	public static List<OrionURI> parse(String initial)
	{
		List<OrionURI> ls = new ArrayList<OrionURI>();

		// A null or blank string gives an empty list, never null.
		if (StringUtils.isNotBlank(initial)){
			// Position matters: an empty entry such as the middle of "a,,b" becomes null, so slots
			// stay aligned with indexes. Trailing empty entries are dropped by split, and an
			// invalid URI is skipped, which shifts later entries down.
			String [] elements = initial.split(",");

			for ( String string : elements) {
				if (string != null && string.length() > 0) {
					try {
						ls.add(new OrionURI(string));
					} catch (URISyntaxException e) {
						Logger.getLogger(DashboardPage.class).debug("not a valid dashboard URI: " + string);
					}
				} else {
					ls.add(null);
				}
			}
		}

		return ls;
	}

	private int m_id = 0;

	private Integer m_ownerId = null;

	private String m_name = null;

	private String m_elements = null;

	/**
	 * The id of the layout in use by this dashboard.
	 */
	private String m_layoutId = null;

	private String m_createdBy = "";

	/**
	 * Both timestamps default to the time of construction.
	 */
	private Timestamp m_createdOn = new Timestamp(System.currentTimeMillis());

	private String m_modifiedBy = "";

	private Timestamp m_modifiedOn = new Timestamp(System.currentTimeMillis());

	public DashboardPage() {
		// NOOP
	}

	public int getId() {
		return m_id;
	}

	public void setId(int id) {
		m_id = id;
	}

	public Integer getOwnerId() {
		return m_ownerId;
	}

	/**
	 * 
	 * @param ownerId the owner id, or null for a published dashboard
	 */
	public void setOwnerId(Integer ownerId) {
		m_ownerId = ownerId;
	}

	
	/**
	 * Returns the id of the layout in use by this dashboard.
	 * @return the id of the layot in use by this dashboard.
	 */
	public String getLayoutId() {
		return m_layoutId;
	}

	/**
	 * @param layoutId the id of the layot in use by this dashboard.
	 */
	public void setLayoutId(String layoutId) {
		m_layoutId = layoutId;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getElements() {
		return m_elements;
	}

	public void setElements(String elements) {
		m_elements = elements;
	}

	public String getCreatedBy() {
		return m_createdBy;
	}

	public void setCreatedBy(String createdBy) {
		m_createdBy = createdBy;
	}

	public Timestamp getCreatedOn() {
		return m_createdOn;
	}

	public void setCreatedOn(Timestamp createdOn) {
		m_createdOn = createdOn;
	}

	public String getModifiedBy() {
		return m_modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		m_modifiedBy = modifiedBy;
	}

	public Timestamp getModifiedOn() {
		return m_modifiedOn;
	}

	public void setModifiedOn(Timestamp modifiedOn) {
		m_modifiedOn = modifiedOn;
	}

	/**
	 * NOTE: The "List" containing the elements is a derived field.  In the domain object, we only want the elements
	 * to persist as a string, but in UI / transform code it is easier to manipulate the elements as a list.  So 
	 * provided here is a way to get a prepared list.  Remember, however, that to work with the list you still have
	 * to call setElements(String elements) to "add items".  
	 * 
	 * Example: 
	 * 
	 * page.setElements(page.getElements() + "," + newElement);
	 * 
	 * @return the element URIs of this page
	 */
	public List<OrionURI> getElementURIs()
	{
		// The list is re-parsed on every call, so changes to it are not saved; use setElements
		// instead.
		return parse(getElements());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * A page with no owner counts as published.
	 */
	public boolean isPublished() { return null == getOwnerId(); }
}
