/*
 * Wraps a servlet output stream so that everything written goes both to the real stream and to an
 * in-memory copy, which can later be decoded back to text. Flush, close and the async calls pass
 * through and leave the copy untouched.
 */
package com.prilaro.aurora.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

/**
 * Output stream that copies every byte written into a buffer before passing it on, so
 * XHttpServletResponseFacade can read back the body. The buffer is never cleared.
 */
public class XServletOutputStreamFacade extends ServletOutputStream
{
    private ServletOutputStream out;
    private String encoding;
    /**
     * Grows for the life of the stream and holds every byte written, so the whole body stays in
     * memory.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * @param out the response's stream
     * @param encoding the response's character encoding, used to read back the buffer; null
     *            means XHttpServletResponseFacade.DEFAULT_CHAR_ENCODING
     */
    public XServletOutputStreamFacade(ServletOutputStream out, String encoding)
    {
        this.out = out;
        this.encoding = (encoding == null) ? XHttpServletResponseFacade.DEFAULT_CHAR_ENCODING : encoding;
    }

    public void write(int b) throws IOException
    {
        // Bytes are recorded before they are forwarded, so the copy still holds them if the real
        // stream throws.
        buffer.write(b);
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        buffer.write(b, off, len);
        out.write(b, off, len);
    }

    public void flush() throws IOException
    {
        out.flush();
    }

    public void close() throws IOException
    {
        // The buffer stays readable after close.
        out.close();
    }

    public boolean isReady()
    {
        return out.isReady();
    }

    public void setWriteListener(WriteListener writeListener)
    {
        out.setWriteListener(writeListener);
    }

    /**
     * The bytes written so far, as text in the stream's encoding.
     */
    public String getOutputBuffer() throws UnsupportedEncodingException
    {
        // An encoding name the platform does not support throws UnsupportedEncodingException here,
        // not in the constructor.
        return buffer.toString(encoding);
    }
}
