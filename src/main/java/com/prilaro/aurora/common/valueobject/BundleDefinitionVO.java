/*
 * Value object for a bundle definition that adds a type, a template id and a list of property
 * definitions to the fields of AbstractMetadataValueObject. Each setter reports the old and new
 * value to propertyChanged under the matching name constant before storing the value; the full
 * constructor assigns fields directly. The two getPropertyDef lookups scan the list and return the
 * first match. clone makes a copy whose ids and property list are copied rather than shared.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;

import java.util.ArrayList;
import java.util.Date;

/**
 * Value Object that represents a BundleDefinition: its name, description, type, template bundle
 * definition and the PropertyDefinitionVOs it holds.
 */
public class BundleDefinitionVO extends AbstractMetadataValueObject
{
    /**
     * Property names the matching setters pass to propertyChanged.
     */
    public static final String PROPERTY_DEFS = "propertyDefs";

    public static final String TYPE = "type";

    public static final String TEMPLATE_BDEF_ID = "templateBdefId";

    /**
     * Raw list of PropertyDefinitionVO. The constructor or setter may make it null, and the
     * lookups, toString and clone all allow for that.
     */
    private ArrayList propertyDefs = new ArrayList();

    private BundleDefTypeId type;

    private BundleDefId templateBdefId;

    public BundleDefinitionVO()
    {
        super();
    }

    /**
     * Assigns the inherited name, description and vendor flag and stores the given list itself,
     * not a copy. It makes no propertyChanged calls.
     */
    public BundleDefinitionVO(BundleDefId bundleDefId, Date lastModifyDate, Date retrieveDate, String name,
        String description, Boolean isSuppliedByVendor, ArrayList propertyDefs, BundleDefTypeId type,
        BundleDefId templateBdefId)
    {
        super(bundleDefId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.isSuppliedByVendor = isSuppliedByVendor;
        this.propertyDefs = propertyDefs;
        this.type = type;
        this.templateBdefId = templateBdefId;
    }

    public BundleDefId getBundleDefId()
    {
        // The id lives in the inherited objectId; the full constructor supplies it as a
        // BundleDefId.
        return (BundleDefId) this.objectId;
    }

    /**
     * @return the PropertyDefinitionVOs of this bundle definition
     */
    public ArrayList getPropertyDefs()
    {
        return propertyDefs;
    }

    public void setPropertyDefs(ArrayList propertyDefs)
    {
        // Reported before the assignment, while the old value is still in the field.
        this.propertyChanged(PROPERTY_DEFS, this.propertyDefs, propertyDefs);
        this.propertyDefs = propertyDefs;
    }

    /**
     * @return the property definition with exactly this name, or null when there is none
     */
    public PropertyDefinitionVO getPropertyDef(String name)
    {
        // The null check in the loop condition makes a null list behave like an empty one. name
        // must not be null, since equals is called on it; a definition with a null name never
        // matches.
        for (int i = 0; propertyDefs != null && i < propertyDefs.size(); i++)
        {
            PropertyDefinitionVO pdef = (PropertyDefinitionVO) propertyDefs.get(i);
            if (name.equals(pdef.getName()))
            {
                return pdef;
            }
        }
        return null;
    }

    /**
     * @return the property definition with this id, or null when there is none
     */
    public PropertyDefinitionVO getPropertyDef(PropertyDefId propertyDefId)
    {
        // Same scan, using the id's equals; propertyDefId must not be null.
        for (int i = 0; propertyDefs != null && i < propertyDefs.size(); i++)
        {
            PropertyDefinitionVO pdef = (PropertyDefinitionVO) propertyDefs.get(i);
            if (propertyDefId.equals(pdef.getPropertyDefId()))
            {
                return pdef;
            }
        }
        return null;
    }

    public BundleDefTypeId getType()
    {
        return type;
    }

    public void setType(BundleDefTypeId type)
    {
        this.propertyChanged(TYPE, this.type, type);
        this.type = type;
    }

    public BundleDefId getTemplateBdefId()
    {
        return templateBdefId;
    }

    public void setTemplateBdefId(BundleDefId templateBdefId)
    {
        this.propertyChanged(TEMPLATE_BDEF_ID, this.templateBdefId, templateBdefId);
        this.templateBdefId = templateBdefId;
    }

    /**
     * Extends the inherited text with one line each for type, template id and property list; an
     * unset field prints as, for example, "Type : NULL".
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("\nType : " + (type != null ? type.toString() : "NULL"));
        s.append("\nTemplateBdefId : " + (templateBdefId != null ? templateBdefId.toString() : "NULL"));
        s.append("\nPropertyDefs : " + (propertyDefs != null ? propertyDefs.toString() : "NULL"));
        return s.toString();
    }

    public BundleDefinitionVO cloneObject()
    {
        return (BundleDefinitionVO) this.clone();
    }

    /**
     * The clone gets its own list holding clones of the property definitions.
     */
    public Object clone()
    {
        // super.clone gives the base copy. Its type and template id are then replaced with the
        // copies cloneHelper returns.
        BundleDefinitionVO cloned = (BundleDefinitionVO) super.clone();
        try
        {
            cloned.type = (BundleDefTypeId) super.cloneHelper(this.type);
            cloned.templateBdefId = (BundleDefId) super.cloneHelper(this.templateBdefId);
        } catch (CloneNotSupportedException cnse)
        {
            // ignored, as in the other value objects
        }
        if (this.propertyDefs != null)
        {
            // A new list of each element's cloneObject means changes to the clone's list or
            // definitions leave this object unchanged. When this list is null, the field is left
            // as super.clone set it.
            cloned.propertyDefs = new ArrayList();
            for (int i = 0; i < this.propertyDefs.size(); i++)
            {
                cloned.propertyDefs.add(((PropertyDefinitionVO) this.propertyDefs.get(i)).cloneObject());
            }
        }
        return cloned;
    }
}
