/*
 * Serves a WebDAV LOCK request through two calls that must run in order. parse reads the Depth and
 * Timeout headers and, when the request has a body, the lockinfo XML into instance fields. execute
 * then acts on those fields through the repository service. With a body, it locks the target
 * resource, first creating a new asset when the request uri resolved to no resource id. Without a
 * body, it moves the expiry of every existing lock on the resource. Both paths end with
 * showLockDiscoveryInfo writing a DAV lockdiscovery document for a single lock to the response.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavException;
import com.prilaro.aurora.webapp.webdav.util.XMLWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Handles a LOCK request: creates a write lock on a resource (creating an empty asset first if the resource does not
 * exist) or refreshes the existing locks when the request has no body.
 * 
 */
public class LockMethod extends WebdavMethod
{

    /**
     * A flag indicating lock inheritance.
     */
    private static final int INFINITY = -1;

    /**
     * Constants.
     */
    private static final int LOCK_CREATION = 0;

    /**
     * Selects the branch in execute; parse sets LOCK_CREATION when the request carries a body and
     * LOCK_REFRESH when it does not.
     */
    private static final int LOCK_REFRESH = 1;

    /**
     * Lock lifetime in seconds, used when the Timeout header is absent or parses to 0.
     */
    private static final int DEFAULT_TIMEOUT = 3600;

    /**
     * Upper bound in seconds (604800 = 7 × 86400). It is used for "infinity", for unparseable
     * plain values and as the clamp for larger numbers.
     */
    private static final int MAX_TIMEOUT = 604800;

    /**
     * Depth.
     */
    private int depth;

    /**
     * Lock method type.
     */
    private int lockMethod;

    /**
     * Lock duration.
     */
    private int lockDuration;

    /**
     * Lock scope.
     */
    private String lockScope;

    /**
     * Lock action.
     */
    private int lockAction = -1;

    /**
     * Lock owner.
     */
    private String lockOwner;

    /**
     * Lock resource Uri.
     */
    private Uri lockResourceUri;

    /**
     * Constructor.
     * 
     * @param servlet
     *            servlet
     * @param req
     *            request
     * @param resp
     *            response
     * @throws ServletException
     *             if an error occured
     */
    public LockMethod(final GenericServlet servlet, final HttpServletRequest req, final HttpServletResponse resp)
        throws ServletException
    {
        // Request, response, uri, resourceId, service and documentBuilder used by this class all
        // come from the WebdavMethod superclass.
        super(servlet, req, resp);
    }

