/*
 * Parameter type for free text edited in a single JTextField. The constructor sets the element
 * name and a default field length of 20, which is also copied into the "fieldLength" attribute.
 * generateUIComponents returns a label and a text field sized to the current fieldLength. The
 * field is bound through JTextFieldAdapter to the aspect named after the JSP parameter, so the
 * mediator sees each edit.
 */
package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

public class SimpleStringParamTypeSpec extends JspInputParamTypeSpec
{
    /**
     * Create a SimpleStringParamTypeSpec with default values.
     */
    public SimpleStringParamTypeSpec()
    {
        super(getMessage("typename.simpleString"));
        setElementName("SimpleStringTypeSpec");
        // Going through the setter also records the attribute, here "20".
        setFieldLength(20);
    }

    //---------------------------------------------------------------------- 

    /**
     * Any non-null string value is accepted.
     */
    public boolean isValidStringValue(String stringValue)
    {
        if (stringValue != null)
            return true;
        return false;
    }

    //---------------------------------------------------------------------- 

    /**
     * Size in characters of the text field for this spec.
     */
    public int getFieldLength()
    {
        return fieldLength;
    }

    /**
     * The value is kept and copied into the attribute as decimal text; no range is enforced here.
     */
    public void setFieldLength(int fieldLength)
    {
        this.fieldLength = fieldLength;
        setAttribute("fieldLength", Integer.toString(fieldLength));
    }

    //---------------------------------------------------------------------- 
    
    public Component[] generateUIComponents(JspInputParamSpec paramSpec,
            Applet applet, URL webappContextURL,
            ModelEditMediator modelEditMediator)
    {
        JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
                FormLabel.RIGHT, paramSpec.isRequired());

        // The column count is read when the components are generated; later changes to fieldLength
        // do not resize fields that already exist.
        JTextField textField = new JTextField(fieldLength);
        textField.setToolTipText(paramSpec.getInputFieldTooltip());

        // The adapter ties the field to the mediator under the parameter's aspect id; the object
        // itself is not kept.
        new JTextFieldAdapter(
                ModelAspectId.forName(paramSpec.getJspParamName()),
                textField, 
                EditRule.ALWAYS, null, modelEditMediator);

        return new Component[] {fieldLabel, textField};
    }


    //---------------------------------------------------------------------- 

    private int fieldLength;
}
