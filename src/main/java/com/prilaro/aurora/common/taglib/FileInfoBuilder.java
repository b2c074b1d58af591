/*
 * Builds dom4j XML elements that describe repository resources for the JSP tags. Each resource
 * becomes a FileInfo element with name, path and version attributes, one FileProperty child per
 * bundle property, more FileProperty children for summary fields, and optionally a FileContent
 * child holding the resource's bytes parsed as XML. makeFileInfoList wraps several FileInfo
 * elements in a FileInfoList element, pairing details and content by index. Type and actor IDs are
 * turned into names through the metadata and admin clients while building. getFileContents reads
 * the bytes to embed, and both it and makeFileInfo record the resource in the HTTP session, so a
 * caller wanting content calls getFileContents first and passes its result to makeFileInfo.
 */
package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.admin.ActorNotFoundException;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.publish.ResourceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpSession;

import modelobjects.util.WrapperRuntimeException;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Holds the session and the three clients for the life of the builder; nothing is cached between
 * calls, so every makeFileInfo call queries the metadata and admin clients again.
 */
public class FileInfoBuilder
{
    /**
     * The namespace is built once from the caller's prefix and the fixed FileInfo URI, then added
     * to each FileInfo and FileInfoList element so that prefix is declared for the FileInfo URI on
     * them.
     */
    public FileInfoBuilder(HttpSession httpSession, AssetClient assetClient, AdminClient adminClient, MetadataClient metadataClient, String fileinfoNamespacePrefix)
    {
        this.httpSession = httpSession;
        this.assetClient = assetClient;
        this.adminClient = adminClient;
        this.metadataClient = metadataClient;
        this.documentFactory = new DocumentFactory();
        this.fileInfoNamespace = Namespace.get(fileinfoNamespacePrefix, FILEINFO_NAMESPACE_URI);
    }
    
    //--------------------------------------------------------------------------
    // Services
    //--------------------------------------------------------------------------
    
    //
    // Build a DOM representing a list of Aurora resources. Property bundle names are included.
    // Overloaded to allow attaching the file content to each FileInfo.
    //
    public Element makeFileInfoList(ResourceDetailVO[] fileDetails) throws IOException
    {
        // Null content means no FileInfo in the list gets a FileContent child.
        return makeFileInfoList(fileDetails, null);
    }
    /**
     * When content is non-null it is indexed in step with fileDetails, so it needs at least
     * fileDetails.length entries; a null entry leaves just that file without content. Example:
     * three details with content {b0, null, b2} give three FileInfo children, the first and third
     * carrying parsed content if their bytes parse as XML.
     */
    public Element makeFileInfoList(ResourceDetailVO[] fileDetails, byte[][] content) throws IOException
    {
        Element fileInfoListElem =
            this.documentFactory.createElement("FileInfoList", FILEINFO_NAMESPACE_URI);
        // The prefix is declared on the list element itself as well as on each FileInfo child.
        fileInfoListElem.add(this.fileInfoNamespace);
        int n = fileDetails.length;
        for (int i = 0; i<n; i++)
        {
            byte[] fileContent = (content==null) ? null : content[i];
            fileInfoListElem.add(makeFileInfo(fileDetails[i], fileContent));
        }
        
        return fileInfoListElem;
    }
    
