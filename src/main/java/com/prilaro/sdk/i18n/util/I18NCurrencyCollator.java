/*
 * Orders two currency amounts by numeric value alone, ignoring which currency each is in. Both
 * operands must be Numbers, and fuzzy matching is refused at construction.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

class I18NCurrencyCollator
extends I18NCollator
{
  I18NCurrencyCollator(OpenpagesLocale locale, boolean fuzzyMatch)
    throws InvalidArgumentException
  {
    super(locale, fuzzyMatch);
    if (fuzzyMatch)
    {
      // Fuzzy matching is not supported for currency values.
      throw new InvalidArgumentException(-207);
    }
  }

  @Override
  public int compare(Object obj1, Object obj2)
    throws InvalidArgumentException
  {
    if (obj1 instanceof Number)
    {
      Number num1 = (Number)obj1;
      if (obj2 instanceof Number)
      {
        Number num2 = (Number)obj2;
        double currValue1 = num1.doubleValue();
        double currValue2 = num2.doubleValue();

        // Both values are widened to double and ordered by Double.compareTo, so Integer 3 against
        // Double 2.5 returns 1, NaN sorts after every number, and -0.0 sorts before 0.0.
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
