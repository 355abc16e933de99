/*
 * Adapts a commons-fileupload FileItem to OrionUploadFileItem by forwarding each call to the
 * wrapped item. The wrapped item can be replaced later through setFileItem. No null check is made,
 * so with a null item every delegating method throws NullPointerException.
 */
package com.zenrivio.orion.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.fileupload.FileItem;

public class DefaultOrionUploadFileItem implements OrionUploadFileItem {
    private FileItem m_fileItem = null;

    public DefaultOrionUploadFileItem(FileItem fileItem) {
        this.setFileItem(fileItem);
    }

    public final FileItem getFileItem() {
        return m_fileItem;
    }

    public void setFileItem(FileItem fileItem) {
        this.m_fileItem = fileItem;
    }

    public InputStream getInputStream() throws IOException {
        return this.getFileItem().getInputStream();
    }

    public String getContentType() {
        return this.getFileItem().getContentType();
    }

    public String getName() {
        return this.getFileItem().getName();
    }

    public long getSize() {
        return this.getFileItem().getSize();
    }
    
    public byte[] get() {
        return getFileItem().get();
    }
    
    /**
     * Loads the whole content into memory through get() and then decodes it with the given
     * encoding.
     */
    public String getAsString(String encoding) throws IOException {
        // Content is decoded using the given encoding.
        return FileUtil.loadAsString(new ByteArrayInputStream(get()), encoding);
    }

    public OutputStream getOutputStream() throws IOException {
        return this.getFileItem().getOutputStream();
    }

    public void delete() {
        this.getFileItem().delete();
    }

}
