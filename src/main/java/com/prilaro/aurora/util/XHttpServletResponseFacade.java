/*
 * Wraps a servlet response so that every call still reaches the real response, while the wrapper
 * records headers, status, message, content type, content length and a copy of the body written.
 * Headers set or added through it are appended to a vector in call order. getResponseBody reads
 * the body copy from whichever output facade was handed out. Only one of getOutputStream and
 * getWriter may be used per instance: the first call fixes the mode, and the other then throws
 * IllegalStateException.
 */
package com.prilaro.aurora.util;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XHttpServletResponseFacade implements HttpServletResponse
{

    public static final String DEFAULT_CHAR_ENCODING = "UTF8";

    StringBuffer body = null;
    private HttpServletResponse response;


    /*
     * This is not a standard part of ServletResponse. Added so that client can
     * configure a chain of servlet filters
     */
    protected HttpServletRequest request;

    /**
     * Sets the request that was used to generate this response facade
     * @param request The new request for this facade
     */
    public void setRequest( HttpServletRequest request )
    {
        this.request = request;
    }

    /**
     * Gets the request used to generate this response
     * @return the request used to generate this response
     */
    public HttpServletRequest getRequest()
    {
        return request;
    }

    // We either want to capture ServletOutputStream or PrintWriter
    private boolean usingStream = false;
    /**
     * The flags are set on the first getOutputStream or getWriter call and are never cleared, even
     * by reset, so the chosen mode lasts for the life of the facade.
     */
    private boolean usingWriter = false;
    XServletOutputStreamFacade osFacade = null;
    PrintWriter writer = null;
    /**
     * Gets one XResponseHeader per set or add call. A set that replaces a header on the real
     * response still adds a new entry here, so one name can appear several times.
     */
    Vector responseHeaders = new Vector();

    /**
     * Get the headers of this response
     * @return the headers of this response
     */
    public Enumeration getResponseHeaders()
    {
        return responseHeaders.elements();
    }

    /**
     * Create a new Facade for a servlet response
     * @param response the servlet response that we are decorating
     */
    public XHttpServletResponseFacade(HttpServletResponse response)
    {

        this.response = response;
    }

    public void addCookie(Cookie cookie)
    {
        // Records the cookie as a "Cookie" entry joining name, value and domain with single
        // spaces. A null domain shows as the text null.
        responseHeaders.add(new XResponseHeader("Cookie", cookie.getName()
                + " " + cookie.getValue() + " " + cookie.getDomain()));
        response.addCookie(cookie);
    }

    public boolean containsHeader(String name)
    {
        return response.containsHeader(name);
    }

    public String encodeRedirectURL(String location)
    {
        return response.encodeRedirectURL(location);
    }

    public String encodeRedirectUrl(String location)
    {
        // Both spellings share one path to the wrapped response.
        return encodeRedirectURL(location);
    }

    public String encodeURL(String url)
    {
        return response.encodeURL(url);
    }

    public String encodeUrl(String url)
    {
        return encodeURL(url);
    }

    public String getCharacterEncoding()
    {
        return response.getCharacterEncoding();
    }

    public void setCharacterEncoding( String charencode )
    {
        // TODO: If the outputstream has already been used, can that be a problem?
        response.setCharacterEncoding( charencode );
    }

    public ServletOutputStream getOutputStream() throws IOException
    {
        if (usingWriter)
        {
            throw new IllegalStateException(
                    "Writer is already being used for this response");
        }

        usingStream = true;

        // Built once and reused, so repeated calls return the same object and its captured text
        // accumulates.
        if (osFacade == null)
        {
            osFacade = new XServletOutputStreamFacade(response
                    .getOutputStream(), response.getCharacterEncoding());
        }
        return osFacade;
    }

    public PrintWriter getWriter() throws IOException
    {
        if (usingStream)
        {
            throw new IllegalStateException(
                    "OutputStream is already being used for this response");
        }

        usingWriter = true;

        if (writer == null)
        {
            // Created only here, which is what lets getResponseBody cast writer to
            // XServletWriterFacade in writer mode.
            writer = new XServletWriterFacade(response.getWriter());
        }
        return writer;
    }


    public PrintWriter getWriter(ServletOutputStream outs) throws IOException {
        if (writer != null) {
            return writer;
        }
        usingWriter = true;
        return writer;
    }     	


     public Writer getConverter(ServletOutputStream outs) throws IOException
      {
        // With no encoding, or one the JVM cannot load, the platform default charset is used
        // instead. In the unsupported case, the name is printed to standard output.
        String encoding = getCharacterEncoding();
        OutputStreamWriter osWriter  = null;
        if (encoding == null)
        {
            osWriter = new OutputStreamWriter(outs);
        }           
        else
        {
            // Use the specified encoding
            try
            {
                osWriter = new OutputStreamWriter(outs, encoding);
            } catch (UnsupportedEncodingException ex)
            {
                System.out.println("Unsuported encoding: " + encoding);
                return new OutputStreamWriter(outs);
            }
        }
        return osWriter;
    }



    public void sendError(int sc) throws IOException
    {
        // Supplies a fixed message so that the one-argument form goes through the two-argument
        // sendError.
        sendError(sc, "No detailed message");
    }

    public void sendError(int sc, String msg) throws IOException
    {
        response.sendError(sc, msg);
    }

    public void sendRedirect(String location) throws IOException,
            IllegalArgumentException
    {
        response.sendRedirect(location);
    }

    /**
     * Holds only lengths set through this facade and stays 0 otherwise. contentType likewise stays
     * null until setContentType is called.
     */
    private int contentLength = 0;

    public void setContentLength(int len)
    {
        contentLength = len;
        response.setContentLength(len);
    }

    public void setContentLengthLong(long len)
    {
        // Narrowed to int for getContentLength, so a length above Integer.MAX_VALUE is reported
        // wrapped. The full long still reaches the wrapped response.
        contentLength = (int) len;
        response.setContentLengthLong(len);
    }

    public int getContentLength()
    {
        return contentLength;
    }

    private String contentType;

    public void setContentType(String type)
    {
        contentType = type;
        response.setContentType(type);
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setDateHeader(String name, long date)
    {
        responseHeaders.add(new XResponseHeader(name, String.valueOf(date)));
        response.setDateHeader(name, date);
    }

    public void addDateHeader(String name, long date)
    {
        responseHeaders.add(new XResponseHeader(name, String.valueOf(date)));
        response.addDateHeader(name, date);
    }

    public void setHeader(String name, String value)
    {
        responseHeaders.add(new XResponseHeader(name, value));
        response.setHeader(name, value);
    }

    public void addHeader(String name, String value)
    {
        responseHeaders.add(new XResponseHeader(name, value));
        response.addHeader(name, value);
    }

    public void setIntHeader(String name, int value)
    {
        responseHeaders
                .add(new XResponseHeader(name, String.valueOf(value)));
        // Sends the number as string text through setHeader, matching the recorded entry exactly.
        response.setHeader(name, Integer.toString(value));
    }

    public void addIntHeader(String name, int value)
    {
        responseHeaders
                .add(new XResponseHeader(name, String.valueOf(value)));
        response.addHeader(name, Integer.toString(value));
    }

    /**
     * -1 means no status has been set through this facade.
     */
    private int status = -1;

    public void setStatus(int sc)
    {
        status = sc;
        response.setStatus(sc);
    }

    private int bufferSize = 0;

    public void setBufferSize(int size) throws IllegalStateException
    {
        bufferSize = size;
        response.setBufferSize(size);
    }

    /**
     * Answers from the wrapped response, not from the bufferSize field stored by setBufferSize.
     */
    public int getBufferSize()
    {
        return response.getBufferSize();
    }

    public void reset() throws IllegalStateException
    {
        // Only the wrapped response is reset. Recorded headers, status, content fields, mode flags
        // and the captured body stay as they were.
        response.reset();
    }

    public boolean isCommitted()
    {
        return response.isCommitted();
    }

    public void flushBuffer() throws IOException
    {
        response.flushBuffer();
    }

    public void setLocale(Locale loc)
    {
        response.setLocale(loc);
    }

    public Locale getLocale()
    {
        return response.getLocale();
    }

    private String msg = "";
    @SuppressWarnings("deprecation")
    public void setStatus(int sc, String msg)
    {
        status = sc;
        this.msg = msg;
        // The message is kept only here for getMessage. The wrapped response receives just the
        // status code.
        response.setStatus(sc);
    }

    public int getStatus()
    {
        return status;
    }

    public String getMessage()
    {
        return msg;
    }

    public String getResponseBody() throws IOException
    {
        // Reads the copy held by the facade for the active mode. If neither mode was used, it
        // returns an empty string.
        if (usingStream)
        {
            return osFacade.getOutputBuffer();
        }
        else if (usingWriter)
        {
            return ((XServletWriterFacade) writer).getOutputBuffer();
        }
        else
        {
            return "";
        }
    }

    public void resetBuffer()
    {
        // Captured output is kept
    }

	/**
	 * These getters ask the wrapped response directly and never consult responseHeaders.
	 */
	@Override
	public String getHeader(String arg0) {
		return response.getHeader(arg0);
	}

	@Override
	public Collection<String> getHeaderNames() {
		return response.getHeaderNames();
	}

	@Override
	public Collection<String> getHeaders(String arg0) {
		return response.getHeaders(arg0);
	}

}
