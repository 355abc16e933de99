package com.zenrivio.orion.core.install;

import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;

/**
 * Task for generating passwords using Apache Commons Lang's RandomStringUtils
 * class, backed by a SecureRandom.
 *
 * The generated password is stored to the requested output property,
 * optionally escaped as XML or HTML.
 *
 * The default password length is 10 unless a password length is explicitly
 * specified.
 */
public class GeneratePasswordTask extends InstallTaskBase {
	private String outputProperty;

	private int length = 10;

	private String escape = null;

	/**
	 * One SecureRandom instance is shared by every task instance.
	 */
	private static Random RANDOM = new SecureRandom();

	@Override
	public void execute() throws BuildException {
		// Draws characters from codes 32 to 126, the printable ASCII range with space included,
		// using SecureRandom.
		String password = RandomStringUtils.random(length, 32, 127, false, false, null, RANDOM);
		
		// Only "xml" or "html", in any case, cause escaping; any other value leaves the password
		// as generated.
		if (!StringUtils.isEmpty(escape)) {
			if (StringUtils.equalsIgnoreCase(escape, "xml"))
			    password = StringEscapeUtils.escapeXml(password);
			else if (StringUtils.equalsIgnoreCase(escape, "html"))
			    password = StringEscapeUtils.escapeHtml(password);
		}
		
		// The stored value is the escaped form when escaping was requested.
		getProject().setProperty(outputProperty, password);
	}

	/**
	 * Sets the name of the property output property that will be set to the value
	 * of the generated password.
	 *
	 * @param outputProp
	 */
	public void setOutputProperty(String outputProp) {
		outputProperty = outputProp;
	}

	/**
	 * @return the name of the output property in which to store newly-generated
	 *         password
	 */
	public String getOutputProperty() {
		return outputProperty;
	}


	/**
	 * Sets the length of the generated password. The default is 10.
	 * 
         * @param length the specified length of the generated password
	 * @see GeneratePasswordTask
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @return the specified length of the generated password
	 * @see GeneratePasswordTask
	 */
	public int getLength() {
		return length;
	}
	
	public void setEscape(String escape) {
	    this.escape = escape;
	}
}
