package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;

/**
 *  Currency property
 * 
 */
public class CurrencyPropertyType extends PropertyType 
{
    /** Field ordinal constant */
    public static final String BASE_AMOUNT = "Currency Attributes.BA";
    /** Field ordinal constant */
    public static final String BASE_CODE = "Currency Attributes.BC";
    /** Field ordinal constant */
    public static final String LOCAL_AMOUNT = "Currency Attributes.LA";
    /** Field ordinal constant */
    public static final String LOCAL_CODE = "Currency Attributes.LC";
    /** Field ordinal constant */
    public static final String EXCHANGE_RATE = "Currency Attributes.ER";

    /**
     * Keep this fixed so that serialized instances stay readable after the class changes.
     */
    static final long serialVersionUID = 7787626024441161073L;

    /**
     * Constructor.
     * The property data type is set to the currency data type.
     */
    public CurrencyPropertyType()
    {
        // This calls the superclass setter directly because this class's own setDataType is final
        // and ignores its argument. A call through this.setDataType would leave the data type
        // unset.
        super.setDataType(5);
    }

    /**
     * The data type is whatever super(vo) takes from the value object. This constructor does not
     * force it to 5.
     */
    CurrencyPropertyType(PropertyDefinitionVO vo) 
    {
        super(vo);
    }

    /** Not supported for currency properties; does nothing. */
    @Override
    public void setIsMultiValued(boolean isMultiValued)
    {
    }

    /** Not supported for currency properties; does nothing. */
    @Override
    public void setEnumType(EnumType enumType)
    {
    }

    /** The data type of a currency property cannot be changed; does nothing. */
    @Override
    public final void setDataType(int dataType)
    {
    }

    /** Enum type sharing is not supported; does nothing. */
    @Override
    public void setIsEnumShared(boolean isEnumShared)
    {
    }

    /**
     * return base amount
     * 
     * @return the baseAmount 
     */
    public PropertyType getBaseAmountProperty()
    {
        return getNestedPropertyType(BASE_AMOUNT);
    }

    /**
     * return base code
     * 
     * @return the baseCode 
     */
    public PropertyType getBaseCodeProperty()
    {
        return getNestedPropertyType(BASE_CODE);
    }

    /**
     * return local code
     * 
     * @return the localCode 
     */
    public PropertyType getLocalCodeProperty()
    {
        return getNestedPropertyType(LOCAL_CODE);
    }

    /**
     * return local amount
     * 
     * @return the localAmount 
     */
    public PropertyType getLocalAmountProperty()
    {
        return getNestedPropertyType(LOCAL_AMOUNT);
    }

    /**
     * return exchange rate
     * 
     * @return the exchangeRate 
     */
    public PropertyType getExchangeRateProperty()
    {
        return getNestedPropertyType(EXCHANGE_RATE);
    }

    /**
     * Set the lowest acceptable value on the base amount.
     * 
     * @param minValue the lowest acceptable value
     */
    @Override
    public void setMinValue(Object minValue)
    {
        // The range of a currency property lives on its nested base amount field, not on this
        // object.
        PropertyType nestedType = getNestedPropertyType(BASE_AMOUNT);
        nestedType.setMinValue(minValue);
    }

    /**
     * Set the highest acceptable value on the base amount.
     * 
     * @param maxValue the highest acceptable value
     */
    @Override
    public void setMaxValue(Object maxValue)
    {
        PropertyType nestedType = getNestedPropertyType(BASE_AMOUNT);
        nestedType.setMaxValue(maxValue);
    }

    /**
     *  set isRequired flag.
     */
    @Override
    public void setIsRequired(boolean isRequired)
    {
        // Base amount and base code are left as they are. Only this property, local amount, local
        // code and exchange rate get the flag.
        super.setIsRequired(isRequired);
        PropertyType ptLA = getNestedPropertyType(LOCAL_AMOUNT);
        ptLA.setIsRequired(isRequired);
        PropertyType ptLC = getNestedPropertyType(LOCAL_CODE);
        ptLC.setIsRequired(isRequired);
        PropertyType ptEX = getNestedPropertyType(EXCHANGE_RATE);
        ptEX.setIsRequired(isRequired);
    }

    /**
     * Hides or shows the exchange rate, base amount and base code fields.
     * The three hidden fields are exchange base code, base amount, and exchange rate
     * @param isTwoField boolean value
     */
    public void setIsTwoField(boolean isTwoField)
    {
        // Passing true hides exchange rate, base amount and base code, so only local amount and
        // local code stay visible. Passing false shows all five.
        PropertyType ptEX = getNestedPropertyType(EXCHANGE_RATE);
        ptEX.setIsHidden(isTwoField);
        PropertyType ptBA = getNestedPropertyType(BASE_AMOUNT);
        ptBA.setIsHidden(isTwoField);
        PropertyType ptBC = getNestedPropertyType(BASE_CODE);
        ptBC.setIsHidden(isTwoField);
    }

    /**
     * this method return true when all of the three hidden fields are hidden
     * @return boolean value
     */
    public boolean getIsTwoField()
    {
        // This returns true only when all three are hidden. A mixed state, such as only the
        // exchange rate hidden, reads as false.
        if (this.getExchangeRateProperty().getIsHidden()
        && this.getBaseAmountProperty().getIsHidden()
        && this.getBaseCodeProperty().getIsHidden())
        {
            return true;
        }

        return false;
    }

    /**
     * get minimum value
     * @return min value
     */
    @Override
    public Object getMinValue()
    {
        // This reads from the base amount field, matching where setMinValue writes.
        PropertyType nestedType = getNestedPropertyType(BASE_AMOUNT);
        return nestedType.getMinValue();
    }

    /**
     * get maximum value
     * @return max value
     */
    @Override
    public Object getMaxValue()
    {
        PropertyType nestedType = getNestedPropertyType(BASE_AMOUNT);
        return nestedType.getMaxValue();
    }

    /** Standard clone method */
    @Override
    public Object clone()
    {
        // Nothing is copied beyond what super.clone() does. The nested field types are not copied
        // here.
        CurrencyPropertyType clone = (CurrencyPropertyType) super.clone();
        return clone;
    }

}
