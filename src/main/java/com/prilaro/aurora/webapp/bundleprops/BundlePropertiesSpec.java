/*
 * Holds an optional description and an ordered array of BundlePropertySpec entries, and converts
 * them to and from PropertyDefinitionVO lists. convert builds one BundlePropertySpec from a
 * definition, choosing its type spec from the numeric data type id. getChildren feeds the
 * XmlWritable output, writing the description and then each property spec in array order. The
 * array is shared by reference with whoever set or fetched it.
 */
package com.prilaro.aurora.webapp.bundleprops;

import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

/**
 * The specification for the properties in a PropertyBundle.
 * It includes a list of BundlePropertySpec elements, each of which defines
 * one property.
 */
public class BundlePropertiesSpec extends XmlWritable
{

  // -----------------------------------------------------------------------
  //  public constructor methods
  // -----------------------------------------------------------------------

  public BundlePropertiesSpec()
  {
    super("BundlePropertiesSpec");
  }

  // -----------------------------------------------------------------------
  //  public instance methods
  // -----------------------------------------------------------------------

  public String getDescription() { return description; }
  public void setDescription(String description)
  {
    this.description = description;
  }

  public BundlePropertySpec[] getPropertySpecs()
  {
    // Returns the stored array itself, so changes to its elements are seen by this object; the
    // result is null if nothing has been set.
    return propertySpecs;
  }

  public ArrayList getPropertyDefinitions()
  {
    ArrayList propertyDefList = new ArrayList();
    // A null spec array is treated as empty, giving an empty list, and the output keeps the order
    // of the array.
    int num = propertySpecs == null ? 0 : propertySpecs.length;
    PropertyDefinitionVO[] result = new PropertyDefinitionVO[num];
    for (int i = 0; i < num; i++)
    {
      propertyDefList.add(propertySpecs[i].toPropertyDefinitionVO());
    }
    return propertyDefList;
  }

  public void setPropertyDefinitions(ArrayList propertyDefs)
  {
    // A null list leaves the current specs unchanged, while an empty list replaces them with an
    // empty array. Every element must be a PropertyDefinitionVO or the cast fails.
    if (propertyDefs == null) { return; }
    propertySpecs = new BundlePropertySpec[propertyDefs.size()];
    for(int i=0; i<propertyDefs.size(); i++)
    {
        PropertyDefinitionVO propDefVO = (PropertyDefinitionVO)propertyDefs.get(i);
        propertySpecs[i] = convert(propDefVO);

    }
  }

  public void setBundlePropertySpecs(BundlePropertySpec[] propertySpecs)
  {
    // The array is stored without copying; null is allowed and is treated as empty by getChildren
    // and getPropertyDefinitions.
    this.propertySpecs = propertySpecs;
  }

  public List getChildren()
  {
    ArrayList children = new ArrayList();
    if (description != null)
    {
      // The description is emitted before the property specs, and a null description is omitted
      // entirely.
      children.add(makePCDataElement("Description", description, false));
    }
    int numSpecs = propertySpecs == null ? 0 : propertySpecs.length;
    for (int i=0; i<numSpecs; i++)
    {
      children.add(propertySpecs[i]);
    }
    return children;
  }
    
