package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Object string for a profile view, adding a name and guidance text to the inherited fields.
 */
public class I18NObjectProfileViewString_ extends I18NObjectString_
{
    public static final String NAME = "name";
    public static final String GUIDANCE = "guidance";

    //
    // Private fields
    //
    private String name;
    private String guidance;

    /**
     * Return the name value
     *
     * @return String the name value
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name value
     *
     * @param newName set the name value
     */
    public void setName(String newName)
    {
        name = newName;
    }

    /**
     * Return the guidance value
     *
     * @return String the guidance value
     */
    public String getGuidance()
    {
        return guidance;
    }

    /**
     * Set the guidance value
     *
     * @param guidance set the guidance value
     */
    public void setGuidance(String guidance)
    {
        this.guidance = guidance;
    }

    /**
     * initializeProps
     */
    public void initializeProps(HashMap props)
    {
        if (props.isEmpty())
        {
            return;
        }

        // Parent fields are filled first. OBJECT_ID is not read in
        // I18NObjectString_.initializeProps, so it is read here and wrapped as a ProfileViewId.
        super.initializeProps(props);
        
        if (props.get(NAME) != null)
        {
            name = (String)props.get(NAME);
        }
        if (props.get(GUIDANCE) != null)
        {
            // Guidance is read through getAppEmptyString with this sentinel literal.
            // serializeProps and translateProps pass the same literal to getDBEmptyString, so all
            // three must match.
            guidance = getAppEmptyString((String)props.get(GUIDANCE), "_$_ Empty String - DO NOT TRANSLATE _$_");
        }
        if (props.get(OBJECT_ID) != null)
        {
            objectId = new ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(OBJECT_ID)));
        }
    }

    /**
     * serializeProps
     */
    public HashMap serializeProps()
    {
        HashMap props = super.serializeProps();

        props.put(NAME, name);
        props.put(GUIDANCE, getDBEmptyString(guidance, "_$_ Empty String - DO NOT TRANSLATE _$_"));
        
        return props;
    }

    /**
     * getAttributeMap
     */
    public HashMap getAttributeMap()
    {
        HashMap props = super.getAttributeMap();

        props.put(NAME, name);
        // Unlike serializeProps, guidance is put as held, without the empty-string marker.
        props.put(GUIDANCE, guidance);
        
        return props;
    }

    /**
     * Converts the SDK-typed values present in the given map into their persisted forms.
     */
    public static HashMap translateProps(HashMap source)
    {
        HashMap dest = I18NObjectString_.translateProps(source);

        if (source.containsKey(NAME))
        {
            dest.put(NAME, source.get(NAME));
        }
        if (source.containsKey(GUIDANCE))
        {
            dest.put(GUIDANCE, getDBEmptyString((String)source.get(GUIDANCE), "_$_ Empty String - DO NOT TRANSLATE _$_"));
        }
        
        return dest;
    }

    /**
     * Equals method
     */
    public boolean equals(Object other)
    {
        if(!(other instanceof I18NObjectProfileViewString_))
        {
            return false;
        }

        I18NObjectProfileViewString_ otherObj = (I18NObjectProfileViewString_)other;
        
        // other is cast before super.equals runs. name and guidance are then compared, with null
        // values treated as equal only to null.
        if (super.equals(other)
                && (name == null ? otherObj.name == null : name.equals(otherObj.name))
                && (guidance == null ? otherObj.guidance == null : guidance.equals(otherObj.guidance)))
        {
            return true;
        }

        return false;
    }

    /**
     * Hash code
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    /**
     * toString method
     */
    public String toString()
    {
        String result = super.toString()
        + "Name : " + ((name != null) ? name.toString() : "null")+"\n"
        + "Guidance : " + ((guidance != null) ? guidance.toString() : "null")+"\n"
        ;

        return result;
    }
}
