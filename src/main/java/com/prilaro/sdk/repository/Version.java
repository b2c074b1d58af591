package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * <p>
 * This class represents a version of a <code>Resource</code> object in the 
 * OpenPages Repository system.
 *      
 */
public class Version extends AbstractObject
{	
	
	/** Serializable version identifier */
	private static final long serialVersionUID = 77784089991430425L;
  

	/** Property name -- "versionId" */
	public static final String VERSION_ID = "versionId";
	
	/** Property name -- "resourceId" */
	public static final String RESOURCE_ID = "resourceId";
	
	/** Property name -- "comment" */
	public static final String COMMENT = "comment";

	/** Property name -- "versionNumber" */
	public static final String VERSION_NUMBER = "versionNumber";

	/** Property name -- "contentLength" */
	public static final String CONTENT_LENGTH = "contentLength";

	/** Property name -- "modifiedById" */
	public static final String MODIFIED_BY_ID = "modifiedById";

	/** Property name -- "modifiedDate" */
	public static final String MODIFIED_DATE = "modifiedDate";
	
	/** Property name -- "masterVersionId" */
	public static final String MASTER_VERSION_ID = "masterVersionId";
	
	/** Property name -- "bundles" */
	public static final String BUNDLES = "bundles";

	/** Property name -- "labels" */
	public static final String LABELS = "labels";
	
	/** 
	* The max length of a version comment.
	*/
	public static final int MAX_LENGTH_COMMENT = 2048;
	 

	private ResourceId resourceId;
	
	private String comment;
	
	private Integer versionNumber;
	
	private Long contentLength;
	
    private ActorId modifiedById;
	
	private Date modifiedDate;
	
	private VersionId masterVersionId;
	
	private Boolean isCheckedOut;
	
	private Boolean isLatest;

	private Map<BundleTypeId,Bundle> bundles = new HashMap<BundleTypeId,Bundle>();
	
	/** Collection of <code>Label</code> objects */
	private ArrayList<Label> labels = new ArrayList<Label>();
	
	/**
	 * The default constructor.
	 */
	public Version()
	{
	}

	/**
	 * Convenience constructor
	 * 
	 * @param comment
	 * @param contentLength
	 * @param bundleList
	 */
	public Version(String comment, long contentLength, ArrayList<Bundle> bundleList)
	{
		// The setters are used on purpose, so these values are recorded as changed properties. The
		// package constructors assign fields directly instead.
		setComment(comment);
		setContentLength(contentLength);
		setBundles(bundleList);
	}
	
	
	/**
	 * Creates a Version from its value object and the bundle value objects.
	 */
	Version(ResourceVersionVO versionVO, ArrayList bundleVOs) 
	{
		// Only the major part of the value object's version number is kept, as an int.
		this(ObjectIdMapper.getSDKVersionId(versionVO.getVersionId()), 
			versionVO.getModifyDate(), versionVO.getRetrieveDate(),
			ObjectIdMapper.getSDKResourceId(versionVO.getResourceId()), 
			versionVO.getComment(), versionVO.getVersionNumber().getMajor(), 
			versionVO.getContentLength(), 
			ObjectIdMapper.getSDKActorId(versionVO.getModifiedById()), 
			versionVO.getModifiedDate(), versionVO.getIsCheckedOut(), 
			versionVO.getIsLatest(), RepositoryVOMapper.getBundles(bundleVOs),
			RepositoryVOMapper.getLabelList(versionVO.getLabels())) ;
	}	
	
	/** Creates a Version from its value object, without bundles. */
	Version(ResourceVersionVO versionVO)
	{
		// Passes no bundles, so the bundle map starts empty; labels are still copied from the
		// value object.
		this(ObjectIdMapper.getSDKVersionId(versionVO.getVersionId()), 
			versionVO.getModifyDate(), versionVO.getRetrieveDate(),
			ObjectIdMapper.getSDKResourceId(versionVO.getResourceId()), 
			versionVO.getComment(), versionVO.getVersionNumber().getMajor(), 
			versionVO.getContentLength(), 
			ObjectIdMapper.getSDKActorId(versionVO.getModifiedById()), 
			versionVO.getModifiedDate(), versionVO.getIsCheckedOut(), 
			versionVO.getIsLatest(), null,RepositoryVOMapper.getLabelList(versionVO.getLabels()));
	}

