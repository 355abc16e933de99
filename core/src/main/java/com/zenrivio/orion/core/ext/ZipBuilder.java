package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helps create zip files on the fly.
 *
 */
public class ZipBuilder
{
    public ZipBuilder()
    {
        m_byte = new ByteArrayOutputStream();
        m_zip = new ZipOutputStream(m_byte);
    }
    
    /**
     * Add a zip entry.
     * 
     * @param entry
     * @param content
     * @return this
     * @throws IOException
     */
    public ZipBuilder append(String entry, byte[] content) throws IOException
    {
        ZipEntry ent = new ZipEntry(entry);
        m_zip.putNextEntry(ent);
        // Content is written as-is and must not be null.
        m_zip.write(content);
        m_zip.closeEntry();
        
        return this;
    }
    
    /**
     * Add an entry for the contents of the specified archive builder.
     * 
     * @param entry
     * @param zbuilder
     * @return this
     * @throws IOException
     */
    public ZipBuilder append(String entry, ZipBuilder zbuilder) throws IOException
    {
        //just in case...
        zbuilder.close();
        
        ZipEntry ent = new ZipEntry(entry);
        m_zip.putNextEntry(ent);
        m_zip.write(zbuilder.toByteArray());
        m_zip.closeEntry();
        
        return this;
    }
    
    /**
     * Add a zip entry.
     * 
     * @param entry
     * @param content
     * @return this
     * @throws IOException
     */
    public ZipBuilder append(String entry, String content) throws IOException
    {
        // Uses the platform default charset.
        return append(entry, content.getBytes());
    }
    
    /**
     * Add a zip entry.
     * 
     * @param entry file name
     * @param lines contents
     * @return this
     * @throws IOException
     */
    public ZipBuilder append(String entry, String ... lines) throws IOException
    {
        ZipEntry ent = new ZipEntry(entry);
        m_zip.putNextEntry(ent);

        // The PrintStream is flushed but never closed, because closing it would close the zip
        // stream. Lines use the platform line separator and default charset.
        PrintStream ps = new PrintStream(m_zip);
        for(String line : lines)
        {
            ps.println(line);
        }
        ps.flush();
        m_zip.closeEntry();
        
        return this;
    }
    
    /**
     * Ends zip entries and closes stream then converts zip buffer into byte array.
     * 
     * @return buffer
     * @throws IOException
     */
    public byte[] toByteArray() throws IOException
    {
        //close off any remaining entries
        m_zip.close();
        // After this the builder is finished, and further appends fail on the closed zip stream.
        m_closed = true;
        
        return m_byte.toByteArray();
    }
    
    /**
     * Writes the archive to the specified file.
     * 
     * @param path
     * @throws IOException
     */
    public void toFile(String path) throws IOException
    {
        m_zip.close();
        m_closed = true;
        FileOutputStream fos = new FileOutputStream(path);
        try
        {
            fos.write(m_byte.toByteArray());
        }
        finally
        {
            IOUtil.close(fos);
        }
    }
    
    public ZipBuilder setLevel(int level)
    {
        m_zip.setLevel(level);
        return this;
    }
    
    public ZipBuilder setComment(String comment)
    {
        m_zip.setComment(comment);
        return this;
    }
    
    public ZipBuilder setMethod(int method)
    {
        m_zip.setMethod(method);
        return this;
    }
    
    public void close() throws IOException
    {
        // Guarded because toByteArray and toFile also close the stream.
        if(!m_closed)
        {
            m_zip.close();
            m_closed = true;
        }
    }
    
    public boolean isClosed()
    {
        return m_closed;
    }
    
    private boolean m_closed = false;
    private ByteArrayOutputStream m_byte = null;
    private ZipOutputStream m_zip = null;
}
