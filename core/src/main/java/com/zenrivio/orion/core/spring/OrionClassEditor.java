/*
 * Converts between class names in bean configuration text and Class objects, using the class
 * loader given at construction, which MultiParentBeanFactory sets to the loader of its XML reader.
 */
package com.zenrivio.orion.core.spring;

import java.beans.PropertyEditorSupport;

import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

public class OrionClassEditor extends PropertyEditorSupport {
	
    private ClassLoader m_classLoader = null;
	
	public OrionClassEditor(ClassLoader classLoader) {
		m_classLoader = classLoader;
	}
	
	public void setAsText(String text) throws IllegalArgumentException {
		// Text that is null or only whitespace gives a null value; other text is trimmed before
		// loading, so " java.lang.String " resolves.
		if (StringUtils.hasText(text)) {
			try {
				setValue(ClassUtils.forName(text.trim(), m_classLoader));
			} catch (ClassNotFoundException t) {
				// PropertyEditor callers expect IllegalArgumentException, so the checked lookup
				// failure is wrapped, with its message kept.
				throw new IllegalArgumentException("Class not found: " + t.getMessage(), t);
			}
		}
		else {
			setValue(null);
		}
	}

	public String getAsText() {
		Class clazz = (Class) getValue();
		if (clazz == null) {
			return "";
		}
		// Arrays print in source form: String[] becomes "java.lang.String[]" rather than the JVM
		// name "[Ljava.lang.String;".
		if (clazz.isArray()) {
			return clazz.getComponentType().getName() + "[]";
		}
		return clazz.getName();
	}
}
