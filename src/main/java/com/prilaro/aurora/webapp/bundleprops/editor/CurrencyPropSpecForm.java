/*
 * Currency property specification form that reuses the decimal form's minimum, maximum and numeric
 * default fields, bound to a CurrencyPropTypeSpec model.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.CurrencyPropTypeSpec;

import java.beans.IntrospectionException;

public class CurrencyPropSpecForm extends DecimalPropSpecForm {

    public CurrencyPropSpecForm() throws IntrospectionException {
        super(CurrencyPropTypeSpec.class);
    }

    protected void addTypeSpecSpecificEditFields() {
        super.addTypeSpecSpecificEditFields();
    }
}
