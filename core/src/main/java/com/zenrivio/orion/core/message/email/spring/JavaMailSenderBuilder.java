/*
 * Creates a new Spring JavaMailSenderImpl for each message and configures it from the message's
 * delivery info. Host and port are always set from the SMTP server location, while username,
 * password and SMTP authentication are set only when credentials are present.
 */
package com.zenrivio.orion.core.message.email.spring;

import com.zenrivio.orion.core.message.email.MessageDeliveryInfo;
import com.zenrivio.orion.core.message.email.PlainTextMessage;
import com.zenrivio.orion.core.message.email.UsernameAndPassword;

import java.util.Properties;

import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

public class JavaMailSenderBuilder {

    /**
     * Builds a JavaMailSender object based on the supplied PlainTextMessage
     *
     * @param message PlainTextMessage for building the JavaMailSender
     *
     * @return JavaMailSender based on the passed in PlainTextMessage
     *
     */
    public JavaMailSender build(PlainTextMessage message) {

        JavaMailSenderImpl senderImpl = new JavaMailSenderImpl();

        // The new Properties object starts empty and falls back to the session's properties as
        // defaults, so setProperty below adds overrides without changing the session's own table.
        Properties properties = new Properties(senderImpl.getSession().getProperties());  // make default connection properties editable
        MessageDeliveryInfo deliveryInfo = message.getDeliveryInfo();
        UsernameAndPassword credentials = deliveryInfo.getCredentials();

        // When credentials are present, the edited properties (with authentication on) are
        // installed on the sender together with the username and password.
        if (credentials != null) {

            properties.setProperty("mail.smtp.auth", "true");
            senderImpl.setJavaMailProperties(properties);
            senderImpl.setUsername(credentials.getUsername());
            senderImpl.setPassword(credentials.getPassword());

        }

        else {
            properties.setProperty("mail.smtp.auth", "false");
        }
        
        // Host and port are set on both paths, after the credentials branch.
        senderImpl.setHost(deliveryInfo.getSmtpServerLocation().getAddress());
        senderImpl.setPort(deliveryInfo.getSmtpServerLocation().getPort());

        return senderImpl;

    }


}
