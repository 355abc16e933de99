/*
 * Presents an in-memory byte array as an installable extension item. Each getInputStream call
 * returns a new stream that starts at the beginning of the same array.
 */
package com.zenrivio.orion.core.ext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExtensionBufferItem implements InstallableExtensionItem
{
	private byte [] m_buffer;

	public ExtensionBufferItem( byte [] buffer )
	{
		m_buffer = buffer;
	}
	
	@Override
	public InputStream getInputStream() throws IOException
	{
		return new ByteArrayInputStream( m_buffer );
	}
}
