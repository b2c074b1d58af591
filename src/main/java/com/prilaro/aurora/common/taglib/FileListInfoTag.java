/*
 * Implements a JSP tag that describes several repository files as one XML document. doStartTag
 * splits fileIds, or files when fileIds is empty, on the separator, looks up each file's detail by
 * numeric id or by full path, and has FileInfoBuilder build a FileInfoList root with one FileInfo
 * per file in input order, optionally embedding each file's content. Each FileInfo then keeps only
 * the FileProperty elements named in getProperties, and the Document is stored in page scope under
 * id or printed to the page. The same separator splits both the file list and the property list.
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
// Tag that looks up property information for a list of files (specified with either files or fileIds).
//

public class FileListInfoTag extends TagSupport
{
    //-------------------------------------------------------------------------
    // TagSupport
    //-------------------------------------------------------------------------
   
    public int doStartTag() throws JspException
    {
        // A null getProperties leaves every property in place; an empty one yields a zero-length
        // name list that removes them all.
        String[] propertyNames = getPropertyNames();
        
        try
        {
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(this.pageContext.getSession());
            // Caught by the handler below and rethrown as a JspException carrying this one's
            // toString.
            if (auroraSession == null)
                throw new JspException("Unable to access AuroraSession");
                                    
            AssetClient assetClient = auroraSession.getAssetClientInstance();
            String[] filePaths = null;
            
            // A non-empty fileIds takes precedence over files. With neither set, the tokenizer is
            // given null and the resulting NullPointerException reaches the page as a
            // JspException.
            if ((this.fileIds!=null) && (this.fileIds.length()>0))
            {
                filePaths = splitFilePaths(this.fileIds);
            }
            else
            {
                filePaths = splitFilePaths(this.files);
            }
            // Details are stored by position, so the FileInfo children come out in the order of
            // the input list.
            ResourceDetailVO[] fileDetails = new ResourceDetailVO[filePaths.length];
 
            int n = filePaths.length;
                   
            for (int i = 0; i<n; i++)
            {
                String file = filePaths[i];        
                ResourceDetailVO fileInfoData = null;
                
                // The same test is repeated per item to pick id or path lookup. Example: fileIds
                // "12,34" gives ResourceIds 12 and 34, while a token such as "12a" fails in
                // parseLong and aborts the whole tag.
                if ((this.fileIds!=null) && (this.fileIds.length()>0))
                {
                    fileInfoData = getFileInfo(assetClient, new ResourceId(Long.parseLong(file)));
                }
                else
                {
                    fileInfoData = getFileInfo(assetClient, file);
                }
                fileDetails[i] = fileInfoData;
            }
            // With fetchContent, every file's bytes are read before any FileInfo is built.
            Document fileInfoXML = convertToXML(auroraSession, fileDetails, this.fetchContent);
            
            if (propertyNames != null)
            {
                // Only the listed properties of each file are kept.
                List names = Arrays.asList(propertyNames);
                // The filter runs per FileInfo and looks only at its direct FileProperty children,
                // matching by name whether the property came from a bundle or from the summary.
                for (Iterator fileInfos = fileInfoXML.getRootElement().elements("FileInfo").iterator(); fileInfos.hasNext();)
                {
                    for (Iterator propElems = ((Element) fileInfos.next()).elements("FileProperty").iterator(); propElems.hasNext();)
                    {
                        Element propElem = (Element) propElems.next();
                        if (!names.contains(propElem.attributeValue("name")))
                            propElem.detach();
                    }
                }
            }
            
            // With id set the Document is stored in page scope under that name; otherwise its XML
            // text is printed to the page.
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
            throw new JspException(e.toString());
        }
        
        // The body is skipped.
        return this.SKIP_BODY;
    }
    
    //
    // Split the list of file paths or ids on the separator (default is comma).

    protected String[] splitFilePaths(String inputString)
    {
        // The separator is a set of delimiter characters and empty tokens are dropped: with
        // separator ",;" the input "/a/x.xml;;/a/y.xml" yields two paths. Whitespace is not
        // trimmed, so "/a/x.xml, /a/y.xml" gives a second path starting with a space.
        StringTokenizer fileSplitter = new StringTokenizer(inputString, this.separator);
        int numFiles = fileSplitter.countTokens();
        String[] fileNames = new String[numFiles];
        for (int i = 0; i < numFiles; i++)
        {
            if (fileSplitter.hasMoreTokens())
            {
                fileNames[i] = fileSplitter.nextToken();
            }
            else
            {
                break;
            }
        }
        return fileNames;
    }
    
    /**
     * Same splitting rule as the file list, with the same separator, so with separator ";" the
     * list "name;creator" gives two names but "name,creator" gives one.
     */
    protected String[] getPropertyNames()
    {
        String[] propertyNames = null;
        
        if (this.props != null)
        {
            StringTokenizer propSplitter = new StringTokenizer(this.props, this.separator);
            int numProps = propSplitter.countTokens();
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
        // Returns null when the path does not resolve to a resource.
        ResourceId fileResourceId = assetClient.getResourceByFullPath(filePathname);
        return (fileResourceId == null) ? null : assetClient.getDetail(fileResourceId);
    }
    
    /**
     * A null id gives null without a server call.
     */
    protected ResourceDetailVO getFileInfo(AssetClient assetClient, ResourceId fileResourceId) throws Exception
    {
        return (fileResourceId == null) ? null : assetClient.getDetail(fileResourceId);
    }
    
    //
    // Build an XML DOM that represents the information we get from Aurora about the specified files.
    //
    protected Document convertToXML(AuroraSession auroraSession, ResourceDetailVO[] fileDetails, boolean fetchContent)
        throws Exception
    {
        byte[][] content;
        FileInfoBuilder fileInfoBuilder =
            new FileInfoBuilder(this.pageContext.getSession(), auroraSession.getAssetClientInstance(),
                                auroraSession.getAdminClientInstance(), auroraSession.getMetadataClientInstance(),
                                this.fileinfoNamespacePrefix);
        // Always allocated, so makeFileInfoList receives a non-null array; when fetchContent is
        // false every entry stays null and no file gets a FileContent child.
        content = new byte[fileDetails.length][];
        if (fetchContent)
        {
            int n = fileDetails.length;
            for (int i = 0; i < n; i++)
            {
                String path = fileDetails[i].getSummary().getFullPath();
                // Content is read by the detail's full path, so a file's first rendition is
                // embedded when it has one.
                content[i] = fileInfoBuilder.getFileContents(path);
            }
        }
        
        DocumentFactory documentFactory = new DocumentFactory();
        
        // The FileInfoList root, with one FileInfo per detail, becomes the root of a new Document.
        Element fileInfoElement = fileInfoBuilder.makeFileInfoList(fileDetails, content);
 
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
    
    public String getFiles()
    {
        return this.files;
    }
    
    public void setFiles(String files)
    {
        this.files = files;
    }  
    
    public String getFileIds()
    {
        return this.fileIds;
    }
    
    public void setFileIds(String fileIds)
    {
        this.fileIds = fileIds;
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
        // Reports the flag as "true" or "false".
        return String.valueOf(this.fetchContent);
    }
    
    public void setFetchContent(String fetchContent)
    {
        // Only the exact lowercase string "true" turns fetching on; any other value, including
        // null, turns it off.
        this.setContentFetched("true".equals(fetchContent));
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
        // Null or a Date is stored as is; a String must match the pattern yyyy.MM.dd HH:mm:ss, and
        // any other type is rejected with IllegalArgumentException.
        if (asOf == null || asOf instanceof Date)
        {
            this.asOfTime = (Date) asOf;
        }
        else if (asOf instanceof String)
        {
            try
            {
                // Locks the shared static SimpleDateFormat, which is not safe for concurrent use,
                // while parsing.
                synchronized (DATE_FORMAT)
                {
                    this.asOfTime = DATE_FORMAT.parse((String) asOf);
                }
            }
            catch (ParseException e)
            {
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
        // Returns the attribute fields listed here to their initializer values before TagSupport
        // resets its own state, since containers may reuse the handler.
        this.id = null;
        this.files = null;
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
    private String files = null; // list of qualified file names
    private String fileIds = null; // list of file IDs
    private String props = null; // list of property names
    /**
     * Also used for getProperties; see splitFilePaths for how its characters act as delimiters.
     */
    private String separator = ","; // separator for the file and property lists
    private boolean fetchContent = false; // fetch the content of the files
    private Date asOfTime = null; // requested version timestamp
    private String fileinfoNamespacePrefix = "info";  // namespace prefix for the FileInfo elements
}
