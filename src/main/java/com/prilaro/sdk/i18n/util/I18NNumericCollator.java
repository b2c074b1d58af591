/*
 * Orders any two Numbers by their double values, so Long 10 against Float 9.5 returns 1. Fuzzy
 * matching is refused with -209.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

class I18NNumericCollator
extends I18NCollator
{
  I18NNumericCollator(OpenpagesLocale locale, boolean fuzzyMatch)
    throws InvalidArgumentException
  {
    super(locale, fuzzyMatch);
    if (fuzzyMatch)
    {
      // Fuzzy matching is not supported for numeric values.
      throw new InvalidArgumentException(-209);
    }
  }

  @Override
  public int compare(Object obj1, Object obj2)
    throws InvalidArgumentException
  {
    // Null or non-Number operands raise -200, the same code the currency collator uses, with the
    // argument list holding 1 or 2 for the offending position. Argument 1 is checked first.
    if (obj1 instanceof Number)
    {
      Number num1 = (Number)obj1;
      if (obj2 instanceof Number)
      {
        Number num2 = (Number)obj2;
        double currValue1 = num1.doubleValue();
        double currValue2 = num2.doubleValue();

        return new Double(currValue1).compareTo(new Double(currValue2));
      }
      else
      {
        throw new InvalidArgumentException(-200, new ArgumentList(
            new Integer(2)));
      }
    }
    else
    {
      throw new InvalidArgumentException(-200, new ArgumentList(
          new Integer(1)));
    }
  }
}
