/*
 * BundleType models a bundle type: a name, description, numeric kind, ordered property types, a
 * template id and a vendor-supplied flag. It keeps a BundleDefinitionVO mirror in step with its
 * fields. Each public setter first reports the change through propertyChanged, then stores the
 * value, then writes the matching VO field, converting PropertyType to PropertyDefinitionVO
 * through MetadataVOMapper. Instances built from a VO reuse that VO and are marked read-only.
 * readObject rebuilds the transient VO after deserialization, and clone copies the VO and every
 * property type.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BundleType extends AbstractObject
{
    /**
     * Property keys; five of them equal the literal names the setters below pass to
     * propertyChanged, for example NAME matches the "name" used in setName.
     */
    public static final String BUNDLE_TYPE_ID = "bundleTypeId";
    
    public static final String NAME = "name";

    public static final String DESCRIPTION = "description";

    public static final String TYPE = "type";

    public static final String PROPERTY_TYPES = "propertyTypes";
    
    public static final String IS_PROTECTED = "isProtected";
    
    public static final String TEMPLATE_BUNDLE_TYPE_ID = "templateBundleTypeId";
    
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

    private String name;

    private String description;

    /**
     * Ordered list; getComputedPropertyTypes treats null as empty, while the other loops over it
     * (getPropertyType, clone, readObject, validate) expect a list.
     */
    private ArrayList<PropertyType> propertyTypes;

    private Long type;

    /**
     * Read only by getIsProtected, which ORs it with the built-in name list; nothing in this class
     * assigns it after this default.
     */
    private Boolean isProtected = false;
    
    /**
     * Mapped to the VO's template definition id by setTemplateBundleTypeId and by readObject.
     */
    private BundleTypeId templateBundleTypeId;

    private Boolean isSuppliedByVendor = false;

    /**
     * Sets the vendor flag through its setter so the VO gets it too; the setter succeeds only
     * while objectId is null.
     */
    public BundleType()
    {
        // initialize required properties:
        setIsSuppliedByVendor(false);
    }

    /**
     * Routes every argument through the public setters, so each value is recorded by
     * propertyChanged and copied into bundleDefVO; propertyTypes must hold PropertyType elements,
     * since setPropertyTypes converts each one to a PropertyDefinitionVO.
     */
    public BundleType(String name, String description, ArrayList propertyTypes)
    {
        this.setName(name);
        this.setDescription(description);
        this.setPropertyTypes(propertyTypes);

        // initialize required properties:
        setIsSuppliedByVendor(false);
    }

    // instance var used to hold VO data and simplify logic
    private transient BundleDefinitionVO bundleDefVO = new BundleDefinitionVO();
    
    // Used internally by the SDK - do not expose as API!
    BundleDefinitionVO getBundleDefinitionVO () { return bundleDefVO; }

    // Used internally by the SDK - do not expose as API!
    BundleType(BundleDefinitionVO vo)
    {
        // Maps the VO's ids to SDK ids and its PropertyDefinitionVOs to PropertyTypes, then
        // delegates to the package constructor, which marks the instance read-only.
        this(ObjectIdMapper.getSDKBundleTypeId(vo.getBundleDefId()), vo.getModifyDate(), vo.getRetrieveDate(),
                vo.getName(), vo.getDescription(), vo.getType().getId(), vo.getIsSuppliedByVendor(),
                getSDKPropertyTypes(vo.getPropertyDefs()), ObjectIdMapper.getSDKBundleTypeId(vo
                        .getTemplateBdefId()));
        // The field initializer has already run inside the delegated constructor, so the
        // assignments here overwrite it; keeping the caller's VO means later setters and clone
        // work on that same definition.
        this.isSuppliedByVendor = vo.getIsSuppliedByVendor();
        // Hack to allow our object to recreate it's VO
        this.bundleDefVO = vo;
    }

    // If this is changed, update 'clone()' accordingly!

    BundleType(BundleTypeId bundleTypeId, Date lastModifyDate, Date retrieveDate, String name, String description,
            long type, Boolean isSuppliedByVendor, ArrayList propertyTypes, BundleTypeId templateBundleTypeId)
    {
        // Fields are assigned directly rather than through setters, so no propertyChanged calls
        // are made and bundleDefVO is not written here; the object is then flagged read-only.
        super(bundleTypeId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.type = new Long(type);
        this.propertyTypes = propertyTypes;
        this.templateBundleTypeId = templateBundleTypeId;
        this.isSuppliedByVendor = isSuppliedByVendor;
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Converts each PropertyDefinitionVO to a PropertyType in the same order; an empty input gives
     * an empty list. It is static because it runs inside the this(...) call, before the instance
     * exists.
     */
    private static ArrayList getSDKPropertyTypes(ArrayList propDefVOList)
    {
        ArrayList propertyTypeList = new ArrayList();

        for (int i = 0; i < propDefVOList.size(); i++)
        {
            PropertyType propType = MetadataVOMapper.getPropertyType((PropertyDefinitionVO) propDefVOList.get(i));
            propertyTypeList.add(propType);
        }

        return propertyTypeList;
    }

    /**
     * Reverse of getSDKPropertyTypes: builds a new list with one PropertyDefinitionVO per
     * PropertyType, keeping order.
     */
    private ArrayList getVOPropertyDefs(ArrayList propTypeList)
    {
        ArrayList propertyDefList = new ArrayList();

        for (int i = 0; i < propTypeList.size(); i++)
        {
            PropertyDefinitionVO propDefVO = MetadataVOMapper.getPropertyDefinitionVO((PropertyType) propTypeList.get(i));
            propertyDefList.add(propDefVO);
        }

        return propertyDefList;
    }

    public BundleTypeId getBundleTypeId()
    {
        // The inherited objectId is cast, so it must hold a BundleTypeId; any other ObjectId type
        // makes this throw ClassCastException.
        return (BundleTypeId) this.objectId;
    }

    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.description;
    }

    public Long getType()
    {
        return this.type;
    }

    public ArrayList<PropertyType> getPropertyTypes()
    {
        return this.propertyTypes;
    }

    public PropertyType getPropertyType(PropertyTypeId propertyTypeId) {
        
    	// Linear search by PropertyTypeId equality; returns the first match, or null when no
    	// property type has that id.
    	Iterator iterator = this.propertyTypes.iterator();
        while(iterator.hasNext())
        {
            PropertyType propertyType = (PropertyType) iterator.next();

            if ( propertyType.getPropertyTypeId().equals(propertyTypeId) )
            {
                return propertyType;
            }
        }
        
        return null; // not found
    }
    
    
    public boolean getIsProtected()
    {
        // A name in the built-in list forces true regardless of the field; for example a type
        // named "Publishing" reports protected even while isProtected is false.
        if ( getIsProtected(this.name) )
        {
            return true;
        }
        
        return this.isProtected;
    }

    /**
     * Exact, case-sensitive match against a fixed set of names, so "publishing" returns false; the
     * name must be non-null because equals is called on it.
     */
    public static boolean getIsProtected(String bundleTypeName)
    {
       // the built-in bundle types in this list are always protected:
       if (   bundleTypeName.equals("ImageContentType")
           || bundleTypeName.equals("PDFContentType")
           || bundleTypeName.equals("MSExcelContentType")
           || bundleTypeName.equals("MSPowerPointContentType")
           || bundleTypeName.equals("MSProjectContentType")
           || bundleTypeName.equals("MSWordContentType")
           || bundleTypeName.equals("Publishing")
           || bundleTypeName.equals("Core Attributes")
           || bundleTypeName.equals("Versionable Core Attributes")
           || bundleTypeName.equals("Reporting Period Attributes")
           || bundleTypeName.equals("System Fields")
           || bundleTypeName.equals("OPSS-Qtemp")
           || bundleTypeName.equals("OPSS-QtempQuest")
           || bundleTypeName.equals("OPSS-Qtemp-Shared")   )
       {
           return true;
       }
       
       return false;
    }

    public boolean getIsNestedBundle()
    {
        // Compares the unboxed type with the nested constant, so type must be set before this is
        // called.
        if (type.longValue() == MetadataConstants.BUNDLE_TYPE_NESTED)
        {
            return true;
        }

        return false;
    }

    public boolean getIsJobType()
    {
        // Same comparison as getIsNestedBundle, against the job constant.
        if (type.longValue() == MetadataConstants.BUNDLE_TYPE_JOB)
        {
            return true;
        }

        return false;
    }

    public boolean getIsTemplate()
    {
        if (type.longValue() == MetadataConstants.BUNDLE_TYPE_TEMPLATE)
        {
            return true;
        }

        return false;
    }

    BundleTypeId getTemplateBundleTypeId()
    {
        return this.templateBundleTypeId;
    }
    
    
    /*
     * Get the List of property types that are computed i.e. expression 
     * properties. Used only for internal handling in SDK.
     */
    List getComputedPropertyTypes(){
    	// Always returns a fresh list, empty when propertyTypes is null or empty, holding only the
    	// entries whose getIsComputed is true, in their original order.
    	List computedPropertyTypes = new ArrayList();
    	ArrayList propertyTypeList = this.getPropertyTypes();
    	
    	if ( propertyTypeList != null && ! (propertyTypeList.isEmpty()) )
    	{
    		for (int i = 0; i < propertyTypeList.size(); i++)
        	{
    			PropertyType propertyType = (PropertyType) propertyTypeList.get(i);
    			if ( propertyType.getIsComputed() ){
    				computedPropertyTypes.add(propertyType);
    			}
        	}
    	}
    	
    	return computedPropertyTypes;
    }

    
    public void setName(String name)
    {
        // Order matters: the old value must be passed to propertyChanged before the field is
        // overwritten, and the VO is written last so the object and the VO hold the same name.
        this.propertyChanged("name", this.name, name);
        this.name = name;
        this.bundleDefVO.setName(name);
    }

    public void setDescription(String description)
    {
        this.propertyChanged("description", this.description, description);
        this.description = description;
        this.bundleDefVO.setDescription(description);
    }

    public void setType(long type)
    {
        // The primitive is boxed for the field and wrapped as a BundleDefTypeId for the VO, so
        // both carry the same number.
        Long newType = new Long(type);
        this.propertyChanged("type", this.type, newType);
        this.type = newType;
        BundleDefTypeId bundleDefTypeId = new BundleDefTypeId(type);
        this.bundleDefVO.setType(bundleDefTypeId);
        
    }

    public void setPropertyTypes(ArrayList propertyTypes)
    {
        this.propertyChanged("propertyTypes", this.propertyTypes, propertyTypes);
        this.propertyTypes = propertyTypes;
        // Rebuilds the VO's property definitions from the whole new list on every call.
        this.bundleDefVO.setPropertyDefs(getVOPropertyDefs(propertyTypes));
    }

    void setTemplateBundleTypeId(BundleTypeId templateBundleTypeId)
    {
        // Package-private; the SDK id is mapped to a VO bundle definition id with ObjectIdMapper.
        this.propertyChanged("templateBundleTypeId", this.templateBundleTypeId, templateBundleTypeId);
        this.templateBundleTypeId = templateBundleTypeId;
        this.bundleDefVO.setTemplateBdefId(ObjectIdMapper.getVOBundleDefId(templateBundleTypeId));
    }

    public boolean equals(Object object)
    {
        // Equality is decided by AbstractObject alone; none of this class's own fields take part.
        return super.equals(object);
    }

    public String toString()
    {
        StringBuffer sBuffer = new StringBuffer();

        sBuffer.append(super.toString());
        // Null fields print as the text null.
        sBuffer.append("Name : " + (name != null ? name.toString() : "null") + "\n");
        sBuffer.append("Description : " + (description != null ? description.toString() : "null") + "\n");
        sBuffer.append("PropertyTypes : " + (propertyTypes != null ? propertyTypes.toString() : "null") + "\n");
        sBuffer.append("SuppliedByVendor : " + (isSuppliedByVendor.booleanValue() ? "TRUE" : "FALSE") );

        return sBuffer.toString();
    }

    @SuppressWarnings("unchecked")
    public Object clone()
    {
        BundleType clone = null;
        try
        {
            // The copy from cloneHelper is then given its own VO, name, description, type, vendor
            // flag and property type list, each produced separately below.
            clone = (BundleType) super.cloneHelper();
            if ( bundleDefVO != null )
            	clone.bundleDefVO = (BundleDefinitionVO)bundleDefVO.clone();
            clone.name = super.cloneHelper(this.name);
            clone.description = super.cloneHelper(this.description);
            clone.type = new Long(this.type.longValue());
            clone.isSuppliedByVendor = super.cloneHelper(this.isSuppliedByVendor);
            ArrayList clonedPropTypes = new ArrayList();
          
            // Every PropertyType is cloned, so edits to the copy's property types do not reach
            // this object's list.
            for( int i= 0; i< this.propertyTypes.size() ; i++ )
            {
                PropertyType pt = this.propertyTypes.get(i);
                clonedPropTypes.add( (PropertyType)pt.clone());
            }
            // For nested bundle types the cloned list goes through setPropertyTypes, which records
            // the change and rebuilds the VO's property definitions from the clones; for other
            // kinds the field is set directly, and the VO keeps the definitions cloned from this
            // object's VO.
            if (getIsNestedBundle()) {
            	clone.setPropertyTypes(clonedPropTypes);	
            }
            else {
            	clone.propertyTypes = clonedPropTypes;
            }
            
        } catch (CloneNotSupportedException e)
        {
            return clone;
        }
        return clone;
    }
    
    // Rebuilds the transient VO after Java deserialization
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the non-transient fields first; the transient VO is then null, because field
        // initializers do not run during deserialization.
        in.defaultReadObject();
        ArrayList pdefs=new ArrayList();
        // Each property type supplies its own PropertyDefinitionVO, in list order.
        for (int i=0;i<this.propertyTypes.size();i++) {
            pdefs.add( this.propertyTypes.get(i).getPropertyDefinitionVO() );
        }
		// A null type becomes a null VO type id; the SDK ids are mapped back to VO ids through
		// ObjectIdMapper.
		bundleDefVO= new BundleDefinitionVO(
                ObjectIdMapper.getVOBundleDefId(this.getBundleTypeId()),
                this.getModifyDate(), 
                this.getRetrieveDate(), 
                name,
                description,
                isSuppliedByVendor,
                pdefs,
                (this.type != null ? new BundleDefTypeId (this.type.longValue()) : null),
                ObjectIdMapper.getVOBundleDefId(this.templateBundleTypeId)); 
        
    }

    public boolean getIsSuppliedByVendor()
    {
        return this.isSuppliedByVendor;
    }

    public void setIsSuppliedByVendor(boolean isSuppliedByVendor)
    {
        // Once the object has an id, the flag is fixed: the setter throws
        // IllegalOperationException naming the property.
        if (objectId != null)
        {
            throw new IllegalOperationException(IllegalOperationException.SETTER_NOT_ALLOWED, new ArgumentList(
                    "isSuppliedByVendor"));
        }
        this.isSuppliedByVendor = new Boolean(isSuppliedByVendor);
        bundleDefVO.setIsSuppliedByVendor(this.isSuppliedByVendor);
    }

    public boolean validate(boolean forUpdate)
    {
        // let the parent go first :
        boolean b = super.validate(forUpdate);
        // Stops at the first failure: parent validation returning false, then a name
        // StringUtil.isGood rejects (thrown as NullArgumentException), then any property type
        // whose validate returns false, and finally MetadataValidator on the whole object.
        if ( b == false )
        {
            return false;
        }
        if ( ! StringUtil.isGood(name) )
        {
            throw new NullArgumentException(NullArgumentException.NAME);
        }
        for (Iterator it = propertyTypes.iterator(); it.hasNext(); ) {
        	PropertyType pt= (PropertyType)it.next();
        	b=pt.validate(forUpdate);
        	if ( b == false )
	        {
	            return false;
	        }
        }
        MetadataValidator.validate(this);
        return true;
    }
}
