package com.prilaro.sdk.repository;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.QueryId;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.search.QuerySortOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractResourceListOptions
    implements
        IFindResourceOptions,
        Serializable
{
    /**
     * Fixed so serialized forms stay compatible across builds of this class.
     */
    private static final long serialVersionUID = 7887237604185024365L;

    //Internal variables
    protected QueryId queryId;
    /**
     * Entries may be QuerySortOrder objects or Object[] arrays. clone() and toString() handle both
     * kinds.
     */
    protected List sortOrders = new ArrayList();
    /**
     * -1 is the default. setCheckAclFor accepts any negative value.
     */
    protected int checkAclFor = -1;
    protected LabelId labelId;
    protected LocaleId localeId;
    protected int pageNum = 1;
    /**
     * 0x7fffffff is Integer.MAX_VALUE, so by default one page holds every result.
     */
    protected int resultsPerPage = 0x7fffffff;
    protected int startRow = -1;
    protected int lastRow = -1;
    protected int maxResults = 0x7fffffff;
    protected boolean isPagingOn = false;
    protected boolean includeVersion = false;
    protected boolean includeCustomProperties = false;
	protected int includeParentInfo = 0;
    protected boolean includeLocks = false;
    protected boolean includeACLs = false;
    protected HashMap parameters = new HashMap();

    private List<PropertyTypeId> returnProperties = new ArrayList<PropertyTypeId>();
    private ResourceId _scopeFolderId;
    private String _scopeFolderPath;
    private boolean _includeSubFolders = true;

    private boolean includeTotalCount = true;
    private boolean returnOnlyCounts = false;
    private boolean isMaterializeLargeText = false;
    private boolean includeLockedObjects = true;
    private boolean includeFirstLastIds = false;

    protected List<String> changedAttributesInt = new ArrayList<String>();
    /**
     * Static and filled once when the class loads, so every instance validates against the same
     * names.
     */
    protected static List validResAttrList = new ArrayList();
    private int resourceType = 1;

    static
    {
        validResAttrList.add("resourceId");
        validResAttrList.add("name");
        validResAttrList.add("creator");
        validResAttrList.add("fileTypeId");
        validResAttrList.add("contentTypeId");
        validResAttrList.add("modifiedDate");
        validResAttrList.add("modifiedById");
        validResAttrList.add("creationDate");
        validResAttrList.add("description");
        validResAttrList.add("resourceTypeId");
        validResAttrList.add("subResourceTypeId");
        validResAttrList.add("storageServerId");
        validResAttrList.add("parentFolderId");
        validResAttrList.add("fullPath");
        validResAttrList.add("isMultiVersionable");
        validResAttrList.add("contentLanguage");
        validResAttrList.add("sourceResourceId");
        validResAttrList.add("checkedOut");
        validResAttrList.add("checkedOutBy");
        validResAttrList.add("checkedOutDate");
        validResAttrList.add("versionId");
        validResAttrList.add("contentLength");
        validResAttrList.add("visibilityType");
        validResAttrList.add("isAclInherited");
    }

	/**
	 * Throws -126 for null and -127 for a name not in validResAttrList. Names are matched with
	 * equals, so case matters.
	 */
	protected void validateAttribute(Object attribute) 
	{
		if ((attribute == null))
			throw new InvalidArgumentException(-126);		
		if (!validResAttrList.contains(attribute))
			throw new InvalidArgumentException(InvalidArgumentException.INVALID_ATTRIBUTE, new ArgumentList(attribute));
	}

	public QueryId getQueryId()
    {
        return queryId;
    }

    public void setQueryId(QueryId inQueryId)
    {
        queryId = inQueryId;
    }

    public LocaleId getLocaleId()
    {
        return localeId;
    }

    public void setLocaleId(LocaleId inLocaleId)
    {
        localeId = inLocaleId;
    }

    /**
     * Returns the live list. Callers that add to it change these options directly.
     */
    public List getSortOrders()
    {
        return sortOrders;
    }

    public void addSortOrder(QuerySortOrder sortOrder)
    {
        // A null sort order is silently ignored rather than stored.
        if(sortOrder != null)
            sortOrders.add(sortOrder);
    }

    public void setSortOrders(List sortOrders)
    {
        // Null becomes an empty list so clone() and toString() can loop without null checks. A
        // non-null list is kept by reference, not copied.
        if(sortOrders == null)
        	this.sortOrders = new ArrayList();
        else
        	this.sortOrders = sortOrders;
    }

    /**
     * Gets the effective rights that the current user must have on
     * resources in order for them to be returned by a search.
     * Possible right values are defined in {@link com.prilaro.sdk.acl.AclRight}
     *
     * @return The value for the right.
     */
    public int getCheckAclFor()
    {
        return checkAclFor;
    }

    /**
     * Sets the effective rights that the current user must have on
     * resources in order for them to be returned by a search.
     * Possible right values are defined in {@link com.prilaro.sdk.acl.AclRight}
     *
     * @param right The value for the right.
     */
    public void setCheckAclFor(int right)
    {
        // Accepted values are any negative number or exactly 1, 2, 4 or 5. So 0, 3 and anything
        // above 5 throw -130.
        if(right >= 0 && right != RepositoryConstants.READ_RIGHT && right != RepositoryConstants.WRITE_RIGHT && right != RepositoryConstants.DELETE_RIGHT && right != RepositoryConstants.ASSOCIATE_RIGHT)
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_ACL_MASK, new ArgumentList(new Integer(right)));
        else
        {
            checkAclFor = right;
            return;
        }
    }

    /**
     * Returns the current page number for search result display.
     */
    public int getPageNum()
    {
        return pageNum;
    }

    /**
     * Sets the current page number for search result display.
     * By default it will be set to 1.
     * You should set pagingOn property to true for the setting to take affect.
     */
    public void setPageNum(int inPageNum)
    {
        // Page numbers start at 1. Anything lower throws -131 and keeps the previous value.
        if(inPageNum < 1)
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_PAGE_NUMBER, new ArgumentList(new Integer(inPageNum)));
        else
        {
            pageNum = inPageNum;
            return;
        }
    }

    /**
     * Sets the return start row. By default, this is set to -1.
     * @param startRow
     */
    public void setReturnStartRow(int startRow)
    {
        this.startRow = startRow;
    }

    /**
     * Gets the return start row
     * @return int
     */
    public int getReturnStartRow()
    {
        int sr = startRow;
        // With paging on, the stored startRow is ignored and the value comes from the page. For
        // example, page 3 at 20 per page gives (3 - 1) * 20 = 40.
        if(isPagingOn)
        {
            sr = (pageNum - 1) * resultsPerPage;
        }
        return sr;
    }

    /**
     * Sets the return last row. By default, this is set to -1.
     * @param lastRow
     */
    public void setReturnLastRow(int lastRow)
    {
        this.lastRow = lastRow;
    }

    /**
     * Gets the return last row
     * @return int
     */
    public int getReturnLastRow()
    {
        int lr = lastRow;
        // With paging on, the stored lastRow is ignored. For example, page 3 at 20 per page gives
        // 3 * 20 = 60, so rows 40 to 60 are returned as the bounds.
        if(isPagingOn)
        {
            lr = pageNum * resultsPerPage;
        }
        return lr;
    }

    /**
     * Gets the total number of results per page if paging is on.
     * See getPageNum() for more information.
     * @return int
     */
    public int getResultsPerPage()
    {
        return resultsPerPage;
    }

    /**
     * Sets the total number of results per page if paging is on.
     * By default it will be set to Integer.MAX_VALUE.
     * See setPageNum() for more information.
     */
    public void setResultsPerPage(int inResultsPerPage)
    {
        if(pageNum < 1)
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_RESULTS_PER_PAGE, new ArgumentList(new Integer(inResultsPerPage)));
        else
        {
            resultsPerPage = inResultsPerPage;
            return;
        }
    }

    /**
     * Returns true if paging is on, false otherwise.
     */
    public boolean getIsPagingOn()
    {
        return isPagingOn;
    }

    /**
     * Enables or disables paging on the search results.
     * By default, paging is off and all the values are returned.
     * If paging is on, only a subset of the result set will be returned
     * based on the resultsPerPage and pageNum property.
     */
    public void setPagingOn(boolean inIsPagingOn)
    {
        isPagingOn = inIsPagingOn;
    }

    public int getMaxResults()
    {
        return maxResults;
    }

    public void setMaxResults(int maxResultnum)
    {
        maxResults = maxResultnum;
    }

    public LabelId getLabelId()
    {
        return labelId;
    }

    public void setLabelId(LabelId labelId)
    {
        this.labelId = labelId;
    }

    public boolean getIncludeCustomProperties()
    {
        return includeCustomProperties;
    }

    public boolean getIncludeVersion()
    {
        return includeVersion;
    }

    public void setIncludeVersion(boolean includeVersion)
    {
        this.includeVersion = includeVersion;
    }

    public void setIncludeCustomProperties(boolean includeCustomProperties)
    {
        this.includeCustomProperties = includeCustomProperties;
    }
    /**
     * Indicates whether lock information should be returned as part of the result set.
     */
    public boolean getIncludeLocks()
    {
        return includeLocks;
    }

    /**
     * Indicates whether to return lock information as part of the result set.
     * By default this value is false.
     * @param includeLockinformation - If true returns lock information.
     */
    public void setIncludeLocks(boolean includeLockinformation)
    {
        includeLocks = includeLockinformation;
    }

    /**
     * Indicates to also return ACL information for each resource.
     * @param includeACLs
     */
    public void setIncludeACLs(boolean includeACLs)
    {
        this.includeACLs = includeACLs;
    }

    /**
     * Returns an indicator as to whether ACL information is also returned from resources
     * returned in a collection.
     */
    public boolean getIncludeACLs()
    {
        return includeACLs;
    }

    /**
     * Null is accepted here. clone() checks for it before copying.
     */
    public void setReturnProperties(List<PropertyTypeId> returnProperties)
    {
    	this.returnProperties = returnProperties;   	
    }

    public List<PropertyTypeId> getReturnProperties()
    {
    	return returnProperties;
    }

    /**
     * Indicates whether list query options return the object id
     * of the first and last object in the result set.
     */
    public boolean getIncludeFirstLastIds()
    {
        return includeFirstLastIds;
    }

    /**
     * Sets an indicator whether the result set should include the
     * object ids of the first and last objects contained in the collection.
     * @param includeFirstLastIds
     */
    public void setIncludeFirstLastIds(boolean includeFirstLastIds)
    {
        this.includeFirstLastIds = includeFirstLastIds;
    }

    public void setScopeFolderId(ResourceId parentFolderId)
    {
        _scopeFolderId = parentFolderId;
    }

    public ResourceId getScopeFolderId()
    {
        return _scopeFolderId;
    }

    public void setScopeFolderPath(String parentFolderPath)
    {
        _scopeFolderPath = parentFolderPath;
    }

    public String getScopeFolderPath()
    {
        return _scopeFolderPath;
    }

    public void setIncludeSubFolders(boolean includeSubFolders)
    {
        _includeSubFolders = includeSubFolders;
    }

    public boolean getIncludeSubFolders()
    {
        return _includeSubFolders;
    }

    /**
     * Resets paging related to settings to default values.
     */
    void resetPaging()
    {
        // Only the query id and paging fields return to their defaults. startRow and lastRow keep
        // their values.
        queryId = null;
        pageNum = 1;
        resultsPerPage = 0x7fffffff;
        maxResults = 0x7fffffff;
        isPagingOn = false;
    }

    /**
     * Creates a copy of these options; ids, return properties and sort orders are cloned.
     */
    public java.lang.Object clone()
    {
        AbstractResourceListOptions resOptions = null;
        Object[] tokens;
        int x = 0;
        int i = 0;

        try
        {
            // Builds the copy through the runtime class, so every subclass needs an accessible
            // no-argument constructor.
            resOptions = (AbstractResourceListOptions) this.getClass().newInstance();

            resOptions.checkAclFor = checkAclFor;
            resOptions.localeId = localeId;
            resOptions.includeACLs = includeACLs;
            resOptions.parameters = (parameters == null) ? null : new HashMap(parameters);
            resOptions.pageNum = pageNum;
            resOptions.resultsPerPage = resultsPerPage;
            resOptions.maxResults = maxResults;
            resOptions.isPagingOn = isPagingOn;
            resOptions.includeVersion = includeVersion;
            resOptions.includeCustomProperties = includeCustomProperties;
            resOptions.includeLocks = includeLocks;
            resOptions.startRow = startRow;
            resOptions.lastRow = lastRow;
            resOptions.includeTotalCount = includeTotalCount;
            resOptions.returnOnlyCounts = returnOnlyCounts;
            resOptions._includeSubFolders = _includeSubFolders;
            resOptions.isMaterializeLargeText = isMaterializeLargeText;
            resOptions._scopeFolderPath = _scopeFolderPath;
            resOptions.resourceType = resourceType;
            resOptions.includeLockedObjects = includeLockedObjects;
	        resOptions.includeParentInfo = includeParentInfo;
	        resOptions.includeFirstLastIds = includeFirstLastIds;

            // Each property id is cloned so the copy and the source share no id objects.
            if (returnProperties != null)
            {
            	List<PropertyTypeId> properties = new ArrayList<PropertyTypeId>();
            	for(PropertyTypeId pTypeId : returnProperties)
            	{
            		properties.add((PropertyTypeId)pTypeId.cloneObject());
                }
            	resOptions.setReturnProperties(properties);
            }
            if (_scopeFolderId != null)
            {
                resOptions._scopeFolderId = (ResourceId) _scopeFolderId.cloneObject();
            }

            if (queryId != null)
            {
                resOptions.queryId = (QueryId) queryId.cloneObject();
            }
            if (labelId != null)
            {
                resOptions.labelId = (LabelId) labelId.cloneObject();
            }

            // QuerySortOrder entries are cloned. Array entries get a new array holding the same
            // element references.
            for (i = 0; i < sortOrders.size(); i++)
            {
                if (sortOrders.get(i) instanceof QuerySortOrder)
                {
                    QuerySortOrder aOrder = (QuerySortOrder) sortOrders.get(i);
                    resOptions.addSortOrder((QuerySortOrder) aOrder.clone());
                }
                else
                {
                    Object[] aObj = (Object[]) sortOrders.get(i);
                    tokens = new Object[aObj.length];
                    for (x = 0; x < aObj.length; x++)
                    {
                        tokens[x] = aObj[x];
                    }
                    // Added directly because addSortOrder only accepts QuerySortOrder.
                    resOptions.sortOrders.add(tokens);
                }


            }
        }
        catch (Exception e)
        {
            // No exception leaves this method. If construction fails the result is null, and a
            // later failure returns the partly filled copy.
            e.printStackTrace();
        }
        return resOptions;
    }

    /**
     * Provides a dump of the ResourceOptions object, for debugging
     * @return String
     */
    public String toString()
    {
        int i = 0;
        int x = 0;
        StringBuffer sb = new StringBuffer();
        QuerySortOrder aSortOrder = null;

        sb.append("CheckAclFor : ").append(checkAclFor).append("\n");
        sb.append("PageNum : ").append(pageNum).append("\n");
        sb.append("ResultsPerPage : ").append(resultsPerPage).append("\n");
        sb.append("MaxResults : ").append(maxResults).append("\n");
        sb.append("IsPagingOn : ").append(isPagingOn).append("\n");
        sb.append("IncludeVersion : ").append(includeVersion).append("\n");
        sb.append("IncludeCustomProperties : ").append(includeCustomProperties).append("\n");
        sb.append("IncludeLocks : ").append(includeLocks).append("\n");
        sb.append("IncludeFistLastIds : ").append(includeFirstLastIds).append("\n");
        if (queryId != null)
        {
            sb.append("QueryId : ").append(queryId).append("\n");
        }
        if (labelId != null)
        {
            sb.append("LabelId : ").append(labelId).append("\n");
        }


        // Array sort entries print one element per line without a label, unlike QuerySortOrder
        // entries.
        for (i = 0; i < sortOrders.size(); i++)
        {
            if (sortOrders.get(i) instanceof QuerySortOrder)
            {
                aSortOrder = (QuerySortOrder) sortOrders.get(i);
                sb.append("SortOrder: ").append(aSortOrder.toString()).append("\n");
            }
            else
            {
                Object[] aObj = (Object[]) sortOrders.get(i);
                for (x = 0; x < aObj.length; x++)
                {
                    sb.append(aObj[x].toString()).append("\n");
                }
            }

        }
        return sb.toString();
    }

    protected void setChangedAttributeInt(String attributeName, Object oldValue, Object newValue)
    {
        // Only the name is recorded; the old and new values are not kept. Setting the same
        // attribute twice records it twice.
        changedAttributesInt.add(attributeName);
    }

    List<String> getChangedAttributeNamesInt()
    {
        return changedAttributesInt;
    }

    boolean hasAttributeChangedInt(String attrName)
    {
        // True once the name has been recorded at least once.
        return changedAttributesInt.contains(attrName);
    }

    public void setIncludeTotalCount(boolean includeTotalCount)
    {
        this.includeTotalCount = includeTotalCount;
    }

    public boolean getIncludeTotalCount()
    {
        return this.includeTotalCount;
    }

    public boolean getIncludeLockedObjects()
    {
        return includeLockedObjects;
    }

    public void setIncludeLockedObjects(boolean includeLockedObjects)
    {
        this.includeLockedObjects = includeLockedObjects;
    }

    public void setReturnOnlyCounts(boolean returnOnlyCounts)
    {
        this.returnOnlyCounts = returnOnlyCounts;
    }

    /**
     * Returns an indicator whether the associated parent folder (and its tree)
     * should be returned also.
     * @return int
     */
    public int getIncludeParentInfo()
    {
    	return includeParentInfo;
    }

    /**
     * Sets an indicator whether the associated parent folder
     * (and its tree) should be returned.
     * @param optionType
     */
	public void setIncludeParentInfo(int optionType)
	{
		this.includeParentInfo = optionType;
	}

    public boolean getReturnOnlyCounts()
    {
        return returnOnlyCounts;
    }

    public boolean setResourceType(int resType)
    {
        // Only 1 and 2 are accepted. Any other value returns false and leaves the current type
        // unchanged.
        if (resType == RepositoryConstants.FILE || resType == RepositoryConstants.FOLDER)
        {
            this.resourceType = resType;
            return true;
        }
        else
        {
            return false;
        }
    }

    public int getResourceType()
    {
        return this.resourceType;
    }

    /**
     * Sets whether large text values should be materialized in the result set.
     * The default value is false.
     */
    public void setIsMaterializeLargeText(boolean isMaterializeLargeText)
    {
        this.isMaterializeLargeText = isMaterializeLargeText;
    }

    /**
     * Returns whether large text values should be materialized in the result set.
     */
    public boolean getIsMaterializeLargeText()
    {
        return isMaterializeLargeText;
    }

    public String toXML()
    {
        // The declaration names UTF-8, but this returns a Java String. The bytes only match it if
        // the caller encodes the text as UTF-8.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
        xml += "<query>\n";
        // Subclasses supply the body placed inside the query element.
        xml += getXMLRepresentation();
        xml += "</query>\n";
        return xml;
    }

    abstract protected String getXMLRepresentation();
}
