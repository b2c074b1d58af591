/*
 * Holds metadata for an asset type and reports most field changes through the inherited
 * propertyChanged call, using the string constants as property names. The resource setters also
 * derive the type: setting a master XSLT, form, view or empty document moves it to 2, setting a
 * JSP path moves it to 3, and setType turns any other value into 1. The constructors assign fields
 * directly, so neither propertyChanged nor the type rules run for values given at construction.
 * Copies come from clone, which builds on super.cloneHelper and then replaces most fields one by
 * one, returning null if any step throws.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Metadata value object describing an asset type
 * 
 */
public class AssetTypeVO extends AbstractMetadataValueObject implements Serializable {
    /**
     * Each constant is the property name a setter passes to propertyChanged, so a listener tells
     * changes apart by these strings.
     */
    public static final String ASSET_TYPE_ID = "assetTypeId";
    public static final String IS_MULTI_VERSIONABLE = "isMultiVersionable";
    public static final String IS_FTS_ENABLED = "isFtsEnabled";
    public static final String IS_FTS_ACTIVE = "isFtsActive";
    public static final String MASTER_XSLT = "masterxslt";
    public static final String MASTER_FORM = "masterform";
    public static final String MASTER_VIEW = "masterview";
    public static final String SCHEMA = "schema";
    public static final String EMPTY_DOC = "emptyDoc";
    public static final String TYPE = "type";
    public static final String JSP_PATH = "jspPath";
    public static final String BUNDLE_DEF_IDS = "bundleDefIds";
    public static final String CONTENT_TYPE_IDS = "contentTypeIds";
    public static final String ASSET_TYPE_CATEGORY_ID = "assetTypeCategoryId";
    public static final String ROOT_FOLDER_ID = "rootFolderId";

    /*
     * Boolean is object in order to store the null value. If it is primitive
     * boolean data type then it can't store the null values.
     */
    private Boolean isMultiVersionable = new Boolean( true );
    /**
     * These initial values only last after the no-argument constructor, because the full
     * constructor overwrites every field with whatever the caller passes, including null.
     */
    private Boolean isFtsEnabled = new Boolean( false );
    private Boolean isFtsActive = new Boolean( false );
    private ResourceId masterXSLT;
    private ResourceId masterForm;
    private ResourceId masterView;
    private ResourceId schema;
    private ResourceId emptyDoc;
    // this indicates resource type
    private Integer type = new Integer( 1 );
    private String jspPath;
    private ArrayList bundleDefIds;
    private ArrayList contentTypeIds;
    /**
     * Category 4 is the starting value only for the no-argument constructor; both other
     * constructors take the category from the caller.
     */
    private Integer assetTypeCategoryId = new Integer( 4 );
    /**
     * setRootFolderId changes only the id, while rootFolderPath keeps whatever the constructor
     * gave it, so the two are set independently.
     */
    private ResourceId rootFolderId = null;
    private String rootFolderPath;

    public AssetTypeVO() {
        super();
    }

    public AssetTypeVO( AssetTypeId assetTypeId,
                        String name,
                        String description,
                        ResourceId masterXSLT,
                        ResourceId masterForm,
                        ResourceId masterView,
                        ResourceId schema,
                        ResourceId emptyDoc,
                        BundleDefId bundleDefId,
                        ArrayList bundleDefIds,
                        ArrayList contentTypeIds,
                        Integer assetTypeCategoryId,
                        ResourceId rootFolderId ) {
        // Convenience form. Multi-versionable is true, full-text search is enabled (unlike the
        // field default of false) but not active, type is 1, there is no JSP path and the root
        // folder path is "/".
        this( assetTypeId, name, description, new Boolean(true), new Boolean(true),
                new Boolean(false), masterXSLT,
                masterForm, masterView, schema, emptyDoc, new Integer(1), null, bundleDefId,
                bundleDefIds, contentTypeIds, assetTypeCategoryId, rootFolderId, "/" );
    }

