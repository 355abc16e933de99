package com.zenrivio.orion.core.cert;

/**
 *
 * Obfuscates and unobfuscates strings and bytes
 */
public interface Obfuscator {

    /**
     *
     * @param s
     *            clear text string
     * @return the Obfuscated string
     * @throws Exception
     */
    String obfuscate(String s) throws Exception;

    /**
     * 
     * @param s
     *            obfuscated string
     * @return the string before obfuscate
     * @throws Exception
     */
    String unobfuscate(String s) throws Exception;

    /**
     * 
     * @param b
     *            clear bytes
     * @return the Obfuscated bytes
     * @throws Exception
     */
    byte[] obfuscate(byte[] b) throws Exception;

    /**
     * 
     * @param b
     *            obfuscated bytes
     * @return the bytes before obfuscate
     * @throws Exception
     */
    byte[] unobfuscate(byte[] b) throws Exception;
}
