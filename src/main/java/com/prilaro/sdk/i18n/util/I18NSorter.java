package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * I18N Sorter provides a way to sort List objects relative to certain languages. Numerical data is also locale-sensitive, so
 * the <code>I18NSorter</code> can sort Dates, Numbers, and Currencies according to locale. The following section describes the usage:
 * <p style="padding-left:2em;"><em>
 * // Creating OpenpagesLocale instance
 * <br/>
 * OpenpagesLocale op=new OpenpagesLocale(Locale.UK);<br/>
 * <br/>
 * // Build a list of strings to be sorted
 * <br/>
 * List unsortedList = new ArrayList();<br/>
 * unsortedList.add("cat");<br/>
 * unsortedList.add("dog");<br/>
 * unsortedList.add("lion");<br/>
 * unsortedList.add("horse");<br/>
 * unsortedList.add("wolf");<br/>
 * <br/>
  * // Construct a sorter object and perform sorting of elements<br/>
  * <br/>
  * List sortedList = I18NSorter.getStrictInstance(op, I18NSorter.I18N_SORTER_STRING).sort(unsortedList);<br/>
 * // List will have the following order:<br/>
 * // "cat", "dog", "horse", "lion", "wolf".<br/>
 * </em></p>
 */
public class I18NSorter
{
	/**
	 * Flag used to sort List elements as text strings.
	 */
	public static final int I18N_SORTER_STRING = 0;

	/**
	 * Flag used to sort List elements as dates.
	 */
	public static final int I18N_SORTER_DATE = 1;

	/**
	 * Flag used to sort List elements as numbers with decimal precision.
	 */
	public static final int I18N_SORTER_NUMBER = 2;

	/**
	 * Flag used to sort List elements as currency amounts.
	 */
	public static final int	I18N_SORTER_CURRENCY = 3;

	/**
	 * Flag used to sort List elements as enumerated  values.
	 */
	public static final int I18N_SORTER_ENUMVAL = 4;

	/**
	 * Flag used to sort List elements as Property_X values.
	 */
	public static final int I18N_SORTER_PROPERTY_X = 5;

	/**
	 * Flag used to sort List elements as Resource objects.
	 */
	public static final int I18N_SORTER_RESOURCE = 6;


	/**
	 * Strict cache, mapping OpenpagesLocale to a map from Integer sorter type to I18NSorter. One
	 * instance serves every caller asking for the same locale and type.
	 */
	private static Map _SORTER_MAP_STRICT = new HashMap();

	/**
	 * Same layout as the strict cache, kept separate so a strict request never gets a fuzzy
	 * sorter.
	 */
	private static Map _SORTER_MAP_FUZZY = new HashMap();


	private I18NCollator _currentCollator;


	/**
	 * Returns the I18NSorter that is used to sort List elements of the indicated type relative to the given {@link OpenpagesLocale}.
	 * @param locale The {@link OpenpagesLocale} to use when sorting the List elements.
	 * @param sorterType The List element type to sort.  Valid values are
	 * described in the table below:
	 * <p>
	 * <table border="1" cellspacing="0" cellpadding="5" width="85%">
	 * <tr><th>Value</th><th>Description</th></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_STRING}</td><td>String elements.</td></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_DATE}</td><td>Date elements.</td></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_NUMBER}</td><td>Number elements.</td></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_CURRENCY}</td><td>Currency elements.</td></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_ENUMVAL}</td><td>EnumValue elements.</td></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_PROPERTY_X}</td><td>Property_X elements.</td></tr>
	 * <tr><td>{@link I18NSorter#I18N_SORTER_RESOURCE}</td><td>Resource elements.</td></tr>
	 * </table>
	 * </p>
	 * @return The <code>I18NSorter</code> that is to be used to sort list elements using the rules of the given {@link OpenpagesLocale}.
	 */
	public static I18NSorter getStrictInstance(OpenpagesLocale locale,
	                                         int sorterType)
	                                         throws InvalidArgumentException
	{
		Integer sorterTypeKey = new Integer(sorterType);
		Map localeMap = (Map) _SORTER_MAP_STRICT.get(locale);
		I18NSorter sorterObj;
		if(localeMap != null)
		{
			sorterObj = (I18NSorter) localeMap.get(sorterTypeKey);

			if(sorterObj == null)
			{
				// For an unknown type, the constructor throws before anything is cached, so
				// invalid types never enter the map.
				sorterObj = new I18NSorter(locale, sorterType, false);
				/*  Synchronized to avoid concurrent thread modification in the shared 'localeMap'.
				 */
				synchronized (localeMap)
				{
					localeMap.put(sorterTypeKey, sorterObj);
				}
			}
		}
		else
		{
			localeMap = new HashMap();
			sorterObj = new I18NSorter(locale, sorterType, false);
			/*  Synchronized to avoid concurrent thread modification in the shared
			 *  '_SORTER_MAP_STRICT' map.
			 */
			synchronized (_SORTER_MAP_STRICT)
			{
				localeMap.put(sorterTypeKey, sorterObj);
				// The inner map is stored in the outer map only after it already holds the new
				// sorter.
				_SORTER_MAP_STRICT.put(locale, localeMap);
			}
		}
		return sorterObj;
	}


	/**
	 * Returns the I18NSorter that is used (in a fuzzy-match mode) to sort List elements of the indicated type relative to the given {@link OpenpagesLocale}.
	 * @param locale The {@link OpenpagesLocale} to use when sorting the List elements.
	 * @param sorterType The List element type to sort.
	 * @return The <code>I18NSorter</code> that is to be used to sort list elements using the rules of the given {@link OpenpagesLocale}.
	 */

