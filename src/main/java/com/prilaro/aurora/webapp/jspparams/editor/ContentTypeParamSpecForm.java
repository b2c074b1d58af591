package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.ContentTypeParamTypeSpec;

import java.applet.Applet;
import java.beans.IntrospectionException;
import java.net.URL;

import javax.swing.JLabel;

/**
 * An EditForm for editing specifications for content type parameters.
 */
public class ContentTypeParamSpecForm extends GenericSDKParamSpecEditor {

    public ContentTypeParamSpecForm(URL webappContextURL, Applet applet) throws IntrospectionException {
        super(ContentTypeParamTypeSpec.class, webappContextURL, applet);
    }
    
    JLabel notEditable;
    JLabel noDefault;

    /**
     * The labels are created before super.addEditFields, so they already exist when the
     * field-adding hooks run.
     */
    protected void addEditFields() {
        notEditable = new JLabel(getMessage("contentType.form.notEditable"));
        noDefault = new JLabel(getMessage("contentType.form.noDefault"));

        super.addEditFields();
    }

    /**
     * Content type parameters have no type-specific fields.
     */
    protected void addTypeSpecSpecificEditFields() {
    }

	void setChoiceFieldsEnabled(boolean enabled) {
	}

    /**
     * Content type parameters have no default value field.
     */
    protected void addDefaultValueEditField() {
    }
}
