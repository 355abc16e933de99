package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.ui.chart.ChartPostFormatter;
import com.zenrivio.orion.core.ui.chart.ColoringScheme;
import com.zenrivio.orion.core.ui.detail.DetailPage;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Bean describing a registered node type.
 */
public class RegisteredType implements Serializable, Cloneable {
    /*
     * Constructors
     */

    public RegisteredType() {
    }

    public RegisteredType(String uid) {
        setUID(uid);
    }

    /*
     * Member variables
     */
    // uid of the NodeType
    private String m_uid = null;
    // name, or resource key for it
    private String m_name = null;
    // description, or resource key for it
    private String m_description = null;
	private DataSource m_dataSource = null;
	
	private DetailPage detailPage = null;

	/** Get coloring scheme, if any */
	public ColoringScheme getColoringScheme() {
		return m_coloringScheme;
	}

	/** Get post formatter, if any, associated with registered type */
	public ChartPostFormatter getPostFormatter() {
		return postFormatter;
	}

	/** Set coloring scheme */
	public void setColoringScheme(ColoringScheme coloringScheme) {
		m_coloringScheme = coloringScheme;
	}

	/** Set post formatter for registered type */
	public void setPostFormatter(ChartPostFormatter postFormatter) {
		this.postFormatter = postFormatter;
	}

	private ColoringScheme m_coloringScheme = null;
	
	private ChartPostFormatter postFormatter = null;
    private String drillDownURI = null;

    /**
     * Gets drillDownURI
     *
     * @return drillDownURI The value of the drillDownURI
     */
    public String getDrillDownURI() {
        return drillDownURI;
    }

    /**
     * Sets the drillDownURI
     *
     * @param drillDownURI THe value of the drillDownURI to set
     */
    public void setDrillDownURI(String drillDownURI) {
        this.drillDownURI = drillDownURI;
    }

	private Resource m_resource = null;
	private List<String> m_defaultActions = new ArrayList<String>();
	
	
	/**
	 * @deprecated This is no longer needed.
	 */
	@Deprecated
	public void setPluginName(String name) {
	    // no longer needed
	}
	
	public String getUID() {
		return m_uid;
	}

	public void setUID(String uid) {
		m_uid = uid;
	}

	public String getName(Locale locale) {
		// When a resource is set, m_name is treated as a resource key and looked up for the
		// locale; otherwise it is returned as is.
		if (getResource() != null) {
			return getResource().getString(m_name, locale);
		}

		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getDescription(Locale locale) {
		// Same rule as the name: with a resource set, m_description is a key rather than the text
		// itself.
		if (getResource() != null) {
			return getResource().getString(m_description, locale);
		}
		return m_description;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public DetailPage getDetailPage() {
		return detailPage;
	}

	public void setDetailPage(DetailPage detailPage) {
		this.detailPage = detailPage;
	}

	
	public void setDefaultFavoriteActions(Object[] actions) {
		for (Object action : actions) {
			// Every element must be a String, or the cast throws. Repeated calls append to the
			// list and never clear it, so duplicates accumulate.
			m_defaultActions.add((String)action);
		}
	}

	public Object[] getDefaultFavoriteActions() {
		// Returns a new array, so changes to it leave the stored list untouched.
		return m_defaultActions.toArray();
	}
	public DataSource getDataSource() {
		// An unset data source gives null rather than an error.
		if (m_dataSource == null) {
			return null;
		}
		try {
			// Each call returns a fresh clone, so callers may change their copy without touching
			// the registered one; a data source that cannot clone makes this throw an unchecked
			// exception.
			return (DataSource)m_dataSource.clone();
		} catch (CloneNotSupportedException e) {
			String msg = "datasources must support clone() method: " + m_dataSource.getClass().getName();
			log.error(msg, e);
			throw new RuntimeException(msg, e);
		}
    }

    public void setDataSource(DataSource dataSource) {
    	m_dataSource = dataSource;
    }
    
	public void setResource(Resource dataResource) {
		this.m_resource = dataResource;
	}

	public Resource getResource() {
		return m_resource;
	}

	public String toString() {
		// Uses the server locale, not the user's, so the result may be a localized name or a raw
		// key.
		return this.getName(OrionCore.getServerLocale());
	}
	
	private static final Logger log = Logger.getLogger(RegisteredType.class);
}