	public static I18NSorter getFuzzyInstance(OpenpagesLocale locale,
	                                         int sorterType)
	                                         throws InvalidArgumentException
	{
		Integer sorterTypeKey = new Integer(sorterType);
		Map localeMap = (Map) _SORTER_MAP_FUZZY.get(locale);
		I18NSorter sorterObj;


		if(localeMap != null)
		{
			sorterObj = (I18NSorter) localeMap.get(sorterTypeKey);

			if(sorterObj == null)
			{
				// The only difference from getStrictInstance is fuzzyMatch set to true.
				sorterObj = new I18NSorter(locale, sorterType, true);
				/*  Synchronized to avoid concurrent thread modification in the shared 'localeMap'.
				 */
				synchronized (localeMap)
				{
					localeMap.put(sorterTypeKey, sorterObj);
				}
			}
		}
		else
		{
			localeMap = new HashMap();
			sorterObj = new I18NSorter(locale, sorterType, true);
			/*  Synchronized to avoid concurrent thread modification in the shared
			 *  '_SORTER_MAP_FUZZY' map.
			 */
			synchronized (_SORTER_MAP_FUZZY)
			{
				localeMap.put(sorterTypeKey, sorterObj);
				_SORTER_MAP_FUZZY.put(locale, localeMap);
			}
		}
        return sorterObj;
	}


	/**
	 * Constructs an I18NSorter of the given type for the <code>OpenpagesLocale</code>.
	 * @param locale The OpenpagesLocale for the sorter.
	 * @param sorterType The type of sorter.
	 * @param fuzzyMatch If true, will use fuzzy matching.
	 */
	protected I18NSorter(OpenpagesLocale locale, int sorterType, boolean fuzzyMatch)
	               throws InvalidArgumentException
	{
		// Each type constant maps to exactly one collator class. A new constant needs a case here,
		// or it is rejected as invalid.
		switch (sorterType)
		{
			case I18N_SORTER_STRING:
				_currentCollator = new I18NStringCollator(locale, fuzzyMatch);
				break;

			case I18N_SORTER_DATE:
				_currentCollator = new I18NDateCollator(locale, fuzzyMatch);
				break;

			case I18N_SORTER_NUMBER:
				_currentCollator = new I18NNumericCollator(locale, fuzzyMatch);
				break;

			case I18N_SORTER_CURRENCY:
				_currentCollator = new I18NCurrencyCollator(locale, fuzzyMatch);
				break;

			case I18N_SORTER_ENUMVAL:
				_currentCollator = new I18NEnumValCollator(locale, fuzzyMatch);
				break;

			case I18N_SORTER_PROPERTY_X:
				_currentCollator = new I18NPropertyXCollator(locale, fuzzyMatch);
				break;

			case I18N_SORTER_RESOURCE:
				_currentCollator = new I18NResourceCollator(locale, fuzzyMatch);
				break;

			default:
				// Any sorter type outside 0 to 6 ends up here.
				throw new InvalidArgumentException(-211);
		}
	}


	/**
	 * Returns a strict {@link Comparator} that can perform various locale-dependent comparisons.
	 * @param locale a locale for which this comparator will perform comparisons.
	 * @param comparatorType a type of comparator to be returned.
	 * @return a locale-dependent comparator.
	 */
	public static Comparator getStrictComparator(OpenpagesLocale locale, int comparatorType) throws InvalidArgumentException {
		// Returns the cached sorter's own collator, so it is the same object used by every sorter
		// for this locale and type.
		return getStrictInstance(locale, comparatorType)._currentCollator;
	}


	/**
	 * Sorts the List elements according to rules defined by the given {@link OpenpagesLocale} of this <code>I18NSorter</code>.
	 * Sorting will leave the original list unchanged.
	 * @param list The <code>List</code> elements to be sorted.
	 * @return The sorted <code>List</code>.
	 */
	public List sort(List list) throws InvalidArgumentException
	{
		// Copying leaves the caller's list unchanged. A null list throws NullPointerException
		// here.
		List sortList = new ArrayList(list);
		// Collections.sort is stable, so elements the collator ranks equal keep their input order.
		Collections.sort(sortList, _currentCollator);

		return sortList;
	}


	/**
	 * Returns true if this <code>I18NSorter</code> considers o1 and
	 * o2 equal.
	 * @param o1 The first <code>Object</code> to compare.
	 * @param o2 The second <code>Object</code> to compare.
	 * @return <code>true</code> if the specified <code>Objects</code> are
	 * equal.
	 */
	public boolean equals(Object o1, Object o2) throws InvalidArgumentException
	{
		// Equality means the collator returns 0. With a fuzzy string sorter, "Cote" and "cote" are
		// equal even though String.equals says otherwise.
		if(_currentCollator.compare(o1, o2) == 0)
			return true;

		return false;
	}


	/**
	 * Returns a negative number, zero or a positive number depending
	 * on whether o1 is less than, equal to, or greater than o2, according to the rules of this
	 * <code>I18NSorter</code>'s collator.
	 * @param o1 The first <code>Object</code>.
	 * @param o2 The second <code>Object</code>.
	 * @return A negative <code>int</code> if o1 is less than o2, 0 if o1
	 * is equal to o2, or a positive <code>int</code> if o1 is greater than o2.
	 */
	public int compare(Object o1, Object o2) throws InvalidArgumentException
	{
		return _currentCollator.compare(o1, o2);
	}
}
