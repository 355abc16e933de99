/*
 * Holds the text, severity and result category of an asynchronous UI action's reply, which the
 * base class writes out. Each constructor ends in the three-argument one, which goes through the
 * setters, so null arguments become defaults there and the message is always stored escaped.
 */
package com.zenrivio.orion.core.ui.uiaction;

import org.apache.commons.lang.StringEscapeUtils;

public class AsyncUIActionMessageResponse extends AsyncUIActionResponse {

	private String message = "";
	private MessageType messageType = MessageType.PLAIN;
	private ResultCategory resultCategory = ResultCategory.UPDATE_OCCURRED;
	
	public AsyncUIActionMessageResponse() {
		this("");
	}
	
	public AsyncUIActionMessageResponse(String msg) {
		this(msg,MessageType.PLAIN,ResultCategory.UPDATE_OCCURRED);
	}
	
	/**
	 * Calls the setters instead of assigning fields so that the null defaults and the HTML
	 * escaping also apply to newly constructed objects.
	 */
	public AsyncUIActionMessageResponse(String message, MessageType msgType, ResultCategory category) {
		setMessage(message);
		setMessageType(msgType);
		setResultCategory(category);
	}
	
	public AsyncUIActionMessageResponse(String msg, ResultCategory cat) {
		this(msg,MessageType.PLAIN,cat);
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		if (message==null) message = "";
		// The stored text is HTML-escaped once here, so callers must pass raw text; escaping it
		// beforehand would double-escape it, turning "&" into "&amp;amp;".
		this.message = StringEscapeUtils.escapeHtml(message);
	}
	
	public ResultCategory getResultCategory() {
		return resultCategory;
	}
	
	public void setResultCategory(ResultCategory resultCategory) {
		// Null falls back to UPDATE_OCCURRED, the same value as the field default.
		if (resultCategory==null) resultCategory = ResultCategory.UPDATE_OCCURRED;
		this.resultCategory = resultCategory;
	}
	
	public MessageType getMessageType() {
		return messageType;
	}
	
	public void setMessageType(MessageType messageType) {
		if (messageType==null) messageType = MessageType.PLAIN;
		this.messageType = messageType;
	}
}
