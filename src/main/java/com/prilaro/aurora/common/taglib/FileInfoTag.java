/*
 * Implements a JSP tag that describes one repository file as XML. doStartTag gets the Aurora
 * session from the HTTP session, fetches the file's detail by numeric id or by full path, has
 * FileInfoBuilder turn it, optionally with its content, into a Document rooted at one FileInfo
 * element, prunes FileProperty elements to the names in getProperties, and then stores the
 * Document in page scope under id or prints it to the page. The container sets the attribute
 * fields through the bean setters, and release restores their defaults.
 */
package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

//
// Tag that looks up property information for a file.
//

public class FileInfoTag extends TagSupport
{
    //-------------------------------------------------------------------------
    // TagSupport
    //-------------------------------------------------------------------------
    
    public int doStartTag() throws JspException
    {
        // The property filter is parsed first; null means no filter was given and every property
        // is kept.
        String[] propertyNames = getPropertyNames();
        
        try
        {
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(this.pageContext.getSession());
            // Caught by the handler below and rethrown as a new JspException whose message is this
            // one's toString.
            if (auroraSession == null)
                throw new JspException("Unable to access AuroraSession");
                
            AssetClient assetClient = auroraSession.getAssetClientInstance();
            ResourceDetailVO fileInfoData = null;
            
            // fileId wins when both attributes are set; a fileId that is not a decimal long fails
            // in parseLong and reaches the page as a JspException.
            if (this.fileId != null)
            {
                ResourceId resourceId = new ResourceId(Long.parseLong(this.fileId));
                fileInfoData = getFileInfo(assetClient, resourceId);
            }
            else
            {
                fileInfoData = getFileInfo(assetClient, this.file);
            }
            
            // With fetchContent the builder reads the file's bytes, or those of its first
            // rendition, and embeds them as parsed XML.
            Document fileInfoXML = convertToXML(auroraSession, fileInfoData, this.fetchContent);
            
            if (propertyNames != null)
            {
                // Only the listed properties are kept.
                List names = Arrays.asList(propertyNames);
                // Only direct FileProperty children of the FileInfo root are examined, so
                // FileContent is untouched. Matching is by name alone: with getProperties
                // "name,creator" a bundle property called name is kept along with the system name
                // and creator properties.
                for (Iterator propElems = fileInfoXML.getRootElement().elements("FileProperty").iterator(); propElems.hasNext();)
                {
                    Element propElem = (Element) propElems.next();
                    if (!names.contains(propElem.attributeValue("name")))
                        propElem.detach();
                }
            }
            
            // With id set, the Document goes into page scope under that name, matching the
            // org.dom4j.Document type FileInfoTagTEI declares for the variable; otherwise its
            // serialized XML is written to the page.
            if (this.id != null)
            {
                this.pageContext.setAttribute(this.id, fileInfoXML, PageContext.PAGE_SCOPE);
            }
            else
            {
                // Just put it on the page
                this.pageContext.getOut().println(fileInfoXML.asXML());
            }
        }
        catch (Exception e)
        {
            // Only the exception's toString is kept, so the original stack trace is not attached
            // to the JspException.
            throw new JspException(e.toString());
        }
        
        // The tag's body is never evaluated.
        return this.SKIP_BODY;
    }
    
    /**
     * StringTokenizer treats each character of separator as a delimiter and drops empty tokens, so
     * "a,,b" gives two names. An empty list string gives a zero-length array, which removes every
     * FileProperty, unlike null, which keeps them all.
     */
    protected String[] getPropertyNames()
    {
        String[] propertyNames = null;
        
        if (this.props != null)
        {
            StringTokenizer propSplitter = new StringTokenizer(this.props, this.separator);
            int numProps = propSplitter.countTokens();
            // countTokens sizes the array exactly, so the loop fills every slot.
            propertyNames = new String[numProps];
            for (int i = 0; i < numProps; i++)
            {
                if (propSplitter.hasMoreTokens())
                {
                    propertyNames[i] = propSplitter.nextToken();
                }
                else
                {
                    break;
                }
            }
        }
        return propertyNames;
    }
    
    //
    // Core work of looking up properties.
    //
    protected ResourceDetailVO getFileInfo(AssetClient assetClient, String filePathname) throws Exception
    {
        // Returns null when no resource has the given path.
        ResourceId fileResourceId = assetClient.getResourceByFullPath(filePathname);
        return (fileResourceId == null) ? null : assetClient.getDetail(fileResourceId);
    }
    
    /**
     * A null id gives null without contacting the server.
     */
    protected ResourceDetailVO getFileInfo(AssetClient assetClient, ResourceId fileResourceId) throws Exception
    {
        return (fileResourceId == null) ? null : assetClient.getDetail(fileResourceId);
    }
    
