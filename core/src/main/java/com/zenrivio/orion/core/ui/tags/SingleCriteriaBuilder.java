package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.control.criteriabuilder.CriteriaOperatorItem;
import com.zenrivio.orion.core.ui.tags.html.SelectBeans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleCriteriaBuilder extends IncludeUrlTag {

	private List<CriteriaOperatorItem> operators = null;
	private StringBuffer xmlData = null;
	private String id = null;
	private String property = null;
	private String label = null;
	
	/**
	 * Constructor
	 */
	public SingleCriteriaBuilder() {
		super();
		reset();
	}

	@Override
	protected void reset() {
	}

	@Override
	public WebAppUrl getIncludeUrl() {
		return new WebAppUrl("/core", "/tag/criteriabuilder/SingleCriteriaBuilder.jsp");
	}

	/**
	 * @param property
	 *            the property to set
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param operators
	 *            the operators to set
	 */
	public void setOperators(List<CriteriaOperatorItem> operators) {
		this.operators = operators;
	}

	/**
	 * Sets the value of the xml data.
	 * 
	 * @param xml
	 *            can be null
	 */
	public void setXmlData(String xml) {

		if (xml != null) {
			// More than one "<condition " start tag is rejected. XML with no condition is ignored
			// and leaves any earlier xmlData in place.
			if (xml.indexOf("<condition ") != xml.lastIndexOf("<condition ")) {
				throw new IllegalArgumentException("the xmlData must contain only one " + "condition");
			}

			if (xml.indexOf("<condition ") >= 0) {
				this.xmlData = new StringBuffer(xml);
			}
		}
	}

	/**
	 * Sets the id of the generated tag's content (will be used to create the
	 * ids of the input elements that will be generated in the
	 * SingleCriteriaBuilder.jsp tag layout. Note that the id will be prefixed
	 * to the id of the inner components (e.g. the operator list, input's value,
	 * and/or the input's name).
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes() {
		Map<String, Object> attributes = new HashMap<String, Object>();

		SelectBeans select = new SelectBeans(this.operators, "label", "key");
		attributes.put("opList", this.operators);
		attributes.put("opSelect", select);
		attributes.put("id", this.id);
		attributes.put("property", this.property);
		attributes.put("label", this.label);
		attributes.put("xmlData", this.xmlData);

		if(this.xmlData != null) {
			// Offsets 8 and 7 are the lengths of "<op-key>" and "<value>". This extracts text
			// between the first opening and closing tags and throws if either tag is missing.
			String operator = this.xmlData.substring(this.xmlData.indexOf("<op-key>")+8, this.xmlData.indexOf("</op-key>"));
			String value = this.xmlData.substring(this.xmlData.indexOf("<value>")+7, this.xmlData.indexOf("</value>"));
	
			attributes.put("operator", operator);
			attributes.put("value", value);
		}

		return attributes;
	}
}
