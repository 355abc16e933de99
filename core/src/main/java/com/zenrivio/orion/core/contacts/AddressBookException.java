/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.zenrivio.orion.core.contacts;

public class AddressBookException extends Exception
  {
  }