    /**
     * Fills depth, lockDuration and lockMethod on every call, and lockScope, lockAction and
     * lockOwner only when there is a body. A body that cannot be parsed, or that has no usable
     * lockscope, sets 400 on the response and throws WebdavException so execute is not reached
     * with half-filled fields.
     */
    @Override
    public void parse() throws WebdavException, IOException
    {

        // ----- Get needed headers ---------------
        lockResourceUri = this.uri;

        // Resource not specified, default the whole repository.
        if (lockResourceUri == null)
        {
            // With no request uri, the lock target defaults to the repository root "/".
            lockResourceUri = new Uri("/", null);
        }
        String depthStr = req.getHeader("Depth");
        // Only the exact value "0" gives a non-inherited lock. A missing header and every other
        // value, such as "1" or "infinity", map to INFINITY.
        if (depthStr == null)
        {
            depth = LockMethod.INFINITY;
        }
        else
        {
            if (depthStr.equals("0"))
            {
                depth = 0;
            }
            else
            {
                depth = LockMethod.INFINITY;
            }
        }

        // Get timeout
        String lockDurationStr = req.getHeader("Timeout");
        // A missing header takes DEFAULT_TIMEOUT directly and skips the zero and maximum checks
        // below.
        if (lockDurationStr == null)
        {
            lockDuration = LockMethod.DEFAULT_TIMEOUT;
        }
        else
        {
            if (lockDurationStr.startsWith("Second-"))
            {
                // Strips the 7-character "Second-" prefix, so "Second-600" gives 600. This
                // conversion sits outside the try below.
                lockDuration = (new Integer(lockDurationStr.substring(7))).intValue();
            }
            else
            {
                // The keyword match ignores case, so "Infinity" also maps to MAX_TIMEOUT.
                if (lockDurationStr.equalsIgnoreCase("infinity"))
                {
                    lockDuration = LockMethod.MAX_TIMEOUT;
                }
                else
                {
                    try
                    {
                        // A bare number such as "600" is accepted; any other text falls through to
                        // MAX_TIMEOUT in the catch.
                        lockDuration = (new Integer(lockDurationStr)).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        lockDuration = LockMethod.MAX_TIMEOUT;
                    }
                }
            }
            // A parsed 0 becomes 3600, and anything above 604800, such as "Second-999999", is
            // clamped to 604800.
            if (lockDuration == 0)
            {
                lockDuration = LockMethod.DEFAULT_TIMEOUT;
            }
            if (lockDuration > LockMethod.MAX_TIMEOUT)
            {
                lockDuration = LockMethod.MAX_TIMEOUT;
            }
        }
        // ----- Get lock information --------------
        if (req.getContentLength() > 0)
        {
            // getContentLength returns -1 when the length is unknown, so only a declared positive
            // length is treated as a lock creation.
            lockMethod = LockMethod.LOCK_CREATION;
            // Get lock information.
            // Parse request body to retrieve these information.
            Node lockInfoNode = null;
            try
            {
                // Any external entity or DTD the body refers to resolves to an empty input, so
                // parsing never fetches anything outside the request.
                documentBuilder.setEntityResolver(new EntityResolver()
                {
                    public InputSource resolveEntity(final String publicId, final String systemId)
                    {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document document = documentBuilder.parse(new InputSource(req.getInputStream()));
                Element rootElement = document.getDocumentElement();
                // The root element is taken as lockinfo without checking its name; only its direct
                // children are examined below.
                lockInfoNode = rootElement;
            }
            catch (Exception e)
            {
                Domain.error(e.getMessage());
                resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                throw new WebdavException(HttpServletResponse.SC_BAD_REQUEST);
            }

            // Walk the parsed tree
            NodeList childList = lockInfoNode.getChildNodes();
            StringWriter strWriter = null;
            Node lockScopeNode = null;
            Node lockActionNode = null;
            Node lockOwnerNode = null;

            /*
             * Initialize node references and just store reference to "lockscope", "locktype", "owner" elements.
             */
            for (int i = 0; i < childList.getLength(); i++)
            {
                Node currentNode = childList.item(i);
                switch (currentNode.getNodeType())
                {
                case Node.ELEMENT_NODE: {
                    String nodeName = currentNode.getNodeName();
                    // Matching by suffix accepts prefixed names such as "D:lockscope". If an
                    // element name repeats, the last occurrence wins.
                    if (nodeName.endsWith("lockscope"))
                    {
                        lockScopeNode = currentNode;
                    }
                    if (nodeName.endsWith("locktype"))
                    {
                        lockActionNode = currentNode;
                    }
                    if (nodeName.endsWith("owner"))
                    {
                        lockOwnerNode = currentNode;
                    }
                    break;
                }
                default:
                    break;
                }
            }

            /* Render lock scope. */
            if (lockScopeNode != null)
            {
                childList = lockScopeNode.getChildNodes();
                for (int i = 0; i < childList.getLength(); i++)
                {
                    Node currentNode = childList.item(i);
                    switch (currentNode.getNodeType())
                    {
                    case Node.ELEMENT_NODE: {
                        String tempScope = currentNode.getNodeName();
                        if (tempScope.indexOf(':') != -1)
                        {
                            // Drops the namespace prefix and wraps the local name, so
                            // "D:exclusive" becomes "<exclusive/>". If several element children
                            // are present, the last one sets lockScope.
                            lockScope = "<" + tempScope.substring(tempScope.indexOf(':') + 1) + "/>";
                        }
                        else
                        {
                            lockScope = "<" + tempScope + "/>";
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }
                // A lockscope element with no element child leaves lockScope null, which is
                // rejected here because execute compares it with "<shared/>".
                if (lockScope == null)
                {
                    // Bad request
                    resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                    throw new WebdavException(HttpServletResponse.SC_BAD_REQUEST);
                }
            }
            else
            {
                // Bad request
                resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                throw new WebdavException(HttpServletResponse.SC_BAD_REQUEST);
            }

            /* Render lock action. */
            if (lockActionNode != null)
            {
                childList = lockActionNode.getChildNodes();
                for (int i = 0; i < childList.getLength(); i++)
                {
                    Node currentNode = childList.item(i);
                    switch (currentNode.getNodeType())
                    {
                    case Node.ELEMENT_NODE: {
                        String tempType = currentNode.getNodeName();
                        String tempLockAction = null;
                        if (tempType.indexOf(':') != -1)
                        {
                            tempLockAction = "<" + tempType.substring(tempType.indexOf(':') + 1) + "/>";
                        }
                        else
                        {
                            tempLockAction = "<" + tempType + "/>";
                        }

                        // Maps the locktype child to 1 for read, 2 for write and 3 for manage. Any
                        // other name leaves lockAction at its initial -1.
                        if (tempLockAction.equals("<read/>"))
                        {
                            lockAction = 1;
                        }
                        else if (tempLockAction.equals("<write/>"))
                        {
                            lockAction = 2;
                        }
                        else if (tempLockAction.equals("<manage/>"))
                        {
                            lockAction = 3;
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }
                if (lockAction == -1)
                {
                    // Bad request
                    resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                }
            }
            else
            {
                // Bad request
                resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            }

            /* Render lock owner. */
            if (lockOwnerNode != null)
            {
                childList = lockOwnerNode.getChildNodes();
                for (int i = 0; i < childList.getLength(); i++)
                {
                    Node currentNode = childList.item(i);
                    switch (currentNode.getNodeType())
                    {
                    case Node.ELEMENT_NODE: {
                        lockOwner = (String)null;
                        break;
                    }
                    default:
                        break;
                    }
                }
                if (lockScope == null)
                {
                    // Bad request
                    resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                }
            }
            else
            {
                // Without an owner element the owner is the empty string rather than null.
                lockOwner = new String();
            }
        }
        else
        {
            // A request without a body refreshes the existing locks; none of the body fields are
            // set on this path.
            lockMethod = LOCK_REFRESH;
        }
    }

    /**
     * execute code.
     * 
     * @throws WebdavException
     *             if an error occured but that does not prevent from sending back the response
     * @throws IOException
     *             if an error occured while sending back the response and that does not allow to send back the response
     */
    @Override
    public void execute() throws WebdavException, IOException
    {

        ResourceLockVO toLockResource = null;
        // This relies on parse having run first, because the creation branch reads lockScope,
        // depth and lockDuration set there.
        switch (lockMethod)
        {
        case LOCK_CREATION:
            try
            {

                // Depth 0 gives a non-inheritable lock; INFINITY gives an inheritable one.
                boolean inheritance = !(depth == 0);
                // Only the exact text "<shared/>" makes the lock shared; every other scope,
                // including "<exclusive/>", is exclusive.
                boolean exclusive = !lockScope.equals("<shared/>");
                // The duration is in seconds and converted to milliseconds in int arithmetic. The
                // largest value, 604800 × 1000 = 604,800,000, still fits in an int; 3600 adds
                // 3,600,000 ms to now.
                Date lockDate = new Date(new Date().getTime() + lockDuration * 1000);
                ResourceLockVO lock = null;

                boolean shouldLock = true;
                // If the resource is not existed, create it (empty file).
                if (resourceId == null)
                {
                    shouldLock = false;
                    ResourceId parentId = null;
                    try
                    {
                        // The parent of the request uri must already exist. Its absence is turned
                        // into ResourceParentNotFoundException, which ends in 404 below.
                        parentId = service.getResourceId(this.uri.getParent());
                    }
                    catch (ResourceNotFoundException e)
                    {
                        throw new ResourceParentNotFoundException();
                    }

                    // The summary from createResourceSummary carries type 1. The following lines
                    // set name and parent again and replace the type with 0 before the asset is
                    // created.
                    ResourceSummaryVO summary = this.createResourceSummary(uri.getName(), parentId);
                    summary.setName(uri.getName());
                    summary.setParentFolderId(parentId);
                    summary.setResourceTypeId(new ResourceTypeId(0L));
                    Location location = service.createAsset(summary);
                    // Overwrites the inherited resourceId field, so the lock below and anything
                    // later in this request use the new asset's id.
                    resourceId = location.getResourceId();

                    try
                    {
                        // A freshly created asset is locked only when the service reports no lock
                        // of type 2 for it; otherwise the reported lock is what the response shows.
                        lock = service.getLock(resourceId, 2);
                    }
                    catch (LockNotFoundException e)
                    {
                        shouldLock = true;
                    }

                }
                if (shouldLock)
                {
                    // Builds a type 2 lock from the request's scope, depth and expiry. The value
                    // returned by service.lock replaces the local one, so the response shows what
                    // the service stored.
                    lock = new ResourceLockVO();
                    lock.setType(new Integer(2));
                    lock.setResourceId(resourceId);
                    lock.setIsExclusive(new Boolean(exclusive));
                    lock.setIsInheritable(new Boolean(inheritance));
                    lock.setExpiresAt(lockDate);
                    lock = service.lock(lock);
                }
                // The status is set before the body is written, because the response writer is
                // used only in showLockDiscoveryInfo.
                resp.setStatus(HttpServletResponse.SC_OK);

                showLockDiscoveryInfo(lock);
            }
            catch (InvalidAccessTokenException e)
            {
                tokenExceptionReturn();
            }
            catch (AccessDeniedException e)
            {
                resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            }
            catch (ResourceNotFoundException e)
            {
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }
            catch (ResourceCreateException e)
            {
                resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
            catch (ResourceParentNotFoundException e)
            {
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }
            catch (ResourceAlreadyExistsException e)
            {
                resp.setStatus(HttpServletResponse.SC_CONFLICT);
            }
            catch (ResourceLockedException e)
            {
                // 423 Locked
                resp.setStatus(423);
            }
            catch (RepositoryServiceException e)
            {
                // Catches remaining repository failures not matched by the handlers above; they
                // are logged and answered with 500.
                Domain.error(e.getMessage());
                resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }

            break;
        case LOCK_REFRESH:
            try
            {
                // getLocks returns a raw list whose items are cast to ResourceLockVO below.
                ArrayList lockTokens = service.getLocks(resourceId);
                ResourceLockVO currentLockToken = null;
                // Every lock gets the same new expiry, computed once from the Timeout header. With
                // no header this is now plus 3600 seconds.
                Date newExpirationDate = new Date(new Date().getTime() + lockDuration * 1000);

                for (int i = 0; i < lockTokens.size(); i++)
                {
                    currentLockToken = (ResourceLockVO)lockTokens.get(i);
                    // refresh the current lock info
                    currentLockToken.setExpiresAt(newExpirationDate);
                    service.updateLock(currentLockToken);
                }

                // Only the last lock in the list is reported. An empty list leaves
                // currentLockToken null; the failure that follows in showLockDiscoveryInfo is
                // caught below and answered with 412.
                showLockDiscoveryInfo(currentLockToken);
            }
            catch (Exception e)
            {
                Domain.error(e.getMessage());
                // Any failure on the refresh path, including service errors and response write
                // errors, is logged and reported as 412.
                resp.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
            }

            break;
        default:
            break;
        }
    }

    /**
     * Create new resource summary.
     * 
     * @param name
     *            resource name
     * @param parent
     *            resource parent id
     * @return formed resource summary
     */
    private ResourceSummaryVO createResourceSummary(final String name, final ResourceId parent)
    {
        // Produces a multi-versionable, "en"-language summary of type 1. The only caller in this
        // class then overrides the type with 0.
        ResourceSummaryVO vo = new ResourceSummaryVO();
        vo.setName(name);
        vo.setParentFolderId(parent);
        vo.setResourceTypeId(new ResourceTypeId(1L));
        vo.setIsMultiVersionable(new Boolean(true));
        vo.setContentLanguage("en");
        return vo;

    }

    /**
     * Display lock information for successful lock.
     * 
     * @param lockToken
     *            the lock token
     * @throws WebdavException
     *             if an error occured
     */
    protected void showLockDiscoveryInfo(final ResourceLockVO lockToken) throws WebdavException
    {

        // Build XML response for this command (0 = opening, 1 = closing, 2 = empty element)
        XMLWriter xmlWriter = new XMLWriter();
        // writeElement's last argument selects an opening (0), closing (1) or empty (2) element,
        // so every 0 below must be matched by a 1 in nesting order.
        xmlWriter.writeXMLHeader();

        // The DAV: namespace is declared once on the prop root; the nested elements pass null and
        // share the "d" prefix.
        xmlWriter.writeElement("d", "DAV:", "prop", 0);
        xmlWriter.writeElement("d", null, "lockdiscovery", 0);
        xmlWriter.writeElement("d", null, "activelock", 0);
        // Lock Type.
        xmlWriter.writeElement("d", null, "locktype", 0);
        // The reported lock type is always write, whatever locktype the request named.
        xmlWriter.writeElement("d", null, "write", 2);
        xmlWriter.writeElement("d", null, "locktype", 1);
        // Lock Scope.
        xmlWriter.writeElement("d", null, "lockscope", 0);
        // Scope and depth come from the lock object's flags, not from the request fields, so a
        // lock returned by service.getLock is described as stored.
        if (lockToken.getIsExclusive().booleanValue())
        {
            xmlWriter.writeElement("d", null, "exclusive", 2);
        }
        else
        {
            xmlWriter.writeElement("d", null, "shared", 2);
        }
        xmlWriter.writeElement("d", null, "lockscope", 1);
        // Depth.
        xmlWriter.writeElement("d", null, "depth", 0);
        if (lockToken.getIsInheritable().booleanValue())
        {
            xmlWriter.writeText("Infinity");
        }
        else
        {
            xmlWriter.writeText("0");
        }
        xmlWriter.writeElement("d", null, "depth", 1);
        // Owner.
        xmlWriter.writeElement("d", null, "owner", 0);
        // Owner text joins the request uri's full path, "/users/" and the actor name that Domain
        // resolves from the lock's owner.
        xmlWriter.writeText(uri.getFullPath() + "/users/" + Domain.getActorName(lockToken.getOwner()));
        xmlWriter.writeElement("d", null, "owner", 1);
        // Timeout
        xmlWriter.writeElement("d", null, "timeout", 0);
        // Remaining lifetime is expiresAt minus now, truncated to whole seconds. A lock expiring
        // 3,600,000 ms ahead and written 5 ms later reports "Second-3599".
        xmlWriter.writeText("Second-"
            + ((new Long((lockToken.getExpiresAt().getTime() - new Date().getTime()) / 1000)).toString()));
        xmlWriter.writeElement("d", null, "timeout", 1);
        // Lock token
        xmlWriter.writeElement("d", null, "locktoken", 0);
        xmlWriter.writeElement("d", null, "href", 0);
        // The token is the lock id prefixed with the opaquelocktoken scheme.
        xmlWriter.writeText("opaquelocktoken:" + String.valueOf(lockToken.getLockId().getId()));
        xmlWriter.writeElement("d", null, "href", 1);
        xmlWriter.writeElement("d", null, "locktoken", 1);
        // End
        xmlWriter.writeElement("d", null, "activelock", 1);
        xmlWriter.writeElement("d", null, "lockdiscovery", 1);
        xmlWriter.writeElement("d", null, "prop", 1);
        // write back
        try
        {
            // The whole document is built in memory and written in one call. A write failure is
            // logged and rethrown as a WebdavException carrying 500.
            Writer writer = resp.getWriter();
            writer.write(xmlWriter.toString());
            writer.flush();
        }
        catch (Exception e)
        {
            Domain.error(e.getMessage());
            throw new WebdavException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }
}
