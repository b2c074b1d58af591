/*
 * A collator whose constructor always throws OperationNotSupportedException once the base fields
 * are set, so construction never completes; compare throws the same exception.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.OperationNotSupportedException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

class I18NPropertyXCollator
extends I18NCollator
{
  I18NPropertyXCollator(OpenpagesLocale locale, boolean fuzzyMatch)
    throws InvalidArgumentException
  {
    super(locale, fuzzyMatch);
    throw new OperationNotSupportedException();
  }

  @Override
  public int compare(Object obj1, Object obj2)
    throws InvalidArgumentException
  {
    throw new OperationNotSupportedException();
  }
}
