/*
 * Treats a property as a currency amount: it drops any leading characters before the number, such
 * as a currency symbol, and applies the parent's parsing and range check to the rest. It also
 * carries a currency code, which toPropertyDefinitionVO copies into the VO.
 */
package com.prilaro.aurora.webapp.bundleprops;

import java.text.DecimalFormatSymbols;

/**
 * Specifies a currency (decimal) property.
 */

public class CurrencyPropTypeSpec extends DecimalPropTypeSpec {

    public CurrencyPropTypeSpec() {
        // It reuses the "DecimalTypeSpec" element name, so only its type name and type code 5 set
        // it apart from a plain decimal.
        super(getMessage("typename.currency"), "DecimalTypeSpec");
    }


    public int getBaseTypeCode() {
        return 5;
    }


    public boolean isValidStringValue(String stringValue) {
        if (stringValue == null) return false;

        // skip non-numeric prefix (like "$")
        return super.isValidStringValue(skipCurrencyPrefix(stringValue));
    }

    
    // This will skip leading "$" and such

    static String skipCurrencyPrefix(String rawStringValue) {
        // The separator and minus sign come from the default locale, so where the number starts
        // depends on that locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        char decimalSep = symbols.getDecimalSeparator();
        char minusSign = symbols.getMinusSign();

        int i = 0;
        int n = rawStringValue.length();
        // The scan stops at the first decimal separator, minus sign or digit. With '.' and '-',
        // "$-12.50" becomes "-12.50". If no such character is found, the result is "", which then
        // fails to parse.
        while (i < n) {
            char c = rawStringValue.charAt(i);
            if (c == decimalSep || c == minusSign || Character.isDigit(c)) {
                break;
            }
            i++;
        }
        return ((i == 0) ? rawStringValue : rawStringValue.substring(i));
    }
        

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String currencyCode;

}
