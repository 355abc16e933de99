package com.zenrivio.orion.core.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response wrapper that accepts a Writer object which can
 * replace the response stream; a buffer size of 0 always
 * means that the buffer is flushed as soon as it is written.
 * <p>
 * Useful for unit testing components which would normally
 * be passed real HttpServletResponse objects.  
 * 
 */
public class WriterResponseWrapper extends HttpServletResponseWrapper
{
    public WriterResponseWrapper(HttpServletResponse response, Writer writer)
    {
        super(response);
        // Autoflush is on, so println, printf and format push text straight to the target writer;
        // this is why getBufferSize reports 0.
        this.writer = new PrintWriter(writer, true);
    }

    /**
     * Returns 0 since the buffer always flushes whenever anything
     * is printed to the PrintWriter.
     * 
     * @see javax.servlet.ServletResponseWrapper#getBufferSize()
     */
    public int getBufferSize()
    {
        // Reported as 0 because output is not held here, so callers cannot count on a buffer to
        // reset.
        return 0;
    }
    
    /**
     * @see javax.servlet.ServletResponseWrapper#setContentLength(int)
     */
    public void setContentLength(int length)
    {
    }
    
    /**
     * @see javax.servlet.ServletResponseWrapper#flushBuffer()
     */
    public void flushBuffer() throws IOException
    {
        // Flushes only the writer; the wrapped response's own buffer is left alone.
        writer.flush();
    }

    /**
     * @see javax.servlet.ServletResponseWrapper#getWriter()
     */
    public PrintWriter getWriter() throws IOException
    {
        return writer;
    }
    
    private final PrintWriter writer;
}
