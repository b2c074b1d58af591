/*
 * Validates property values against their definitions and fills in the derived fields of currency
 * bundles. validate runs the data type, required, length, minimum and maximum checks in that
 * order, and each check either returns false or throws InvalidPropertyValueException, depending on
 * the caller's flag. performCalculations finds the LA, LC, ER, BA and BC children of a data type 5
 * bundle through the lazily filled systemPDefs map. It then defaults the currency codes and
 * exchange rate and derives BA from LA. All checks read the user's locale through getUserLocale,
 * and failures carry a fixed-layout parameter list built by constructExParams.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.rps.RTColumn;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.admin.currency.Currency;
import com.prilaro.sdk.admin.currency.CurrencyCache;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.admin.currency.ExchangeRate;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProfileUtil {
	
    /**
     * Maps a "bundleName.propertyName" key, such as "Currency Attributes.LA", to that property's
     * PropertyDefId. It is filled by init on first use and shared by every caller in the JVM.
     */
    private static final Map systemPDefs = new HashMap();

    /**
     * Character limit passed to ValidationUtil.isValidLength for data type 3 values, and reported
     * as the third context parameter when a value exceeds it.
     */
    public static final int MAX_LENGTH_PROP_VALUE = 4000;

    private static void init() {
        try {
            // Loading runs only while the map is empty. A later call retries after a total
            // failure, but a partly filled map stays as it is.
            if (systemPDefs.size() == 0) {
                addSysDef_("Currency Attributes", "LC");
                addSysDef_("Currency Attributes", "LA");
                addSysDef_("Currency Attributes", "ER");
                addSysDef_("Currency Attributes", "BC");
                addSysDef_("Currency Attributes", "BA");
            }
        } catch (Exception e) {
            // Clearing puts the map back to empty, so the next call to init tries the load again
            // instead of keeping a partial result.
            systemPDefs.clear();
        }
    }

    private static void addSysDef_(String bdefName, String pdefName) {
        try {
            // A failed bundle or property lookup is logged and swallowed here, so that key is
            // simply absent and getPropertyDefId returns null for it.
            BundleDefinitionVO bdef = BundleDefinitionCache
                    .getBundleDefinition(bdefName);
            PropertyDefinitionVO pdef = bdef
                    .getPropertyDef(pdefName);
            String key = bdefName + "." + pdefName;
            systemPDefs.put(key, pdef.getPropertyDefId());
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Load error!", e);
        }
    }

    /**
     * Calls init before each lookup so the map is filled before it is read, whichever public
     * method runs first. Unknown keys give null.
     */
    private static final PropertyDefId getPropertyDefId(String bdefName,
            String pdefName) {
        init();
        String key = bdefName + "." + pdefName;
        return (PropertyDefId) systemPDefs.get(key);
    }

    /**
     * Derives the currency fields of a data type 5 bundle in place by setting child values. For
     * any other data type, or when DataTypeUtil.validateRequired rejects the value, it returns
     * without changes. Example: LA 100, ER empty, current rate 1.5, base currency with 2 fraction
     * digits: ER is set to 1.5 and BA becomes 150.0.
     */
    public static final void performCalculations(PropertyDefinitionVO pdef,
            Object value) throws InvalidPropertyValueException {
        init();
        OpenpagesLocale locale = getUserLocale();

        boolean isReq = pdef.getIsRequired().booleanValue();
        int type = pdef.getDataTypeId().intValue();
        if (DataTypeUtil.validateRequired(locale, type, value) == false) {
            return;
        }
        if (pdef.getDataTypeId().intValue() == 5) {

            ResourceBundleVO bundle = (ResourceBundleVO) value;

            ResourcePropertyVO pAmt = null;
            ResourcePropertyVO pLCode = null;
            ResourcePropertyVO pEx = null;
            ResourcePropertyVO pBAmt = null;
            ResourcePropertyVO pBCode = null;

            List properties = bundle.getProperties();
            // Each child is matched by the template definition it was created from, not by its own
            // id, because bundle children are copies of the "Currency Attributes" template. The
            // continue skips the remaining comparisons once a child matches.
            for (int i = 0; i < properties.size(); i++) {
                ResourcePropertyVO p = (ResourcePropertyVO) properties
                        .get(i);
                PropertyDefId pdefId = null;
                pdefId = getPropertyDefId("Currency Attributes", "LA");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pAmt = p;
                    continue;
                }
                pdefId = getPropertyDefId("Currency Attributes", "LC");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pLCode = p;
                    continue;
                }
                pdefId = getPropertyDefId("Currency Attributes", "ER");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pEx = p;
                    continue;
                }
                pdefId = getPropertyDefId("Currency Attributes", "BA");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pBAmt = p;
                    continue;
                }
                pdefId = getPropertyDefId("Currency Attributes", "BC");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pBCode = p;
                    continue;
                }
            }

            // Whether LA and ER must have a value follows the required flag of the enclosing
            // bundle definition, not the flags of the children.
            boolean b = DataTypeUtil.validateRequired(locale, pAmt
                    .getDefinition().getDataTypeId(), pAmt.getValue());
            if (isReq && b == false) {
                throwValueRequired(pAmt.getDefinition(), pAmt.getValue());
            }

            b = DataTypeUtil.validateRequired(locale, pEx.getDefinition()
                    .getDataTypeId(), pEx.getValue());
            if (isReq && b == false) {
                throwValueRequired(pEx.getDefinition(), pEx.getValue());
            }

            // Data type checks on LA and ER run even when the bundle is optional. The bundle
            // definition is passed so that the error parameters name the bundle property.
            b = DataTypeUtil.validateDataType(locale, pAmt.getDefinition()
                    .getDataTypeId(), pAmt.getValue());
            if (b == false) {
                throwInvalidValue(pAmt.getDefinition(), pdef, pAmt.getValue());
            }

            b = DataTypeUtil.validateDataType(locale, pEx.getDefinition()
                    .getDataTypeId(), pEx.getValue());
            if (b == false) {
                throwInvalidValue(pEx.getDefinition(), pdef, pEx.getValue());
            }

            Double fAmt = (Double) DataTypeUtil.getValue(locale, pAmt
                    .getDefinition().getDataTypeId(), pAmt.getValue());

            Double fEx = (Double) DataTypeUtil.getValue(locale, pEx
                    .getDefinition().getDataTypeId(), pEx.getValue());

            // An empty LA amount means nothing to convert, so any stale BA amount and exchange
            // rate are cleared to keep the three fields consistent.
            if (fAmt == null) {
                if (pBAmt.getValue() != null) {
                    pBAmt.setValue(null);
                }
                if (pEx.getValue() != null) {
                    pEx.setValue(null);
                }
                return;
            }

            Currency baseCurrency = CurrencyCache.getBaseCurrency();
            Integer baseCurrencyId = new Integer((int) baseCurrency
                    .getCurrencyId().getId());

            Integer propBaseCurrencyId = (Integer) DataTypeUtil.getValue(
                    locale, pBCode.getDefinition().getDataTypeId(), pBCode
                            .getValue());

            // BC is filled with the base currency when empty. A value that names a different
            // currency is rejected with -3380, so BA is only ever expressed in the current base
            // currency.
            if (propBaseCurrencyId == null) {
                pBCode.setValue(baseCurrencyId);
            } else if (propBaseCurrencyId.equals(baseCurrencyId) == false) {
                List params = constructExParams(pBCode.getDefinition());
                throw new InvalidPropertyValueException(null,
                        -3380, params);
            }

            CurrencyId localCurrencyId = null;
            // LC may arrive as an Integer or as a numeric String. An empty LC defaults to the base
            // currency and is written back as an Integer.
            Object localCode = pLCode.getValue();
            if (localCode instanceof Integer) {
                localCurrencyId = new CurrencyId(((Integer) localCode)
                        .longValue());
            } else if (localCode instanceof String) {
                localCurrencyId = new CurrencyId(new Long((String) localCode)
                        .longValue());
            } else if (localCode == null) {
                localCurrencyId = baseCurrency.getCurrencyId();
                pLCode.setValue(new Integer((int) localCurrencyId.getId()));
            } else {
                throwInvalidValue(pLCode.getDefinition(), pdef, localCode);
            }
            Currency localCurrency = CurrencyCache.getCurrency(localCurrencyId);

            // A rate entered by the user is kept. Only an empty ER is filled from the current
            // cached rate, and a missing rate is rejected with -3380.
            if (fEx == null) {
                ExchangeRate exRate = CurrencyCache
                        .getCurrentExchangeRate(localCurrencyId);

                if (exRate == null) {
                    List params = constructExParams(pEx.getDefinition());
                    throw new InvalidPropertyValueException(null,
                            -3380, params);
                } else {
                    fEx = new Double(exRate.getRate());
                    pEx.setValue(fEx);
                }
            }

            Double fBAmt = fAmt.doubleValue() * fEx.doubleValue();
			
            // The US locale with grouping turned off makes the output parseable by new Double, for
            // example "1234.5" rather than a localized "1.234,5" or "1,234.5".
            NumberFormat numberFormatter = NumberFormat.getInstance(Locale.US);
            numberFormatter.setGroupingUsed(false);
            int baseFractionDigits = baseCurrency.getFractionDigits();
			
			//use bigdecimal for rounding by default
            fBAmt = new BigDecimal(fBAmt.toString()).setScale(baseFractionDigits, BigDecimal.ROUND_HALF_UP).doubleValue();			
            // BA is already rounded half-up to the base digits, so this formatter only pads.
            // Example: 1.23456 times 100 gives 123.456, which becomes 123.46 and is formatted as
            // "123.46".
            numberFormatter.setMinimumFractionDigits(baseFractionDigits);
            String formattedBAmt = numberFormatter.format(fBAmt);
			
            int localFractionDigits = localCurrency.getFractionDigits();
            // The LA amount is rounded by the formatter's default half-even mode to the local
            // currency's digits. Example: 12.5 with 0 digits is formatted as "12".
            numberFormatter.setMinimumFractionDigits(localFractionDigits);
            numberFormatter.setMaximumFractionDigits(localFractionDigits);
            String formattedLAmt = numberFormatter.format(fAmt.doubleValue());
            pBAmt.setValue(new Double(formattedBAmt));
            pAmt.setValue(new Double(formattedLAmt));
        }
    }

    /**
     * Stops at the first failing check. Data type is checked first so that the later checks can
     * parse the value, and ignoreRequired skips only the required check.
     */
    public static final boolean validate(PropertyDefinitionVO pdef,
            Object value, boolean ignoreRequired, boolean throwException)
            throws InvalidPropertyValueException {

        if (!validateDataType(pdef, value, throwException))
			return false;
		
		if (!ignoreRequired && !validateRequired(pdef, value, throwException))
			return false;
		
		if (!validateLength(pdef, value, throwException))
            return false;
		
		if (!validateMin(pdef, value, throwException))
            return false;
		
		if (!validateMax(pdef, value, throwException))
            return false;

        return true;
    }

    /**
     * Checks the property against its own required flag, then recurses into each child of a bundle
     * value so that every child is checked against its own definition.
     */
    public static final boolean validateRequired(PropertyDefinitionVO pdef,
            Object value, boolean throwException)
            throws InvalidPropertyValueException {

        boolean isReq = pdef.getIsRequired().booleanValue();

        if (!validateRequired(isReq, pdef, value, throwException))
			return false;

        if (value instanceof ResourceBundleVO) {
            ResourceBundleVO bundle = (ResourceBundleVO) value;
			
            List properties = bundle.getProperties();
            for (int i = 0; i < properties.size(); i++) {
                ResourcePropertyVO p = (ResourcePropertyVO) properties.get(i);
                if (!validateRequired(p.getDefinition(), p.getValue(), throwException))
                    return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns false only when the property is required, the value is rejected and throwException
     * is false. In the same case with throwException true it throws instead. An optional property
     * passes even when its value is empty.
     */
    private static final boolean validateRequired(boolean isReq,
			PropertyDefinitionVO pdef, Object value, boolean throwException)
			throws InvalidPropertyValueException {

		int type = pdef.getDataTypeId().intValue();
		boolean isGood = DataTypeUtil.validateRequired(getUserLocale(), type, value);
		if (isReq && (isGood == false) && throwException) {
			throwValueRequired(pdef, value);
		} else if ((isReq && (isGood == false)) && (throwException == false)) {
			return false;
		}
		return true;
	}

    /**
     * After the general type check, enum values (type 7) must also resolve in the definition's
     * EnumTypeVO. A single id and every id in a list are checked one by one, and the first unknown
     * id fails.
     */
    public static final boolean validateDataType(PropertyDefinitionVO pdef,
            Object value, boolean throwException)
            throws InvalidPropertyValueException {

        int type = pdef.getDataTypeId().intValue();
		
		boolean isGood = DataTypeUtil.validateDataType(getUserLocale(), type, value);
		if ((isGood == false) && throwException)
			throwInvalidValue(pdef, pdef, value);
		else if ((isGood == false) && (throwException == false))
			return false;
		
        if (type == 7) {
            EnumTypeVO enumType = pdef.getEnumType();
            Object eValue = DataTypeUtil.getValue(getUserLocale(), type, value);
            if (eValue instanceof Integer) {
                isGood = enumType.getEnumValue((Integer) eValue) != null;
                
                if ((isGood == false) && throwException)
                    throwInvalidValue(pdef, pdef, value);
                else if ((isGood == false) && (throwException == false))
                    return false;
            } else if (eValue instanceof List) {
                List eValList = (List) eValue;
                for (int i = 0; i < eValList.size(); i++) {
                    Integer iValue = (Integer) eValList.get(i);
                    isGood = enumType.getEnumValue(iValue) != null;
                    
                    if ((isGood == false) && throwException)
                        throwInvalidValue(pdef, pdef, value);
                    else if ((isGood == false) && (throwException == false))
                        return false;
                }
            }
        }


        return true;
    }

    public static final boolean validateLength(PropertyDefinitionVO pdef,
            Object value, boolean throwException)
            throws InvalidPropertyValueException {

        int type = pdef.getDataTypeId().intValue();
		boolean isGood = true;
		// Type 3 values are cast to String and limited to MAX_LENGTH_PROP_VALUE. The error
		// parameters carry the character length, the encoded length and the limit, in that order.
		if (type == 3 && value != null) {
			String strValue = (String) value;

			isGood = ValidationUtil.isValidLength(strValue, MAX_LENGTH_PROP_VALUE);
			if (!isGood && throwException) {
				Object[] paramObj = new Object[3];
				paramObj[0] = new Integer(strValue.length());
				paramObj[1] = new Integer(ValidationUtil.getEncodedStringLength(strValue));
				paramObj[2] = new Integer(MAX_LENGTH_PROP_VALUE);
				List params = constructExParams(pdef,
						value, paramObj);
				throw new InvalidPropertyValueException(null,
						-3381, params);
			} else if (!isGood && !throwException) {
				return false;
			}
		} else if ((type == 11) && (value != null)) {
			String strValue = (String) value;
			boolean isValidSize = ValidationUtil.isValidLargeTextSize(strValue, pdef.getLengthQualifier());

			if (!isValidSize) {
				if (throwException) {
					int maxDataLength = pdef.getLengthQualifier();

					Object[] paramObj = new Object[3];
					paramObj[0] = new Integer(strValue.length());
					paramObj[1] = new Integer(ValidationUtil.getEncodedStringLength(strValue));
					paramObj[2] = (maxDataLength == 1) ? new Integer(32 * 1024)
						: Registry.getIntValue("/OpenPages/Platform/Repository/Resource/Large Text/Maximum Size", 262144);
					List params = constructExParams(pdef, value, paramObj);
                    throw new InvalidPropertyValueException(null,
							-3381, params);
				}
				return false;
			}
		}
		
        return true;
    }

    /**
     * Operator 2 selects the minimum bound in validateRange.
     */
    public static final boolean validateMin(PropertyDefinitionVO pdef,
            Object value, boolean throwException)
            throws InvalidPropertyValueException {
        return validateRange(pdef, value, 2,
                throwException);
    }

    /**
     * Operator 1 selects the maximum bound in validateRange.
     */
    public static final boolean validateMax(PropertyDefinitionVO pdef,
            Object value, boolean throwException)
            throws InvalidPropertyValueException {
        return validateRange(pdef, value, 1,
                throwException);
    }

    public static final boolean validateRange(PropertyDefinitionVO pdef,
            Object value, int operator, boolean throwException)
            throws InvalidPropertyValueException {

        OpenpagesLocale locale = getUserLocale();
        int type = pdef.getDataTypeId().intValue();
		
        // Range checks apply only to values that DataTypeUtil.validateRequired accepts. A rejected
        // value counts as in range.
        boolean isGood = DataTypeUtil.validateRequired(locale, type, value);
		if (isGood == false) {
			return true;
		}
		
        // For a currency bundle only the BA amount is compared, against the limits on BA's own
        // definition, without throwing. With throwException true and a failed check, the error
        // names the outer property but reports BA's value and limit.
        if (type == 5) {
            ResourceBundleVO bundle = (ResourceBundleVO) value;

            ResourcePropertyVO pAmt = null;
            ResourcePropertyVO pEx = null;
            ResourcePropertyVO pBAmt = null;
			
            List properties = bundle.getProperties();
            for (int i = 0; i < properties.size(); i++) {
                ResourcePropertyVO p = (ResourcePropertyVO) properties
                        .get(i);
                PropertyDefId pdefId = null;
                pdefId = getPropertyDefId("Currency Attributes", "LA");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pAmt = p;
                    continue;
                }
                pdefId = getPropertyDefId("Currency Attributes", "ER");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pEx = p;
                    continue;
                }
                pdefId = getPropertyDefId("Currency Attributes", "BA");
                if (p.getDefinition().getTemplatePdefId().equals(pdefId)) {
                    pBAmt = p;
                    continue;
                }
            }
			
            boolean b = validateRange(pBAmt.getDefinition(), pBAmt.getValue(),
                    operator, false);
			if (b || !throwException)
				return b;

			Double rangeValue = null;
			Double exRate = (Double) DataTypeUtil.getValue(locale, pEx
                    .getDefinition().getDataTypeId(), pEx.getValue());
			if (operator == 2) {
				rangeValue = (Double) pBAmt.getDefinition().getMinValue();
                throwValueMin(pdef, pBAmt.getValue(), rangeValue);
            } else if (operator == 1) {
				rangeValue = (Double) pBAmt.getDefinition().getMaxValue();
                throwValueMax(pdef, pBAmt.getValue(), rangeValue);
            }
        }

		Object actValue = DataTypeUtil.getValue(locale, type, value);
		Object rangeValue = null;
		boolean inRange = true;

        // A definition without a minimum or maximum has no limit on that side, so the check passes
        // at once.
        if (operator == 2) {
			rangeValue = pdef.getMinValue();
			if (rangeValue == null)
				return true;
			inRange = DataTypeUtil.validateMin(locale, type, actValue, rangeValue);
        } else if (operator == 1) {
			rangeValue = pdef.getMaxValue();
			if (rangeValue == null)
				return true;
			inRange = DataTypeUtil.validateMax(locale, type, actValue, rangeValue);
        }

		// An out-of-range value throws the error for the matching bound when throwException is
		// true, and otherwise makes the method return false.
		if (!inRange) {
			if (throwException && operator == 2) {
                throwValueMin(pdef, actValue, rangeValue);
            } else if (throwException && operator == 1) {
                throwValueMax(pdef, actValue, rangeValue);
            } else {
                return false;
            }
        }

        return true;
    }

    private static void throwValueRequired(PropertyDefinitionVO pdef,
            Object value) throws InvalidPropertyValueException {
        List params = constructExParams(pdef);
        throw new InvalidPropertyValueException(null, -3374,
                params);
    }

    private static void throwValueMin(PropertyDefinitionVO pdef, Object value,
            Object minValue) throws InvalidPropertyValueException {
        List params = constructExParams(pdef, value, minValue);
        throw new InvalidPropertyValueException(null, -3378,
                params);
    }

    private static void throwValueMax(PropertyDefinitionVO pdef, Object value,
            Object maxValue) throws InvalidPropertyValueException {
        List params = constructExParams(pdef, value, maxValue);
        throw new InvalidPropertyValueException(null, -3379,
                params);
    }

    /**
     * The error code depends on the data type of pdef, while the message parameters come from
     * vpdef. For example, performCalculations passes a child definition and the bundle definition,
     * so the code follows the child's type but the message names the bundle. Types without a
     * specific code use -3375.
     */
    private static void throwInvalidValue(PropertyDefinitionVO pdef,
            PropertyDefinitionVO vpdef, Object value)
            throws InvalidPropertyValueException {
        List params = constructExParams(vpdef, value, null);
        int errorCode = -3375;
        int type = pdef.getDataTypeId().intValue();
        if (type == 1)
            errorCode = -3383;
        else if (type == 2)
            errorCode = -3384;
        else if (type == 4)
            errorCode = -3385;
        else if (type == 7)
            errorCode = -3380;
        else if (type == 8)
            errorCode = -3386;
        throw new InvalidPropertyValueException(null, errorCode,
                params);
    }

    private static final List constructExParams(PropertyDefinitionVO pdef) {
        return constructExParams(pdef, null, null);
    }

    private static final List constructExParams(PropertyDefinitionVO pdef,
            Object value, Object contextValue) {
        // Wraps the single context value in a one-element array and delegates to the array
        // overload.
        return constructExParams(pdef, null, new Object[] { contextValue });
    }

    /**
     * Builds the list as [property def id, up to three context values, name, value]. The nulls pad
     * the context part so that name and value keep fixed positions. Example: three length values
     * give [id, length, encoded length, limit, name, value].
     */
    private static final List constructExParams(PropertyDefinitionVO pdef,
            Object value, Object[] contextValues) {

        List l = new ArrayList();
        l.add(pdef.getPropertyDefId());
        ArgumentList cl = new ArgumentList();
        if (contextValues != null) {
            cl = new ArgumentList(contextValues);
        }

        l.addAll(cl);
        for (int i = cl.size(); i < 3; i++) {
            l.add(null);
        }
        l.add(pdef.getName());
        l.add(value);
        return l;
    }

	/**
	 * Resolves the locale in three steps: the locale already set on OpenpagesContext, then the
	 * locale id in the service access token, then the registry's default locale, which itself
	 * defaults to "en_US".
	 */
	public static final OpenpagesLocale getUserLocale() {
		
		OpenpagesLocale locale = OpenpagesContext.getContext().getLocale();
		if (locale != null) {
			return locale;
		}

		//initialize the locale based on ServiceContext
		AuroraAccessToken token = ServiceContext.setContext().getAccessToken();
		// Without an access token, or when its locale id does not resolve through I18NCache, the
		// lookup falls through to the registry default.
		if (token != null) {
			LocaleId localeId = ServiceContext.getContext().getAccessToken().getLocaleId();
			if (localeId != null) {
				locale = I18NCache.getLocale(localeId);
			}
			if (locale != null) {
				return locale;
			}
		}

		//use the default locale		
		String defaultLocale = Registry.getStringValue("/OpenPages/Platform/Globalization/Default Locale", "en_US");
		locale = I18NCache.getLocale(defaultLocale);
		return locale;
    }

    /**
     * Maps each property definition's name to its ordinal number. If two definitions share a name,
     * the later one in the list wins.
     */
    public static final Map<String, Integer> getRTColumnOrdinalNumbers(BundleDefinitionVO bdef) {
        Map<String, Integer> orders = new HashMap<String, Integer>();
        for (PropertyDefinitionVO pdef : (ArrayList<PropertyDefinitionVO>) bdef.getPropertyDefs())
            orders.put(pdef.getName(), pdef.getOrdinalNumber());
        return orders;
    }

    /**
     * Reads the columns of the cached resource table for the asset type and keeps only the columns
     * whose property type belongs to the given bundle. Columns whose property type is not in
     * MetadataCache are skipped.
     */
    public static final Map<String, Integer> getRTColumnOrdinalNumbers(AssetTypeId assetTypeId, BundleDefId bundleDefId) {
        RTResourceTable table = RTDefinitionCache.getTable(new ContentTypeId(assetTypeId.getId()));
        Collection<RTColumn> columns = table.getColumns();

        Map<String, Integer> orders = new HashMap<String, Integer>();
        for (RTColumn column : columns) {
            PropertyType pt = MetadataCache.getPropertyType(column.getPropertyTypeId());
            if (pt != null && pt.getBundleTypeId().getId() == bundleDefId.getId())
                orders.put(pt.getName(), new Long(column.getOrdinalNumber()).intValue());
        }
        return orders;
    }
    

}
