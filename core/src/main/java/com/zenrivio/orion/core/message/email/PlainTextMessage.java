package com.zenrivio.orion.core.message.email;

/**
 * An email message with a subject and a plain text body.
 */
public class PlainTextMessage extends AbstractMessage
{
   /**
    * Subject and body are kept as given; null is accepted for either.
    */
   private String m_subject;
   private String m_text;

   public String getSubject()
   {
      return m_subject;
   }

   public void setSubject(String subject)
   {
      m_subject = subject;
   }

   public String getText()
   {
      return m_text;
   }

   public void setText(String text)
   {
      m_text = text;
   }
}
