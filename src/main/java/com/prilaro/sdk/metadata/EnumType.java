package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.Util;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 *       This class represents an enumerated type.  Enumerated types
 *       are used by {@link PropertyType} to represent a value that
 *       can be one of several different values.
 *
 *
 */
public class EnumType extends AbstractObject
{
    /** The EnumTypeId field for the EnumType object */
    public final static String ENUM_TYPE_ID = "enumTypeId";
    /** The name field for the EnumType object */
    public final static String NAME = "name";
    /** The description field for the EnumType object */
    public final static String DESCRIPTION = "description";
    /** The values field for the EnumType object */
    public final static String VALUES = "values";

    private String name;
    private String description;
    /**
     * Keyed by each EnumVal's Integer value, so iteration runs in ascending value order. A null
     * value cannot be a key here.
     */
    private Map values = new TreeMap();
    // the same values, keyed by display order
    private Map valueOrders = new TreeMap();
    /**
     * Replaced by the server value object when built from one. Setters write through to whichever
     * VO is current.
     */
    private EnumTypeVO enumTypeVO = new EnumTypeVO();

    /** Required default constructor. */
    public EnumType()
    {
    }

    /**
     * Constructor.
     *
     * @param name name of the EnumType
     * @param description description of the EnumType
     * @param vals list of EnumVal objects for the enumerated type.
     */
    public EnumType(String name, String description, ArrayList vals)
    {
        setName(name);
        setDescription(description);
        setValues(vals);
    }

