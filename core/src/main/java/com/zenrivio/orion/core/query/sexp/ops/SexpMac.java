/*
 * Literal MAC-address value that keeps the address as text in a single SexpString child and parses
 * it on demand into bytes. Display, SQL, comparison and equality all go through parse, so the text
 * must be hex digits, optionally separated by colons, dashes or spaces, or a RuntimeException is
 * thrown. eval returns the node itself, so it acts as a constant inside the comparisons that the
 * match operators build.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SexpMac extends SexpList implements Comparable<SexpMac> {
	public static final String TYPE = "mac";

	public SexpMac() {

	}

	public SexpMac(String mac) {
		super();
		setMac(mac);
	}

	/**
	 * Strips colons, dashes and spaces before hex-decoding, so "0a:0b:0c:0d:0e:0f" and
	 * "0a0b0c0d0e0f" give the same six bytes; an odd count of hex digits or a non-hex character is
	 * logged and rethrown as an unchecked exception.
	 */
	private static byte[] parse(String mac) {
		String hexString = StringUtils.replaceChars(mac, ":- ", "");
		try {
			return Hex.decodeHex(hexString.toCharArray());
		} catch (DecoderException e) {
			// getting a mac address which is not in the correct format!
			Logger.getLogger(SexpMac.class).warn(
					"Invalid mac address found: " + mac);
			throw new RuntimeException("Invalid mac address:" + mac, e);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		SexpMac mac = null;
		// A SexpString is accepted and wrapped, so a MAC literal can equal a plain string that
		// holds the same address written with another separator style.
		if (other instanceof SexpString)
			mac = new SexpMac(((SexpString) other).getValue());
		else if (other != null && this.getClass().equals(other.getClass()))
			mac = (SexpMac) other;
		else
			return false;
		
		// Verify the mac address before compare
		try {
			// Both sides are parsed first so that an unparsable address makes equals return false
			// instead of throwing out of compareTo.
			this.getMacAsBytes();
			mac.getMacAsBytes();
		} catch (Exception e) {
			return false;
		}

		return this.compareTo(mac) == 0;

	}

	@Override
	public String type() {
		return TYPE;
	}

	@Override
	public void write(StringBuffer out) {
		out.append("( ");
		out.append(type()).append(" \"");
		out.append(getMacDisplayString());
		out.append("\" )");
	}

	@Override
	public void writeToHumanReadable(ToHREnvironment env, StringBuffer out)
			throws Exception {
		out.append("( ");
		out.append(this.getMacDisplayString());
		out.append(" )");
	}

	@Override
	public Sexp eval(EvalEnvironment env) {
		return this;
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		// Emits a Unicode string literal of bare lowercase hex with the separators dropped, e.g.
		// N'0a0b0c0d0e0f'.
		buffer.append("N'");
		buffer.append(Hex.encodeHex(getMacAsBytes())).append("'");

	}

	public String getMacString() {
		if (this.children().size() > 0) {
			return ((SexpString) getChild(0)).getValue();
		}
		return null;
	}

	public String getMacDisplayString() {
		byte[] mac = SexpMac.parse(this.getMacString());
		if (mac == null)
			return "";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			String s = Integer.toHexString((int) (0xFF & mac[i]));

			if (s.length() == 1) {
				sb.append('0');
			}
			sb.append(s);

			if (i < 5) {
				sb.append(':');

			}

		}
		return sb.toString();
	}

	public byte[] getMacAsBytes() {
		return SexpMac.parse(this.getMacString());
	}

	public void setMac(String mac) {
		children().clear();
		children().add(new SexpString(mac));
	}

	@Override
	public int compareTo(SexpMac that) {

		int compareResult = 0;
		byte[] currentMac = getMacAsBytes();
		byte[] compareMac = that.getMacAsBytes();

		// The first differing byte decides, compared unsigned: 0x80 against 0x7F gives 1, although
		// the signed bytes are -128 and 127.
		for (int i = 0; i < 6; i++) {
			if (currentMac[i] != compareMac[i]) {
				if (SexpMac.getUnsignedByteValue(currentMac[i]) > SexpMac
						.getUnsignedByteValue(compareMac[i])) {
					compareResult = 1;
				} else {
					compareResult = -1;
				}
				break;

			}
		}
		return compareResult;
	}

	/**
	 * Byte values in Java are signed, i.e. from -128 to 127. In order to make
	 * these unsigned, we convert these values as follows: -128.. -1 --> 128
	 * .. 255, 0 .. 127 stays 0 .. 127.
	 */
	private static int getUnsignedByteValue(byte b) {

		return (b & 0x80) + (b & 0x7F);
}

	
	
}