    //
    // Build an XML DOM that represents the information we get from Aurora about the specified file.
    //
    protected Document convertToXML(AuroraSession auroraSession, ResourceDetailVO fileInfoData, boolean fetchContent)
        throws Exception
    {
        // A new builder per call, bound to this request's HTTP session so it can record what it
        // describes and reads.
        FileInfoBuilder fileInfoBuilder =
            new FileInfoBuilder(this.pageContext.getSession(), auroraSession.getAssetClientInstance(),
                                auroraSession.getAdminClientInstance(), auroraSession.getMetadataClientInstance(),
                                this.fileinfoNamespacePrefix);
        byte[] contents = null;
        if (fetchContent)
        {
            // Content is fetched by the detail's full path, so the builder resolves the path again
            // and may read a rendition rather than the file itself.
            String path = fileInfoData.getSummary().getFullPath();
            contents = fileInfoBuilder.getFileContents(path);
        }
        // The builder's FileInfo element becomes the root of a new Document.
        DocumentFactory documentFactory = new DocumentFactory();
        Element fileInfoElement = fileInfoBuilder.makeFileInfo(fileInfoData, contents);
        return documentFactory.createDocument(fileInfoElement);
    }
    
    //--------------------------------------------------------------------------
    // JavaBean Accessors
    //--------------------------------------------------------------------------
    
    /**
     * @return the id
     */
    public String getId()
    {
        return this.id;
    }
    
    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getFile()
    {
        return this.file;
    }
    
    public void setFile(String file)
    {
        this.file = file;
    }
    
    public String getFileId()
    {
        return this.fileId;
    }
    
    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }
    
    public String getGetProperties()
    {
        return this.props;
    }
    
    public void setGetProperties(String props)
    {
        this.props = props;
    }
    
    public String getSeparator()
    {
        return this.separator;
    }
    
    public void setSeparator(String separator)
    {
        this.separator = separator;
    }
    
    public String getFetchContent()
    {
        // Reports the flag as the string "true" or "false".
        return (this.fetchContent ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
    }
    
    public void setFetchContent(String fetchContent)
    {
        // Only the exact lowercase string "true" turns fetching on; "TRUE", "yes" or null turn it
        // off.
        setContentFetched(Boolean.TRUE.toString().equals(fetchContent));
    }
    
    public String getInfoPrefix()
    {
        return this.fileinfoNamespacePrefix;
    }
    
    public void setInfoPrefix(String fileinfoNamespacePrefix)
    {
        this.fileinfoNamespacePrefix = fileinfoNamespacePrefix;
    }
    
    public boolean isContentFetched()
    {
        return this.fetchContent;
    }
    
    public void setContentFetched(boolean fetchContent)
    {
        this.fetchContent = fetchContent;
    }
    
    /**
     * @param asOf a Date or a String in DATE_FORMAT
     */
    public void setAsOf(Object asOf)
    {
        // Null or a Date is stored as is; a String must match the pattern yyyy.MM.dd HH:mm:ss of
        // DATE_FORMAT, and any other type is rejected with IllegalArgumentException.
        if (asOf == null || asOf instanceof Date)
        {
            this.asOfTime = (Date) asOf;
        }
        else if (asOf instanceof String)
        {
            try
            {
                // DATE_FORMAT is one static SimpleDateFormat shared by every instance, and
                // SimpleDateFormat is not safe for concurrent use, so parsing holds its lock.
                synchronized (DATE_FORMAT)
                {
                    this.asOfTime = DATE_FORMAT.parse((String) asOf);
                }
            }
            catch (ParseException e)
            {
                // The parse error is replaced by an IllegalArgumentException naming the rejected
                // string.
                throw new IllegalArgumentException("asOf: " + asOf);
            }
        }
        else
        {
            throw new IllegalArgumentException("asOf: " + asOf.getClass().getName());
        }
    }
    
    public Date getAsOfTime()
    {
        return this.asOfTime;
    }
    
    /**
     * @param asOfTime the time to set
     */
    public void setAsOfTime(Date asOfTime)
    {
        this.asOfTime = asOfTime;
    }
    
    /**
     * @return the dateFormat
     */
    public static SimpleDateFormat getDateFormat()
    {
        return DATE_FORMAT;
    }

    //--------------------------------------------------------------------------
    // TagSupport overrides
    //--------------------------------------------------------------------------
    
    /**
     * @see javax.servlet.jsp.tagext.TagSupport#release()
     */
    public void release()
    {
        // Containers may reuse a tag handler, so the attribute fields go back to the same values
        // as their initializers before TagSupport resets its own state.
        this.id = null;
        this.file = null;
        this.fileId = null;
        this.props = null;
        this.separator = ",";
        this.fetchContent = false;
        this.asOfTime = null;
        this.fileinfoNamespacePrefix = "info";
        super.release();
    }
    
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    
    //--------------------------------------------------------------------------
    // JavaBean properties for tag attributes
    //--------------------------------------------------------------------------
    
    //
    // Fields on the tag
    //
    
    private String id = null; // name for the variable, scoped to the page
    private String file = null; // qualified name of the file
    private String fileId = null; // id of the file
    private String props = null; // list of property names
    private String separator = ","; // separator for the property list
    /**
     * Set from the tag attribute through setFetchContent, or directly through setContentFetched.
     */
    private boolean fetchContent = false; // fetch the content of the file
    private Date asOfTime = null; // requested version timestamp
    /**
     * Handed to FileInfoBuilder, which declares it for the FileInfo namespace URI on the FileInfo
     * element.
     */
    private String fileinfoNamespacePrefix = "info";  // namespace prefix for the FileInfo elements
}
