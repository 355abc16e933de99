package com.zenrivio.orion.core.util.test;

import com.zenrivio.orion.core.test.mock.EchoResource;
import com.zenrivio.orion.core.ui.js.json.JsonUtil;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.net.URISyntaxException;
import java.security.Key;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.math.NumberRange;
import org.apache.log4j.Logger;

public class OrionTestCase extends TestCase {

  public OrionTestCase() {
    super();
  }

  public OrionTestCase(String name) {
    super(name);
  }

  /**
   * Asserts that two objects are not equal. If they are, an AssertionFailedError is thrown with the given message.
   * 
   * @param expected The object expected to differ.
   * @param actual The object to be test to contrast from expected.
   */
  public static void assertNotEquals(Object expected, Object actual) {
    assertNotEquals("the objects were not expected to be equal", expected, actual);
  }

  /**
   * Asserts that two objects are not equal. If they are, an AssertionFailedError is thrown with the given message.
   * 
   * @param message The message to include in the assertion failure.
   * @param expected The object expected to differ.
   * @param actual The object to be test to contrast from expected.
   */
  public static void assertNotEquals(String message, Object expected, Object actual) {
    // ObjectUtils.equals treats two nulls as equal, so two null arguments fail this assertion.
    assertFalse(message, ObjectUtils.equals(expected, actual));
  }

  /**
   * Asserts that the given substring is contained in the given string.
   * 
   * @param substring the substring.
   * @param string the string.
   */
  public static void assertIsSubstring(String substring, String string) {
    // A null string throws NullPointerException here instead of an assertion failure.
    assertTrue(substring + " should be a substring of " + string + ".", string.contains(substring));
  }
  
  /**
   * Asserts that when the given Strings are trimmed their contents are equal.
   * @param string1 the first String
   * @param string2 the second String
   */
  public static void assertTrimmedEquals(String string1, String string2) {
    // Only the second string is null-checked; a null first string throws NullPointerException on
    // trim.
    assertNotNull("The String to test should not be null.", string2);
    assertEquals(string1.trim(), string2.trim());
  }
  
  /**
   * Asserts that when the given Strings are trimmed their contents are equal.
   * @param message A message to include in the assetion failure.
   * @param string1 the first String
   * @param string2 the second String
   */
  public static void assertTrimmedEquals(String message, String string1, String string2) {
    // As above, a null first string throws NullPointerException rather than failing the assertion.
    assertNotNull("The String to test should not be null.", string2);
    assertEquals(message, string1.trim(), string2.trim());
  }
  
  /**
   * Asserts that when the given Strings are trimmed and extra internal whitespace is removed their contents are equal.
   * @param string1 the first String
   * @param string2 the second String
   */
  public static void assertCollapsedWhitespaceEquals(String string1, String string2) {
    // The first string is not null-checked before whitespace removal.
    assertNotNull("The String to test should not be null.", string2);
    assertEquals(StringUtil.removeExtraWhitespace(string1), StringUtil.removeExtraWhitespace(string2));
  }


  public static void assertStartsWith(String prefix, String string) {
    assertNotNull("The String to test should not be null.", string);
    assertTrue("The String " + string + " is expected to start with " + prefix + ".", string.startsWith(prefix));
  }

  public static void assertStartsWith(String message, String prefix, String string) {
    assertNotNull("The String to test should not be null.", string);
    assertTrue(message, string.startsWith(prefix));
  }

  /**
   * Asserts that the string ends with the given suffix.
   */
  public static void assertEndsWith(String suffix, String string) {
    assertNotNull("The String to test should not be null.", string);
    assertTrue("The String " + string + " is expected to end with " + suffix + ".", string.endsWith(suffix));
  }

  public static void assertIsSubstring(String substring, Object o) {
    assertNotNull("The object should not be null.", o);
    assertIsSubstring(substring, o.toString());
  }

  /**
   * Asserts that the given map is empty.
   * 
   * @param map The map to test.
   */
  public static void assertEmpty(Map<?, ?> map) {
    assertNotNull("The Map should not be null.", map);
    assertTrue("The Map should be empty.", map.isEmpty());
  }

  /**
   * Asserts that the given value can be obtained from the given map for the given key.
   * 
   * @param map the map.
   * @param key the key.
   * @param value the value
   */
  public static void assertEquals(Map<?, ?> map, Object key, Object value) {
    assertNotNull("The Map should not be null.", map);
    // The key check comes first so a key mapped to null is told apart from a missing key.
    assertTrue("The Map should contain the key " + key, map.containsKey(key));
    Object actual = map.get(key);
    assertEquals("Expected the value returned for the key [" + key + "] to equal " + value + ".", value, actual);
  }

