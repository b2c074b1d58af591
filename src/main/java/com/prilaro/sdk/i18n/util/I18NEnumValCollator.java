/*
 * Orders two EnumVal operands by delegating to EnumVal.compareTo. Fuzzy matching is refused at
 * construction with -208.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.EnumVal;

class I18NEnumValCollator
extends I18NCollator
{
  I18NEnumValCollator(OpenpagesLocale locale, boolean fuzzyMatch)
    throws InvalidArgumentException
  {
    super(locale, fuzzyMatch);
    // Checked after super, so the exception is thrown before the new object can be used.
    if (fuzzyMatch)
    {
      // Fuzzy mathcing is not allowed for enumerated values.
      throw new InvalidArgumentException(-208);
    }
  }

  @Override
  public int compare(Object obj1, Object obj2)
    throws InvalidArgumentException
  {
    // The first argument is checked first, so when both are wrong or null the error names argument
    // 1. A non-EnumVal second argument names 2.
    if (obj1 instanceof EnumVal)
    {
      EnumVal enumVal1 = (EnumVal)obj1;
      if (obj2 instanceof EnumVal)
      {
        EnumVal enumVal2 = (EnumVal)obj2;
        return enumVal1.compareTo(enumVal2);
      }
      else
      {
        throw new InvalidArgumentException(-203, new ArgumentList(
            new Integer(2)));
      }
    }
    else
    {
      throw new InvalidArgumentException(-203, new ArgumentList(
          new Integer(1)));
    }
  }
}
