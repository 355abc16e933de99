/*
 * Represents an email address that has passed validation, so an instance only holds a trimmed
 * string that both patterns accept. isValid trims the text and checks it against LOWER_ASCII and
 * then EMAIL_REGEX. The constructor trims the text and calls validate, which throws
 * IllegalArgumentException on rejection, then stores the trimmed text. That stored text drives
 * equals, hashCode and toString.
 */
package com.zenrivio.orion.core.message.email;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Encapsulates most complex parts for an email address to 
 * ensure that the {@link Message} objects always contain valid
 * email address.  Validation occurs when the address is constructed.
 */
public class EmailAddress {

    public static boolean isValid(String emailAddress) {
        try {
            if ( emailAddress == null ) {
                return false;
            }
            // Trimming here matches the constructor, so leading or trailing whitespace alone never
            // causes rejection.
            emailAddress = emailAddress.trim();
            return (
                    LOWER_ASCII.matcher(emailAddress).matches() &&
                    EMAIL_REGEX.matcher(emailAddress).matches());
        } catch (Exception ex) {
                // Any exception during matching is logged at debug level and treated as invalid,
                // so isValid returns false rather than throwing.
                log.debug( "the email address " 
                        + emailAddress
                        + " was not valid . Error messsage = "
                        + ex.getMessage());
                return false;
        }
    }

    private static void validate( String emailAddress ) {
        if ( ! isValid(emailAddress) ) {
            throw new IllegalArgumentException(emailAddress + 
                    " is not a valid email address ");
        }
    }
    
    public String toString() {
        return address;
    }
    
    public boolean equals( Object object ) {
        if ( this == object ) {
            return true;
        } else if ( object == null || ! (object instanceof EmailAddress)){
            return false;
        } else {
            EmailAddress addr = (EmailAddress)object;
            // The comparison uses the exact trimmed text, so addresses that differ only in letter
            // case are not equal.
            return this.address.equals(addr.address) ;
        }
    }

    public int hashCode() {
        return this.address.hashCode();
    }
    
    public EmailAddress( String address ) {
        if ( address == null  ) {
            throw new IllegalArgumentException("address cannot be null");
        }
        String addr = address.trim();
        validate(addr);
        this.address = addr;
    }
  
    private final String address;

    
    /**
     * Every character must lie in the 0x00 to 0x7F range and at least one must be present, so
     * non-ASCII input and the empty string fail before EMAIL_REGEX is tried.
     */
    private static final Pattern LOWER_ASCII = Pattern.compile( "^[\\x00-\\x7f]+$");    

    private static final Pattern EMAIL_REGEX;

    private static final Logger log = Logger.getLogger(EmailAddress.class);
    
    static {
        // EMAIL_REGEX is built from named pieces. A local part of words, each an atom or a quoted
        // string, is followed by a separator and then a domain of sub-domains, each an atom or a
        // domain literal.
        String quotedChar = "[^\\x0d\\x22\\x5c\\x80-\\xff]";
        String domainLiteralChar = "[^\\x0d\\x5b-\\x5d\\x80-\\xff]";
        String atomChar = "[^\\x00-\\x20\\x22\\x28\\x29\\x2c\\x2e\\x3a-\\x3c\\x3e\\x40\\x5b-\\x5d\\x7f-\\xff]+";
        String quotedPair = "\\x5c[\\x00-\\x7f]";
        String domainLiteral = "\\x5b(" + domainLiteralChar + "|" + quotedPair + ")*\\x5d"; 
        String quotedString = "\\x22(" + quotedChar + "|" + quotedPair + ")*\\x22";
        String domain_ref = atomChar;
        String subDomain = "(" + domain_ref + "|" + domainLiteral + ")";
        String word = "(" + atomChar + "|" + quotedString + ")";
        String domain = subDomain + "(\\x2e" + subDomain + ")*";
        String localPart = word + "(\\x2e" + word + ")*";
        String addressSpec = localPart + "\\x40" + domain;
        // The ^ and $ anchors make the whole trimmed string match the grammar, not just a
        // substring of it.
        EMAIL_REGEX = Pattern.compile("^" + addressSpec + "$");
    }
    

}