  /**
   * Asserts that the given map contains a null value for the given key.
   * 
   * @param map the map
   * @param key the key that is expected to have a null value
   */
  public static void assertNullValueForKey(Map<?, ?> map, Object key) {
    assertNotNull("The Map should not be null.", map);
    // A missing key also passes, since Map.get returns null for both cases.
    Object actual = map.get(key);
    assertNull("Expected null value returned for the key [" + key + "] but was " + actual, actual);
  }

  /**
   * Asserts that the given map is of the given size.
   * 
   * @param size the size.
   * @param map the map.
   */
  public static void assertSize(int size, Map<?, ?> map) {
    assertSize("The Map's size should be " + size + ".", size, map);
  }

  /**
   * Asserts that the given map is of the given size.
   * 
   * @param size the size.
   * @param map the map.
   */
  public static void assertSize(String message, int size, Map<?, ?> map) {
    assertNotNull("The Map should not be non-null.", map);
    assertEquals(message, size, map.size());
  }

  /**
   * Asserts that the given collection is of the given size.
   * 
   * @param size the size.
   * @param collection the collection.
   */
  public static void assertSize(int size, Collection<?> collection) {
    assertSize("The Collection's size should equal " + size + ".", size, collection);
  }

  /**
   * Asserts that the given collection is of the given size.
   * 
   * @param size the size.
   * @param collection the collection.
   */
  public static void assertSize(String message, int size, Collection<?> collection) {
    // A null message becomes empty so the concatenation below does not print the word null.
    if (message == null) {
      message = "";
    }
    assertNotNull(message + " The Collection should not be non-null.", collection);
    assertEquals(message, size, collection.size());
  }

  /**
   * Drains the enumeration, so it cannot be read again by the caller afterwards.
   */
  private static Collection toCollection(Enumeration e) {
    assertNotNull("Enumeration should not be null", e);
    List l = new LinkedList();
    while (e.hasMoreElements())
      l.add(e.nextElement());
    return l;
  }

  public static void assertContains(Enumeration enumeration, Object... items) {
    assertContains(toCollection(enumeration), items);
  }

  public static void assertNotContains(Enumeration enumeration, Object... items) {
    assertNotContains(toCollection(enumeration), items);
  }

  public static void assertNotContains(String message, Enumeration enumeration, Object... items) {
    assertNotContains(message, toCollection(enumeration), items);
  }

  /**
   * asserts a non-null string contains a substring.
   * 
   * @param substring
   * @param string
   */
  public static void assertContainsSubString(String substring, String string) {
    assertNotNull("string expected not to be null and contain the substring " + substring, string);
    assertTrue("string expected contain the substring " + substring, string.contains(substring));
  }

  /**
   * Asserts that the given map does not contain the given key.
   * 
   * @param map the map.
   * @param key the key.
   */
  public static void assertNotContainsKey(Map map, Object key) {
    assertNotContainsKey("The Map should not contain the key [" + key + "]", map, key);
  }

  /**
   * Asserts that the given map does not contain the given key.
   * 
   * @param message A message to include in the assertion failure.
   * @param map the map.
   * @param key the key.
   */
  public static void assertNotContainsKey(String message, Map map, Object key) {
    assertNotNull("The Map should not be be null", map);
    assertFalse(message, map.containsKey(key));
  }

  /**
   * Asserts that a collection contains the given item (compared using object equality.
   * 
   * @param collection the collection.
   * @param items the items.
   */
  @SuppressWarnings("unchecked")
  public static void assertContains(Collection collection, Object... items) {
    assertContains(null, collection, items);
  }

  /**
   * Asserts that a collection contains the given item (compared using object equality.
   * @param message A message to include in the assertion failure.
   * @param collection the collection.
   * @param items the items.
   */
  @SuppressWarnings("unchecked")
  public static void assertContains(String message, Collection collection, Object... items) {
    // A null varargs array is a misuse of the helper, so it throws instead of failing the test.
    if (items == null) {
      throw new IllegalArgumentException("list of items cannot be null");
    }
    if (message == null) {
      message = "";
    }
    assertNotNull("The Collection should not be null.", collection);
    for (Object obj : items) {
      // Stops at the first missing item; later items are not checked.
      assertTrue(message + " The Collection should contain " + obj + ".", collection.contains(obj));
    }
  }

  /**
   * Duplicates in items are checked once each for presence but counted in the size, so [a, a]
   * matches a two-element collection that holds a at least once.
   */
  public static <T> void assertContainsExactly(Collection<T> collection, T... items) {
    assertContains(collection, items);
    int size = 0;
    // A null items array would already have thrown in assertContains, so size stays 0 only in
    // theory.
    if (items != null) {
      size += items.length;
    }

    assertSize(size, collection);
  }

