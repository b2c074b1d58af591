/*
 * Static helpers that read a locale's currency data from java.util.Currency and build display
 * strings of the form prefix, space, amount. The amount's separators come from the user's locale,
 * and its number of decimals comes from the currency's locale.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class I18NCurrencyFormatter
{
  public static String getCurrencyCodeForLocale(Locale locale)
    throws InvalidArgumentException
  {
    Currency currency = Currency.getInstance(locale);
    return currency.getCurrencyCode();
  }
  
  public static String getCurrencySymbolForLocale(Locale locale)
    throws InvalidArgumentException
  {
    Currency currency = Currency.getInstance(locale);
    return currency.getSymbol();
  }
  
  public static int getFractionDigitsForLocale(Locale locale)
    throws InvalidArgumentException
  {
    Currency currency = Currency.getInstance(locale);
    return currency.getDefaultFractionDigits();
  }
  
  public static String formatCurrencyForLocale(
    Number number,
    Locale currencyLocale,
    OpenpagesLocale userLocale
    )
    throws InvalidArgumentException
  {
    String currencyPrefix;
    // The symbol is shown only when the user's locale equals the currency's locale; otherwise the
    // ISO code is shown. For example, an en_US user with Locale.JAPAN gets JPY, zero fraction
    // digits and "JPY 1,234" for 1234.4.
    if (userLocale.getJavaLocale().equals(currencyLocale))
    {
      currencyPrefix = getCurrencySymbolForLocale(currencyLocale);
    }
    else
    {
      currencyPrefix = getCurrencyCodeForLocale(currencyLocale);
    }
    
    // Cloned so the fraction-digit settings below change only this copy.
    NumberFormat numberFormat = (NumberFormat)NumberFormat.getInstance(
        userLocale.getJavaLocale()).clone();
    int digitsForCurrency = getFractionDigitsForLocale(currencyLocale);
    numberFormat.setMinimumFractionDigits(digitsForCurrency);
    numberFormat.setMaximumFractionDigits(digitsForCurrency);
    
    return new StringBuilder(String.valueOf(currencyPrefix))
      .append(" ")
      .append(numberFormat.format(number))
      .toString();
  }

}