    /**
     * Values are stored as given, without the checks in setType, so type may be null or outside 1
     * to 3 here. bundleDefId is accepted but never stored.
     */
    public AssetTypeVO( AssetTypeId assetTypeId,
                        String name,
                        String description,
                        Boolean isMultiVersionable,
                        Boolean isFtsEnabled,
                        Boolean isFtsActive,
                        ResourceId masterXSLT,
                        ResourceId masterForm,
                        ResourceId masterView,
                        ResourceId schema,
                        ResourceId emptyDoc,
                        Integer type,
                        String jspPath,
                        BundleDefId bundleDefId,
                        ArrayList bundleDefIds,
                        ArrayList contentTypeIds,
                        Integer assetTypeCategoryId,
                        ResourceId rootFolderId,
                        String rootFolderPath ) {
        // The created and modified times come from two separate new Date() calls, so they can
        // differ by a few milliseconds.
        super( assetTypeId, new Date(), new Date() );

        // name and description are not declared in this class and are assigned here as inherited
        // fields.
        this.name = name;
        this.description = description;
        this.isMultiVersionable = isMultiVersionable;
        this.isFtsEnabled = isFtsEnabled;
        this.isFtsActive = isFtsActive;
        this.masterXSLT = masterXSLT;
        this.masterForm = masterForm;
        this.masterView = masterView;
        this.schema = schema;
        this.emptyDoc = emptyDoc;
        this.type = type;
        this.jspPath = jspPath;
        // Both lists are kept by reference, so later changes the caller makes to them show up
        // through the getters without any propertyChanged call.
        this.bundleDefIds = bundleDefIds;
        this.contentTypeIds = contentTypeIds;
        this.assetTypeCategoryId = assetTypeCategoryId;
        this.rootFolderId = rootFolderId;
        this.rootFolderPath = rootFolderPath;

    }

    /**
     * The id given to the constructor is held by the superclass as objectId and cast back to
     * AssetTypeId here.
     */
    public AssetTypeId getAssetTypeId() {
        return (AssetTypeId) this.objectId;
    }

    public Boolean getIsMultiVersionable() {
        return this.isMultiVersionable;
    }

    public Boolean getIsFtsEnabled() {
        return this.isFtsEnabled;
    }

    public Boolean getIsFtsActive() {
        return this.isFtsActive;
    }

    public ResourceId getMasterXSLT() {
        return this.masterXSLT;
    }

    public ResourceId getMasterForm() {
        return this.masterForm;
    }

    public ResourceId getMasterView() {
        return this.masterView;
    }

    public ResourceId getSchema() {
        return this.schema;
    }

    public ResourceId getEmptyDoc() {
        return this.emptyDoc;
    }

    public Integer getType() {
        return this.type;
    }

    public String getJspPath() {
        return this.jspPath;
    }

    /**
     * The internal list itself is returned, so a caller adding or removing entries changes this
     * object without any change being reported.
     */
    public ArrayList getBundleDefIds() {
        return this.bundleDefIds;
    }

    public ArrayList getContentTypeIds() {
        return this.contentTypeIds;
    }

    public void setIsMultiVersionable( Boolean isMultiVersionable ) {
        // The old value is read before the assignment, which is why propertyChanged comes first;
        // assigning first would report the new value as both old and new.
        this.propertyChanged( IS_MULTI_VERSIONABLE, this.isMultiVersionable, isMultiVersionable );
        this.isMultiVersionable = isMultiVersionable;
    }

    public void setIsFtsEnabled( Boolean isFtsEnabled ) {
        this.propertyChanged( IS_FTS_ENABLED, this.isFtsEnabled, isFtsEnabled );
        this.isFtsEnabled = isFtsEnabled;
    }

    public void setIsFtsActive( Boolean isFtsActive ) {
        this.propertyChanged( IS_FTS_ACTIVE, this.isFtsActive, isFtsActive );
        this.isFtsActive = isFtsActive;
    }

    /**
     * The MASTER_XSLT event fires before setType, so listeners see it ahead of the TYPE change.
     * Setting this, masterForm, masterView or emptyDoc moves type to 2, and setJspPath moves it to
     * 3. Whichever of these runs last decides the type.
     */
    public void setMasterXSLT( ResourceId masterXSLT ) {
        this.propertyChanged( MASTER_XSLT, this.masterXSLT, masterXSLT );
        // setType runs before masterXSLT is assigned, so during the TYPE change the field still
        // holds the previous resource. For example, after setJspPath has made the type 3,
        // setMasterXSLT(x) reports MASTER_XSLT and then TYPE from 3 to 2. A null argument still
        // moves the type to 2.
        this.setType( new Integer(2) );
        this.masterXSLT = masterXSLT;
    }

