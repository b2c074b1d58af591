/*
 * Passes text to a wrapped Writer like a normal PrintWriter, while appending the same text to the
 * public buffer. getOutputBuffer returns that buffer as a string.
 */
package com.prilaro.aurora.util;

import java.io.PrintWriter;
import java.io.Writer;

public class XServletWriterFacade extends PrintWriter
{
    /**
      * Default buffer size.
      */
    protected static final int DEFAULT_BUFFER_SIZE = 8192;

    int defaultBufferSize=DEFAULT_BUFFER_SIZE;
    int bytesWritten=0;

    public StringBuffer buffer = new StringBuffer();

/**
  * Wraps a writer and keeps a copy of the text written through it.
  * @param w A Writer
  */
 public XServletWriterFacade(Writer w)
 {
     super(w);
 }


    public void flush()
    {
        super.flush();
    }

    public void print(String str){

        // A null str is both captured and written as the text null.
        buffer = buffer.append( str );
        super.write(String.valueOf(str));
    }
    public void println(String str){
        // The copy always ends with "\n", while super.println writes the platform line separator,
        // so the two can differ.
        buffer = buffer.append( str + "\n" );
        super.write(String.valueOf(str));
        super.println();
    }  

    public void write(char[] buf, int offset, int count)
    {
        buffer  = buffer.append( buf, offset, count );
        super.write(buf, offset, count);
    }
    public void write(String str)
    {
        buffer  = buffer.append( str );
        super.write(str);
    }

    public String getOutputBuffer()
    {
        return buffer.toString();
    }



}
