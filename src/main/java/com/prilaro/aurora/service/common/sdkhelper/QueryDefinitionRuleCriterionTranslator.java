/*
 * Translates search conditions to and from stored rule criteria. translateToPO flattens a
 * SimpleCondition, InCondition, MultiValueCondition or RangeCondition into an operator, a property
 * definition id and one or two strings. translate2SDK rebuilds the condition kind from the shape
 * of those strings and reparses each value using the property's data type from
 * BundleDefinitionCache. generateValueString and createValueObject are the matching encode and
 * decode steps, so both must agree on the date pattern and delimiters.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.CacheException;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.persistence.store.rule.Criterion_;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.sdk.common.NumberUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.InCondition;
import com.prilaro.sdk.search.MultiValueCondition;
import com.prilaro.sdk.search.RangeCondition;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.search.Value;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class QueryDefinitionRuleCriterionTranslator {
	/**
	 * Two-digit year, month, day, hour, minute, second and a numeric zone offset. On parsing,
	 * SimpleDateFormat resolves the two-digit year to one within 80 years before and 20 years
	 * after the present.
	 */
	private static final String	FORMAT_DATE			 = "yyMMddHHmmssZ";
	/**
	 * Appended after every element, not only between elements. The dollar sign is a regex anchor,
	 * so splitting on this delimiter needs Pattern.quote; the in-delimiter has no regex
	 * metacharacters and is split as is.
	 */
	private static final String	MULTI_VALUE_DELIMITER = "$;";
	private static final String	IN_VALUE_DELIMITER	 = "!;";

	public QueryDefinitionRuleCriterionTranslator() {
	}

	/**
	 * Translate SDK Condition to PO Criterion_ 
	 */
	public Criterion_ translateToPO(Condition condition) throws Exception {
		if (condition == null) return null;
		Criterion_ criterion = new Criterion_();
		criterion.setOperator(Sdk2PersistenceHelperUtil
				.mapToPersistenceObjectOperator(condition.getOperator()));
		PropertyDefId propertyDefId = ObjectIdMapper
				.getVOPropertyDefId((PropertyTypeId) condition.getAttribute());
		criterion.setPropertyDefId(propertyDefId);
		String value = null; 
		String value2 = null; 
		
		if (condition instanceof SimpleCondition) {
			value = generateValueString(((SimpleCondition) condition).getValue(), propertyDefId);
		}  else if (condition instanceof InCondition) {
			List values = ((InCondition) condition).getValues();
			StringBuffer buffer = new StringBuffer();
			for (Iterator iterator = values.iterator(); iterator.hasNext();) {
				Value val = (Value) iterator.next();
				// Each value is followed by the delimiter, so a single-value InCondition is still
				// stored as "v!;" and is recognised as an InCondition when read back.
				buffer.append( generateValueString(val, propertyDefId) + IN_VALUE_DELIMITER);
			}
			value = buffer.toString();		
		} else if (condition instanceof MultiValueCondition) {
			List values = ((MultiValueCondition) condition).getValues();
			StringBuffer buffer = new StringBuffer();
			for (Iterator iterator = values.iterator(); iterator.hasNext();) {
				Value val = (Value) iterator.next();
				buffer.append(generateValueString(val, propertyDefId) + MULTI_VALUE_DELIMITER);
			}
			value = buffer.toString();		

		} else if (condition instanceof RangeCondition) {
			// Only a range fills value2, and translate2SDK uses a non-empty value2 to detect a
			// range.
			value = generateValueString(((RangeCondition)condition).getLowValue(), propertyDefId);
			value2 = generateValueString(((RangeCondition)condition).getHighValue(), propertyDefId);
		}
		criterion.setValue(value);
		if (value2 != null) {
			criterion.setValue2(value2);
		}
		
		return criterion;
	}


	/**
	 * Translate a PO Criterion_ object to a SDK Condition object
	 */
	public Condition translate2SDK(Criterion_ criterion) throws Exception {
		if (criterion == null) return null;
		int dataType = -1;

		PropertyDefId propDefId = criterion.getPropertyDefId();

		// If the cache throws, dataType stays -1 and createValueObject matches no case, so every
		// rebuilt Value is left unset. A missing definition instead makes the method return null.
		try {
			PropertyDefinitionVO propDef = BundleDefinitionCache.getPropertyDefinition(propDefId);
			if (propDef == null) return null;
			dataType = propDef.getDataTypeId();
		} catch (CacheException e) {
		}
		Condition condition = null;
		// range Condition
		if ((criterion.getValue2() != null) && (criterion.getValue2().length() > 0)) {
			RangeCondition rangeCondition = new RangeCondition();
			rangeCondition.setLowValue(createValueObject(criterion.getValue(), dataType));
			rangeCondition.setHighValue(createValueObject(criterion.getValue2(), dataType));
			condition = rangeCondition;
		} else if (criterion.getValue().indexOf(IN_VALUE_DELIMITER) > -1) {
			// InCondition
			String[] values = criterion.getValue().split(IN_VALUE_DELIMITER);
			InCondition inCondition = new InCondition();
			for (int i = 0; i < values.length; i++) {
				inCondition.addValue(createValueObject(values[i], dataType));
			}
			condition = inCondition;
		} else if (criterion.getValue().indexOf(MULTI_VALUE_DELIMITER) > -1) {
			// MultiValueCondition
			String[] values = criterion.getValue().split(Pattern.quote(MULTI_VALUE_DELIMITER));
			MultiValueCondition mvCondition = new MultiValueCondition();
			for (int i = 0; i < values.length; i++) {
				mvCondition.addValue(createValueObject(values[i], dataType));
			}
			condition = mvCondition;
		} else {
			// simple condition
			SimpleCondition simpleCondition = new SimpleCondition();
			simpleCondition.setValue(createValueObject(criterion.getValue(), dataType));
			condition = simpleCondition;
		}
		condition.setOperator(Sdk2PersistenceHelperUtil.mapFromPersistenceObjectOperator(criterion
				.getOperator()));
		condition.setAttribute(ObjectIdMapper.getSDKPropertyTypeId(propDefId));
		return condition;
	}

	private String generateValueString(Value val, PropertyDefId propertyDefId) throws Exception {
		int type = val.getType();
		// The type code selects the encoding: 4 formats the object value as a Date, 2 validates
		// and writes the float value, and 1 and 7 write the int value. Any other type uses
		// toString of the object value.
		if (type == 4) {
			SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE);
			return formatter.format((Date) val.getObjectValue());
		} 
		else if (type == 2){
			Double theDouble = new Double(val.getFloatValue());
			PropertyDefinitionVO def = BundleDefinitionCache.getPropertyDefinition(propertyDefId);
			// A double rejected by DataTypeUtil.validateDouble raises
			// InvalidPropertyValueException. Its parameters are the definition id, an empty list,
			// the property name and the value, and the definition is fetched first only to supply
			// that name.
			if(!DataTypeUtil.validateDouble(theDouble)){
				List params = new ArrayList();
				params.add(propertyDefId.toString());
				List masters = new ArrayList();
				params.add(masters);
				params.add(def.getName());
				params.add(theDouble);
				throw new InvalidPropertyValueException(null, -3384, params);
			}
			return NumberUtil.numberToString(val.getFloatValue());
		} 
		else if (type == 1 || type == 7 ) {
			return NumberUtil.numberToString( val.getIntValue() );
		}
		return val.getObjectValue().toString();			
	}


	private Value createValueObject(String value, int dataType) throws Exception {
		// unknown data types leave the value unset
		Value newValue = new Value();
		// The data type comes from the property definition, not from the stored string, so a
		// stored value must parse under the definition's current type. SimpleDateFormat.parse
		// throws ParseException on text that does not match the pattern, and new Boolean gives
		// false for anything but "true".
		switch(dataType)
		{
		case 2:
			newValue.setValue(NumberUtil.stringToDouble(value).doubleValue());
			break;
		case 1:
		case 7:
			newValue.setValue(NumberUtil.stringToInteger(value).intValue());
			break;
		case 3:
		case 11:
			newValue.setValue(value);
			break;
		case 4:
			SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE);
			newValue.setValue(formatter.parse(value));
			break;
		case 6:
			newValue.setValue(new Boolean(value).booleanValue());
			break;
		case 8:
			newValue.setValue(new ResourceId(NumberUtil.stringToLong(value)
					.longValue()));
			break;
		}
		return newValue;	
	}	
}