    public void setMasterForm( ResourceId masterForm ) {
        this.propertyChanged( MASTER_FORM, this.masterForm, masterForm );
        // Same order as setMasterXSLT: the MASTER_FORM change, then type 2, then the assignment,
        // even when masterForm is null.
        this.setType( new Integer(2) );
        this.masterForm = masterForm;
    }

    public void setMasterView( ResourceId masterView ) {
        this.propertyChanged( MASTER_VIEW, this.masterView, masterView );
        // Same order as setMasterXSLT, so clearing the master view with null also sets type 2.
        this.setType( new Integer(2) );
        this.masterView = masterView;
    }

    /**
     * Unlike the other resource setters, this one leaves type unchanged.
     */
    public void setSchema( ResourceId schema ) {
        this.propertyChanged( SCHEMA, this.schema, schema );
        this.schema = schema;
    }

    public void setEmptyDoc( ResourceId emptyDoc ) {
        this.propertyChanged( EMPTY_DOC, this.emptyDoc, emptyDoc );
        // Same order as the master setters, so setting or clearing the empty document also makes
        // the type 2.
        this.setType( new Integer(2) );
        this.emptyDoc = emptyDoc;
    }

    /**
     * Only 1, 2 and 3 are kept, and any other value or null is stored as 1. For example,
     * setType(7) stores 1. The change is reported with the corrected value.
     */
    public void setType( Integer type ) {
        // A null argument takes the else branch and becomes 1. A non-null value is checked against
        // 1, 2 and 3, so setType(2) keeps 2 while setType(0) or setType(-3) store 1.
        if( type != null ) {
            int typeValue = type.intValue();
            if( typeValue != 1 && typeValue != 3 && typeValue != 2 ) {
                type = new Integer(1);
            }
        } else {
            if( type == null ) {
                type = new Integer(1);
            }
        }
        // propertyChanged is called even when the corrected value equals the current one, for
        // example on a second setType(2).
        this.propertyChanged( TYPE, this.type, type );
        this.type = type;
    }

    public void setJspPath( String jspPath ) {
        this.propertyChanged( JSP_PATH, this.jspPath, jspPath );
        // The type becomes 3 even when jspPath is null. A later setMasterForm moves it back to 2
        // while the JSP path stays stored.
        this.setType( new Integer(3) );
        this.jspPath = jspPath;
    }

    public void setBundleDefIds( ArrayList bundleDefIds ) {
        this.propertyChanged( BUNDLE_DEF_IDS, this.bundleDefIds, bundleDefIds );
        this.bundleDefIds = bundleDefIds;
    }

    public void setContentTypeIds( ArrayList contentTypeIds ) {
        this.propertyChanged( CONTENT_TYPE_IDS, this.contentTypeIds, contentTypeIds );
        this.contentTypeIds = contentTypeIds;
    }
    
    public Integer getAssetTypeCategoryId() {
        return this.assetTypeCategoryId;
    }

    /**
     * This setter and setRootFolderId assign the field directly without calling propertyChanged,
     * so their changes are not reported the way the other setters report theirs.
     */
    public void setAssetTypeCategoryId( Integer assetTypeCategoryId ) {
        this.assetTypeCategoryId = assetTypeCategoryId;
    }

   
    public ResourceId getRootFolderId() {
        return rootFolderId;
    }

    public void setRootFolderId( ResourceId rootFolderId ) {
        this.rootFolderId = rootFolderId;
    }
    
    /**
     * There is no setter. The value comes only from the full constructor and stays null after the
     * no-argument constructor.
     */
    public String getRootFolderPath() {
        return rootFolderPath;
    }

    /**
     * For comparing the one value object with another value object
     */
    @Override
    public boolean equals( Object object ) {
        // Only the superclass comparison is used, so none of the fields declared in this class
        // decide equality.
        return super.equals( object );
    }

    @Override
    public int hashCode() {
        // hashCode delegates to the superclass just as equals does, so two objects equal under
        // equals give the same hash.
        return super.hashCode();
    }