    //
    // Build a DOM representing an Aurora resource. Property bundle names are included.
    // Overloaded to allow attaching the file content to the FileInfo.
    //
    public Element makeFileInfo(ResourceDetailVO fileDetail) throws IOException
    {
        // Same as passing null content: no FileContent child, and the session record notes that no
        // content was attached.
        return makeFileInfo(fileDetail, null);
    }
    public Element makeFileInfo(ResourceDetailVO fileDetail, byte[] assetContent) throws IOException
    {
        //
        // File Info element
        //
        Element fileInfoElem =
            this.documentFactory.createElement("FileInfo", FILEINFO_NAMESPACE_URI);
        fileInfoElem.add(this.fileInfoNamespace);
        
        //
        // Record info about it.
        //
        ResourceSummaryVO summary = fileDetail.getSummary();
        AssetTypeId typeId = summary.getAssetTypeId();
        // Recorded before any lookup that can fail, so the resource is noted in the session even
        // if building its element throws later; the last flag is true only when content bytes were
        // passed in.
        ResourceInfo.recordResourceInfo(this.httpSession, fileDetail.getResourceId(), fileDetail.getVersionId(), true, assetContent!=null);
        
        //
        // Name/Path
        //
        fileInfoElem.addAttribute("name", summary.getName());
        fileInfoElem.addAttribute("pathname", summary.getFullPath());
        // Written as the decimal form of the numeric version id, so id 42 becomes "42".
        fileInfoElem.addAttribute("versionId", Long.toString(fileDetail.getVersionId().getId()));
        
        //
        // Content Type
        //
        try
        {
            // The same asset type lookup is repeated by addSystemProperties for its contentType
            // property.
            fileInfoElem.addAttribute("contentType", this.metadataClient.getAssetType(typeId).getName());
        }
        catch (IOException ioe)
        {
            // I/O failures reach the caller unchanged, while any other failure of the lookup only
            // replaces the attribute with a placeholder.
            throw ioe;
        }
        catch (Exception e)
        {
            // couldn't retrieve asset type, keep going...
            fileInfoElem.addAttribute("contentType", "<<unavailable>>");
        }
        
        //
        // Attributes
        //
        ArrayList propertyBundles = fileDetail.getBundle();
        // A null bundle list counts as no bundles, and below a null property list counts as no
        // properties, so neither case throws.
        int numBundles = (propertyBundles==null)?0:propertyBundles.size();
        for (int i = 0; i < numBundles; i++)
        {
            ResourceBundleVO bundle = (ResourceBundleVO) propertyBundles.get(i);
            String bundleName = bundle.getName();
            
            ArrayList bundleProps = bundle.getProperties();
            int numProps = (bundleProps==null)?0:bundleProps.size();
            for (int j = 0; j < numProps; j++)
            {
                ResourcePropertyVO prop = (ResourcePropertyVO) bundleProps.get(j);
                
                Element propElem =
                    this.documentFactory.createElement("FileProperty", FILEINFO_NAMESPACE_URI);
                // The bundle attribute carries the bundle's name, which sets these apart from the
                // system properties added later with an empty bundle.
                propElem.addAttribute("bundle", bundleName);
                propElem.addAttribute("name", prop.getName());
                // CDATA keeps markup characters in a property value as text in the output.
                propElem.addCDATA(FileInfoBuilder.getValue(prop));
                fileInfoElem.add(propElem);
            }
        }
        
        //
        // Get the system properties (some are arguably bogus, eg ContentType id )
        // Do them after bundle properties because they seem more useful.
        //
        try
        {
            // Runs after the bundle loop, so system FileProperty elements follow bundle ones; a
            // bundle property and a system property can share a name such as name.
            addSystemProperties(fileInfoElem, fileDetail);
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Other checked exceptions from the client calls are wrapped in an unchecked
            // exception, since this method declares only IOException.
            throw new WrapperRuntimeException(e);
        }
        
        //
        // Embed the file content, parsed as XML
        //
        if (assetContent != null)
        {
            try
            {
                SAXReader saxReader = new SAXReader();
                // do not resolve external entities in the content
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // an external DTD is read as empty rather than loaded
                saxReader.setEntityResolver(new EntityResolver()
                {
                    public InputSource resolveEntity(String publicId, String systemId)
                    {
                        return new InputSource(new StringReader(""));
                    }
                });
                // The whole byte array is parsed as one XML document; with the resolver above, a
                // DOCTYPE's external DTD is read as an empty input.
                org.dom4j.Document document = saxReader.read(new ByteArrayInputStream(assetContent));
                Element fileContentElem = this.documentFactory.createElement("FileContent", FILEINFO_NAMESPACE_URI);
                // detach takes the root out of its parsed document, since a dom4j element may have
                // only one parent when it is added under FileContent.
                fileContentElem.add(document.getRootElement().detach());
                fileInfoElem.add(fileContentElem);
            }
            catch (Exception e)
            {
                // The failure is only printed to standard output; nothing is rethrown.
                System.out.println("parse failure: " + e);
                // interior asset is not processable as XML or it has an unrecognized DTD
                // exclude content, but return data for other items
            }
        }
        
        return fileInfoElem;
    }
    
    // Return name of enum for enum props, the plain value for others
    
    private static String getValue(ResourcePropertyVO prop)
    {
        // Starts as the empty string, so a null property value yields "" rather than null.
        String value = "";
        
        Object val = prop.getValue();
        
        if (val != null)
        {
            value = val.toString();
            if (value != null && value.length() > 0)
            {
                // Only reached for a non-empty value, and the property is expected to have a
                // definition here.
                PropertyDefinitionVO defVO = prop.getDefinition();
                // data type 7 is the enum type
                if (defVO.getDataTypeId().intValue() == 7)
                {
                    // lookup the enum
                    int intVal = Integer.parseInt(value);
                    // The numeric value is compared with each enum entry in turn; the first match
                    // supplies the name and ends the scan. Example: value "2" with entries 1 named
                    // Draft and 2 named Final gives "Final", while "5" matches nothing and stays
                    // "5".
                    ArrayList values = defVO.getEnumType().getValues();
                    int n = values.size();
                    for (int i = 0; i < n; i++)
                    {
                        EnumValVO valVO = (EnumValVO) values.get(i);
                        if (intVal == valVO.getValue().intValue())
                        {
                            value = valVO.getName();
                            break;
                        }
                    }
                }
            }
            // just to be sure, never return null
            if (value == null || value.length() == 0)
            {
                value = "";
            }
        }
        // Either "" or the value's string form, with matching enum numbers replaced by their
        // names.
        return value;
    }
    
