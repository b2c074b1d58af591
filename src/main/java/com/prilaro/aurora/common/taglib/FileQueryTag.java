package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.Condition;
import com.prilaro.aurora.common.search.MultiValueCondition;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.search.SearchOptions;
import com.prilaro.aurora.common.search.SimpleCondition;
import com.prilaro.aurora.common.search.Value;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.search.RelationalOperators;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Tag that queries files under a folder and exposes the result as an XML document.
 */
public class FileQueryTag extends TagSupport {
	/** maps xml sort-by names to the names required by the Aurora Asset API */
	private static HashMap sortMapping = new HashMap();
	static {
		// Keys are the sort-by names a SortQueryTag may carry. Any name not listed here falls back
		// to "name" in createSearchCriteria.
		sortMapping.put("Filename", "name");
		sortMapping.put("Content Type", "assetTypeId");
		sortMapping.put("File Type", "contentTypeId");
		sortMapping.put("Last Modification Date", "modifiedDate");
		sortMapping.put("Creation Date", "creationDate");
		sortMapping.put("Owner", "creator");
	}

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	private String id; // name of scripting variable
	private String sourceFolder;
	private String contentType;
	private String fileType;
	private String filenamePattern;
	private Date asOfTime;
	private String creator;
	private String version; // TODO (?): pick a specific version of the files being selected (e.g., 2.0)
	private String getProperties; // TODO (?): tells server which properties should be included in the FileQueryTag descriptor
	private String separator;
	private boolean fetchContent;

	/** Namespace prefix for Info data when file (resource) data is serialized as xml.
	 *  The nested queryInfo will be saved with the same prefix i.e. info:queryInfo or
	 *  info-prefix:fileInfo, ...
	 */
	private String fileinfoNamespacePrefix;

	private String match; // "any" or "all": how to combine multiple filter conditions
	private String searchSubFolders;

	/** for searching variable location folder paths */
	private String channel;
	private String destination;

	/** stores the ActorId for the creator name */
	private ActorId creatorId;

	// nested tags
	private ArrayList sortQueryTags; // List <SortQueryTag>
	private ArrayList filterQueryTags; // List <FilterQueryTag>

	public FileQueryTag() {
		initState();
	}

	/** 
	 * Overridden from base class. Establishes initial state for tag object.  
	 *     
	 * @return Returns EVAL_BODY_INCLUDE so the nested tags are evaluated.
	 */
	public int doStartTag() throws JspException {
		// EVAL_BODY_INCLUDE lets the nested sort and filter tags run and register with this tag
		// before doEndTag builds the query.
		super.doStartTag();

		return EVAL_BODY_INCLUDE;
	}

