/*
 * Answers a WebDAV GET. A missing resource gets 404, a collection is rendered as an HTML table of
 * its children, and any other resource is streamed as its stored bytes. For a file, execute picks
 * the version to read, falling back to the caller's checked-out working copy when the summary has
 * none. It then runs the conditional headers through checkIfHeaders, then parseRange, then sets
 * ETag, Last-Modified, type and length before copying the content. Service exceptions are mapped
 * to HTTP statuses in execute. The writeContent flag, cleared by subclasses, keeps every header
 * step but skips the storage lookup and the body.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavEnv;
import com.prilaro.aurora.webapp.webdav.WebdavException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of the GET method for Aurora Webdav
 * 
 */
public class GetMethod extends WebdavMethod
{

    /**
     * Accepted HTTP date layouts, tried in order until one parses: RFC 1123, RFC 850 with a
     * two-digit year, and asctime. They are static and shared by all requests, and
     * SimpleDateFormat keeps parse state in the instance, so every parse below locks the format it
     * uses.
     */
    protected final static SimpleDateFormat[] formats = { 
        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US),
        new SimpleDateFormat("EEEEEE, dd-MMM-yy HH:mm:ss zzz", Locale.US),
        new SimpleDateFormat("EEE MMMM d HH:mm:ss yyyy", Locale.US)
    };

    /**
     * When false, execute still sends the status and headers but never fetches the storage
     * location or writes the body.
     */
    protected boolean writeContent = true;

    /**
     * Response buffer size in bytes, applied just before the content is copied.
     */
    protected int BUFFER_SIZE = 2048;

    protected final static String mimeSeparation = "MIME_BOUNDARY";

    public GetMethod(GenericServlet servlet, HttpServletRequest req, HttpServletResponse resp) throws ServletException
    {
        super(servlet, req, resp);
    }

    /**
     * Must be called before execute, since the flag is read only there.
     */
    public void setWriteContent(boolean val)
    {
        writeContent = val;
    }

    public void parse() throws WebdavException, IOException
    {
        //nothing to do
    }

    /*
     * Check if the resource exist, figure whether it is a collection or not. If not return the content of the
     * resource. If it is a collection list the children of the collection.
     */
    public void execute() throws WebdavException, IOException
    {
        // resourceId is resolved from the request URI before execute; null means nothing exists at
        // that path.
        if (resourceId == null) // resource doesn't exist
        {
            resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        try
        {
            // Collections and files use different response channels: the listing goes through
            // getWriter and the file body through getOutputStream, and a servlet response allows
            // only one of the two.
            if (isCollection(resourceId))
            {
                //list the children&display all of them
                ArrayList list = service.list(resourceId, null);
                Writer writer = resp.getWriter();
                resp.setContentType("text/html");
                displayDirectoryBrowsing(list, writer);
            }
            else
            {
                ResourceSummaryVO summary = service.getSummary(resourceId);
                VersionId versionId = summary.getVersionId();
                long contentLength = summary.getContentLength();
                //if the resource is locked by the current user and isn't committed
                if (versionId == null)
                {
                    try
                    {
                        // The working copy's version and length replace the summary's, but the
                        // ETag, dates and conditional checks below still use the summary.
                        ResourceDetailVO detail = service.getCheckedOut(resourceId);
                        versionId = detail.getVersion().getVersionId();
                        contentLength = detail.getVersion().getContentLength();
                    }
                    catch (CheckOutException e)
                    {
                        // Only SOMEBODY_CHECKED_OUT escapes this block; the outer handler turns it into 403.
                        // Any other CheckOutException is swallowed, and the summary's null
                        // versionId is kept.
                        if (e.getErrorCode() == CheckOutException.SOMEBODY_CHECKED_OUT)
                        {
                            throw e;
                        }
                    }
                }
                // checkIfHeaders has already sent 304 or 412 when it returns false, so nothing
                // more is written in that case.
                if (checkIfHeaders(req, resp, summary))
                {
                    ServletOutputStream os = resp.getOutputStream();
                    Location location = null;
                    if (writeContent)
                    {
                        // Looked up only when a body will be sent, so HEAD never touches storage;
                        // location stays null otherwise, and the read below checks the same flag
                        // before using it.
                        location = service.getLocation(summary.getResourceId(), versionId);
                    }
                    // parseRange may itself send 416, which commits the response; otherwise the full
                    // body is sent.
                    Vector ranges = parseRange(req, resp, summary);
                    // Both headers are set even when parseRange has already committed a 416, in
                    // which case the container drops them.
                    resp.setHeader("ETag", getETag(summary, true));
                    resp.addHeader("Last-Modified", summary.getModifiedDate().toString());
                    // range requests are not served; only full content is returned
                    if (!resp.isCommitted())
                    {
                        resp.setContentType(Domain.getMimeType(summary.getContentTypeId()));
                        resp.setContentLength((int) contentLength);
                        // an empty file (a PUT of no bytes, a LOCK's new file) has nothing stored to read
                        if (writeContent && contentLength > 0)
                        { 
                            resp.setBufferSize(BUFFER_SIZE);
                            // Streams the stored bytes of the chosen version directly into the
                            // response.
                            location.read(os);
                            // Errors from flush and close are discarded so a client that drops the
                            // connection does not turn an already sent response into a 500.
                            try { os.flush(); } catch(Throwable t) { /* ignore */ }
                            try { os.close(); } catch(Throwable t) { /* ignore */ }
                        }
                    }
                }
            }
        }
        catch (InvalidAccessTokenException e)
        {
            // Lets the base class write the response for a rejected access token.
            tokenExceptionReturn();
        }
        catch (CheckOutException e)
        {
            // Checkout errors with any other code leave the status unchanged.
            if (e.getErrorCode() == CheckOutException.SOMEBODY_CHECKED_OUT)
            {
                resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            }
        }
        catch (ResourceNotFoundException e)
        {
            resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
        }
        catch (ResourceLockedException e)
        {
            // 423 is the WebDAV Locked status.
            resp.setStatus(423);
        }
        catch (AccessDeniedException e)
        {
            resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
        }
        catch (Exception e)
        {
        	// Any other failure is logged and reported as 500.
        	Domain.error(e.getMessage());
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Writes an HTML page with a logo, a heading with the escaped request path, an "up to" link
     * unless at the root, and one table row per child with icons, link, size, MIME type, modifier
     * and date. Each element of list must be a ResourceSummaryVO. Paths placed in href attributes
     * are URL-encoded first and then HTML-escaped, while names shown as text are only escaped.
     * Exceptions are logged and turned into a 500 status.
     */
    protected void displayDirectoryBrowsing(ArrayList list, Writer writer) throws IOException
    {
        try
        {
            // Because of the PrintWriter wrapper, write errors do not throw here; the PrintWriter
            // records them instead.
            PrintWriter pwriter = new PrintWriter(writer);
            String contextPath = req.getContextPath();
            // With no context path, links start directly at the resource path.
            if (contextPath == null) contextPath = "";
            pwriter.print("<html><body bgcolor=\"#FFFFFF\">\r\n");
            
            // print the url in the top of the window 
            String resPath = uri.getFullPath();
            String name = uri.getName();
            
            // display the aurora logo
            pwriter.print("<img src=\"");
            pwriter.print("/images/aurora_logo.gif");
            pwriter.print("\"/><br><br>\r\n");

            // set a font face and size
            String fontStr = "<font face=\"Tahoma\" size=\"2\">";
            pwriter.print(fontStr + "<b>Listing of " + escapeHtml(resPath) + "</b></font><br>");

            // if the name of the resource is different than "/" that means it was an object before - in this case we can browse up
            if (!name.equals("/"))
            {
                // Example: parent "/docs/" becomes "/docs"; for a top-level item the parent
                // normalizes to "" and the link points to "/".
                String parent = this.normalizeHref(uri.getParent());
                if (parent.equals("")) parent = "/";
                pwriter.print("<a href=\"" + escapeHtml(this.encode(contextPath + parent)) + "\">" + fontStr + "up to " + escapeHtml(parent) + "</font></a>");
            }
            
            //write out the name of the attributes
            pwriter.print("<table border=\"0\" cellspacing=1 cellpadding=0>\r\n");
            pwriter.print("<tr bgcolor=\"#9BADD2\">\r\n");
            pwriter.print("<td>" + fontStr + "&nbsp;</font></th>\r\n");
            pwriter.print("<td>" + fontStr + "&nbsp;</font></th>\r\n");
            pwriter.print("<td style=\"padding-left:5px;padding-right:40px;\">" + fontStr + "<b>Name</b></font></th>\r\n");
            pwriter.print("<td style=\"padding-left:5px;padding-right:20px;\">" + fontStr + "<b>Size (bytes)</b></font></th>\r\n");
            pwriter.print("<td style=\"padding-left:5px;padding-right:30px;\">" + fontStr + "<b>Type</b></font></th>\r\n");
            pwriter.print("<td style=\"padding-left:5px;padding-right:10px;\">" + fontStr + "<b>Modified By</b></font></th>\r\n");
            pwriter.print("<td style=\"padding-left:5px;padding-right:10px;\">" + fontStr + "<b>Modified Date</b></font></th>\r\n");
            pwriter.print("</tr>\r\n");
            //write out the resources (aka resource names)
            for (int i = 0; i < list.size(); i++)
            {
                //write out the resource names
                pwriter.print(" <tr bgcolor=\"#F5F6F7\">\r\n");
                ResourceSummaryVO child = (ResourceSummaryVO) list.get(i);
                pwriter.print(" <td style=\"padding-left:5px;padding-right:5px;\"><img src=\"");
                // The icon is chosen by the same isCollection check that execute uses.
                if (isCollection(child.getResourceId())) 
                {
                    pwriter.print("/images/folder.gif");
                }
                else 
                {
                    pwriter.print("/images/file.gif");
                }
                pwriter.print("\"></td>\r\n");
        		// Checked-out children get a lock icon in the second column; the others get an
        		// empty cell so the columns stay aligned.
        		if (child.getCheckedOut())
        		{
        			pwriter.print(" <td style=\"padding-left:5px;padding-right:5px;\"><img src=\"/images/lock.gif\"></td>\r\n");
        		}
        		else
        		{
        			pwriter.print(" <td></td>\r\n");
        		}
                
                String cname = child.getName();
        		// The context path is prefixed so links resolve when the application is not
        		// deployed at the server root.
        		pwriter.print(" <td style=\"padding-left:5px;padding-right:40px;\"><a href=\"" + escapeHtml(this.encode(contextPath + child.getFullPath())) + "\">" + fontStr + escapeHtml(cname) + "</font></a></td>\r\n");

        		//write out only for the resource
                Long len = child.getContentLength();
                // A null length gives an empty cell rather than 0.
                if (len != null)
                {
                	pwriter.print(" <td style=\"padding-left:5px;padding-right:70px;\">" + fontStr + len.longValue() + "<font></td>\r\n");
                }
                else
                {
                    pwriter.print(" <td></td>\r\n");
                }
                
                ContentTypeId ct = child.getContentTypeId();
                if (ct != null)
                {
                	// A type id with no MIME mapping also prints an empty cell.
                	String ctstr = Domain.getMimeType(ct);
                	pwriter.print(" <td style=\"padding-left:5px;padding-right:30px;\">" + fontStr + ((ctstr != null) ? ctstr : "") + "<font></td>\r\n");
                }
                else
                {
                    pwriter.print(" <td></td>\r\n");
                }
                pwriter.print(" <td style=\"padding-left:5px;padding-right:10px;\">" + fontStr + Domain.getActorName(child.getModifiedById()) + "</font></td>\r\n");
                // Dates go through the shared WebdavEnv.formatter, so every row uses one format.
                pwriter.print(" <td style=\"padding-left:5px;padding-right:10px;\">" + fontStr + WebdavEnv.formatter.format(child.getModifiedDate()) + "</font></td>\r\n");
                pwriter.print(" </tr>\r\n");
            }
            // HTML file epilog
            pwriter.print("</table></body></html>\r\n");

        }
        catch (Exception e)
        {
        	Domain.error(e.getMessage());
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    // escapes text for safe inclusion in HTML markup
    private static String escapeHtml(String text)
    {
        if (text == null) return null;
        // "&" goes first so the entities added later are not escaped again: "<" becomes "&lt;",
        // not "&amp;lt;". Only double quotes are replaced, which matches the double-quoted
        // attributes built in this class.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Strips one trailing slash and maps null to "/". Example: "/a/b/" becomes "/a/b", "/" becomes
     * the empty string, and "/a/b" is returned unchanged.
     */
    private String normalizeHref(String href)
    {
        String result = href;
        if (href == null) return "/";
        if (href.endsWith("/"))
        {
            result = href.substring(0, href.length() - 1);
        }
        return result;
    }

    //rounds a size in Kb 
    private String renderSize(long size)
    {
        long leftSide = size / 1024;
        long rightSide = (size % 1024) / 103;
        if (leftSide == 0 && rightSide == 0 && size > 0) rightSide = 1;
        return leftSide + "." + rightSide + " kb";
    }

    /**
     * Evaluates the conditional request headers against the summary's ETag and modification time
     * in a fixed order: If-Match, If-Modified-Since, If-None-Match, If-Unmodified-Since. The first
     * failing test sends 412 or 304 through sendError, which commits the response, and returns
     * false; true means the body may be sent. A value containing "*" skips the ETag test, and a
     * date matching none of the three formats is ignored.
     */
    private boolean checkIfHeaders(HttpServletRequest request, HttpServletResponse response, ResourceSummaryVO summary)
            throws IOException
    {
        String eTag = getETag(summary, true);
        long resourceLength = summary.getContentLength();
        long lastModified = summary.getModifiedDate().getTime();

        String headerValue = request.getHeader("If-Match");
        if (headerValue != null)
        {
            if (headerValue.indexOf("*") == -1)
            {
                // Each comma-separated entity tag is trimmed and compared exactly with this
                // resource's tag; one match is enough.
                StringTokenizer commaTokenizer = new StringTokenizer(headerValue, ",");
                boolean conditionSatisfied = false;
                while (!conditionSatisfied && commaTokenizer.hasMoreTokens())
                {
                    String currentToken = commaTokenizer.nextToken();
                    if (currentToken.trim().equals(eTag))
                    {
                        conditionSatisfied = true;
                    }
                }
                if (!conditionSatisfied)
                {
                    response.sendError(HttpServletResponse.SC_PRECONDITION_FAILED);
                    return false;
                }
            }
        }
        headerValue = request.getHeader("If-Modified-Since");
        if (headerValue != null)
        {
            // If-Modified-Since is ignored when If-None-Match is present, and the ETag test below
            // decides instead.
            if (request.getHeader("If-None-Match") == null)
            {
                Date date = null;
                for (int i = 0; date == null && i < formats.length; i++)
                {
                    try
                    {
                        synchronized (formats[i]) { date = formats[i].parse(headerValue); }
                    }
                    catch (ParseException e)
                    {
                        // ignore this exception
                    }
                }
                if (date != null)
                {
                    // One second of slack allows for HTTP dates that carry no milliseconds.
                    // Example: modified at 10:00:00.800 with a header of 10:00:00 gives 800 <=
                    // 1000, so 304 is sent.
                    if (lastModified <= date.getTime() + 1000)
                    {
                        response.sendError(HttpServletResponse.SC_NOT_MODIFIED);
                        return false;
                    }
                }
            }
        }
        headerValue = request.getHeader("If-None-Match");
        if (headerValue != null)
        {
            if (headerValue.indexOf("*") == -1)
            {
                StringTokenizer commaTokenizer = new StringTokenizer(headerValue, ",");
                boolean conditionSatisfied = false;
                while (!conditionSatisfied && commaTokenizer.hasMoreTokens())
                {
                    String currentToken = commaTokenizer.nextToken();
                    if (currentToken.trim().equals(eTag))
                    {
                        conditionSatisfied = true;
                    }
                }
                if (conditionSatisfied)
                {
                    // A matching tag means "not modified" for GET and HEAD, and a failed
                    // precondition for any other method that reuses this check.
                    if ("GET".equals(request.getMethod()) || "HEAD".equals(request.getMethod()))
                    {
                        response.sendError(HttpServletResponse.SC_NOT_MODIFIED);
                        return false;
                    }
                    else
                    {
                        response.sendError(HttpServletResponse.SC_PRECONDITION_FAILED);
                        return false;
                    }
                }
            }
        }
        headerValue = request.getHeader("If-Unmodified-Since");
        if (headerValue != null)
        {
            Date date = null;
            for (int i = 0; date == null && i < formats.length; i++)
            {
                try
                {
                    synchronized (formats[i]) { date = formats[i].parse(headerValue); }
                }
                catch (ParseException e)
                {
                    // ignore this exception
                }
            }
            if (date != null)
            {
                // There is no one-second slack here. Example: modified at 10:00:00.800 with a
                // header of 10:00:00 gives 800 > 0, so 412 is sent.
                if (lastModified > date.getTime())
                {
                    response.sendError(HttpServletResponse.SC_PRECONDITION_FAILED);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parses a byte Range header into Range objects, each holding start, end and the full length.
     * It returns null when there is nothing to serve as a range: an If-Range that no longer
     * matches, empty content, or no Range header at all. A malformed or out-of-bounds spec sends
     * 416 and also returns null, so a caller tells the two cases apart by whether the response is
     * committed.
     */
    private Vector parseRange(HttpServletRequest request, HttpServletResponse response, ResourceSummaryVO summary)
            throws IOException
    {
        // Checking If-Range
        String headerValue = request.getHeader("If-Range");
        if (headerValue != null)
        {
            String eTag = getETag(summary, true);
            long lastModified = summary.getModifiedDate().getTime();
            Date date = null;
            for (int i = 0; date == null && i < formats.length; i++)
            {
                try
                {
                    synchronized (formats[i]) { date = formats[i].parse(headerValue); }
                }
                catch (ParseException e)
                {
                    // ignore this exception
                }
            }
            if (date == null)
            {
                // A value that parses as no date is treated as an entity tag and must match
                // exactly; otherwise the full content is served.
                if (!eTag.equals(headerValue.trim())) return (null);
            }
            else
            {
                // The same one-second slack as If-Modified-Since applies to an If-Range date.
                if (lastModified > date.getTime() + 1000)
                {
                    return (null);
                }
            }
        }
        long fileLength = summary.getContentLength();
        // Zero-length content cannot satisfy any byte range.
        if (fileLength == 0) return (null);
        // Retrieving the range header (if any is specified)
        String rangeHeader = request.getHeader("Range");
        if (rangeHeader == null) return (null);
        if (!rangeHeader.startsWith("bytes"))
        {
            response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
            return (null);
        }
        // Drops the six characters of "bytes="; for example, "bytes=0-99,-50" leaves "0-99,-50",
        // which is then split on commas.
        rangeHeader = rangeHeader.substring(6);
        Vector result = new Vector();
        StringTokenizer commaTokenizer = new StringTokenizer(rangeHeader, ",");
        while (commaTokenizer.hasMoreTokens())
        {
            String rangeDefinition = commaTokenizer.nextToken();
            Range currentRange = new Range();
            currentRange.length = fileLength;
            int dashPos = rangeDefinition.indexOf('-');
            if (dashPos == -1)
            {
                response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                return (null);
            }
            // A leading dash is a suffix length: parsing "-50" yields -50, so for a 1000-byte file
            // start is 950 and end is 999.
            if (dashPos == 0)
            {
                try
                {
                    long offset = Long.parseLong(rangeDefinition);
                    currentRange.start = fileLength + offset;
                    currentRange.end = fileLength - 1;
                }
                catch (NumberFormatException e)
                {
                    response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                    return (null);
                }
            }
            else
            {
                try
                {
                    currentRange.start = Long.parseLong(rangeDefinition.substring(0, dashPos));
                    // An open-ended "100-" runs to the last byte, giving start 100 and end 999 for
                    // a 1000-byte file.
                    if (dashPos < rangeDefinition.length() - 1)
                    {
                        currentRange.end = Long.parseLong(rangeDefinition.substring(dashPos + 1, rangeDefinition.length()));
                    }
                    else
                    {
                        currentRange.end = fileLength - 1;
                    }
                }
                catch (NumberFormatException e)
                {
                    response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                    return (null);
                }
            }
            // A single invalid range rejects the whole header.
            if (!currentRange.validate())
            {
                response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                return (null);
            }
            result.addElement(currentRange);
        }
        return (result);
    }

    /**
     * Inclusive byte interval, together with the total length of the resource it applies to.
     */
    private class Range
    {

        public long start;

        public long end;

        public long length;

        /**
         * Validate range.
         */
        public boolean validate()
        {
            // Requires 0 <= start <= end < length. With length 1000, 0-999 passes, 500-1000 fails,
            // and a suffix of -2000 gives start -1000 and fails.
            if (start >= 0 && end >= 0 && length > 0 && start <= end && end < length) 
            {
            	return true;
            }
            return false;
        }
    }
}
