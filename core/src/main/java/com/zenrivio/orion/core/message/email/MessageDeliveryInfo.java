/*
 * Mutable holder for the settings used to deliver one email: the SMTP server location, credentials
 * and a bounce address. Each stays null until its setter is called.
 */
package com.zenrivio.orion.core.message.email;

/**
 * Extra information needed to deliver an email.
 */
public class MessageDeliveryInfo {

    private SmtpServerLocation serverLocation;

    private UsernameAndPassword credentials;

    private EmailAddress bounceAddress;

    /**
     * This getter pairs with setServerLocation even though the two names differ.
     */
    public SmtpServerLocation getSmtpServerLocation() {
        return serverLocation;
    }

    public UsernameAndPassword getCredentials() {
        return credentials;
    }

    public EmailAddress getBounceAddress() {
        return bounceAddress;
    }

    public void setServerLocation(SmtpServerLocation serverLocation) {
        this.serverLocation = serverLocation;
    }

    public void setCredentials(UsernameAndPassword credentials) {
        this.credentials = credentials;
    }

    public void setBounceAddress(EmailAddress bounceAddress) {
        this.bounceAddress = bounceAddress;
    }
}
