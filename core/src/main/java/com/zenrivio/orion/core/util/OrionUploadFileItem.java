package com.zenrivio.orion.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface used to represent File content posted in HTTP POST requests
 */
public interface OrionUploadFileItem {
	/**
	 * Returns InputStream of file content
	 * @return InputStream of file content
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IOException;

	/**
	 * Gets the file content type
	 * @return file content type
	 */
	public String getContentType();
	
	/**
	 * Gets the file name
	 * @return file name
	 */
	public String getName();
	
	/**
	 * Gets the size of the items content, in bytes
	 * @return size
	 */
	public long getSize();
	
	/**
	 * Returns the contents of the file as an array of bytes. If the contents of the file were not yet cached 
	 * in memory, they will be loaded from the disk storage and cached.
	 * @return The contents of the file as an array of bytes.
	 */
	public byte[] get();

	/**
	 * Returns the contents of the file as a String, using the specified encoding. This method uses get() to 
	 * retrieve the contents of the file.
	 * @param encoding - the charset to use.
	 * @return The contents of the file, as a string.
	 * @throws IOException
	 */
	public String getAsString(String encoding) throws IOException;
	
	/**
	 * Creates and returns an output stream for the underlying storage,
	 * for saving the file contents.
	 * @return output stream.
	 * 
	 * @throws IOException
	 */
	public OutputStream getOutputStream() throws IOException;
	
	/**
	 * Deletes the underlying storage for a file item, including deleting any
	 * associated temporary disk file. This method can be used to ensure that
	 * this is done at an earlier time, thus preserving system resources.
	 */
	public void delete();
}
