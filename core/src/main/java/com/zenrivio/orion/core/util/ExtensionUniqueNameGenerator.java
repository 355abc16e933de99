package com.zenrivio.orion.core.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implementation of the {@link UniqueNameGenerator}
 * that generates a new name based on an extension's name and version.
 *
 */
public class ExtensionUniqueNameGenerator implements UniqueNameGenerator {
  /**
   * Period.
   */
  static final String DELIMETER = ".";
  /**
   * Base name.
   */
  private final String m_name;
  /**
   * Extension name.
   */
  private final String m_extensionName;
  /**
   * Version.
   */
  private final String m_extensionVersion;
  /**
   * Current step for iterator.
   */
  private int m_step = 0;
  /**
   * Current value for next name.
   */
  private String m_next = "";

  /**
   * Constructs {@link ExtensionUniqueNameGenerator}.
   *
   * @param name          base name
   * @param extensionName name of the extension
   * @param version       version of the extension
   */
  public ExtensionUniqueNameGenerator(final String name, final String extensionName,
                                      final String version) {
    // Null parts become empty strings, so a null name or version never prints as "null".
    m_name = name == null ? "" : name;
    m_extensionName = extensionName == null ? "" : extensionName;
    m_extensionVersion = version == null ? "" : version;
  }

  @Override
  public Iterator<String> iterator() {
    return this;
  }

  @Override
  public boolean hasNext() {
    // Exactly five names are produced, each longer than the last.
    return m_step < 5;
  }

  @Override
  public String next() {
    // Names accumulate, e.g. "a", "a.ext", "a.ext.1.0", then the short date and time are appended.
    switch (m_step++) {
      case 0:
        // m_next is never reset, so one instance yields a single sequence of at most five names.
        m_next += m_name;
        break;
      case 1:
        m_next += DELIMETER + m_extensionName;
        break;
      case 2:
        m_next += DELIMETER + m_extensionVersion;
        break;
      case 3:
        // Short date and time formats depend on the default locale and may contain '/' or ':'.
        m_next += DELIMETER + getDate();
        break;
      case 4:
        m_next += DELIMETER + getTime();
        break;
      default:
        throw new NoSuchElementException("no more elements");
    }
    return m_next;
  }

  /**
   * Generates current date.
   *
   * @return current date
   */
  private static String getDate() {
    return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());
  }

  /**
   * Generates current time.
   *
   * @return current time
   */
  private static String getTime() {
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("remove() is not supported");
  }
}
