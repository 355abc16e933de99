package com.zenrivio.orion.core.message.email;

import java.util.List;

/**
 * Represents an email message.
 * It is composed of a {@link com.zenrivio.orion.core.message.email.EmailAddress} from address and a set of
 * {@link com.zenrivio.orion.core.message.email.EmailAddress} for to, cc and bcc.
 */
public interface Message {
  EmailAddress getFromAddress();
  List<EmailAddress> getToAddresses();
  List<EmailAddress> getCcAddresses();
  List<EmailAddress> getBccAddresses();
  List<Attachment> getAttachments();
  MessageDeliveryInfo getDeliveryInfo();
}
