/*
 * Editable summary of a content type: name, description, versioning and full-text flags, master
 * resources, type, category and root folder. Each public setter records the old and new value
 * through propertyChanged under one of the string keys, then copies the value into a backing
 * AssetTypeVO, which package code reads through getAssetTypeVO. Some setters also change the type:
 * the three master setters call setType(2) and setJspPath calls setType(3), so setType must run
 * after them to choose the final type. The package-private constructors build a read-only instance
 * from stored data by assigning fields directly, without recording changes.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.common.CategoryId;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.TypeId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceId;

import java.util.Date;

public class ContentTypeSummary extends AbstractObject
{
    public static final String CONTENT_TYPE_ID          = "contentTypeId";

    public static final String NAME                     = "name";

    public static final String DESCRIPTION              = "description";

    public static final String IS_MULTI_VERSIONABLE     = "isMultiVersionable";

    public static final String IS_FTS_ENABLED           = "isFtsEnabled";

    public static final String IS_FTS_ACTIVE            = "isFtsActive";

    public static final String MASTER_XSLT              = "masterxslt";

    public static final String MASTER_FORM              = "masterform";

    public static final String MASTER_VIEW              = "masterview";

    public static final String SCHEMA                   = "schema";

    public static final String EMPTY_DOC                = "emptyDoc";

    public static final String TYPE                     = "type";

    public static final String JSP_PATH                 = "jspPath";

    public static final String CATEGORY_ID              = "categoryId";

    public static final String ROOT_FOLDER_ID           = "rootFolderId";
    
    public static final String IS_SUPPLIED_BY_VENDOR    = "isSuppliedByVendor";
    
    /**
     * Fields start with these defaults only when a public constructor is used; the
     * direct-assignment constructor overwrites every one of them, including with null.
     */
    private String name;

    private String description;

    private Boolean isMultiVersionable = new Boolean(true);

    private Boolean isFtsEnabled = new Boolean(false);
    
    private Boolean isFtsActive = new Boolean(false);

    private ResourceId masterXSLT;

    private ResourceId masterForm;

    private ResourceId masterView;

    private ResourceId schema;

    private ResourceId emptyDoc;

    /**
     * Has no default, so it stays null until setType runs or a constructor assigns it.
     */
    private Integer type;

    private String jspPath;

    private Integer categoryId = new Integer(4);

    private ResourceId rootFolderId;

    private String rootFolderPath; // Read Only
    
    private Boolean isSuppliedByVendor = new Boolean (false);

    /**
     * Backing value object that every setter writes into; the AssetTypeVO constructor replaces
     * this fresh instance with the one it was given.
     */
    private AssetTypeVO assetTypeVO = new AssetTypeVO();

    public ContentTypeSummary()
    {
        // setIsSuppliedByVendor throws once objectId is set, so this call relies on the object
        // having no id yet.
        setIsSuppliedByVendor(false);
    }

    public ContentTypeSummary(String name, String description, boolean isMultiVersionable, boolean isFtsEnabled, boolean isFtsActive, 
    		                  ResourceId masterXSLT, ResourceId masterForm, ResourceId masterView, ResourceId schema, ResourceId emptyDoc, int categoryId, ResourceId rootFolderId)
    {
        // Every value goes through its setter, so each one is recorded as a change and mirrored
        // into assetTypeVO; the master setters also call setType(2), so after this constructor the
        // type is whatever setType(2) stores.
        setName(name);
        setDescription(description);
        setIsMultiVersionable(isMultiVersionable);
        setIsFtsEnabled(isFtsEnabled);
        setIsFtsActive(isFtsActive);        
        setMasterXSLT(masterXSLT);
        setMasterForm(masterForm);
        setMasterView(masterView);
        setSchema(schema);
        setEmptyDoc(emptyDoc);
        setCategoryId(categoryId);
        setRootFolderId(rootFolderId);
        setIsSuppliedByVendor(false);
    }

    /**
     * setType runs after setJspPath and the master setters, which force types 3 and 2, so the
     * type argument is the final type.
     */
    public ContentTypeSummary(String name, String description, boolean isMultiVersionable, boolean isFtsEnabled, boolean isFtsActive, 
    		                  ResourceId masterXSLT, ResourceId masterForm, ResourceId masterView, ResourceId schema, ResourceId emptyDoc, int type, String jspPath, int categoryId, ResourceId rootFolderId)
    {
        setName(name);
        setDescription(description);
        setIsMultiVersionable(isMultiVersionable);
        setIsFtsEnabled(isFtsEnabled);
        setIsFtsActive(isFtsActive);
        setMasterXSLT(masterXSLT);
        setMasterForm(masterForm);
        setMasterView(masterView);
        setSchema(schema);
        setEmptyDoc(emptyDoc);
        setJspPath(jspPath);
        setType(type);
        setCategoryId(categoryId);
        setRootFolderId(rootFolderId);
        setIsSuppliedByVendor(false);
    }

    ContentTypeSummary(AssetTypeVO vo)
    {
        // Converts the VO's ids with ObjectIdMapper and hands everything to the direct-assignment
        // constructor, which marks the instance read-only and records no changes.
        this(ObjectIdMapper.getSDKContentTypeId(vo.getAssetTypeId()), vo.getModifyDate(), vo.getRetrieveDate(), vo.getName(), vo.getDescription(),
             vo.getIsMultiVersionable(), vo.getIsFtsEnabled(), vo.getIsFtsActive(), vo.getIsSuppliedByVendor(), 
        	 ObjectIdMapper.getSDKResourceId(vo.getMasterXSLT()), ObjectIdMapper.getSDKResourceId(vo.getMasterForm()), ObjectIdMapper.getSDKResourceId(vo.getMasterView()), 
             ObjectIdMapper.getSDKResourceId(vo.getSchema()), ObjectIdMapper.getSDKResourceId(vo.getEmptyDoc()), vo.getType(), vo.getJspPath(), vo.getAssetTypeCategoryId(), 
             ObjectIdMapper.getSDKResourceId(vo.getRootFolderId()), vo.getRootFolderPath());

        isSuppliedByVendor = vo.getIsSuppliedByVendor();
        // Keeps the caller's VO as the backing object, so later setters write into that same VO
        // instead of the fresh one created by the field initializer.
        assetTypeVO = vo;
    }

    /**
     * Returns the live backing object, not a copy, so it reflects every setter call made since.
     */
    AssetTypeVO getAssetTypeVO()
    {
        return assetTypeVO;
    }

    /**
     * Assigns the fields directly, skipping the setters. No changes are recorded and the backing
     * VO is not touched. The given dates are passed to the superclass.
     */
    ContentTypeSummary(ContentTypeId contentTypeId, Date lastModifyDate, Date retrieveDate, String name, String description, Boolean isMultiVersionable, 
    		           Boolean isFtsEnabled, Boolean isFtsActive, 
                       Boolean isSuppliedByVendor, ResourceId masterXSLT, ResourceId masterForm, ResourceId masterView, ResourceId schema, ResourceId emptyDoc, 
                       Integer type, String jspPath, Integer categoryId, ResourceId rootFolderId, String rootFolderPath)
    {
        // The id and both dates go to AbstractObject; objectId read by getContentTypeId and
        // setIsSuppliedByVendor comes from here.
        super(contentTypeId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.isMultiVersionable = isMultiVersionable;
        this.isFtsEnabled = isFtsEnabled;
        this.isFtsActive = isFtsActive;
        this.isSuppliedByVendor = isSuppliedByVendor;
        this.masterXSLT = masterXSLT;
        this.masterForm = masterForm;
        this.masterView = masterView;
        this.schema = schema;
        this.emptyDoc = emptyDoc;
        this.type = type;
        this.jspPath = jspPath;
        this.categoryId = categoryId;
        this.rootFolderId = rootFolderId;
        this.rootFolderPath = rootFolderPath;
        // Set last, once every field holds its stored value.
        super.setIsObjectInstanceReadOnly(true);
    }

    public ContentTypeId getContentTypeId()
    {
        // objectId is inherited, so this cast holds only if it was set to a ContentTypeId, as the
        // direct constructor does.
        return (ContentTypeId) objectId;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean getIsMultiVersionable()
    {
        // Unboxes the stored Boolean, so it throws NullPointerException if the direct constructor
        // was given null for this flag; the same holds for the other boolean getters.
        return isMultiVersionable.booleanValue();
    }

    public boolean getIsFtsEnabled()
    {
        return isFtsEnabled.booleanValue();
    }

    public boolean getIsFtsActive(){
    	return isFtsActive.booleanValue();
    }
    
    public ResourceId getMasterXSLT()
    {
        return masterXSLT;
    }

    public ResourceId getMasterForm()
    {
        return masterForm;
    }

    public ResourceId getMasterView()
    {
        return masterView;
    }

    public ResourceId getSchema()
    {
        return schema;
    }

    public ResourceId getEmptyDoc()
    {
        return emptyDoc;
    }

    public int getType()
    {
        // Throws NullPointerException while type is still null, for example after the no-argument
        // constructor until setType is called.
        return type.intValue();
    }

    public String getJspPath()
    {
        return jspPath;
    }

    public int getCategoryId(){
        return categoryId.intValue();
    }

    public ResourceId getRootFolderId(){
        return rootFolderId;
    }

    public String getRootFolderPath(){
        return rootFolderPath;
    }

    public void setName(String name)
    {
        // The old value is passed to propertyChanged before the field is overwritten, so the
        // change record holds both the previous and the new value; every setter except
        // setIsSuppliedByVendor follows this order.
        propertyChanged(NAME, this.name, name);
        this.name = name;
        assetTypeVO.setName(name);
    }

    public void setDescription(String description)
    {
        propertyChanged(DESCRIPTION, this.description, description);
        this.description = description;
        assetTypeVO.setDescription(description);
    }

    public void setIsMultiVersionable(boolean isMultiVersionable)
    {
        // The same Boolean object goes to the change record, the field and the VO, so the three
        // never disagree.
        Boolean newIsMultiVersionable = new Boolean(isMultiVersionable);
        propertyChanged(IS_MULTI_VERSIONABLE, this.isMultiVersionable, newIsMultiVersionable);
        this.isMultiVersionable = newIsMultiVersionable;
        assetTypeVO.setIsMultiVersionable(newIsMultiVersionable);
    }

    public void setIsFtsEnabled(boolean isFtsEnabled)
    {       
        Boolean newIsFtsEnabled = new Boolean(isFtsEnabled);
        propertyChanged(IS_FTS_ENABLED, this.isFtsEnabled, newIsFtsEnabled);
        this.isFtsEnabled = newIsFtsEnabled;
        assetTypeVO.setIsFtsEnabled(newIsFtsEnabled);
    }
    
                    public void setIsFtsActive(boolean isFtsActive)
    {       
        Boolean newIsFtsActive = new Boolean(isFtsActive);
        propertyChanged(IS_FTS_ACTIVE, this.isFtsActive, newIsFtsActive);
        this.isFtsActive = newIsFtsActive;
        assetTypeVO.setIsFtsActive(newIsFtsActive);
    }
                    

    public void setMasterXSLT(ResourceId masterXSLT)
    {
        propertyChanged(MASTER_XSLT, this.masterXSLT, masterXSLT);
        this.masterXSLT = masterXSLT;
        // Runs even when masterXSLT is null, so clearing a master resource still moves the type to
        // whatever setType(2) stores.
        setType(2);
        assetTypeVO.setMasterXSLT(ObjectIdMapper.getVOResourceId(masterXSLT));
    }

    public void setMasterForm(ResourceId masterForm)
    {
        propertyChanged(MASTER_FORM, this.masterForm, masterForm);
        this.masterForm = masterForm;
        setType(2);
        assetTypeVO.setMasterForm(ObjectIdMapper.getVOResourceId(masterForm));
    }

    public void setMasterView(ResourceId masterView)
    {
        propertyChanged(MASTER_VIEW, this.masterView, masterView);
        this.masterView = masterView;
        setType(2);
        assetTypeVO.setMasterView(ObjectIdMapper.getVOResourceId(masterView));
    }

    public void setSchema(ResourceId schema)
    {
        propertyChanged(SCHEMA, this.schema, schema);
        this.schema = schema;
        assetTypeVO.setSchema(ObjectIdMapper.getVOResourceId(schema));
    }

    public void setEmptyDoc(ResourceId emptyDoc)
    {
        propertyChanged(EMPTY_DOC, this.emptyDoc, emptyDoc);
        this.emptyDoc = emptyDoc;
        assetTypeVO.setEmptyDoc(ObjectIdMapper.getVOResourceId(emptyDoc));
    }

    public void setType(int type)
    {
        // unknown types fall back to 1
        if(type != MetadataConstants.UPLOAD_RESOURCE &&
           type != MetadataConstants.JSPBASED_RESOURCE &&
           type != MetadataConstants.FORMBASED_RESOURCE)
            type = 1;
        // A value matching none of the three constants is stored as 1, and that coerced value, not
        // the argument, is what gets recorded and copied to the VO.
        Integer newType = new Integer(type);
        propertyChanged(TYPE, this.type, newType);
        this.type = newType;
        assetTypeVO.setType(newType);
    }

    public void setJspPath(String jspPath)
    {
        propertyChanged(JSP_PATH, this.jspPath, jspPath);
        this.jspPath = jspPath;
        // Overrides any type set earlier, so a later setType call is needed to choose a different
        // type while keeping the JSP path.
        setType(3);
        assetTypeVO.setJspPath(jspPath);
    }

    public void setCategoryId(int categoryId)
    {
        Integer newCategoryId = new Integer(categoryId);
        propertyChanged(CATEGORY_ID, this.categoryId, newCategoryId);
        this.categoryId = newCategoryId;
        assetTypeVO.setAssetTypeCategoryId(newCategoryId);
    }

    public void setRootFolderId(ResourceId rootFolderId)
    {
        propertyChanged(ROOT_FOLDER_ID, this.rootFolderId, rootFolderId);
        this.rootFolderId = rootFolderId;
        // The VO gets the id converted by ObjectIdMapper, while the field keeps the SDK
        // ResourceId.
        this.assetTypeVO.setRootFolderId(ObjectIdMapper.getVOResourceId(rootFolderId));
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object)
    {
        // Equality is decided entirely by AbstractObject; none of the fields declared here take
        // part.
        return super.equals(object);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Starts from the superclass text and adds one labelled line per field; resource ids and
        // the three flags print NULL when absent, while type, jspPath and categoryId are
        // concatenated directly and print null.
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Name : " + (name != null? name: "NULL"));
        s.append("\nDescription : " + (description != null? description: "NULL"));

        String isMultiVersionableP = (isMultiVersionable != null? (isMultiVersionable.booleanValue()? "YES": "NO"): "NULL");
        s.append("\nMultiversionable : " + isMultiVersionableP);

        String isFtsEnabledP = (isFtsEnabled != null? (isFtsEnabled.booleanValue()? "YES": "NO"): "NULL");
        s.append("\nFtsEnabled : " + isFtsEnabledP);
        
        String isFtsActiveP = (isFtsActive != null? (isFtsActive.booleanValue()? "YES": "NO"): "NULL");
        s.append("\nFtsActive : " + isFtsActiveP);

        s.append("\nMasterXSLT : " + (masterXSLT != null? masterXSLT.toString(): "NULL"));
        s.append("\nMasterForm : " + (masterForm != null? masterForm.toString(): "NULL"));
        s.append("\nMasterView : " + (masterView != null? masterView.toString(): "NULL"));
        s.append("\nSchema : " + (schema != null? schema.toString(): "NULL"));
        s.append("\nEmptyDoc : " + (emptyDoc != null? emptyDoc.toString(): "NULL"));
        s.append("\nType : " + type);
        s.append("\nJspPath : " + jspPath);
        s.append("\ncontentTypeCategoryId : " + categoryId);
        s.append("\nRootFolderId : " + (rootFolderId != null? rootFolderId.toString(): "NULL"));
        s.append("\nSuppliedByVendor : " + (isSuppliedByVendor.booleanValue()? "TRUE" : "FALSE"));
        return s.toString();
    }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone()
    {
        ContentTypeSummary cloned = null;
        try
        {
            // super.clone copies every field by reference first, so fields not replaced below,
            // such as schema, type, rootFolderId and rootFolderPath, are shared with the original.
            cloned = (ContentTypeSummary) super.clone();
            if (this.assetTypeVO != null)
            {
                // A separate VO copy keeps setters on the clone from writing into the original's
                // backing object.
                cloned.assetTypeVO = (AssetTypeVO) assetTypeVO.clone();
            }
            cloned.name = super.cloneHelper(this.name);
            cloned.description = super.cloneHelper(this.description);
            cloned.isMultiVersionable = super.cloneHelper(this.isMultiVersionable);
            cloned.isFtsEnabled = super.cloneHelper(this.isFtsEnabled);
            cloned.isFtsActive = super.cloneHelper(this.isFtsActive);
            cloned.categoryId = super.cloneHelper(this.categoryId);
            cloned.emptyDoc = (ResourceId) super.cloneHelper(this.emptyDoc);
            cloned.jspPath = super.cloneHelper(this.jspPath);
            cloned.masterForm = (ResourceId) super.cloneHelper(this.masterForm);
            cloned.masterView = (ResourceId) super.cloneHelper(this.masterView);
            cloned.masterXSLT = (ResourceId) super.cloneHelper(this.masterXSLT);
            cloned.isSuppliedByVendor = super.cloneHelper(this.isSuppliedByVendor);
        }
        catch (CloneNotSupportedException e)
        {
        }
        // Returns null if super.clone threw CloneNotSupportedException, since the catch block
        // leaves cloned unset.
        return cloned;
    }

    /**
     * Non-static inner class, so each Type needs an enclosing ContentTypeSummary; the superclass
     * gets the current time and null as its last argument.
     */
    public class Type extends BaseObject
    {
        public Type(TypeId objectId, String name, String description)
        {
            super(objectId, name, description, new Date(), null);
        }
        
    }
    
    /**
     * Built like Type: needs an enclosing instance and stamps the current time, with null as the
     * last superclass argument.
     */
    public class Category extends BaseObject
    {
        public Category(CategoryId objectId, String name, String description)
        {
            super(objectId, name, description, new Date(), null);
        }
    }
    
    /**
     * Returns the wrapper itself, which can be null if the direct constructor was given null.
     */
    public Boolean getIsSuppliedByVendor (){
    	return isSuppliedByVendor;
    }    
    
    /**
     * Sets the vendor-supplied flag. Only allowed while the object has no id yet.
     * 
     * @param isSuppliedByVendor
     */
    public void setIsSuppliedByVendor (boolean isSuppliedByVendor)
    {
        // Any object built with an id, such as one created from an AssetTypeVO, rejects this call;
        // unlike the other setters it records no change through propertyChanged.
        if (this.objectId != null)
            throw new IllegalOperationException(IllegalOperationException.SETTER_NOT_ALLOWED, new ArgumentList("isSuppliedByVendor"));
        this.isSuppliedByVendor = new Boolean (isSuppliedByVendor);
        assetTypeVO.setIsSuppliedByVendor(this.isSuppliedByVendor);
    }
}
