/*
 * Compares two String values for sorting in one of two ways. When the locale's NLS sort setting is
 * 'BINARY' it uses String.compareTo; otherwise it uses a java.text.Collator taken from a pool
 * built for the locale's Java locale. The collator is set once in the constructor to full
 * decomposition, with primary strength in fuzzy mode and identical strength otherwise. Each
 * compare ends by handing the collator back to the pool through release.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.text.Collator;

class I18NStringCollator extends I18NCollator
{
	private StringCollatorPool collatorPool;
	private Collator collator;
	private boolean isBinary = false;


	protected I18NStringCollator(OpenpagesLocale locale, boolean fuzzyMatch)
	{
		super(locale, fuzzyMatch);

		collatorPool = new StringCollatorPool(locale.getJavaLocale());

		try
		{
			collator = (Collator)collatorPool.borrowObject();
		}
		catch (Exception e)
		{
			throw new IllegalOperationException(-2);
		}
		collator.setDecomposition(Collator.FULL_DECOMPOSITION);

		if (isFuzzyMatch())
		{
			// Primary strength counts only base-letter differences, so "a" and "Á" compare as 0.
			collator.setStrength(Collator.PRIMARY);
		}
		else
		{
			collator.setStrength(Collator.IDENTICAL);
		}
	}


	/* (non-Javadoc)
	* @see com.prilaro.sdk.i18n.util.I18NCollator#compare(java.lang.Object, java.lang.Object)
	*
	* Compares two strings, either binary or with the locale's collator depending on the locale's NLS sort setting.
	*/
	@Override
	public int compare(Object O1, Object O2) throws InvalidArgumentException
	{
		int compare=0;
		// Each argument is checked in turn; the exception carries the position (1 or 2) of the
		// first argument that is not a String.
		if (!(O1 instanceof String))
			throw new InvalidArgumentException(-202,
                                                         new ArgumentList (new Integer(1)));

		if (!(O2 instanceof String))
			throw new InvalidArgumentException(-202,
                                                         new ArgumentList (new Integer(2)));

		// The setting is read again on every call and matched without regard to case, quotes
		// included.
		isBinary = "'BINARY'".equalsIgnoreCase(getLocale().getNlsSort());
		if (isBinary)
			compare = ((String) O1).compareTo((String) O2);	
		else{
		compare= collator.compare((String) O1, (String) O2);
		}
		release();
		return compare;
	}

	public void release(){
		try {
			collatorPool.returnObject(collator);
		} catch (Exception e) {
			throw new IllegalOperationException(-2);
		} 
	}
}