    protected BundlePropertySpec convert(PropertyDefinitionVO propDef )
    {
        BundlePropertySpec bps = new BundlePropertySpec();
        bps.setPropertyDefId(propDef.getPropertyDefId());
        bps.setPropertyName(propDef.getName());
        bps.setDescription( propDef.getDescription());
        
        // The default is set before the type switch because the enum case reads it back through
        // bps.getDefaultStringValue and may rewrite it.
        if(propDef.getDefaultValue() != null )
        {
            bps.setDefaultStringValue( getDefaultPropertyValue(propDef));
        }

        // Null flags leave the BundlePropertySpec's own settings untouched instead of forcing a
        // value.
        if (propDef.getIsMultiValued() != null)
        {
            bps.setMultiValued(propDef.getIsMultiValued());
        }
        if (propDef.getIsRequired() != null)
        {
            bps.setRequired( propDef.getIsRequired());
        }
        
        BundlePropertyTypeSpec typeSpec = null;
        
        // data type ids: 1 integer, 2 decimal, 4 date, 5 currency,
        // 6 boolean, 7 enum, 8 file
        switch (propDef.getDataTypeId())
        {
            case 1:
            {
              IntegerPropTypeSpec intSpec = new IntegerPropTypeSpec();
              // The min and max objects must actually be Integers here, and Doubles in the decimal
              // and currency cases, or the casts throw ClassCastException.
              intSpec.setMinValue( (Integer)propDef.getMinValue());
              intSpec.setMaxValue( (Integer)propDef.getMaxValue());
              typeSpec = intSpec;
              break;
            }
            case 2:
            {
              DecimalPropTypeSpec decSpec = new DecimalPropTypeSpec();
              decSpec.setMinValue( (Double)propDef.getMinValue());
              decSpec.setMaxValue( (Double)propDef.getMaxValue());
              typeSpec = decSpec;
              break;
            }
            case 4:
            {
              typeSpec = new DatePropTypeSpec();
              break;
            }
            case 5:
            {
              CurrencyPropTypeSpec currencySpec = new CurrencyPropTypeSpec();
              currencySpec.setCurrencyCode(propDef.getCurrencyCode());
              currencySpec.setMinValue( (Double)propDef.getMinValue());
              currencySpec.setMaxValue( (Double)propDef.getMaxValue());
              typeSpec = currencySpec;
              break;
            }
            case 6:
            {
              typeSpec = new BooleanPropTypeSpec();
              break;
            }
            case 7:
            {
              EnumStringPropTypeSpec enumSpec = new EnumStringPropTypeSpec();
              EnumTypeVO enumVO = propDef.getEnumType();
              enumSpec.setEnumTypeVO(enumVO);

              ArrayList enumVals = enumVO.getValues();
              String defaultVal = bps.getDefaultStringValue();

              // The stored default is an enum number in string form and is replaced by the
              // matching value's name. For example, default "3" with values {1:"Low", 3:"High"}
              // becomes "High". With no match it stays "3", and a non-numeric default makes
              // parseInt throw NumberFormatException.
              if (enumVals != null
                 && defaultVal != null
                 && defaultVal.trim().length() > 0)
              {
                // convert 'defaultVal' from numeric to the associated string-value
                int defaultNum = Integer.parseInt(defaultVal);

                for (int i = 0; i < enumVals.size(); i++)
                {
                  EnumValVO valVO =  (EnumValVO) enumVals.get(i);
                  int valNum =  valVO.getValue();
                  if (defaultNum == valNum)
                  {
                    bps.setDefaultStringValue(valVO.getName());
                    break;
                  }
                }
              }
              typeSpec = enumSpec;
              break;
            }
            case 8:
            {
              typeSpec = new SingleFilePropTypeSpec();
              break;
            }
            default:
            {
              // Ids not handled above get a simple string type only when listed in STRING_TYPES;
              // otherwise typeSpec stays null and the spec is saved with no type.
              Integer dataType = propDef.getDataTypeId();
                if (PropertyTypeConstants.STRING_TYPES.contains(dataType.intValue()))
              {
                typeSpec = new SimpleStringPropTypeSpec();
              }
            }
        }
        bps.setTypeSpec(typeSpec);
        return bps;
    }
    
    private String getDefaultPropertyValue(PropertyDefinitionVO propertyDefinition)
    {
        String defaultPropertyValue = null;
        
        if ( propertyDefinition != null && propertyDefinition.getDefaultValue() != null)
        {
            // Multi-valued defaults are expected to be an ArrayList of Integers, and only the
            // first is kept. For example, [5, 9] gives "5", and an empty list gives null.
            // Single-valued defaults use the object's toString.
            if (Boolean.TRUE.equals(propertyDefinition.getIsMultiValued()))
            {
                ArrayList defaultValueList =
                (ArrayList)propertyDefinition.getDefaultValue();
                
                if (defaultValueList != null && defaultValueList.size() > 0)
                {
                    defaultPropertyValue = ((Integer)defaultValueList.get(0)).toString();
                }
            }
            else
            {
                defaultPropertyValue = propertyDefinition.getDefaultValue().toString();
            }
        }
        return defaultPropertyValue;
    }
  
  // -----------------------------------------------------------------------
  //  instance variables
  // -----------------------------------------------------------------------

  private String description;

  private BundlePropertySpec[] propertySpecs;

}