    /**
     * Constructor.
     *
     * @param enumTypeId enumType object's id
     * @param lastModifyDate last modified date for enumType object.
     * @param retrieveDate the retrieved date of this object.
     * @param name name of the EnumType
     * @param description name description of the EnumType
     * @param vals list of EnumVal objects for the enumerated type.
     */
    private EnumType(EnumTypeId enumTypeId, Date lastModifyDate, Date retrieveDate,
                     String name, String description, ArrayList vals)
    {
        // Two EnumVals with the same value, or the same order, leave only the later one in that
        // map.
        super(enumTypeId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        for (int i = 0; i < vals.size(); i++)
        {
            EnumVal val = (EnumVal)vals.get(i);
            values.put(val.getValue(),val);
            valueOrders.put(new Integer(val.getObjectOrder()), val);
        }
        // An instance built from stored data is marked read-only once its fields are filled.
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Constructor to create the EnumType object from its value object.
     *
     * @param vo EnumTypeVO object
     */
    EnumType(EnumTypeVO vo)
    {
        this(
                ObjectIdMapper.getSDKEnumTypeId(vo.getEnumTypeId()),
                vo.getModifyDate(),
                vo.getRetrieveDate(),
                vo.getName(),
                vo.getDescription(),
                getSDKEnumValues(vo.getValues())
            );
        // Kept so that equalsContent and getEnumTypeVO see the server's VO rather than the empty
        // default.
        enumTypeVO = vo;
    }

    /**
     * get SDK EnumVal array list
     *
     * @param enumValueVos  VO enumVal array list
     *
     * @return SDK EnumVal array list
     */
    private static ArrayList getSDKEnumValues(ArrayList enumValueVos)
    {
        ArrayList enumValues = new ArrayList();
        for(int i=0;i<enumValueVos.size();i++)
        {
            EnumVal enumVal = MetadataVOMapper.getEnumVal((EnumValVO)enumValueVos.get(i));
            enumValues.add(enumVal);
        }
        return enumValues;
    }

    /**
     * get enum VO values
     *
     * @param enumValues enum SDK values
     *
     * @return enum VO values
     */
    private ArrayList getVOEnumValues(ArrayList enumValues)
    {
        ArrayList enumValueVOs = new ArrayList();
        for(int i=0;i<enumValues.size();i++)
        {
            EnumValVO enumValVO = MetadataVOMapper.getEnumValVO((EnumVal)enumValues.get(i));
            enumValueVOs.add(enumValVO);
        }
        return enumValueVOs;
    }

    /**
     * Returns the internal EnumTypeVO representation of the EnumType object.
     *
     * @return EnumTypeVO object.
     */
    EnumTypeVO getEnumTypeVO()
    {
        return enumTypeVO;
    }

    /**
     * Returns the id of the EnumType object
     *
     * @return the id of the EnumType object
     */
    public EnumTypeId getEnumTypeId()
    {
        // The id is whatever AbstractObject holds. The cast fails if a different id type was
        // stored.
        return (EnumTypeId)objectId;
    }

    /**
     * Returns the name of the EnumType object.
     *
     * @return name of the EnumType object.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the description of the EnumType object.
     *
     * @return description of the EnumType object.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the list of EnumVal object that belong to the
     * EnumType object.
     *
     * @return list of EnumVal object.
     */
    public ArrayList<EnumVal> getValues()
    {
        // A fresh list in display order on every call. Changing it does not touch this object.
        ArrayList enumValues = new ArrayList();
        enumValues.addAll(valueOrders.values());

        return enumValues;
    }

    /**
     * Fetches the EnumVal object that belongs to the EnumType object
     * based on the value.  This method will return {@code null} if the
     * EnumVal doesn't exist.
     *
     * @param value value of the EnumVal object to fetch.
     * @return the EnumVal object
     */
    public EnumVal getValueByValue(int value)
    {
        // Lookup is by the EnumVal's numeric value, not its display order.
        return (EnumVal)values.get(new Integer(value));
    }

    /**
     * Fetches the name of the EnumVal object that belongs to the EnumType object
     * based on the value.  This method returns {@code null} if the EnumVal
     * doesn't exist.
     *
     * @param value value of the EnumVal to fetch.
     * @return the name of the EnumVal object.
     */
    public String getValue(int value)
    {
        EnumVal eval = (EnumVal)values.get(new Integer(value));
        return eval == null? null : eval.getName();
    }

    /**
     * Fetches the EnumVal object that belongs to the EnumType object
     * based on order.  This method returns {@code null} if the EnumVal
     * doesn't exist.
     *
     * @param order order of the EnumVal object to fetch.
     * @return the EnumVal object.
     */
    public EnumVal getValueByOrder(int order)
    {
        return (EnumVal)valueOrders.get(new Integer(order));
    }

    /**
     * Fetches the EnumVal object that belongs to the EnumType object
     * based on name.  This method returns {@code null} if the EnumVal
     * doesn't exist.
     *
     * @param name name of the EnumVal object to fetch.
     * @return the EnumVal object.
     */
    public EnumVal getValueByName(String name)
    {
        // This is a linear scan in value order, and the first exact, case-sensitive name match
        // wins. A value whose name is null throws here.
        Iterator it = values.values().iterator();
        while (it.hasNext())
        {
            EnumVal ev = (EnumVal)it.next();
            if (ev.getName().equals(name))
            {
                return ev;
            }
        }
        return null;
    }

    /**
     * Changes the name of the EnumType.
     *
     * @param name name of the EnumType.
     */
    public void setName(String name)
    {
        propertyChanged (NAME, this.name, name);
        this.name = name;
        enumTypeVO.setName(name);
    }

    /**
     * Changes the description of the EnumType.
     *
     * @param description description of the EnumType.
     */
    public void setDescription(String description)
    {
        propertyChanged (DESCRIPTION, this.description, description);

        this.description = description;
        enumTypeVO.setDescription(description);
    }

    /**
     * this method will reset values stored values
     * to the new values and also reset the internal
     * EnumTypeVO enum value field
     *
     * @param vals enum values
     *
     */
    public void setValues(ArrayList vals)
    {
 
        // initialize the display orders, if they are not initilized already.
        for (int i = 0 ; i < vals.size(); i++)
        {
            // Only values before the first one with an order above zero get their order copied
            // from their value. For example, values 1, 2 and 3 with orders 0, 0 and 0 become
            // orders 1, 2 and 3.
            EnumVal v = (EnumVal)vals.get(i);
            if ( v.getObjectOrder() > 0 ) 
            {
                break;
            }
            v.setObjectOrder((int)v.getValue());
        }

        // The new list is the map's values in its own iteration order. That list is what listeners
        // and the VO receive.
        Map m = Util.reorderItems(vals,1); 
        ArrayList l = new ArrayList(); 
        l.addAll(m.values());
        // The old list is taken before the maps are cleared, so listeners see both states.
        propertyChanged (VALUES, getValues(), l);
 
        values.clear();
        valueOrders.clear();

        for (int i = 0; i < l.size(); i++)
        {
            EnumVal val = (EnumVal)vals.get(i);
            values.put(val.getValue(),val);
            valueOrders.put(new Integer(val.getObjectOrder()), val);
        }
        // The VO is rebuilt from the new list, so it must be set after the maps are filled.
        enumTypeVO.setSDKValues(getVOEnumValues(l));
    }

    // *********************** //
    // general object methods  //
    // *********************** //

    /**
     * Check whether the object passed in has the same id as this object
     * or not
     *
     * @param object another object to compare.
     * @return boolean true if the same, false otherwise.
     */
    @Override
    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    /**
     * Provides a string representation of the object.  This should only be used
     * for debugging purposes.
     *
     * @return a string representation of the object
     */
    @Override
    public String toString()
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());
        sBuffer.append("Name : "  + (name != null ? name : "null") + "\n");
        sBuffer.append("Description : "  + (description != null ? description : "null") + "\n");
        sBuffer.append("Values: " + (values != null ? values.toString(): "null") + "\n");

        return sBuffer.toString();
    }


