/*
 * Supplies the data and file name of one email attachment.
 */
package com.zenrivio.orion.core.message.email;

import javax.activation.DataSource;

public interface Attachment {

    public DataSource getDataSource();

    public String getAttachmentFileName();
}