	//Convert Version object to VersionVO 
	ResourceVersionVO getResourceVersionVO()
	{
		// Only properties recorded as changed are converted. Labels are always sent in full, and
		// an empty or null label list sends an empty list.
		HashMap changes = getVOChangedPropeties();
		ResourceVersionVO vo = ResourceVersionVO.convert(this, changes);
		List<LabelVO> lbls = new ArrayList(); 
		if(labels != null)
		{
			for(int i=0; i<labels.size(); i++)
			{
				lbls.add(labels.get(i).getLabelVO());
			}
		}
		vo.setLabels(new ArrayList(lbls));
		return vo;
	}

	/**
	 * Creates a version object that contains
	 * the given ID, last modify date, and retrieve date. 
	 * 
	 * @param versionId
	 * @param lastModifyDate
	 * @param retrieveDate
	 * @param resourceId -- parent resource id
	 * @param comment
	 * @param versionNumber
	 * @param contentLength
	 * @param modifiedById
	 * @param modifiedDate
	 * @param isCheckedOut
	 * @param isLatest
	 * @param bundleList
	 */
	Version(VersionId versionId, 
			Date lastModifyDate, 
			Date retrieveDate,
			ResourceId resourceId,
			String comment,
			int versionNumber,
			Long contentLength,
			ActorId modifiedById,
			Date modifiedDate,
			Boolean isCheckedOut,
			Boolean isLatest,
			List<Bundle> bundleList)
	{
		super(versionId, lastModifyDate, retrieveDate);
		this.resourceId = resourceId;
		this.comment = comment;
		this.versionNumber = new Integer(versionNumber);
		this.contentLength = contentLength;
		this.modifiedById = modifiedById; 
		this.modifiedDate = modifiedDate;
		this.isCheckedOut = isCheckedOut;
		this.isLatest = isLatest;
		populateBundles(bundleList);
	}	
	/**
	 * Creates a version object that contains
	 * the given ID, last modify date, and retrieve date. 
	 * 	 
	 * @param versionId
	 * @param lastModifyDate
	 * @param retrieveDate
	 * @param resourceId -- parent resource id
	 * @param comment
	 * @param versionNumber
	 * @param contentLength
	 * @param modifiedById
	 * @param modifiedDate
	 * @param isCheckedOut
	 * @param isLatest
	 * @param bundleList
	 * @param labels
	 */
	Version(VersionId versionId, 
			Date lastModifyDate, 
			Date retrieveDate,
			ResourceId resourceId,
			String comment,
			int versionNumber,
			Long contentLength,
			ActorId modifiedById,
			Date modifiedDate,
			Boolean isCheckedOut,
			Boolean isLatest,
			List<Bundle> bundleList,
			ArrayList<Label> labels)
	{
		super(versionId, lastModifyDate, retrieveDate);
		this.resourceId = resourceId;
		this.comment = comment;
		this.versionNumber = new Integer(versionNumber);
		this.contentLength = contentLength;
		this.modifiedById = modifiedById; 
		this.modifiedDate = modifiedDate;
		this.isCheckedOut = isCheckedOut;
		this.isLatest = isLatest;
		populateBundles(bundleList);
		// Labels are held by reference and may be null; getResourceVersionVO and toString both
		// allow for null.
		this.labels = labels;
	}	
	
	private void populateBundles(List<Bundle> bundleList)
	{
		// Swaps the field for a new TreeMap, so bundles come back ordered by bundle type id, and
		// the old entries are always discarded. A later bundle with the same type replaces an
		// earlier one. A null list leaves the map empty.
		bundles = new TreeMap<BundleTypeId,Bundle>();
		if (bundleList == null) return;
		for (int i = 0; i < bundleList.size(); i++)
        {
            Bundle b = bundleList.get(i);
            bundles.put(b.getBundleType().getBundleTypeId(), b);
        }
	}
	