    /** {@inheritDoc} */
    @Override
    public Object clone()
    {
        // Both maps in the result share the same cloned EnumVal instances, as the original's maps
        // do. The VO is copied so edits on the clone stay separate.
        EnumType result = null;
        result = (EnumType)super.cloneHelper();

        // deep-copy the list of EnumVal objects
        result.values = new TreeMap();
        result.valueOrders = new TreeMap();

        Iterator it = values.values().iterator();
        while (it.hasNext())
        {
            EnumVal orig = (EnumVal)it.next();
            EnumVal val = (EnumVal)orig.clone();
            result.values.put(val.getValue(),val);
            result.valueOrders.put(new Integer(val.getObjectOrder()), val);
        }
        if(enumTypeVO !=null)
        {
            result.enumTypeVO = (EnumTypeVO)enumTypeVO.clone();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <ul>
     * <li>checks that the name is set</li>
     * <li>checks that there are values and validates each of them</li>
     * </ul>
     *
     * @throws NullArgumentException if the name is missing
     * @throws InvalidArgumentException if there are no values
     */
    @Override
    public boolean validate(boolean forUpdate)
    {
        // The base check always runs with false. forUpdate is passed only to each value's own
        // check.
        boolean b = super.validate(false);
        if (!b)
        {
            return false;
        }

        // A missing name or an empty value set throws instead of returning false.
        if (!StringUtil.isGood(name))
        {
            throw new NullArgumentException(NullArgumentException.NAME);
        }
        if (valueOrders == null || valueOrders.size() == 0)
        {
            throw new InvalidArgumentException(InvalidArgumentException.EMPTY_ENUM_TYPE);
        }
	// Each value must pass its own check. The first failure returns false, and a missing name or
	// value there throws.
	Iterator it = values.values().iterator();
	while (it.hasNext())
        {
            EnumVal val = (EnumVal)it.next();
            b = val.validate(forUpdate);
            if (!b)
            {
                return false;
            }
        }
	    return true;
    }

    /**
     * content comparison of the given EnumType object and this EnumType object
     * 
     * @param thatObj EnumType object
     * 
     * @return boolean value
     */
    public boolean equalsContent(EnumType thatObj)
    {
        if(thatObj == null)
            return false;
        
        // Only what has been written into the VOs is compared, not object identity.
        return enumTypeVO.equalsContent(thatObj.getEnumTypeVO());
    }
}
