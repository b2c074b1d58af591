/*
 * Stateless helpers that convert between ObjectId, BigDecimal, primitive or boxed numbers,
 * booleans and the flag strings used in SQL columns.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;

/**
 * This class has static methods for converting various
 * types to other types.
 */
public class TypeConverter
{
	public static final int TRUE = 1;
	public static final int FALSE = 0;

	/**
	 * Both id converters map a null ObjectId to null and otherwise use its long value.
	 */
	public static BigDecimal idToBigDecimal(ObjectId id)
	{
		if(id == null)
			return null;
		return BigDecimal.valueOf(id.getId());
	}

	public static String idToStr(ObjectId id)
	{
		if(id == null)
			return null;
		return Long.toString(id.getId());
	}

	public static long bigDecimalToLong(BigDecimal val)
	{
		return val.longValue();
	}

	/**
	 * Only positive values are true. longValue drops the fraction first, so 0.5 becomes 0 and
	 * gives false, and negative values give false too.
	 */
	public static boolean bigDecimalToBoolean(BigDecimal val)
	{
		long longVal = val.longValue();
		if (longVal > 0)
			return true;
		else
			return false;
	}

	/**
	 * A null value gives false. Y, YES, TRUE and 1 are accepted in any case, so "t" or "no" give
	 * false.
	 */
	public static Boolean stringToBoolean(String val)
	{
		if (val == null)			
				return false;
		if (val.equalsIgnoreCase("Y") || val.equalsIgnoreCase("YES") || val.equalsIgnoreCase("TRUE") || val.equalsIgnoreCase("1")) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static String booleanToYNString(Boolean b)
	{
		return booleanToYNString(b.booleanValue());
	}
	
	public static String booleanToYNString(boolean b)
	{
		if(b)
			return "Y";
		
		return "N";
	}
	
	public static String booleanTo01String(boolean b) {
		if(b)
			return "1";
		
		return "0";
	}

	public static BigDecimal longToBigDecimal(long val)
	{
		return BigDecimal.valueOf(val);
	}

	public static BigDecimal longToBigDecimal(Long val)
	{
		if (val == null)
		{
			return null;
		}
		return BigDecimal.valueOf(val.longValue());
	}

	public static double bigDecimalToDouble(BigDecimal val)
	{
		return val.doubleValue();
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
	 * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
	 */
	public static BigDecimal doubleToBigDecimal(Double val)
	{
		if(val == null)
		{
			return null;
		}
		return new BigDecimal(val.doubleValue());
	}

	public static BigDecimal doubleToBigDecimal(double val)
	{
		return new BigDecimal(val);
	}
	
	public static Boolean integerToBoolean(Integer value)
	{
		int intVal = value.intValue();
		return integerToBoolean(intVal);
	}

	/**
	 * Uses the same positive-only rule as bigDecimalToBoolean, so 0 and negative values give
	 * false.
	 */
	public static boolean integerToBoolean(int intVal)
	{
		if(intVal > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static Integer booleanToInteger(Boolean value)
	{
		return booleanToInteger(value.booleanValue());
	}

	/**
	 * Returns the class constants, 1 for true and 0 for false.
	 */
	public static Integer booleanToInteger(boolean value)
	{
		if(value)
		{
			return new Integer(TRUE);
		}
		else
		{
			return new Integer(FALSE);
		}
	}

	public static BigDecimal integerToBigDecimal(Integer value)
	{
		if(value != null)
		{
			int intVal = value.intValue();
			return new BigDecimal(intVal);
		}
		return null;
	}
	
	/**
	 * A null value gives null. intValue drops the fraction, and values outside the int range keep
	 * only their low 32 bits.
	 */
	public static Integer bigDecimalToInteger(BigDecimal val)
	{
		if(val != null)
		{
			int value = val.intValue();
			return new Integer(value);
		}
		
		return null;
	}
}