	/** 
	 * Overridden from base class. Executes search for files specified and stores result in specified Java bean variable,
	 * or writes it to the page if no variable name was given.
	 * @return Returns EVAL_PAGE on successful evaluation of end-tag; errors are thrown as JspException.
	 */
	public int doEndTag() throws JspException {
		try {
			AuroraSession ses = AuroraHttpContext.getAuroraSession(pageContext.getSession());

			if (ses == null) {
				throw new JspException("Unable to access AuroraSession");
			}

			// get the root folder ID
			AssetClient assetClient = ses.getAssetClientInstance();

			String folderName = sourceFolder;
			// Channel and destination override sourceFolder only when both are set. For example,
			// channel "web" and destination "main" give "/_cw_destination/web/main".
			if ((channel != null) && (destination != null)) {
				folderName      = "/_cw_destination/" + channel + "/" + destination;
			}

			ResourceId sourceFolderResourceId = assetClient.getResourceByFullPath(folderName);
			if (sourceFolderResourceId == null) {
				throw new JspException("source folder not found: " + folderName);
			}

			// TODO: add sub-asset types to selection criteria; 

			// TODO: add label name filtering

			// TODO: add version

			// TODO: add retrieval of properties. 
			// There may be a property called "collaborative_status" in the Issue bundle.
			// To get it, call 
			// metadataClient.getProperty(propDefId, fileVOs[i].getResourceId())
			// where propDefId is the ID of the property descriptor and fileVOs[i]
			// is the resource currently being processed.

			// if the creator name was supplied, find its ActorId
			if (this.creator != null) {
				// This runs before createSearchCriteria because a non-null creatorId switches the
				// query to AdvancedSearchCriteria.
				AdminClient adminClient = ses.getAdminClientInstance();
				UserVO user = adminClient.getUser(this.creator);
				this.creatorId = user.getActorId();
			}
			SearchCriteria criteria = createSearchCriteria(ses, sourceFolderResourceId);
			SearchResultsVO searchResults;

			// The criteria type is decided in createSearchCriteria. It is advanced only when
			// filter tags or a creator are present.
			if (criteria instanceof AdvancedSearchCriteria) {
				AdvancedSearchCriteria advCriteria = (AdvancedSearchCriteria) criteria;
				searchResults = assetClient.advancedSearch(advCriteria);
			}
			else {
				searchResults = assetClient.basicSearch(criteria);
			}

			ArrayList resourceVersionSummaries = searchResults.getResourceVersionSummaryVO();

			// filter 
			ArrayList filteredFilesList = new ArrayList();
			// Folders and null entries are dropped here. Each kept file costs one getDetail call
			// for its exact version.
			int summaryCount = resourceVersionSummaries.size();
			for (int i = 0; i < summaryCount ; i++) {
				ResourceVersionSummaryVO fileVersionSummary = (ResourceVersionSummaryVO) resourceVersionSummaries.get(i);
				if (satisfiesQueryCriteria(fileVersionSummary)) {
					ResourceDetailVO fileDetail = assetClient.getDetail(fileVersionSummary.getSummary().getResourceId(),fileVersionSummary.getSummary().getVersionId());
					filteredFilesList.add(fileDetail);
				}
			}

			// convert filteredFilesList to array
			ResourceDetailVO[] filteredFiles = new ResourceDetailVO[ filteredFilesList.size() ];
			int filteredCount = filteredFilesList.size();
			for (int i=0; i < filteredCount; i++) {
				ResourceDetailVO fileDetail = (ResourceDetailVO)filteredFilesList.get(i);
				filteredFiles[i] = fileDetail;
			}
			
			// The content array built inside is index-aligned with filteredFiles.
			Document fileInfoXML = convertToXML(ses, filteredFiles, fetchContent);

			// Page scope matches the Document variable declared by FileQueryTagTEI. Without an id
			// the XML is written straight into the page output.
			if (id != null) {
				pageContext.setAttribute(id, fileInfoXML, PageContext.PAGE_SCOPE);
			} else {
				pageContext.getOut().println(fileInfoXML.asXML());
			}

		} catch (JspException jspe) {
			// JspExceptions are rethrown as they are, so their message is not wrapped a second
			// time. Any other failure is reported through its toString().
			throw jspe;
		} catch (Exception e) {
			System.out.println("Error processing FileQuery tag: " + e);
			e.printStackTrace();
			throw new JspException(e.toString());
		} finally {
			// Resets the nested tag lists and the derived creatorId after every use, whether it
			// succeeded or failed. Attributes stay as set, since a reused handler keeps them.
			sortQueryTags = null;
			filterQueryTags = null;
			this.creatorId = null;
		}

		// include rest of page
		return EVAL_PAGE;
	}

