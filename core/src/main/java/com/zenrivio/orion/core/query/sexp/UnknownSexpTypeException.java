/*
 * Exception for a serialization failure that keeps the offending type name, which callers read
 * back through getUnknownType.
 */
package com.zenrivio.orion.core.query.sexp;

public class UnknownSexpTypeException extends SerializationException {

    private String m_unknownType;

    /**
     * Relies on the superclass no-argument constructor, so only the type is recorded.
     */
    public UnknownSexpTypeException(String type) {
        m_unknownType = type;
    }

    public UnknownSexpTypeException(String message, String type) {
        super(message);
        m_unknownType = type;
    }

    public String getUnknownType() {
        return m_unknownType;
    }
}
