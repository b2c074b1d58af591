/*
 * Shared base for the locale-aware comparators in this package: it fixes a locale and a
 * fuzzy-match flag at construction and leaves compare to subclasses, which report operands of the
 * wrong type with InvalidArgumentException.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.util.Comparator;

/**
 * The base class for I18N collator classes.
 */
abstract class I18NCollator implements Comparator
{
  private OpenpagesLocale _locale;
  private boolean _fuzzyMatch;

  protected I18NCollator(OpenpagesLocale locale, boolean fuzzyMatch)
  {
    _locale = locale;
    _fuzzyMatch = fuzzyMatch;
  }

  protected OpenpagesLocale getLocale()
  {
    return _locale;
  }

  protected boolean isFuzzyMatch()
  {
    return _fuzzyMatch;
  }

  public abstract int compare(Object obj1, Object obj2)
    throws InvalidArgumentException;
}
