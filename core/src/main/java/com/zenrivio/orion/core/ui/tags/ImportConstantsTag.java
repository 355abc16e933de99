package com.zenrivio.orion.core.ui.tags;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

/**
 * custom tag to import constants to the JSP scope.
 */

public class ImportConstantsTag extends javax.servlet.jsp.tagext.TagSupport {

	private String className = null;
	private String prefix = "";
	private String fields = null;

	/**
	 * @return the class name which holds the constant declarations to import
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the name of the class which holds the constant declarations to import.
	 */
	public void setClassName(String name) {
		className = name;
	}

	/**
	 * @return the prefix of all imported constants
	 */
	public String getPrefix() {
		return prefix == null ? "" : prefix;
	}

	/**
	 * Specify a prefix for all imported constants to avoid potential naming conflict.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return The list of constant fields to be imported
	 */
	public String getFields() {
		return fields;
	}

	/**
	 * The field names are separated by whitespace characters such as blank, new line, carriage return, 
	 * tab and form feed. If not specified, all the constant fields in the class will be imported.
	 */
	public void setFields(String fields) {
		this.fields = fields;
	}

	@SuppressWarnings("unchecked")
	private List<Field> getFieldsToImport() throws ClassNotFoundException, NoSuchFieldException {
		// A blank or missing fields attribute imports every public static field of the class.
		if (StringUtils.isBlank(getFields())) {
			return getAllPublicAndStaticFields();
		} else {
			return getSpecifiedFields();
		}
	}

	@SuppressWarnings("unchecked")
	private List<Field> getSpecifiedFields() throws ClassNotFoundException, NoSuchFieldException {
		List<Field> list = new LinkedList<Field>();
		Class cls = getSpecifiedClass();
		StringTokenizer st = new StringTokenizer(getFields());
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			// getField only finds public fields, so a missing or non-public name throws
			// NoSuchFieldException, which doStartTag wraps in a JspException.
			Field f = cls.getField(name);
			if (isPublicAndStatic(f)) {
				list.add(f);
			} else {
				throw new IllegalArgumentException(
					"cannot import specified field [" +
					name + "] since it is not both public and static");
			}
		}
		return list;
	}

	private static boolean isPublicAndStatic(Field f) {
		int modifiers = f.getModifiers();
		return Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers);
	}

	@SuppressWarnings("unchecked")
	private Class getSpecifiedClass() throws ClassNotFoundException {
		// Loads through the context class loader so classes of the web application are visible,
		// not just those of this tag's loader.
		return Thread.currentThread().getContextClassLoader().loadClass(getClassName());
	}

	@SuppressWarnings("unchecked")
	private List<Field> getAllPublicAndStaticFields() throws ClassNotFoundException {
		List<Field> list = new LinkedList<Field>();
		Class cls = getSpecifiedClass();

		// getFields returns public fields including inherited ones, so inherited constants are
		// imported too.
		for (Field f : cls.getFields()) {
			if (isPublicAndStatic(f)) {
				list.add(f);
			}
		}

		return list;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {
			for (Field f : getFieldsToImport()) {
				// A null target works because only static fields reach this point.
				Object value = f.get(null);
				pageContext.setAttribute(getPrefix() + f.getName(), value);
			}
			return SKIP_BODY;
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() {
		// Tag instances may be pooled and reused, so the attributes are cleared once the tag
		// finishes.
		className = null;
		prefix = "";
		fields = null;
		return EVAL_PAGE;
	}

}