	//
	// Getters
	//
	
	public VersionId getVersionId() { return (VersionId)objectId; }
	
	public ResourceId getResourceId() { return resourceId; }
	
	public String getComment() { return comment; }
	
	// returns 0 if versionNumber is not initalized
	public int getVersionNumber() { 
        if (null == versionNumber)
            return 0;
		return versionNumber.intValue(); 
	}
	
	public long getContentLength() { 
        if (null == contentLength)
            return 0;
		return contentLength.longValue(); 
	}
	
	public ActorId getModifiedById() { return modifiedById; }
	
	public Date getModifiedDate() { return modifiedDate; }
	
	public boolean getIsCheckedOut() { 
        // An unset flag reads as false, matching toString.
        if (null == isCheckedOut)
            return false;
		return isCheckedOut.booleanValue();		
	}
	
	public VersionId getMasterVersionId() { return masterVersionId; }
	
	public boolean getIsLatest() { 
        if (null == isLatest)
            return false;
		return isLatest.booleanValue();
	}
	
	public ArrayList<Bundle> getBundles() 
	{
		// A new list on each call; adding to it does not change the version.
		ArrayList<Bundle> bundleList = new ArrayList<Bundle>();
		bundleList.addAll(bundles.values());
		return bundleList;
	}
	
	public ArrayList<Label> getLabels()
	{
		// Returns the held list itself, so edits through it change this version's labels.
		return labels;
	}
	
	public Bundle getBundle(BundleTypeId bundleTypeId) 
	{
		return bundles.get(bundleTypeId);
	}
	
	//
	// Setters
	//
	
	public void setComment(String comment) 
	{
		if (comment != null) comment = comment.trim();
		// The value is trimmed before change tracking, so both trackers compare trimmed text. Both
		// calls must come before the assignment, while this.comment still holds the old value.
		propertyChanged(Version.COMMENT, this.comment, comment);
    	//VO mapper method
    	propertyChangedVO(Version.COMMENT, this.comment, comment);
		this.comment = comment;		
	}
	
	public void setContentLength(long contentLength) 
	{		
		Long newContentLength = new Long(contentLength);
		// As in setComment, the old value is read before the field is overwritten.
		propertyChanged(CONTENT_LENGTH, this.contentLength, newContentLength);
    	//VO mapper method
    	propertyChangedVO(CONTENT_LENGTH, this.contentLength, newContentLength);
		this.contentLength = newContentLength;
	}
	
	//
	// Add/remove methods for Bundles
	//
	
	/** 
	 * Set the bundles for the Version.
	 * 
	 * @param bundleList
	 */
	public void setBundles(ArrayList<Bundle> bundleList)
	{
		populateBundles(bundleList);
	}
	
	public void addBundle(Bundle bundle)
	{
		// getBundles returns a fresh copy, so this appends to the copy and rebuilds the map. A
		// bundle whose type is already present replaces the old one.
		List<Bundle> bundles = getBundles();
		bundles.add(bundle);
		populateBundles(bundles);
	}
	
	/** 
	 * Set the property value of the given property type.
	 * 
	 * @param propertyTypeId
	 * @param value
	 */
	void setPropertyValue(PropertyTypeId propertyTypeId, Object value)
	{
		// Every bundle holding the property type receives the value, not just the first. The map
		// is rebuilt only when at least one bundle matched; the bundles themselves are the same
		// objects.
		ArrayList<Bundle> newBundleList = new ArrayList<Bundle>();
		boolean isBundleListChanged = false;
		
		List<Bundle> bundleList = getBundles();
		if(bundleList == null) return;
		for(int i=0; i < bundleList.size(); i ++)
		{
			Bundle bundle = bundleList.get(i);
			
			//check for containsPropertyType
			if(bundle.containsPropertyType(propertyTypeId))
			{
				bundle.setPropertyValue(propertyTypeId, value);
				isBundleListChanged = true;
			}
			newBundleList.add(bundle);
		}
		if(isBundleListChanged)
		{
			setBundles(newBundleList);
		}
	}
    
