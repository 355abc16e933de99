/*
 * Supplies an attachment's content and file name from a URL; getDataSource builds a new
 * URLDataSource on each call.
 */
package com.zenrivio.orion.core.message.email;

import java.net.URL;

import javax.activation.DataSource;
import javax.activation.URLDataSource;

import org.apache.commons.lang.StringUtils;

/**
 * Represents a attachment from a URL.
 */
public class URLAttachment implements Attachment {

  public DataSource getDataSource() {
    return new URLDataSource(getURL());
  }

  public URL getURL() {
    return url;
  }

  public String getAttachmentFileName() {
    if(StringUtils.isBlank(attachmentFileName))
      return getURL().getFile();
    return attachmentFileName;
  }

  public void setAttachmentFileName(String attachmentFileName) {
    this.attachmentFileName = attachmentFileName;
  }

  public void setUrl(URL url) {
    this.url = url;
  }

  public URLAttachment() {
  }

  public URLAttachment(URL url, String fileName) {
    this();
    this.setUrl(url);
    this.setAttachmentFileName(fileName);

  }

  private URL url = null;
  private String attachmentFileName = null;
}
