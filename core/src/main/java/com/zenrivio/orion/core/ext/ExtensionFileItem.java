package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.util.OrionUploadFileItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an uploaded file so it can be passed directly to an extension
 * installer without having to know what type of extension it is.
 */
public class ExtensionFileItem implements InstallableExtensionItem
{
    /**
     * A null item is accepted; getInputStream then returns null instead of throwing.
     */
    public ExtensionFileItem(OrionUploadFileItem item) {
        m_item = item;
    }
    
    public InputStream getInputStream() throws IOException {
        InputStream extractedStream = null;
        if (m_item != null) {
            extractedStream = m_item.getInputStream();
        }
        return extractedStream;
    }
    
    private OrionUploadFileItem m_item;
}
