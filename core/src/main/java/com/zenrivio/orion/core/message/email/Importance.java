/*
 * Sets or clears three priority headers on a MimeMessage. HIGH and LOW each write X-Priority,
 * X-MSMail-Priority and Importance, while MEDIUM removes all three so that no priority is marked.
 * Header failures are logged rather than thrown, so apply never propagates a MessagingException
 * and may leave only some headers changed.
 */
package com.zenrivio.orion.core.message.email;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * Represents the possible importance values of a message to set directly on a MimeMessage
 */
public enum Importance {

  HIGH {
    @Override
    public void apply(MimeMessage msg) {
      // setHeader replaces any existing values, so a later apply with another importance
      // overwrites these.
      setHeader(msg, "X-Priority", "1 (Highest)");
      setHeader(msg, "X-MSMail-Priority", "High");
      setHeader(msg, "Importance", "High");
    }
  },

  MEDIUM {
    @Override
    public void apply(MimeMessage msg) {
      removeHeader(msg, "X-Priority");
      removeHeader(msg, "X-MSMail-Priority");
      removeHeader(msg, "Importance");
    }
  },

  LOW {
    @Override
    public void apply(MimeMessage msg) {
      setHeader(msg, "X-Priority", "5 (Lowest)");
      setHeader(msg, "X-MSMail-Priority", "Low");
      setHeader(msg, "Importance", "Low");
    }
  };

  private static final Logger log = Logger.getLogger(Importance.class);

  public abstract void apply(MimeMessage msg);

  // Convenience methods
  void setHeader(MimeMessage msg, String header, String value) {
    try {
      msg.setHeader(header, value);
    } catch (MessagingException e) {
      log.error("Error setting email header:" + header, e);
    }
  }

  void removeHeader(MimeMessage msg, String header) {
    try {
      msg.removeHeader(header);
    } catch (MessagingException e) {
      log.error("Error removing email header:" + header, e);
    }
  }
}
