/*
 * Reuses GenericFilePropSpecEditor for SingleFilePropTypeSpec. It needs the applet and the context
 * URL.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.SingleFilePropTypeSpec;

import java.applet.Applet;
import java.beans.IntrospectionException;
import java.net.URL;

public class SingleFilePropSpecForm extends GenericFilePropSpecEditor
{
    public SingleFilePropSpecForm(Applet applet, URL webappContextURL)
        throws IntrospectionException
    {
        super(SingleFilePropTypeSpec.class, applet, webappContextURL);
    }

    protected void addTypeSpecSpecificEditFields()
    {
        // Do nothing.
    }

    /**
     * Left empty, so neither type-specific fields nor a default-value field is added to this form.
     */
    protected void addDefaultValueEditField(String labelKey)
    {
        // Do nothing.
    }
}