  /**
   * Ensures an array contains all of the specified objects and only those objects in no particular order.
   * 
   * @param array
   * @param rest
   */
  public static void assertContainsExactly(Object[] array, Object... rest) {
    assertNotNull("The array should not be null.", array);

    assertContainsExactly(Arrays.asList(array), rest);
  }

  /**
   * Ensures a collection contains all of the specified objects and only those objects in no particular order.
   * 
   * @param msg
   * @param c
   * @param rest
   */
  public static void assertContainsExactly(String msg, Collection c, Object... rest) {
    assertContains(msg, c, rest);
    int size = 0;
    if (rest != null) {
      size += rest.length;
    }

    assertSize(msg, size, c);
  }

  /**
   * Asserts that iterating over a given collection yeilds the given Objects in the given order.
   * 
   * @param c the collection to be iterated over.
   * @param items the expected order of items.
   */
  @SuppressWarnings("unchecked")
  public static void assertIterationOrder(Collection c, Object... items) {
    assertNotNull("collection cannot be null", c);
    assertNotNull("items cannot be null", items);

    // Sizes are compared first so the index into items below cannot run past its end.
    assertEquals("the size of the collection must be equal to the number of items", c.size(), items.length);

    int i = 0;
    for (Object item : c) {
      Object exItem = items[i];
      assertEquals("expected item # " + i + " in collection's iterator to equal " + exItem + " but was " + item,
          exItem, item);
      i++;
    }
  }

  /**
   * Asserts that a collection contains none of the given items (compared using object equality).
   * 
   * @param collection the collection.
   * @param items the items.
   */
  public static void assertNotContains(Collection collection, Object... items) {
    assertNotContains(null, collection, items);
  }

  /**
   * Asserts that a collection contains none of the given items (compared using object equality).
   * @param message A message to include in the assertion failure.
   * @param collection the collection.
   * @param items the items.
   */
  public static void assertNotContains(String message, Collection collection, Object... items) {
    if (items == null) {
      throw new IllegalArgumentException("list of items cannot be null");
    }
    if (message == null) {
      message = "";
    }
    assertNotNull("The Collection should not be null.", collection);
    for (Object obj : items) {
      // The failure message does not name the offending item.
      assertFalse(message, collection.contains(obj));
    }
  }

  /**
   * Asserts that the given array is of the given length.
   * 
   * @param length the expected length.
   * @param actual the array.
   */
  public static void assertLength(int length, Object[] actual) {
    assertLength("The array's length should equal " + length + ".", length, actual);
  }

  /**
   * Asserts that the given array is of the given length.
   * 
   * @param length the expected length.
   * @param actual the array.
   */
  public static void assertLength(String message, int length, Object[] actual) {
    assertNotNull("The array should not be null", actual);
    assertEquals(message, length, actual.length);
  }

  /**
   * Asserts that the item at the given index of the given array equals the given object.
   * 
   * @param expected the expected object.
   * @param index the index of the item.
   * @param actual the array.
   */
  public static void assertItemAtIndexEquals(Object expected, int index, Object[] actual) {
    assertNotNull("The array should not be null.", actual);
    // An index outside the array throws ArrayIndexOutOfBoundsException rather than failing the
    // assertion.
    assertEquals("The item at index " + index + " should equal " + expected + ".", expected, actual[index]);
  }

  /**
   * 
   * asserts the given array of Objects contains all of the items specified.
   * 
   * @param list
   * @param items
   */
  @SuppressWarnings("unchecked")
  public static void assertContains(Object[] list, Object... items) {
    assertNotNull("The array should not be null.", list);
    assertContains(Arrays.asList(list), items);
  }

  /**
   * Asserts that the given collection is empty.
   * 
   * @param message the message to be included in the error upon failure.
   * @param collection the collection to test.
   */
  public static void assertEmpty(String message, Collection<?> collection) {
    assertNotNull(message, collection);
    assertTrue(message, collection.isEmpty());
  }

  /**
   * Asserts that the given collection is empty.
   * 
   * @param collection the collection to test.
   */
  public static void assertEmpty(Collection<?> collection) {
    assertEmpty("The Collection is expected to be empty and non-null.", collection);
  }

  public static void assertNotEmpty(String message, Collection<?> collection) {
    assertNotNull("The Collection should not be null.", collection);
    assertFalse(message, collection.isEmpty());
  }

  public static void assertNotEmpty(Collection<?> collection) {
    assertNotEmpty("The collection should not be empty.", collection);
  }

