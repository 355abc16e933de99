package com.zenrivio.orion.core.ext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder of data from extension loader
 *
 */
public interface InstallableExtensionItem
{
    /**
     * Provides inputstream for reading. It is the caller's responsibility to 
     * close when done.
     * 
     * @return InputStream - inputstream to be installed from
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException;
}
