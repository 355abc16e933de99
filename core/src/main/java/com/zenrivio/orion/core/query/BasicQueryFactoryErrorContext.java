package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.BaseContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Basic implementation of a QueryFactoryErrorContext: collects the already localized error
 * messages of a query factory check.
 */
public class BasicQueryFactoryErrorContext extends BaseContext implements QueryFactoryErrorContext
{
   /**
    * Messages are kept in the order they were added, and duplicates are kept.
    */
   private final List<String> m_errorMessages = new ArrayList<String>();

   /**
    * Create an empty context with the given locale.
    * @param locale the locale of the context
    */
   public BasicQueryFactoryErrorContext(Locale locale)
   {
      super(locale);
   }

   @Override
   public boolean hasErrors()
   {
      // True once any message has been added, including a null one.
      return !m_errorMessages.isEmpty();
   }

   @Override
   public List<String> getErrorMessages()
   {
      // The live list is returned rather than a copy. Entries a caller adds through it also make
      // hasErrors true.
      return m_errorMessages;
   }

   @Override
   public void addErrorMessage(String message)
   {
      m_errorMessages.add(message);
   }
}
