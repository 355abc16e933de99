package com.zenrivio.orion.core.contacts;

/**
 * Thrown when a contact with the same names and address already exists.
 */
public class DuplicateContactException extends AddressBookException
{
   /**
    * Only the two names go into the message; a null name appears as the text null.
    */
   public DuplicateContactException(String firstName, String lastName)
   {
      m_message = "Duplicate contact: " + firstName + " " + lastName;
   }

   @Override
   public String getMessage()
   {
      return m_message;
   }

   private final String m_message;
}