    /**
     * Every lookup is done before any element is added, so a failing client call leaves par
     * without any system properties. Null IDs skip their lookup and give null, which addSystemProp
     * then omits.
     */
    void addSystemProperties(Element par, ResourceDetailVO fileDetail) throws Exception
    {
        ResourceSummaryVO summary = fileDetail.getSummary();
        
        String name = summary.getName();
        String description = summary.getDescription();
        String fullPath = summary.getFullPath();
        String contentLang = summary.getContentLanguage();
        
        Date creationDate = summary.getCreationDate();
        Date checkedOutDate = summary.getCheckedOutDate();
        Date modifiedDate = summary.getModifiedDate();
        
        Long contentLength = summary.getContentLength();
        Boolean versionable = summary.getIsMultiVersionable();
        
        // The contentType property holds the asset type name and fileType the content type name,
        // as added below.
        String assetTypeName = (summary.getAssetTypeId() == null) ? null : this.metadataClient.getAssetType(summary.getAssetTypeId()).getName();
        String contentTypeName = (summary.getContentTypeId() == null) ? null : this.metadataClient.getContentType(summary.getContentTypeId()).getName();
        
        String creatorName = null;
        try
        {
            // A creator the admin service cannot find shows as "Unknown"; other exceptions from
            // getActor propagate to makeFileInfo.
            creatorName = (summary.getCreator() == null) ? null : this.adminClient.getActor(summary.getCreator()).getName();
        }
        catch (ActorNotFoundException ane)
        {
            creatorName = "Unknown";
        }
        
        String modifiedByName = null;
        try
        {
            // Same rule as for the creator: an unknown actor becomes "Unknown" and a null id
            // leaves the property out.
            modifiedByName = (summary.getModifiedById() == null) ? null : this.adminClient.getActor(summary.getModifiedById()).getName();
        }
        catch (ActorNotFoundException ane)
        {
            modifiedByName = "Unknown";
        }
        
        // Added in this fixed order under these names; non-string values go through toString, so
        // dates appear in Date.toString form, the length as a decimal number and the flag as true
        // or false.
        addSystemProp(par, "name", name);
        addSystemProp(par, "description", description);
        addSystemProp(par, "fullPath", fullPath);
        addSystemProp(par, "contentLanguage", contentLang);
        addSystemProp(par, "creationDate", creationDate);
        addSystemProp(par, "checkedOutDate", checkedOutDate);
        addSystemProp(par, "modifiedDate", modifiedDate);
        addSystemProp(par, "contentLength", contentLength);
        addSystemProp(par, "isMultiVersionable", versionable);
        addSystemProp(par, "contentType", assetTypeName);
        addSystemProp(par, "fileType", contentTypeName);
        addSystemProp(par, "creator", creatorName);
        addSystemProp(par, "modifiedBy", modifiedByName);
    }
    
    /**
     * Null values produce no element at all rather than an empty one.
     */
    void addSystemProp(Element parent, String propName, Object propValue)
    {
        if (propValue != null)
        {
            Element propElem =
                this.documentFactory.createElement("FileProperty", FILEINFO_NAMESPACE_URI);
            // An empty bundle name marks a system property, in contrast to the named bundles used
            // in makeFileInfo.
            propElem.addAttribute("bundle", "");
            propElem.addAttribute("name", propName);
            propElem.addCDATA(propValue.toString());
            parent.add(propElem);
        }
    }
    
    //
    // Fetch the asset of interest. If it has one or more renditions, get the first of
    // them. This just takes the first rendition, so the asset type
    // for the rendition must have the same semantics as the original asset, except of
    // course for the format of its content.
    //
    public byte[] getFileContents(String file) throws Exception
    {
        // Resolves the path to its current resource and version; if the resource has any
        // renditions, the first one in the list is read instead.
        ResourceSummaryVO resourceSummary = this.assetClient.getResourceSummaryByFullPath(file);
        ResourceId fileResourceId = resourceSummary.getResourceId();
        VersionId fileVersionId = resourceSummary.getVersionId();
        ArrayList renditionList = this.assetClient.getRenditionList(fileResourceId);
        // A null or empty rendition list keeps the original resource and version.
        if (renditionList != null && renditionList.size() > 0)
        {
            resourceSummary = (ResourceSummaryVO) renditionList.get(0);
            fileResourceId = resourceSummary.getResourceId();
            fileVersionId = resourceSummary.getVersionId();
        }
        AssetLocation versionLocation = this.assetClient.getAssetLocation(fileResourceId, fileVersionId);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // The whole content is buffered in memory before being returned.
        versionLocation.read(byteStream);
        // Records the resource and version actually read, the rendition's when one exists, flagged
        // as having content fetched.
        ResourceInfo.recordResourceInfo(this.httpSession, fileResourceId, fileVersionId, true, true);
        return byteStream.toByteArray();
    }
    
    //--------------------------------------------------------------------------
    // Data
    //--------------------------------------------------------------------------
    
    public static final String FILEINFO_NAMESPACE_URI = "http://www.prilaro.com/aurora/FileInfo";
    
    /**
     * Session in which ResourceInfo records each resource this builder describes or reads.
     */
    private HttpSession httpSession;
    private AssetClient assetClient;
    private AdminClient adminClient;
    private MetadataClient metadataClient;
    private Namespace fileInfoNamespace;
    /**
     * Creates every element this builder emits.
     */
    private DocumentFactory documentFactory;
}
