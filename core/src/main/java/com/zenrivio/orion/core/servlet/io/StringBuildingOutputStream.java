package com.zenrivio.orion.core.servlet.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;

/**
 * Implements javax.servlet.ServletOutputStream to write the 
 * bytes it is asked to output to a String; used to capture 
 * the output of either JSPs or Velocity
 * 
 */
public class StringBuildingOutputStream extends ServletOutputStream
{
    public StringBuildingOutputStream()
    {
        try
        {
            // needs to be autoflush here, because <% %> in JSPs doesn't call flush.
            writer = new PrintWriter(
                    new OutputStreamWriter(stream, "UTF-8"), true);
        }
        catch(UnsupportedEncodingException e)
        {
            // Every JVM must support UTF-8, so this cannot happen in practice.
            throw new RuntimeException(e);
        }
    }

    public void close() throws IOException
    {
        try
        {
            // Flush happens before close so pending characters reach the byte buffer; the finally
            // closes the writer even if the flush fails.
            flush();
        }
        finally
        {
            writer.close();
        }
    }

    public void flush() throws IOException
    {
        writer.flush();
        stream.flush();
    }
    
    public void write(int b)
    {
        // the writer wraps the stream, therefore we need to flush the 
        // writer before we write to the stream.
        writer.flush();
        stream.write(b);
    }

    public String toString()
    {
        try
        {
            // Decoded as UTF-8 to match the encoding the writer uses.
            writer.flush();
            return stream.toString("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // JVM specs require UTF-8 support.
            throw new RuntimeException(e);
        }
    }

    public PrintWriter getWriter()
    {
        return writer;
    }

    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    private final PrintWriter writer;
}
