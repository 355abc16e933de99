/*
 * Holds the shared state of an outgoing message: sender, to, cc and bcc recipients, attachments,
 * delivery settings and importance. The String overloads wrap the text in EmailAddress, whose
 * constructor trims and validates it. An invalid or null address therefore fails with
 * IllegalArgumentException when it is added, not when the message is sent.
 */
package com.zenrivio.orion.core.message.email;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Message skeleton implementation.
 */
public abstract class AbstractMessage implements Message {

    public EmailAddress getFromAddress() {
        return from;
    }
    
    /**
     * Returns the live internal list, not a copy, so a caller's changes alter the message; the
     * same holds for the cc, bcc and attachment lists.
     */
    public List<EmailAddress> getToAddresses() {
        return to;
    }
    
    public void addToAddress(String to) {
        addToAddress( new EmailAddress(to));
    }
    
    public void addToAddress( EmailAddress to) {
        // Duplicates are kept: adding the same address twice lists it twice.
        this.to.add(to);
    }
    
    public void addToAddresses( Collection<EmailAddress> tos ) {
        this.to.addAll(tos);
    }
    
    public List<EmailAddress> getCcAddresses() {
        return cc;
    }
    
    public void addCcAddress(String cc) {
        this.cc.add(new EmailAddress(cc));
    }

    public List<EmailAddress> getBccAddresses() {
        return bcc;
    }
    
    public void addBccAddress(String bcc) {
        this.bcc.add(new EmailAddress(bcc));
    }

    public MessageDeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }
    
    public void setDeliveryInfo(MessageDeliveryInfo info) {
        this.deliveryInfo = info;
    }

    public void setFrom(String from) {
        this.setFrom( new EmailAddress(from));
    }
    
    public void setFrom(EmailAddress from) {
        this.from = from;
    }
    
    public List<Attachment> getAttachments() {
        return this.attachments;
    }
    
    public void addAttachment(Attachment attachment) {
        this.getAttachments().add(attachment);
    }
    
    public Importance getImportance() {
        return importance;
    }
    
    public void setImportance(Importance importance) {
        // Null falls back to MEDIUM, so getImportance never returns null.
        if ( importance == null ) {
            importance = Importance.MEDIUM;
        }
        this.importance = importance;
    }

    private MessageDeliveryInfo deliveryInfo=null;
    /**
     * Stays null until setFrom is called.
     */
    private EmailAddress from = null;
    private final List<EmailAddress> to = new LinkedList<EmailAddress>();
    private final List<EmailAddress> cc = new LinkedList<EmailAddress>();
    private final List<EmailAddress> bcc = new LinkedList<EmailAddress>();
    private final List<Attachment> attachments = new LinkedList<Attachment>();
    private Importance importance = Importance.MEDIUM;
}
