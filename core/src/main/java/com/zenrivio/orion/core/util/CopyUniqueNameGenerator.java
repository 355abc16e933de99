package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Iterator;
import java.util.Locale;

/**
 * Generates name like A, A (1), A (2), ...
 * 
 *
 */
public class CopyUniqueNameGenerator implements UniqueNameGenerator {
    /**
     * A boolean variable indicating whether we have tried the base name.
     */
    boolean triedBaseName = false;

    /**
     * A counter telling us what is the proceeding index.
     */
    private int count = 1;

    /**
     * The base name to work with.
     */
    private String m_baseName;

    /**
     * Set to true (default) if the generated name is requested to follow the
     * convention of "Copy of", otherwise defaults to "Copy (#) of".
     */
    private boolean copy = true;

    /**
     * Sets the language for generating messages.
     */
    private Locale m_locale = OrionCore.getServerLocale();

    /**
     * Constructor.
     */
    public CopyUniqueNameGenerator() {
    }

    /**
     * Constructor.
     * @param copy true to indicate the use of the convention "Copy of", otherwise "copy (#) of" applies
     */
    public CopyUniqueNameGenerator(boolean copy) {
        this.copy = copy;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Iterable#iterator()
     */
    public Iterator<String> iterator() {
        // The generator is its own iterator, so every iterator shares one cursor and restarting
        // takes setBaseName.
        return this;
    }

    /**
     * Tells whether there are more elements to return.
     * 
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
        // stop at maximum integer
        return count < Integer.MAX_VALUE;
    }

    /**
     * Customized generate method that generates names like Copy of A, Copy (2)
     * of A, Copy (3) of A according to How the setCopy method is used.
     * @return the next generated new name
     */
    public String next() {
        // try the base name first
        if (!triedBaseName) {
            triedBaseName = true;
            return m_baseName;
        }

        // first derived name
        if (count == 0) {
            // After this increment count is 1, so a numbered first name reads "(1)".
            count++;
            if (copy) {
                return getResource().formatString("common.new_name.first_collision",
                        getLocale(), m_baseName);
            } else {
                return getResource().formatString("common.new_name.number_collision",
                        getLocale(), m_baseName, count);
            }
        }

        // other derived names
        if (copy) {
            // Post-increment: with count 1 after the first collision, this yields 1, 2, ... in
            // sequence.
            return getResource().formatString("common.new_name.collision", getLocale(),
                        m_baseName, count++);
        } else {
            // Pre-increment: the first derived name used 1, so this continues at 2, 3, ...
            return getResource().formatString("common.new_name.number_collision",
                        getLocale(), m_baseName, ++count);
        }
    }

    /**
     * Sets base name.
     * 
     * @param baseName String
     *            base name
     */
    public void setBaseName(String baseName) {
        this.triedBaseName = false;
        this.m_baseName = baseName;
        this.count = 0;
    }

    /**
     * Sets the "copy" naming convention flag.
     * 
     * @param copy boolean
     *            Set to true (default) if the generated name is requested to
     *            follow the convention of "Copy of", otherwise "copy (#) of".
     */
    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    /**
     * Not supported; always throws an UnsupportedOperationException.
     */
    public void remove() {
        throw new UnsupportedOperationException("remove() is not supported");
    }

    /**
     * No default resource is set; next() beyond the base name needs setResource first or it throws
     * a NullPointerException.
     */
    private Resource m_resource;

    public void setResource(Resource resource) {
        m_resource = resource;
    }

    public Resource getResource() {
        return m_resource;
    }

    public Locale getLocale() {
        // A null locale falls back to the server locale at call time.
        if (m_locale == null) {
            return OrionCore.getServerLocale();
        }
        
        return m_locale;
    }
    
    public void setLocale(Locale locale) {
        m_locale = locale;
    }
}
