package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.i18n.OpenpagesLocale;

/**
 * The base class for all localized formatters.
 * 
 */
class I18NFormatter 
{

  private OpenpagesLocale _locale;

  /**
   * Holds the locale as given; subclasses read it through getLocale().
   */
  protected I18NFormatter(OpenpagesLocale locale)
  {
    _locale = locale;
  }

  public OpenpagesLocale getLocale()
  {
    return _locale;
  }
}
