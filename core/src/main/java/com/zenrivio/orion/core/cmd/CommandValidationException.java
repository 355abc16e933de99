package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.LinkedList;
import java.util.List;

/**
 * Lets commands indicate that validate() failed, and accumulate information
 * about why the validation failed in a message key into the resource bundle.
 * 
 */
public class CommandValidationException extends CommandException {
	
	private final Resource m_resource;
	
	private final List<String> m_messageKeys;
	
	public CommandValidationException(Resource resource){
		m_resource = resource;
		m_messageKeys = new LinkedList<String> ();
	}
	
	public CommandValidationException(Resource resource, String messageKey) {
		this(resource);
		// A null or empty key is ignored, so this exception may carry no message keys at all.
		addMessageKey(messageKey);
	}
	
	public List<String> getMessageKeys() {
		return m_messageKeys;
	}
	
	public void addMessageKey(String messageKey) {
		// Keys are kept in insertion order; duplicates are stored twice.
		if (messageKey != null && messageKey.length() > 0) {
			m_messageKeys.add(messageKey);
		}
	}
}
