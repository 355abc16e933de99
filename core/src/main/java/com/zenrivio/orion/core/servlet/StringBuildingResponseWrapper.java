/*
 * Wraps a servlet response so that whatever is written through its output stream or writer goes
 * into one in-memory buffer instead of the wrapped response. That output is then read back as a
 * string.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.servlet.io.StringBuildingOutputStream;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Captures output from a servlet output stream and converts it
 * into a string.
 * 
 */
public class StringBuildingResponseWrapper extends HttpServletResponseWrapper
{
    public StringBuildingResponseWrapper(HttpServletResponse response)
    {
        super(response);
    }

    /**
     * The length is ignored because the captured output is never sent through the wrapped
     * response.
     */
    public void setContentLength(int length) 
    {
    }

    public void flushBuffer() throws IOException
    {
        m_stream.flush();
    }

    public ServletOutputStream getOutputStream() throws IOException
    {
        return m_stream;
    }

    /**
     * This writer feeds the same buffer as the output stream, so writes through both end up in one
     * string.
     */
    public PrintWriter getWriter() throws IOException 
    {
        return m_stream.getWriter();
    }

    public String toString()
    { 
        return m_stream.toString();
    }

    /**
     * Flushes first so text still held in the writer is included.
     */
    public String getString() throws IOException
    {
        flushBuffer();
        return m_stream.toString();
    }

    private final StringBuildingOutputStream m_stream =
        new StringBuildingOutputStream();
}