	protected Document convertToXML(AuroraSession ses, ResourceDetailVO[] fileInfoData, boolean fetchContent) throws Exception {
		FileInfoBuilder builder = 
			new FileInfoBuilder(pageContext.getSession(), ses.getAssetClientInstance(), ses.getAdminClientInstance(), ses.getMetadataClientInstance(), fileinfoNamespacePrefix);

		// Entries stay null unless fetchContent is set. When it is set, entry i holds the bytes
		// for fileInfoData[i].
		byte[][] content = new byte[fileInfoData.length][];

		if (fetchContent) {
			int count = fileInfoData.length;
			for (int i = 0; i < count; ++i) {
				String path = fileInfoData[i].getSummary().getFullPath();

				content[i] = builder.getFileContents(path);
			}
		}

		DocumentFactory documentFactory = new DocumentFactory();
		Element fileInfoElement = builder.makeFileInfoList(fileInfoData, content);
		return documentFactory.createDocument(fileInfoElement);
	}

	/** Property setter. Specifies name of scripting variable that will refer to result. */
	public void setId(String id) {
		this.id = id;
	}

	/** Property getter. Gets name of scripting variable that will refer to result. */
	public String getId() {
		return this.id;
	}

	/** Property setter. Specifies whether to include subfolders in search. */
	public void setSearchSubFolders(String value) {
		searchSubFolders = value;
	}

	/** Property getter. Gets whether to include subfolders in search. */
	public String getSearchSubFolders() {
		return searchSubFolders;
	}

	/** Property setter. Specifies the path to the folder under which files will be queried. */
	public void setSourceFolder(String sourceFolder) {
		this.sourceFolder = sourceFolder;
	}

	/** Property getter. Gets the path to the folder under which files will be queried. */
	public String getSourceFolder() {
		return this.sourceFolder;
	}

	/** Property setter. Specifies set of files queried will be restricted to files of types in this list. 
	 *  An empty list indicates that files of ANY type will be included. */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** Property getter. Gets set of files queried will be restricted to files of types in this list.
	 *  An empty list indicates that files of ANY type will be included. */
	public String getContentType() {
		return this.contentType;
	}

	/** Property setter. Specifies set of files queried will be restricted to files of sub-types in this list. 
	 *  An empty list indicates that files of ANY sub-type will be permitted. */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/** Property getter. Specifies set of files queried will be restricted to files of sub-types in this list. 
	 *  An empty list indicates that files of ANY sub-type will be permitted. */
	public String getFileType() {
		return this.fileType;
	}

	/** Property setter. Pattern that all filenames matched for returned file list must match. */
	public void setFilenamePattern(String filenamePattern) {
		this.filenamePattern = filenamePattern;
	}

	/** Property getter. Pattern that all filenames matched for returned file list must match. */
	public String getFilenamePattern() {
		return this.filenamePattern;
	}

	/** Property setter. Time in history that must have been between file creation and file last modification.
	 *  Must be a String in yyyy.MM.dd HH:mm:ss form or a java.util.Date. */
	public void setAsOf(Object asOf) {
		// A null value clears the time. A String must match DATE_FORMAT exactly, or an
		// IllegalArgumentException carrying the value is thrown.
		if ((asOf == null) || (asOf instanceof Date)) {
			asOfTime = (Date) asOf;
		} else if (asOf instanceof String) {
			try {
				synchronized (DATE_FORMAT) {
					asOfTime = DATE_FORMAT.parse((String) asOf);
				}
			} catch (ParseException pe) {
				throw new IllegalArgumentException("asOf: " + asOf);
			}
		} else {
			throw new IllegalArgumentException("asOf: " + asOf.getClass().getName());
		}
	}

	/** Property accessor for time in history that must have been between file creation and file last modification. */
	public Date getAsOfTime() {
		return asOfTime;
	}

	/** Property modifier for time in history that must have been between file creation and file last modification. */
	public void setAsOfTime(Date asOfTime) {
		this.asOfTime = asOfTime;
	}

