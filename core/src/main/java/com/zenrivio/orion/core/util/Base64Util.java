package com.zenrivio.orion.core.util;

import org.apache.commons.codec.binary.Base64;

/**
 * Utility decode and encode methods that use base-64 encoding.
 */
public class Base64Util {

    /**
     * The following two methods perform base-64 encoding.
     */
    public static final byte[] encode(byte[] data) {
        // A null array yields an empty array rather than null, so callers never need a null check
        // on the result.
        if (data != null) {
            return Base64.encodeBase64(data);
        }
        return new byte[0];
    }

    public static final String encodeBuffer(byte[] data) {
        // The buffer encoder breaks long output into lines; trim only removes the trailing line
        // break, not the inner ones.
        return new String(new Base64(76, System.getProperty("line.separator").getBytes()).encode(data)).trim();
    }

    public static final byte[] decode(byte[] pEncodedData) {
        return Base64.decodeBase64(pEncodedData);
    }

    public static final byte[] decodeBuffer(String pEncodedString) {
        return Base64.decodeBase64(pEncodedString);
    }

    public static final String encodeBase64URLSafeString(byte[] binaryData) {
        // The URL-safe alphabet uses '-' and '_' for '+' and '/', and the output carries no
        // padding and no line breaks.
        return Base64.encodeBase64URLSafeString(binaryData);
    }
}