	/** 
	 * Overridden object identity method.
	 */
	public boolean equals(Object object) { return super.equals(object); }
	
	/** 
	 * Return the String representation of the Version. Reveal all 
	 * structural information.
	 */
	public String toString() 
	{ 
        StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("Resource Id : " + ((resourceId != null)?resourceId.toString():"NULL"));
		s.append("\nComment : " + ((comment != null)? comment:"NULL"));
		s.append("\nVersion Number : " + ((versionNumber != null)?versionNumber.toString():"NULL"));
		s.append("\nContentLength : " + ((contentLength != null)? contentLength.toString():"NULL"));
		s.append("\nModified By Id : " + ((modifiedById != null)? modifiedById.toString():"NULL"));
		s.append("\nModified Date : " + ((modifiedDate != null)?modifiedDate.toString():"NULL"));
		s.append("\nMaster Version Id : " + ((masterVersionId != null)?masterVersionId.toString():"NULL"));
		// An unset flag prints as False.
		s.append("\nIs Checked out : " + ((isCheckedOut != null && isCheckedOut.booleanValue())?"True":"False"));
		s.append("\nIs Latest : " + ((isLatest != null && isLatest.booleanValue())? "True":"False"));
		s.append("\nBundles : " + ((bundles != null)? bundles.toString() : "NULL"));
		s.append("\nLabels :"); 
		if(labels != null)
		{
			for(int i=0; i< labels.size(); i++)
			{
				Label label = labels.get(i);
				s.append("\n" + ((label != null)? label.toString() : "NULL"));
			}
		}
		return s.toString();		
	}	
    
    /**
     * Clone this version object. The result will be a "deep copy" with
     * both the original and the clone pointing to copies of the 
     * contained objects. If any of the contained objects are null,
     * the corresponding field in the copies will be null.
     * @return Object
     */
    public Object clone()
    {
    	Version result = null;
    	
    	result = (Version)super.cloneHelper();
		result.resourceId = (resourceId != null) ? (ResourceId)resourceId.cloneObject() : null;
		result.modifiedById = (modifiedById != null) ? (ActorId)modifiedById.cloneObject() : null;
		// Date is mutable, so it is copied rather than shared with the original.
		result.modifiedDate = (modifiedDate != null) ? (Date)modifiedDate.clone() : null;
		result.masterVersionId = (masterVersionId != null) ? (VersionId)masterVersionId.cloneObject() : null;
		// The bundles and labels are copied too, so edits on the clone leave this version alone.
		result.bundles = new TreeMap<BundleTypeId,Bundle>();
		for (Map.Entry<BundleTypeId,Bundle> entry : bundles.entrySet())
			result.bundles.put(entry.getKey(), (Bundle)entry.getValue().clone());
		if (labels != null)
		{
			result.labels = new ArrayList<Label>();
			for (Label label : labels)
				result.labels.add((label != null) ? (Label)label.clone() : null);
		}

        return(result);
    }
	
	/**
	 * Returns boolean indicating validate completed or not
	 * 
	 * @param forUpdate
	 * @return boolean
	 */
	public boolean validate(boolean forUpdate)
	{
		// By default, validation ignores required-value checks.
		return validate(forUpdate, true);
	}
	
	public boolean validate(boolean forUpdate, boolean ignoreRequired)
	{
		// The ignoreRequired flag is passed unchanged to every bundle's validation.
		boolean b = super.validate(forUpdate);
		if(!b)
			NullArgumentException.throwNullArgError(NullArgumentException.VERSION_ID);
		//Check comment string size
		RepositoryUtil.validateSystemField("Comment", comment , false, true);
		
		//
		//Validate required Bundle values
		//
		if (bundles != null)
		{
			for (Iterator<Bundle> iter = bundles.values().iterator(); iter.hasNext();) 
			{
				Bundle bundle = iter.next();
				bundle.validate(forUpdate, ignoreRequired);
			}
			return true;
		}
		return true;
	}

	
}
