package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.sdk.common.OperationNotSupportedException;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.math.BigDecimal;
import java.util.List;

public class CurrencyProperty extends Property
{
	private static final long serialVersionUID = 1133709773811475080L;

	/**
	 * Constructor for CurrencyProperty
	 */
	public CurrencyProperty()
	{
		// empty constructor
	}
	
	/**
	 * Creates an SDK <code>CurrencyProperty</code> from the given <code>PropertyType</code>.
	 * Property values are set through the methods of this class.
	 * 
	 * @param propertyType <code>PropertyType</code> from which to create an SDK <code>CurrencyProperty</code>.
	 */
	public CurrencyProperty(PropertyType propertyType)
	{
		// setPropertyType installs an empty nested bundle as the value. The nested getters below
		// scan that bundle, so they work from construction. A null propertyType throws
		// NullPointerException.
		setPropertyType(propertyType);
		
		// set the property name as well
		setName(propertyType.getName());
	}
	
	/**
	 * For internal use only.
	 */
	CurrencyProperty(ResourcePropertyVO vo)
	{
		// No empty bundle is installed here; the value is whatever super(vo) sets. The nested
		// getters need it to be a Bundle.
		super(vo);
	}

	/**
	 * For internal use only.
	 * 
	 * @param propertyType <code>PropertyType</code> from which to create an SDK <code>CurrencyProperty</code>.
	 */
	public void setPropertyType(PropertyType propertyType)
	{
		// set a default value for the bundle
		super.setValue(RepositoryVOMapper.constructEmptyBundle(propertyType.getNestedBundleType()));
		
		// set the property type
		super.setPropertyType(propertyType);
	}
	
	/**
	 * Gets the <code>Property</code> corresponding to the Base Currency Amount.
	 * 
	 * @return The <code>Property</code> corresponding to the Base Currency Amount.
	 */
	public Property getBaseAmountProperty()
	{
		return getNestedProperty("Currency Attributes.BA");
	}
	
	/**
	 * Gets the <code>Property</code> corresponding to the Base Currency Code.
	 * 
	 * @return The <code>Property</code> corresponding to the Base Currency Code.
	 */
	public Property getBaseCodeProperty()
	{
		return getNestedProperty("Currency Attributes.BC");
	}
	
	/**
	 * Gets the <code>Property</code> corresponding to the Local Currency Amount.
	 * 
	 * @return The <code>Property</code> corresponding to the Local Currency Amount.
	 */
	public Property getLocalAmountProperty()
	{
		return getNestedProperty("Currency Attributes.LA");
	}
	
	/**
	 * Gets the <code>Property</code> corresponding to the Local Currency Code.
	 * 
	 * @return The <code>Property</code> corresponding to the Local Currency Code.
	 */
	public Property getLocalCodeProperty()
	{
		return getNestedProperty("Currency Attributes.LC");
	}
	
	/**
	 * Gets the <code>Property</code> corresponding to the Exchange Rate.
	 * 
	 * @return The <code>Property</code> corresponding to the Exchange Rate.
	 */
	public Property getExchangeRateProperty()
	{
		return getNestedProperty("Currency Attributes.ER");
	}
	
	/**
	 * Resolves the template to a nested property type, then returns the first bundle entry with
	 * the same type id. Returns null when no entry matches. Throws ClassCastException if the value
	 * is not a Bundle.
	 */
	private Property getNestedProperty(String template)
	{
		PropertyType pt = getPropertyType();
		PropertyType nestedPT = pt.getNestedPropertyType(template);
		PropertyTypeId lookupId = nestedPT.getPropertyTypeId();
		List pList = ((Bundle)getValue()).getProperties();
		for (int i = 0; i < pList.size(); i++)
		{
			Property p = (Property)pList.get(i);
			if (lookupId.equals(p.getPropertyType().getPropertyTypeId()))
			{
				return p;
			}
		}
		
		return null;
	}
	
	/**
	 * Sets the local amount into the bound Local Amount property.
	 * 
	 * @param amount Local amount to set.
	 */
	public void setLocalAmount(BigDecimal amount)
	{
		// BigDecimal to double can round. For example, 0.12345678901234567890 keeps only about 17
		// significant digits. A null amount, or a bundle with no matching entry, throws
		// NullPointerException.
		Double doubleValue = new Double(amount.doubleValue());
		getLocalAmountProperty().setValue(doubleValue);
	}
	
	/**
	 * Sets the local currency code into the bound Local Currency Code property.
	 * 
	 * @param code Local currency code to set.
	 */
	public void setLocalCode(int code)
	{
		getLocalCodeProperty().setValue(new Integer(code));
	}
	
	/**
	 * Sets the exchange rate into the bound Exchange Rate property.
	 * 
	 * @param amount Exchange rate to set.
	 */
	public void setExchangeRate(BigDecimal amount)
	{
		Double doubleValue = new Double(amount.doubleValue());
		getExchangeRateProperty().setValue(doubleValue);
	}
	
	/**
	 * Throws <code>OperationNotSupportedException</code> when called. <p>
	 * In order to set values for the different attributes of an currency property,
	 * use the following functions:
	 * {@link #setLocalAmount}, {@link #setLocalCode}, {@link #setExchangeRate}.
	 * 
	 * @param value Value of the <code>Property</code>
	 * 
	 * @throws OperationNotSupportedException Always thrown.
	 */
	public void setValue(Object value)
	{
		// The whole value is set only through super.setValue in setPropertyType. Blocking this
		// keeps the bundle from being replaced, so it can only change through the typed setters.
		throw new OperationNotSupportedException();
	}
}