    /**
     * toString method is used to print the all the contents of the
     * AssetTypeVO object
     */
    @Override
    public String toString() {
        // Boolean fields print as YES, NO or NULL, and the id lists print through
        // ArrayList.toString. rootFolderPath is not printed.
        StringBuffer s = new StringBuffer();
        s.append( super.toString() );
        s.append( "\nMultiversionable : "
                + ( ( this.isMultiVersionable != null ) ? ( this.isMultiVersionable.booleanValue() ? "YES" : "NO" )
                                                        : "NULL" ) );
        s.append( "\nFTSEnabled : "
                + ( ( this.isFtsEnabled != null ) ? ( this.isFtsEnabled.booleanValue() ? "YES" : "NO" )
                                                  : "NULL" ) );
        s.append( "\nFTSActive : "
                + ( ( this.isFtsActive != null ) ? ( this.isFtsActive.booleanValue() ? "YES" : "NO" )
                                                 : "NULL" ) );
        s.append( "\nMasterXSLT : " + ( ( this.masterXSLT != null ) ? this.masterXSLT.toString()
                                                                    : "NULL" ) );
        s.append( "\nMasterForm : " + ( ( this.masterForm != null ) ? this.masterForm.toString()
                                                                    : "NULL" ) );
        s.append( "\nMasterView : " + ( ( this.masterView != null ) ? this.masterView.toString()
                                                                    : "NULL" ) );
        s.append( "\nSchema : " + ( ( this.schema != null ) ? this.schema.toString() : "NULL" ) );
        s.append( "\nEmptyDoc : " + ( ( this.emptyDoc != null ) ? this.emptyDoc.toString()
                                                               : "NULL" ) );
        // type and assetTypeCategoryId are concatenated directly, so a null value prints as "null"
        // rather than "NULL".
        s.append( "\nType : " + this.type );
        s.append( "\nJspPath : " + ( ( this.jspPath != null ) ? this.jspPath : "NULL" ) );
        s.append( "\nBundle DefIds : "
                + ( ( this.bundleDefIds != null ) ? this.bundleDefIds.toString() : "NULL" ) );
        s.append( "\nContent TypeIds : "
                + ( ( this.contentTypeIds != null ) ? this.contentTypeIds.toString() : "NULL" ) );
        s.append( "\nRoot Folder ID : " 
                + ((this.rootFolderId != null) ? this.rootFolderId.toString() : "NULL" ));
        s.append( "\nAsset Type Category ID : " + this.assetTypeCategoryId );

        return s.toString();
    }

    @Override
    public Object clone() {
        try {
            // super.cloneHelper creates the new object, and each following line replaces one field
            // with cloneHelper applied to this object's value. type, jspPath, assetTypeCategoryId
            // and rootFolderPath are not passed through cloneHelper, so they stay as
            // super.cloneHelper leaves them.
            AssetTypeVO newVO = (AssetTypeVO) super.cloneHelper();
            newVO.bundleDefIds = cloneHelper( this.bundleDefIds );
            newVO.contentTypeIds = cloneHelper( this.contentTypeIds );
            newVO.description = cloneHelper( this.description );
            newVO.emptyDoc = (ResourceId) cloneHelper( this.emptyDoc );
            newVO.isMultiVersionable = cloneHelper( this.isMultiVersionable );
            newVO.isFtsEnabled = cloneHelper( this.isFtsEnabled );
            newVO.isFtsActive = cloneHelper( this.isFtsActive );
            newVO.masterForm = (ResourceId) cloneHelper( this.masterForm );
            newVO.masterView = (ResourceId) cloneHelper( this.masterView );
            newVO.masterXSLT = (ResourceId) cloneHelper( this.masterXSLT );
            newVO.name = cloneHelper( this.name );
            newVO.schema = (ResourceId) cloneHelper( this.schema );
            newVO.rootFolderId = (ResourceId) cloneHelper( this.rootFolderId );
            return newVO;
        } catch( Exception e ) {
            // Any exception in the copy steps, including a failed cast, ends in a null return
            // instead of a thrown exception, so callers of clone must check for null.
            return null;
        }
    }
}
