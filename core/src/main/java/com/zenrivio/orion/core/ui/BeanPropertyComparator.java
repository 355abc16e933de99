package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.ValidateUtil;

import java.util.Locale;

import org.apache.commons.beanutils.PropertyUtils;

/** Used for comparing beans based on one of their properties. */
public class BeanPropertyComparator<T> extends CollatingComparator<T> {
  private final String nestedProperty;

  /**
   * Creates a comparator for beans based on a property.
   * 
   * @param propertyName
   *          the nested property of the beans used in the comparison.
   * @param locale
   *          the {@link Locale} of the desired collator
   */
  public BeanPropertyComparator(String propertyName, Locale locale) {
    super(locale);

    // The property name is validated once here rather than on every compare.
    this.nestedProperty = ValidateUtil.throwIfBlank(propertyName, "property name");
  }

  /**
   * Compare the two bean instances, getting a particular property from the bean via reflection. If the property values are instances of {@link Comparable}, the
   * underlying objects are used for comparison. If its their {@code toString} value is used instead. For that case, if the value is a {@link String} it is
   * compared based on the Locale supplied to the constructor.
   * 
   * @param o1
   *          first object to compare
   * @param o2
   *          second object to compare
   * @return a negative integer, zero, or a positive integer if the first argument is less than, equal to, or greater than the second.
   */
  public int compare(T o1, T o2) {
    // Same or null beans are ordered before any property is read, so null beans sort first and
    // getProperty never sees null.
    Integer res = compareForSameOrNull(o1, o2);
    if (res != null)
      return res.intValue();

    return compareProperty(getProperty(o1), getProperty(o2));
  }

  /**
   * Any read failure is logged and yields null, which then sorts lowest instead of aborting the
   * sort.
   */
  private Object getProperty(T o) {
    Object p = null;
    try {
      p = PropertyUtils.getNestedProperty(o, getNestedProperty());
    } catch (Exception e) {
      getLog().error("error accessing property [" + this.getNestedProperty() + "] for an instance of " + o.getClass(), e);
    }
    return p;
  }

  public int compareProperty(Object pointerToProperty, Object otherPointerToProperty) {
    Integer res = compareForSameOrNull(pointerToProperty, otherPointerToProperty);
    if (res != null)
      return res.intValue();

    
    // Strings skip compareTo and go through the collator so they order by locale. Other
    // Comparables use natural order and receive the second value as is, so both values must be
    // comparable with each other.
    if (pointerToProperty instanceof Comparable && !(pointerToProperty instanceof CharSequence)) {
      return ((Comparable)pointerToProperty).compareTo(otherPointerToProperty);
    }
    // Non-comparable values and CharSequences are compared by their string form under the
    // collator.
    return compareAsStrings(pointerToProperty, otherPointerToProperty);
  }

  /**
   * Does the conversion from property to string, last-ditch attempt when {@link Comparable} isn't implemented
   * @param obj to allow Strings to be properly compared according to the given {@link Locale}
   * @return a string representing the object
   */
  protected String propertyToString(Object obj) {
    // Never called with null, because null values are ordered before this point.
    return obj.toString();
  }

  private int compareAsStrings(Object obj1, Object obj2) {
    return compare(propertyToString(obj1), propertyToString(obj2));
  }

  public String getNestedProperty() {
    return nestedProperty;
  }

}
