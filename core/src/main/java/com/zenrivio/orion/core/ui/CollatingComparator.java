package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.OrionCore;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Base for comparators that order strings with a Collator fixed to one locale at construction.
 */
public abstract class CollatingComparator<T> implements Comparator<T> {
  /** negative integer return value for the {@link Comparator} interface */
  protected static final int LESS = -1;

  /** zero (equals) return value for the {@link Comparator} interface */
  protected static final int EQUAL = 0;

  /** positive integer return value for the {@link Comparator} interface */
  protected static final int GREATER = 1;

  private final Locale locale;
  private final Collator collator;

  public CollatingComparator(Locale locale) {
    // A null locale falls back to the server locale.
    if (locale == null) {
      locale = OrionCore.getServerLocale();
    }
    this.locale = locale;
    this.collator = Collator.getInstance(locale);
  }

  protected Collator getCollator() {
    return collator;
  }

  /**
   * Does common short-circuiting at the front of a {@link Comparator#compare} implementation. DO NOT override this method.
   * 
   * @param o1
   *          object to possibly short-circuit
   * @param o2
   *          object to possibly short-circuit
   * @return EQUAL if the two objects are the same object, GREATER if the first
   *         is non-null and the second is null, LESS if the first is null and
   *         the second is non-null, otherwise null.
   */
  protected Integer compareForSameOrNull(Object o1, Object o2) {
    // Identity check first: two nulls are EQUAL, and one null sorts before any non-null value.
    if (o1 == o2) {
      return EQUAL;
    } else if (o1 == null) {
      return LESS;
    } else if (o2 == null) {
      return GREATER;
    }

    // null means no shortcut applied and the caller must compare the values itself.
    return null;
  }
  @SuppressWarnings("boxing")
  protected final int compare(String s1, String s2) {
    Integer res = compareForSameOrNull(s1, s2);
    if (res != null)
      return res;

    // Locale-aware order rather than order by char code.
    return getCollator().compare(s1, s2);
  }
  
  public Locale getLocale() {
    return locale;
  }
  
  protected Logger getLog() {
  	return Logger.getLogger(getClass());
  }
}
