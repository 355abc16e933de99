package com.zenrivio.orion.core.util;

import java.util.Iterator;

/**
 * A UniqueNameGenerator is an iterator designed to generate
 * pseudo-unique names.
 */
public interface UniqueNameGenerator extends Iterable<String>, Iterator<String>  {
}