	/** Property accessor for DATE_FORMAT. */
	public static SimpleDateFormat getDateFormat() {
		return DATE_FORMAT;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getGetProperties() {
		return getProperties;
	}

	public void setGetProperties(String getProperties) {
		this.getProperties = getProperties;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	/** Property getter for whether file contents will be fetched. */
	public String getFetchContent() {
		return fetchContent ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
	}

	/** Property setter for whether file contents will be fetched. */
	public void setFetchContent(String fetchContent) {
		// Only the exact lowercase "true" enables fetching, so "TRUE" or "yes" disables it.
		setContentFetched(Boolean.TRUE.toString().equals(fetchContent));
	}

	public String getInfoPrefix() {
		return fileinfoNamespacePrefix;
	}

	public void setInfoPrefix(String prefix) {
		this.fileinfoNamespacePrefix = prefix;
	}

	/** Property getter for whether file contents will be fetched. */
	public boolean isContentFetched() {
		return fetchContent;
	}

	/** Property setter for whether file contents will be fetched. */
	public void setContentFetched(boolean fetchContent) {
		this.fetchContent = fetchContent;
	}

	// Property accessor for match
	public String getMatch() {
		return match;
	}

	// Property modifier for match
	public void setMatch(String match) {
		// The value is matched without regard to case and stored in lowercase, because
		// createSearchCriteria compares it with equals("any").
		if (match.equalsIgnoreCase("any")) {
			this.match = "any";
		} else if (match.equalsIgnoreCase("all")) {
			this.match = "all";
		} else {
			throw new IllegalArgumentException("Value must be 'any' or 'all'");
		}
	}

	/** Property accessor for sortQueryTags; returns list of SortQueryTag objects. */
	public ArrayList getSortQueryTags() {
		return sortQueryTags;
	}

	/** Callback method for tag library system to notify us when another sort by tag is detected */
	public void addSortQueryTag(SortQueryTag sortQueryTag) {
		if (sortQueryTags == null) {
			sortQueryTags = new ArrayList();
		}

		// A clone is kept because the nested tag handler may be reset or reused by the container
		// after it registers.
		sortQueryTags.add(sortQueryTag.makeClone());
	}

	/** Property accessor for filterQueryTags; returns list of FilterQueryTag objects. */
	public ArrayList getFilterQueryTags() {
		return filterQueryTags;
	}

	/** Callback method for tag library system to notify us when another filter by tag is detected */
	public void addFilterQueryTag(FilterQueryTag filterQueryTag) {
		if (filterQueryTags == null) {
			filterQueryTags = new ArrayList();
		}

		filterQueryTags.add(filterQueryTag.makeClone());
	}

	/** Property accessor for channel. */
	public String getChannel() {
		return channel;
	}

	/** Property modifier for channel. */
	public void setChannel (String channel) {
		this.channel = channel;
	}

	/** Property accessor for destination. */
	public String getDestination() {
		return destination;
	}

	/** Property modifier for destination. */
	public void setDestination (String destination) {
		this.destination = destination;
	}

	/** Property accessor for creator. */
	public String getCreator() {
		return this.creator;
	}

	/** Property modifier for creator. */
	public void setCreator (String creator) {
		this.creator = creator;
	}

	/** Sets all instance vars to their true defaults */
	protected void initState() {
		id = null;
		sourceFolder = null;
		contentType = null; // empty list means any type
		fileType = null; // empty list means any file type
		filenamePattern = null;
		asOfTime = null;
		creator = null;			// for searching by file owner
		this.creatorId = null;
		version = null;
		getProperties = null;
		// The default separator splits contentType and fileType on commas.
		separator = ",";
		fetchContent = false; // iff true, file contents are included in the result
		sortQueryTags = null;
		filterQueryTags = null;
		// The default namespace prefix produces elements such as info:fileInfo.
		fileinfoNamespacePrefix = "info"; // default prefix for info
		match = "all";
		channel = null;
		destination = null;
		// This is kept as a String and turned into a Boolean with Boolean.valueOf in
		// createSearchCriteria.
		searchSubFolders = "false";
	}

	/** Lifecycle method. Prepares tag object for re-use */
	public void release() {
		initState();
		super.release();
	}

	/**
	 * Creates an Aurora Search criteria object from our FileQuery statement.
	 * @param sourceFolderId the Aurora ResourceId of the search root folder to limit searching to.  
	 * 
	 */
	protected SearchCriteria createSearchCriteria(AuroraSession ses, ResourceId sourceFolderId) throws Exception {
		SearchCriteria criteria = null;
		// Property conditions can only be attached to AdvancedSearchCriteria. This branch
		// guarantees the cast further down, because propertyConditions is only filled when
		// creatorId or filterQueryTags is non-null.
		if (this.filterQueryTags != null || this.creatorId != null) {
			criteria = new AdvancedSearchCriteria();
			AdvancedSearchCriteria advCriteria = (AdvancedSearchCriteria)criteria;
			// "any" maps to 1 and "all" maps to 0.
			advCriteria.setAllOrAny(match.equals("any") ? 1 : 0);
		} 
		else {
			criteria = new SearchCriteria();
		}
		// Boolean.valueOf is true only for "true" in any letter case. Every other value searches
		// the source folder alone.
		criteria.setSearchSubFolders( Boolean.valueOf(this.searchSubFolders) );

		// configure search options
		SearchOptions searchOptions = new SearchOptions();
		if (sortQueryTags != null) {
			// Only the first sort tag is used. Its maxResults must parse as an int, or the
			// NumberFormatException surfaces as a JspException.
			SortQueryTag sortQueryTag = (SortQueryTag) sortQueryTags.get(0);
			int max = Integer.parseInt(sortQueryTag.getMaxResults());
			searchOptions.setMaxResults(max);
			// The page size equals the maximum, so every result arrives in a single page.
			searchOptions.setResultsPerPage(max);

			// sort by whatever was passed in.
			String sortBy = sortQueryTag.getSortByProperty();
	    	if (sortBy != null && sortBy.length() != 0) {
	    		String internalSearchField = (String) sortMapping.get(sortBy);
	    		if (internalSearchField == null || internalSearchField.length() == 0) {
	    			// couldn't find the internal sort field name, default to Filename
	    			searchOptions.setSortBy("name");
	    		}
	    		else {
		    		searchOptions.setSortBy(internalSearchField);
	    		}
	    	}	
	    	else {
	    		// no sort property given, default to Filename
	    		searchOptions.setSortBy("name");
	    	}

		} 
		else { // no sort tag so set maximums to the roof
			// Without a sort tag, results are capped at 10000 and no sort field is set.
			searchOptions.setMaxResults(10000);
			searchOptions.setResultsPerPage(10000);
		}
		criteria.setSearchOptions(searchOptions);

		// set scope of search 
		criteria.setSearchScopeDir(sourceFolderId);

		ArrayList conditions = new ArrayList();
		criteria.setConditions(conditions);

		// restrict by content (asset) type
		if (contentType != null) {
			// StringTokenizer treats each character of separator as a delimiter and skips empty
			// tokens. For example, "a,,b" gives [a, b], and ", " splits on both commas and spaces.
			ArrayList assetTypeNames = splitString(contentType, separator);
			if (assetTypeNames.size() > 0) {
				MetadataClient metadataClient = ses.getMetadataClientInstance();
				// All asset types are fetched and then matched by name in makeAssetTypesCondition.
				ArrayList assetTypeVOs = metadataClient.getAssetTypes();// no way to get specific asset types?
				conditions.add(makeAssetTypesCondition(assetTypeNames, assetTypeVOs));
			}
		}

		if (fileType != null) { // e.g., a Word file, a PDF file, a Jpeg, etc.
			ArrayList fileTypeNames = splitString(fileType, separator);
			if (fileTypeNames.size() > 0) {
				MetadataClient metadataClient = ses.getMetadataClientInstance();
				conditions.add(makeFileTypesCondition(fileTypeNames, metadataClient));
			} 
		}

		// if a creator name was specified, add it to the property conditions
		ArrayList propertyConditions = new ArrayList();
		if (this.creatorId != null) {
			// The creator condition is always combined with the filter conditions under the same
			// any/all setting.
			SimpleCondition condition = new SimpleCondition( "creatorId", 1, this.creatorId );
			propertyConditions.add(condition);
		}
		
		// process any filter query tags
		if (filterQueryTags != null) {
			MetadataClient metadataClient = ses.getMetadataClientInstance();

			int filterCount = filterQueryTags.size();
			for (int i=0; i < filterCount; ++i) {
				FilterQueryTag filterQueryTag = (FilterQueryTag) filterQueryTags.get(i);
				Condition propCondition = makePropertyCondition(filterQueryTag, metadataClient);
				if (propCondition != null) {
					propertyConditions.add(propCondition);
				}				
			}
		}
		// if we found any conditions to filter on, create and set the "All" or "Any" structure
		if (propertyConditions.size() > 0) {
			AdvancedSearchCriteria advCriteria = (AdvancedSearchCriteria) criteria;
			advCriteria.setPropertyConditions(propertyConditions);
		}
			
		return criteria;
	}

	/** Makes condition for contentType attribute */
	protected Condition makeAssetTypesCondition(ArrayList assetTypeNames, ArrayList assetTypeVOs) {
		// Asset types with no matching name contribute no value. Unlike makeFileTypesCondition,
		// this method never returns null.
		MultiValueCondition condition = new MultiValueCondition("assetTypeId", 1);
		int assetTypeCount = assetTypeVOs.size();

		for (int i = 0; i < assetTypeCount; ++i) {
			AssetTypeVO assetTypeVO = (AssetTypeVO) assetTypeVOs.get(i);

			if (assetTypeNames.contains(assetTypeVO.getName())) {
				condition.addValue(assetTypeVO.getAssetTypeId());
			}
		}

		return condition;
	}

	/** Makes condition for fileType attribute */
	protected Condition makeFileTypesCondition(ArrayList fileTypeNames, MetadataClient metadataClient) throws Exception {
		MultiValueCondition condition = new MultiValueCondition("contentTypeId", 1);
		ArrayList contentTypes = metadataClient.getContentTypes();
		int contentTypeCount = contentTypes.size();

		for (int i = 0; i < contentTypeCount; ++i) {
			ContentTypeVO contentType = (ContentTypeVO) contentTypes.get(i);
			int nameCount = fileTypeNames.size();
			for (int j=0; j < nameCount; ++j) {
				String name = (String)fileTypeNames.get(j);
				if (contentType.getName().equals(name)) {
					condition.addValue(contentType.getContentTypeId());
				}
			}
		}

		// return the multi-value condition if it has values, null otherwise
		if (condition.getValues().size() == 0) {
			return null;
		}
		
		return condition;
	}
	
	/** Makes condition for expression of a particular combination of property op value */
	Condition makePropertyCondition(FilterQueryTag filterQueryTag, MetadataClient metadataClient) 
		throws Exception {
		String prop = filterQueryTag.getProperty();
		String op = filterQueryTag.getOp();
		String val = filterQueryTag.getValue();

		// Both the property name and the value must be non-empty, even though the message names
		// only the property.
		if (prop == null || prop.equals("") || val == null || val.equals("")) {
			throw new JspTagException("Missing property name");
		}

		PropertyDefinitionVO propDef = findPropertyDefinition(metadataClient, prop);
		if (propDef == null) {
			throw new JspTagException("Unknown property: " + prop);
		}
		PropertyDefId propDefId = propDef.getPropertyDefId();

		// convert the comparison operator string to an operator value
		int relop = 1;
		int operatorCount = RelationalOperators.OPERATOR.length;
		for (int i=0; i<operatorCount; ++i) {
			if (RelationalOperators.OPERATOR[i].equals(op))	{
				relop = i+1;
				break;
			}
		}

		Value convertedValue = convertValue(val, propDef.getDataTypeId()); 

		return new SimpleCondition(propDefId, relop, convertedValue);
	}

	/** Converts a string value according to the typecode of the property it is compared with */
	Value convertValue(String val, int propType) throws JspTagException {
		try {
			// The value is converted to match the property's data type code. Codes 7 and 8 are
			// rejected.
			switch (propType) {
				case 1 : return new Value(Integer.parseInt(val));
				case 2 :
				case 5 : return new Value(Float.parseFloat(val));
				// Timestamp.valueOf requires the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...], which
				// differs from DATE_FORMAT.
				case 4 : return new Value(Timestamp.valueOf(val));
				// Only the exact lowercase "true" becomes true. Every other string becomes false.
				case 6 : return new Value("true".equals(val));
				case 7 : throw new JspTagException("Cannot convert to ENUM value");
				case 8 : throw new JspTagException("Cannot convert to REFERENCE value");
				default :
					if (PropertyTypeConstants.STRING_TYPES.contains(propType)) {
						return new Value(val);
					}
					throw new JspTagException("Unrecognized typecode: " + propType);
			}
		} catch (Exception e) 
		{
			// This also catches the JspTagExceptions thrown above, so their text appears after
			// "Error converting value: ".
			throw new JspTagException("Error converting value: " + e.getMessage()); 
		}
	}

	/** Finds property in specified bundle
	 * @param metadataClient 
	 * @param qualifiedPropertyName of the form <bundle-name>-dot-<property> 
	 */
	PropertyDefinitionVO findPropertyDefinition(MetadataClient metadataClient, String qualifiedPropertyName) 
		throws Exception {
		// The name is split at the first dot. For example, "Issue.status" gives bundle "Issue" and
		// property "status", while "A.b.c" gives bundle "A" and property "b.c".
		int dotPos = qualifiedPropertyName.indexOf('.');

		// A dot in the first or last position, or no dot at all, means the property is not found.
		if (dotPos < 1 || dotPos >= (qualifiedPropertyName.length() - 1)) {
			return null;
		}

		String bundleName = qualifiedPropertyName.substring(0, dotPos);
		String propName = qualifiedPropertyName.substring(dotPos + 1);
		BundleDefId bundleDefId = metadataClient.getBundleDefinitionIdForName(bundleName);

		if (bundleDefId == null) {
			return null;
		}

		BundleDefinitionVO bundleDef = metadataClient.getBundleDefinition(bundleDefId);
		PropertyDefinitionVO propDef = null;
		ArrayList propDefs = bundleDef.getPropertyDefs();
		int propDefCount = propDefs.size(); 

		for (int i = 0; i < propDefCount; ++i) {
			propDef = (PropertyDefinitionVO) propDefs.get(i);

			// Property names are compared case-sensitively, and the first match wins.
			if (propDef.getName().equals(propName)) {
				return propDef;
			}
		}

		return null;
	}

	// Excludes null entries and folders from the search results
	protected boolean satisfiesQueryCriteria(ResourceVersionSummaryVO fileVersionSummary) {
		// A null isFolder flag is treated as a file.
		if (fileVersionSummary == null || Boolean.TRUE.equals(fileVersionSummary.getSummary().getIsFolder())) {
			return false;
		}

		return true;
	}

	/** Splits a string into multiple tokens
	 * @param s the source string
	 * @param separator used in generating tokens
	 * @return list of String tokens
	 */
	protected ArrayList splitString(String s, String separator) {
		StringTokenizer splitter = new StringTokenizer(s, separator);
		int num = splitter.countTokens();
		ArrayList parts = new ArrayList();

		for (int i = 0; i < num; ++i) {
			if (splitter.hasMoreTokens()) {
				parts.add(splitter.nextToken());
			} else {
				break;
			}
		}

		return parts;
	}
}