  /**
   * Asserts that the given object is an instance of the given type.
   * 
   * @param expectedType the expected type.
   * @param object the object to test.
   */
  public static void assertInstanceOf(Class expectedType, Object object) {
    // The message is built before the null check, so a null object throws NullPointerException
    // here.
    assertInstanceOf("Expected an instance of " + expectedType.getName() + " but got " + object.getClass().getName()
        + ".", expectedType, object);
  }

  /**
   * Asserts that the given object is an instance of the given type.
   * 
   * @param message the message to include with the failure.
   * @param expectedType the expected type.
   * @param object the object to test.
   */
  public static void assertInstanceOf(String message, Class expectedType, Object object) {
    if (expectedType == null) {
      throw new IllegalArgumentException("The 'expectedType' argument cannot be non-null.");
    }

    assertNotNull("The object should not be null", object);

    // Passes for the exact type and any subclass or implementing class.
    assertIsSubtype(message, expectedType, object.getClass());
  }

  /**
   * Asserts that the 'subType' Class is a subtype of the 'superType' Class.
   * 
   * @param superType the superType Class.
   * @param subType the subType Class.
   */
  public static void assertIsSubtype(Class superType, Class subType) {
    // Arguments are superType first, subType second; swapping them inverts the check.
    assertTrue(subType.getSimpleName() + " is expected to be a subtype of " + superType.getName(), superType
        .isAssignableFrom(subType));
  }

  /**
   * Asserts that the 'subType' Class is a subtype of the 'superType' Class.
   * 
   * @param message to include in the assertion failure.
   * @param superType the superType Class.
   * @param subType the subType Class.
   */
  public static void assertIsSubtype(String message, Class superType, Class subType) {
    assertTrue(message, superType.isAssignableFrom(subType));
  }

  /**
   * Asserts that a given object is not an instance of the given type.
   * 
   * @param type the type.
   * @param object the object.
   */
  public static void assertNotInstanceOf(Class type, Object object) {
    if (type == null) {
      throw new IllegalArgumentException("The 'expectedType' argument cannot be non-null.");
    }
    assertNotNull("The object should not be null.", object);

    assertFalse("The object should not be an instance of " + type.getName() + ": " + object.getClass().getName(), type
        .isAssignableFrom(object.getClass()));
  }

  public static void failUnexpectedException(Throwable t) {
    failUnexpectedException("A " + t.getClass().getName() + " is not expected.", t);
  }

  public static void failWrongExceptionType(Throwable t, Class expected) {
    // The stack trace is printed because fail keeps only the message, not the cause.
    t.printStackTrace();
    fail("A exception of type " + expected.getName() + " was expected, but a " + t.getClass().getName() + " was thrown");
  }

  public static void failUnexpectedException(String message, Throwable t) {
    t.printStackTrace();
    fail(message + " " + t.getMessage());
  }

  public static void failExceptionNotThrown() {
    fail("An exception is expected to have been thrown.");
  }

  public static void failExceptionNotThrown(Class exceptionClass) {
    // No space before "was" in the message.
    fail("An instance of " + exceptionClass.getName() + "was expected to have been thrown.");
  }

  public static void assertEmpty(String string) {
    assertEmpty("The String should equal the empty string.", string);
  }

  public static void assertEmpty(String message, String string) {
    assertNotNull(message, string);
    assertEquals(message, "", string);
  }

  public static void assertEquivalentURIs(final String uri1String, final String uri2String) {
    // Compares parsed URIs, so two strings that parse equal pass even if their text differs.
    assertEquals(OrionURI.create(uri1String), OrionURI.create(uri2String));
  }

  public static void assertEquivalentURIs(final String uri1String, final OrionURI actual) {
    try {
      assertEquals(new OrionURI(uri1String), actual);
    } catch (URISyntaxException e) {
      // An unparsable expected string fails the test rather than propagating the checked
      // exception.
      failUnexpectedException("invalid URI string: " + uri1String, e);
    }
  }

  public static void assertToStringEquals(String expected, Object object) {
    assertEquals(expected, object.toString());
  }

  public static void assertJsonUtilStringEquals(String expected, Object object) {
    assertJsonUtilStringEquals(null, expected, object);
  }

  public static void assertJsonUtilStringEquals(String message, String expected, Object object) {

    final String json = JsonUtil.toJsonString(object);
    if (message == null) {
      assertEquals("JsonUtil string for object did not match expected value", expected, json);
    } else {
      assertEquals(message, expected, json);
    }
  }

