/*
 * Turns configuration text into OrionURI values and back; blank text maps to null, and a null
 * value prints as an empty string.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.util.OrionURI;

import java.beans.PropertyEditorSupport;
import java.net.URISyntaxException;

import org.springframework.util.StringUtils;

public class OrionURIEditor extends PropertyEditorSupport {

	public void setAsText(String text) throws IllegalArgumentException {
		if (StringUtils.hasText(text)) {
			try {
				// Unlike OrionClassEditor, the text is not trimmed before it is parsed.
				setValue(new OrionURI(text));
			} catch (URISyntaxException e) {
				// A syntax error becomes the IllegalArgumentException that PropertyEditor callers
				// expect, with the original as its cause.
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}
		else {
			setValue(null);
		}
	}

	public String getAsText() {
		OrionURI orionURI = (OrionURI) getValue();
		return (orionURI == null ? "" : orionURI.toString());
	}
}
