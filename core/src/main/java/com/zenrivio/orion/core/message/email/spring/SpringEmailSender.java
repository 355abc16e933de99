/*
 * Sends a PlainTextMessage through Spring's mail support and turns Spring's failures into the
 * project's exception types, each carrying a localized message. For every call, send builds a new
 * JavaMailSender and MimeMessage through the two replaceable builder fields, applies the message's
 * importance, and then sends. Authentication failures are recognized by exception type, while
 * unknown or unreachable hosts are recognized by the wording of a MailSendException. Any other
 * send failure becomes a generic EmailServiceException. Localized texts are ResourceMessage
 * objects bound to the Resource given to the constructor.
 */
package com.zenrivio.orion.core.message.email.spring;

import com.zenrivio.orion.core.message.email.EmailSender;
import com.zenrivio.orion.core.message.email.EmailServiceConfig;
import com.zenrivio.orion.core.message.email.EmailServiceException;
import com.zenrivio.orion.core.message.email.MailServiceAuthenticationException;
import com.zenrivio.orion.core.message.email.PlainTextMessage;
import com.zenrivio.orion.core.message.email.SmtpServerConnectionException;
import com.zenrivio.orion.core.message.email.SmtpServerLocation;
import com.zenrivio.orion.core.message.email.UnknownHostException;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;
import com.zenrivio.orion.core.util.resource.ResourceMessage;

import java.util.Locale;

import javax.mail.internet.MimeMessage;

import org.springframework.mail.MailAuthenticationException;
import org.springframework.mail.MailSendException;
import org.springframework.mail.javamail.JavaMailSender;

public class SpringEmailSender implements EmailSender {

    /**
     * Create a new SpringEmailSender
     * 
     * @param resource Resource to get localized error messages from
     * 
     */
    public SpringEmailSender (Resource resource) {
        this.resource = resource;
    }

    /**
     * @see EmailSender#send(PlainTextMessage)
     */
    @Override
    public void send(PlainTextMessage message) throws EmailServiceException {
        // Builders are read through their getters, so a builder replaced by a setter takes effect
        // on the next send. Exceptions raised while building are outside the try below and
        // propagate unchanged.
        JavaMailSender sender = getJavaMailSenderBuilder().build(message);
        MimeMessage mimeMessage = getMimeMessageBuilder().build(sender, message);

        try {
            message.getImportance().apply(mimeMessage);
            sender.send(mimeMessage);
        }

        catch (MailAuthenticationException e) {

            // The technical message names the username and subject. The user-facing text comes
            // from the emailSender.unableToAuthenticate key.
            throw new MailServiceAuthenticationException(
                "an error occurred while trying to authenticate using the credentials supplied.\n" +
                    "username = " + message.getDeliveryInfo().getCredentials().getUsername() + "\n" +
                    "message subject = " + message.getSubject(),
                e,
                getLocalizedMessage("emailSender.unableToAuthenticate")
            );

        }
        catch (MailSendException e) {

            // The failure kind is found by matching phrases in the lowercased exception text.
            // Locale.ENGLISH keeps lowercasing stable under locales such as Turkish, where "I"
            // would otherwise not lowercase to "i".
            String messageLowerCase = e.getMessage().toLowerCase(Locale.ENGLISH);
            String smtpHost = message.getDeliveryInfo().getSmtpServerLocation().getAddress();

            // For example, text such as "Unknown SMTP host: x" matches here. The host placed in
            // the exception is taken from the delivery info, not parsed from the text.
            if (messageLowerCase.contains("unknown smtp host")) {
                throw new UnknownHostException(smtpHost, e, getLocalizedMessage("emailSender.unknownHost", smtpHost));
            }
            if (messageLowerCase.contains("could not connect to smtp host")) {
                SmtpServerLocation mailLocation = message.getDeliveryInfo().getSmtpServerLocation();
                // The argument order differs from UnknownHostException: here the localized message
                // comes before the cause.
                throw new SmtpServerConnectionException(mailLocation, getLocalizedMessage("emailSender.couldNotConnect", mailLocation.getAddress(), mailLocation.getPort()), e);
            }

            Throwable cause = e;
            // The exception recorded for the first failed message, in the map's iteration order,
            // becomes the cause. With no failed messages, the MailSendException itself is kept as
            // the cause.
            if (e.getFailedMessages().size() > 0) {
                cause = (Throwable) e.getFailedMessages().values().iterator().next();
            }
            throw new EmailServiceException(cause, getLocalizedMessage("emailSender.unknownError"));

        }
    }

    /**
     * Pairs the resource key and its format arguments with this sender's Resource in a
     * ResourceMessage.
     */
    private LocalizedMessage getLocalizedMessage(String key, Object... arguments) {
        return new ResourceMessage(key, getResource(), arguments);
    }

    /**
     * Get the config for this EmailSender object
     * 
     * @return the config EmailServiceConfig
     */
    public EmailServiceConfig getConfig() {
        return config;
    }

    /**
     * Set the EmailServiceConfig
     * 
     * @param config the config to set
     */
    public void setConfig(EmailServiceConfig config) {
        this.config = config;
    }
    
    /**
     * Get the JavaMailSenderBuilder object that generates JavaMailSender
     * objects
     * 
     * @return the javaMailSenderBuilder JavaMailSenderBuilder
     */
    public JavaMailSenderBuilder getJavaMailSenderBuilder() {
        return javaMailSenderBuilder;
    }

    /**
     * Set the JavaMailSenderBuilder
     * 
     * @param javaMailSenderBuilder the javaMailSenderBuilder to set
     */
    public void setJavaMailSenderBuilder(JavaMailSenderBuilder javaMailSenderBuilder) {
        this.javaMailSenderBuilder = javaMailSenderBuilder;
    }
    
    /**
     * Get the MimeMessageBuilder
     * 
     * @return the mimeMessageBuilder MimeMessageBuilder
     */
    public MimeMessageBuilder getMimeMessageBuilder() {
        return mimeMessageBuilder;
    }

    /**
     * Set the MimeMessageBuilder
     * 
     * @param mimeMessageBuilder the mimeMessageBuilder to set
     */
    public void setMimeMessageBuilder(MimeMessageBuilder mimeMessageBuilder) {
        this.mimeMessageBuilder = mimeMessageBuilder;
    }

    /**
     * Get the Resource used to localize messages
     * 
     * @return the resource
     */
    public Resource getResource() {
        return resource;
    }

    private EmailServiceConfig config = null;
    /**
     * Both builders default to fresh instances for each sender. The setters replace them, and send
     * reads them through the getters.
     */
    private JavaMailSenderBuilder javaMailSenderBuilder = new JavaMailSenderBuilder();
    private MimeMessageBuilder mimeMessageBuilder = new MimeMessageBuilder();
    /**
     * The Resource is fixed at construction and is the source of every localized error message
     * built here.
     */
    private final Resource resource;

}
