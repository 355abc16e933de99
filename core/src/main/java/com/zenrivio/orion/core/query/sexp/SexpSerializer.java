package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.registration.DefaultItemRegistry;
import com.zenrivio.orion.core.registration.ItemRegistry;

import org.apache.commons.lang.StringUtils;

/**
 * The main class that converts S-expressions to and from their string representation.
 * 
 * Expressions are encoded as strings of one of two types. The first type consists of those beginning
 * and ending with parenthesis. The first string within the parenthesis is the type of the expression,
 * which must be registered with this serializer. The remaining items are its children.
 *
 * The second type of expression is a literal object that has no children. These are denoted by
 * a string of contiguous characters that are not delimited by quotes, or by double-quoted
 * strings. Eqs:
 *      f             - Boolean false value
 *      t             - Boolean true value
 *      0             - Long zero value
 *      1             - Long one value
 *      1.01          - Float value
 *      dog           - Property "dog"
 *      "cat"         - String "cat"
 *      "cow sheep"   - String "cow sheep"
 */
public class SexpSerializer {

    /**
     * Converts this expression to its string equivalent. This is only defined for well-formed expressions.
     * 
     * @param sexp The Sexp to write out.
     */
    public final String write(Sexp sexp) {
        // A null expression gives a null string rather than an empty one.
        if (sexp == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        sexp.write(buffer);
        return buffer.toString();
    }

    /**
     * Performs the reverse of write(), making a Sexp from the given data.
     * 
     * @param data The string representation of the Sexp.
     * @return The Sexp represented by the given datum, or null if the data is blank.
     * @throws SerializationException 
     */
    public final Sexp read(String data) throws SerializationException {
        // Blank input, including whitespace only, reads as no expression rather than an error.
        if (StringUtils.isBlank(data)) {
            return null;
        }

        Tokenizer tokenizer = new Tokenizer(data);
        // Loads the first token because readImpl works from the last token read.
        tokenizer.next();
        return readImpl(tokenizer);
    }

    /**
     * Performs the core part of reading in the string rep of Exps.
     * 
     * @param tokenizer The tokenizer positioned at the first token of the expression.
     * @return The expression read.
     */
    private final Sexp readImpl(Tokenizer tokenizer) throws SerializationException {
        switch (tokenizer.lastTokenType()) {
        case Tokenizer.TOKEN_OPEN_PAREN:
            return readList(tokenizer);

        case Tokenizer.TOKEN_CLOSED_PAREN:
            throw new SerializationException("Unexpected close-parenthesis");

        case Tokenizer.TOKEN_STRING:
            return readLiteral(tokenizer);

        case Tokenizer.TOKEN_QUOTED_STRING:
            return new SexpString(tokenizer.lastToken());

        case Tokenizer.TOKEN_END:
            throw new SerializationException("Unexpected end of stream");
        }
        // Reached only for TOKEN_INVALID, which can't come up after next().
        return null;
    }
    
    private final Sexp readList(Tokenizer tokenizer) throws SerializationException {
        // The head of a list must be a bare word naming a registered type; a quoted head or "()"
        // is rejected.
        if (tokenizer.next() != Tokenizer.TOKEN_STRING) {
            throw new SerializationException("String must always follow open-parenthesis");
        }
        
        // Interned so that the type strings share one instance.
        Sexp expression = createSexp(tokenizer.lastToken().intern());

        int nextType = tokenizer.next();
        while (nextType != Tokenizer.TOKEN_CLOSED_PAREN) {
            if (nextType == Tokenizer.TOKEN_END) {
                throw new SerializationException("Unexpected end of stream");
            } else {
                Sexp child = readImpl(tokenizer);
                // Children are added straight to the list, bypassing addChild; the type must
                // return a mutable list.
                expression.children().add(child);
                nextType = tokenizer.next();
            }
        }
        return expression;
    }

    /**
     * Bare words: "t" and "f" are the boolean singletons, anything starting with a digit or "-"
     * must parse as a number, and the rest become property names.
     */
    private static final Sexp readLiteral(Tokenizer tokenizer) throws SerializationException {
        String value = tokenizer.lastToken().intern();

        // True for booleans
        if ("t".equals(value)) {
            return SexpBool.TRUE;
        }

        // False for booleans
        if ("f".equals(value)) {
            return SexpBool.FALSE;
        }
        
        // Else, we either have a number or a prop name.
        if ((value.length() > 0) && (Character.isDigit(value.charAt(0)) || (value.charAt(0) == '-'))) {
            // Numeric values have a number followed by an optional dot, then another number.
            try {
                // A dot means float: "1" becomes a SexpLong and "1.5" a SexpFloat. "-" alone or
                // "1e5" fails as a number.
                if (value.indexOf('.') < 0) {
                    return new SexpLong(Long.parseLong(value));
                } else {
                    return new SexpFloat(Float.parseFloat(value));
                }
            } catch (NumberFormatException ex) {
                throw new SerializationException("Invalid number format:" + value);
            }
        } else {
            return new SexpProp(value);
        }
    }

    /**
     * Register a new sexp class.
     * 
     * @throws IllegalArgumentException if the class can't be instantiated or doesn't implement Sexp
     * @param sexpClass The class to use to construct these ops.
     */
    public void register(Class sexpClass) {
    	// Each class is built once through its no-arg constructor just to learn its type key; it
    	// needs a public no-arg constructor.
    	String type = "";
    	Object sexp;
    	try{
    		sexp = sexpClass.newInstance();
    		if (sexp instanceof Sexp) {
    			type = ((Sexp)sexp).type();
    		} else {
    			throw new IllegalArgumentException("Attempt to register sexp that doesn't implement Sexp interface:" + sexpClass.getName());
    		}
    	} catch (InstantiationException ex) {
    		throw new IllegalArgumentException(ex);
    	} catch (IllegalAccessException ex) {
    		throw new IllegalArgumentException(ex);
    	}
    	
        // The registry's own rules decide what happens when a type is registered twice.
        m_opMap.register(type, sexpClass);
    }
    
    /**
     * Unregister a sexp type. Does nothing if the type is null.
     */
    public void unregister(String type) {
        if (type == null) {
            return;
        }
        
        m_opMap.unregister(type);
    }
    
    /**
     * Create a sexp object from type. Note that this factory DOES NOT fill
     *  in child sexp objects. 
     *
     * @param type Operation that maps to a registered class.
     * @throws SerializationException Thrown if an invalid type is specified.
     */
    public Sexp createSexp(String type) throws SerializationException {
        Class<?> cl = m_opMap.get(type);
        if (cl == null) {
            // A distinct subtype that carries the unknown type name for callers.
            throw new UnknownSexpTypeException("parser encountered unknown S-expression type: " + type, type);
        }

        try {
            // Every lookup makes a new instance, so registered classes must not need constructor
            // arguments.
            return (Sexp) cl.newInstance();
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }
    
    private ItemRegistry<Class> m_opMap = new DefaultItemRegistry<Class>("Sexp operators");
}
