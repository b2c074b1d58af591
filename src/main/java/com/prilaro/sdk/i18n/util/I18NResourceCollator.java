/*
 * Orders ResourceSummary objects by name, either in raw String order or with a java.text.Collator
 * taken from a StringCollatorPool for the locale. The constructor borrows the collator and sets
 * its decomposition and strength, and compare hands it back through release after each call.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.repository.ResourceSummary;

import java.text.Collator;

class I18NResourceCollator
  extends I18NCollator
{

  private StringCollatorPool collatorPool;
  private Collator collator;
  private boolean isBinary = false;

  protected I18NResourceCollator(OpenpagesLocale locale, boolean fuzzyMatch)
  {
    super(locale,fuzzyMatch);
    collatorPool = new StringCollatorPool(locale.getJavaLocale());
    try {
      collator = (Collator)collatorPool.borrowObject();
    } catch (Exception e) {
      throw new IllegalOperationException(-2);
    }
    collator.setDecomposition(Collator.FULL_DECOMPOSITION);

    // PRIMARY strength counts only base-letter differences, so case and accent variants usually
    // compare equal. IDENTICAL counts every difference.
    if (isFuzzyMatch())
      collator.setStrength(Collator.PRIMARY);
    else
      collator.setStrength(Collator.IDENTICAL);
  }


  @Override
  public int compare(Object O1, Object O2) throws InvalidArgumentException
  {
    if(!(O1 instanceof ResourceSummary))
    {
      throw new InvalidArgumentException(-202, new ArgumentList(new Integer(1)));
    }
    else if(!(O2 instanceof ResourceSummary))
    {
      throw new InvalidArgumentException(-202, new ArgumentList(new Integer(2)));
    }

    String name1 = ((ResourceSummary)O1).getName();
    String name2 = ((ResourceSummary)O2).getName();
    // Re-read on every call. The locale's NLS sort must equal 'BINARY', quotes included and in any
    // case, to switch to String.compareTo's UTF-16 code-unit order.
    isBinary = ("'BINARY'").equalsIgnoreCase(getLocale().getNlsSort());
    int compare;
    if(isBinary) 
    {
      compare = name1.compareTo(name2);
    } 
    else
    { 
      compare = collator.compare(name1,name2);
    }
    release();
    return compare;    
  }

  public void release() 
  {
    try {
      collatorPool.returnObject(collator);
    } catch (Exception e) {
      throw new IllegalOperationException(-2);
    }
  }

}
