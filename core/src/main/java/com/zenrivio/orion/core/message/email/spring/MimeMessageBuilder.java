/*
 * Turns a PlainTextMessage into a MimeMessage created by the given JavaMailSender, using Spring's
 * MimeMessageHelper with UTF-8 encoding. build creates the helper, then fills in addresses,
 * subject, text and attachments in that order. Each step catches MessagingException and rethrows
 * it wrapped in the exception type that step declares. The first failing step ends the build, and
 * no MimeMessage is returned.
 */
package com.zenrivio.orion.core.message.email.spring;

import com.zenrivio.orion.core.message.email.Attachment;
import com.zenrivio.orion.core.message.email.AttachmentException;
import com.zenrivio.orion.core.message.email.EmailAddress;
import com.zenrivio.orion.core.message.email.EmailAddressException;
import com.zenrivio.orion.core.message.email.EmailServiceException;
import com.zenrivio.orion.core.message.email.PlainTextMessage;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class MimeMessageBuilder {

    public MimeMessage build(
        JavaMailSender mailSender,
        PlainTextMessage message
        ) throws EmailServiceException {

        MimeMessage result = mailSender.createMimeMessage();
        MimeMessageHelper helper = null;

        try {

            // Multipart mode is chosen only when there is at least one attachment, because
            // Spring's helper rejects attachments in non-multipart mode. A null or empty
            // attachment list gives a simple single-part message.
            boolean hasAttachments = (message.getAttachments() != null) &&
                (message.getAttachments().size() > 0)
            ;
            helper = new MimeMessageHelper(
                result,
                hasAttachments,
                "UTF-8"
                );

        }

        catch (MessagingException e) {
            throw new EmailServiceException("error creating MimeMessageHelper: " + e.getMessage(), e);
        }

        // helper is non-null here, because any failure while creating it has already thrown.
        setAddresses(helper, message);
        setSubject(helper, message);
        setMessageText(helper, message);
        setAttachments(helper, message);

        return result;

    }

    private void setAttachments(
        MimeMessageHelper helper,
        PlainTextMessage emailSpec
        ) throws AttachmentException {

        // A null or empty list returns early, which matches the non-multipart helper that build
        // chose for the same condition.
        if (emailSpec.getAttachments() == null || emailSpec.getAttachments().size() < 1) {
            return;
        }

        // The first attachment that fails stops the loop, and attachments added before it remain
        // on the helper.
        for (Attachment attachment : emailSpec.getAttachments()) {

            try {
                helper.addAttachment(
                    attachment.getAttachmentFileName(),
                    attachment.getDataSource()
                    );
            }

            catch (MessagingException e) {
                throw new AttachmentException("error adding attachment: " + attachment.getAttachmentFileName(), e);
            }

        }

    }




    private void setMessageText(
        MimeMessageHelper helper,
        PlainTextMessage emailSpec
        ) throws EmailServiceException {

        try {
            helper.setText(emailSpec.getText());
        }
        catch (MessagingException e) {
            throw new EmailServiceException("error setting message text", e);
        }

    }

    private void setSubject(
        MimeMessageHelper helper,
        PlainTextMessage emailSpec
        ) throws EmailServiceException {

        try {
            helper.setSubject(emailSpec.getSubject());
        }
        catch (MessagingException e) {
            throw new EmailServiceException("error setting message subject" + emailSpec.getSubject(), e);
        }

    }

    private void setAddresses(
        MimeMessageHelper helper,
        PlainTextMessage emailSpec
        ) throws EmailAddressException {

        try {

            // Each address is passed as its toString form. A failure on From, To or Cc skips the
            // setters after it.
            helper.setFrom(emailSpec.getFromAddress().toString());
            helper.setTo(toStringArray(emailSpec.getToAddresses()));
            helper.setCc(toStringArray(emailSpec.getCcAddresses()));
            helper.setBcc(toStringArray(emailSpec.getBccAddresses()));

        }
        catch (MessagingException e) {
            throw new EmailAddressException(e.getMessage(), e);
        }

    }

    /**
     * Copies the addresses in iteration order. An empty collection gives a zero-length array, and
     * a null collection throws NullPointerException in the for-each loop.
     */
    private String[] toStringArray(Collection<EmailAddress> addresses) {

        List<String> stringAddresses = new LinkedList<String>();

        for (EmailAddress address : addresses) {
            stringAddresses.add(address.toString());
        }

        return stringAddresses.toArray(new String[stringAddresses.size()]);

    }







}