  public static void assertEquals(byte[] expected, byte[] actual) {
    // Arrays.equals treats two null arrays as equal; the failure message shows no contents.
    assertTrue(Arrays.equals(expected, actual));
  }

  public static void assertEquals(String[] expected, String... actual) {
    assertTrue(Arrays.equals(expected, actual));
  }

  public static void assertEquals(int expected, Number actualValue) {
    assertNotNull(actualValue);
    // Truncates to int, so 3.7 compares equal to 3.
    assertEquals(expected, actualValue.intValue());
  }

  public static void assertInRange(Number lbound, Number ubound, Number actual) {
    assertInRange(null, lbound, ubound, actual);
  }

  public static void assertInRange(String message, Number lbound, Number ubound, Number actual) {

    // NumberRange accepts bounds in either order and includes both ends; 1 to 5 contains 1 and 5.
    final NumberRange range = new NumberRange(lbound, ubound);
    if (message != null) {
      assertTrue(message, range.containsNumber(actual));
    } else {
      // The default message prints the upper bound after "Actual", not the tested value.
      assertTrue("Expected: " + lbound + "; Actual: " + ubound, range.containsNumber(actual));
    }
  }

  public static void assertListContents(List<?> expected, List<?> actual) {
    // The same reference, including both null, passes without comparing contents.
    if (expected == actual) {
      return;
    }
    if (expected == null || actual == null) {
      if (expected == null) {
        fail("the first List was null but the other was not");
      } else {
        fail("the second List was null but the other was not");

      }
    }
    // Compares elements and order through arrays, so different List implementations with equal
    // elements pass.
    assertTrue("the contents and order of items in the lists were expected to be the same", Arrays.equals(expected
        .toArray(), actual.toArray()));

  }

  /**
   * Instance methods, unlike most helpers here, so they need a test instance.
   */
  public void assertGreaterThan(String message, long aValue, long bValue) {
    assertTrue(message + ": left= " + aValue + " right=" + bValue, aValue > bValue);
  }

  public void assertGreaterThanOrEquals(String message, long aValue, long bValue) {
    assertTrue(message + ": left= " + aValue + " right=" + bValue, aValue >= bValue);

  }

  public static void assertNotEquals(int a, int b) {
    assertNotEquals("both values should not have equaled " + a, a, b);
  }

  public static void assertNotEquals(String message, int a, int b) {
    assertFalse(message, a == b);
  }

  @SuppressWarnings("unchecked")
  public void assertList(List<?> list, Object... items) {
    // A null or empty items array means the list must be empty; a null list throws here.
    if (items == null || items.length < 1) {
      assertTrue("list is expected to be empty", list.isEmpty());
      return;
    }

    for (int i = 0; i < items.length; i++) {
      // Items are compared before the size, so a shorter list throws IndexOutOfBoundsException
      // rather than failing on length.
      assertEquals("the items at index " + i + " should be equal", items[i], list.get(i));
    }
    assertEquals("the length of the list is expected to be " + items.length, items.length, list.size());
  }

  public static void assertNotSameIfNonNull(Object expected, Object actual) {
    // Skips the identity check when either side is null.
    if (expected == null || actual == null) {
      return;
    }
    assertNotSame(expected, actual);
  }

  public static void assertContainsEchoResourceString(String actual, String key, Object... replacements) {
    // Formats with Locale.US so the expected text does not depend on the machine's default locale.
    final String msg = EchoResource.INSTANCE.formatString(key, Locale.US, replacements);
    assertContainsSubString(msg, actual);
  }

  public static void assertEquals(String message, Key expected, Key actual) {
    // Keys compare by encoded bytes; a key whose getEncoded returns null matches only another such
    // key.
    assertEquals(message, expected.getEncoded(), actual.getEncoded());
  }

  public static void assertEquals(String message, X509Certificate expected, X509Certificate actual) {
    byte[] encodedExpected;
    // Encoding failures are wrapped as RuntimeException so the helper needs no throws clause and
    // they surface as errors, not failures.
    try {
      encodedExpected = expected.getEncoded();
    } catch (CertificateEncodingException e) {
      throw new RuntimeException("unable to get an encoded form of the expected certificate", e);
    }
    byte[] encodedActual;
    try {
      encodedActual = actual.getEncoded();
    } catch (CertificateEncodingException e) {
      throw new RuntimeException("unable to get an encoded form of the certificate to be tested", e);
    }
    assertEquals(message, encodedExpected, encodedActual);
  }

  public static void assertEquals(String message, byte[] expected, byte[] actual) {
    assertTrue(message, Arrays.equals(expected, actual));
  }

  protected Logger getLog() {
    return Logger.getLogger(this.getClass());
  }
}
