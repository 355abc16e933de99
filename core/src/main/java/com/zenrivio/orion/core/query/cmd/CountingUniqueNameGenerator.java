/*
 * Yields candidate names in a fixed sequence. First comes the base name as is, then the base name
 * formatted with keyForCount1, then the base name formatted with keyForCount2orMore and a counter
 * starting at 2. iterator() returns the generator itself, so a second iteration continues the same
 * sequence instead of restarting it.
 */
package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.util.UniqueNameGenerator;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Iterator;
import java.util.Locale;

public class CountingUniqueNameGenerator implements UniqueNameGenerator {

    private final String baseName;
    private final Resource resource;
    private final Locale locale;

    boolean triedBaseName = false;
    private int count = 1;
    private String keyForCount1 = "";
    private String keyForCount2orMore = "";
    private int nameMaxLen;

    public CountingUniqueNameGenerator(final String baseName,
                                       final Resource resource, final Locale locale,
                                       final int nameMaxLen) {
        this.baseName = baseName;
        this.resource = resource;
        this.locale = locale;
        this.nameMaxLen = nameMaxLen;
    }

    @Override
    public Iterator<String> iterator() {
        return this;
    }

    /**
     * Stays true until count reaches Integer.MAX_VALUE, so in practice the sequence does not run
     * out.
     */
    @Override
    public boolean hasNext() {
        return count < Integer.MAX_VALUE;
    }

    @Override
    public String next() {
        // The base name comes back unformatted and untrimmed, even if it is longer than
        // nameMaxLen. The message keys are read only from the second call on.
        if (triedBaseName == false) {
            triedBaseName = true;
            return baseName;
        } else if (count == 1) {
            ++count;
            String next = getMessage(keyForCount1, baseName);
            // Trims the base name by the overflow and formats it again. Example: with nameMaxLen
            // 20, a 24-character result gives excess 4, so a 10-character base name keeps 6
            // characters. A result of exactly nameMaxLen gives excess 0 and is formatted again
            // unchanged. An overflow larger than the base name empties it.
            if (next.length() >= nameMaxLen) {
                // shorten the base name by the overflow of the formatted name
                int excess = next.length() - nameMaxLen;
                String modifiedBaseName = baseName.substring(0, Math.max(0, baseName.length() - excess));
                next = getMessage(keyForCount1, modifiedBaseName);
            }
            return next;
        } else {
            // The count goes into the message before it is incremented, so successive calls pass
            // 2, 3, 4 and so on.
            String next = getMessage(keyForCount2orMore, baseName, count);
            if (next.length() >= nameMaxLen) {
                int excess = next.length() - nameMaxLen;
                String modifiedBaseName = baseName.substring(0, Math.max(0, baseName.length() - excess));
                next = getMessage(keyForCount2orMore, modifiedBaseName, count);
            }
            ++count;
            return next;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove() is not supported");
    }

    public Resource getResource() {
        return resource;
    }

    public Locale getLocale() {
        return locale;
    }

    private String getMessage(final String key, final Object... args) {
        return getResource().formatString(key, getLocale(), args);
    }

    public String getKeyForCount2orMore() {
        return keyForCount2orMore;
    }

    public void setKeyForCount2orMore(final String key) {
        keyForCount2orMore = key;
    }

    public String getKeyForCount1() {
        return keyForCount1;
    }

    public void setKeyForCount1(final String key) {
        keyForCount1 = key;
    }
}
