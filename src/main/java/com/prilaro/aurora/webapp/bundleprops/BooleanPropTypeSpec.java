/*
 * Describes a bundle property whose value is true or false, and builds a label plus a two-item
 * drop-down for editing it. String checks accept only the exact lowercase words "true" and
 * "false", while conversion from a string is looser: any non-null text other than "true" becomes
 * FALSE. The generated combo box is tied to the model aspect named after the property through an
 * adapter registered with the supplied mediator.
 */
package com.prilaro.aurora.webapp.bundleprops;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import modelobjects.framework.BooleanToStringConverter;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * A BundlePropertyTypeSpec which generates a pull-down list for choosing
 * a true or false value.
 * 
 */
public class BooleanPropTypeSpec extends BundlePropertyTypeSpec
{

  // -----------------------------------------------------------------------
  //  public constructor methods
  // -----------------------------------------------------------------------

  public BooleanPropTypeSpec()
  {
    super(getMessage("typename.boolean"));
    // This element name is the same one that BundlePropertiesSpecReader registers for
    // BooleanPropTypeSpec, so a boolean spec written as XML can be read back into this class.
    setElementName("BooleanTypeSpec");
  }


  // -----------------------------------------------------------------------
  //  public instance methods
  // -----------------------------------------------------------------------

  public int getBaseTypeCode()
  {
    return 6;
  }

  public boolean isValidStringValue(String stringValue)
  {
    // The comparison is case-sensitive and null-tolerant: "True", "TRUE", " true" and null all
    // return false.
    if (  ("true".equals(stringValue))
       || ("false".equals(stringValue))
       )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public String convertToString(Object propValue)
  {
    return super.convertToString(propValue);
  }

  public Object convertFromString(String stringValue)
  {
    // Null passes through as null, "true" maps to TRUE, and every other string maps to FALSE,
    // including ones isValidStringValue rejects (for example "yes" gives FALSE).
    if (stringValue == null) return null;
    if (stringValue.equals("true")) return Boolean.TRUE;
    return Boolean.FALSE;
  }

  public Component[] generateUIComponents(
    BundlePropertySpec propSpec,
    Applet applet,
    URL webappContextURL,
    ModelEditMediator modelEditMediator)
  {
    JLabel fieldLabel = new FormLabel(
      propSpec.getPropertyName(),
      4,
      propSpec.isRequired()
      );

    JComboBox choiceBox = new JComboBox();
    // The combo items are the same strings handed to the converter below, so the selected item
    // always matches one of the converter's two strings.
    choiceBox.addItem(trueString);
    choiceBox.addItem(falseString);
    BooleanToStringConverter valueConverter = new BooleanToStringConverter(
      falseString, trueString, true);

    // The adapter is not kept in a field. It receives the combo box, the converter and the
    // mediator in its constructor, and the model aspect is identified by the property name.
    new JComboBoxAdapter(
      ModelAspectId.forName(propSpec.getPropertyName()),
      choiceBox,
      EditRule.ALWAYS,
      valueConverter,
      modelEditMediator
      );

    // Label first, then the editor; callers receive them in this order.
    return new Component[] { fieldLabel,  choiceBox };
  }

  // -----------------------------------------------------------------------
  //  instance variables
  // -----------------------------------------------------------------------

  private String trueString = "true";
  private String falseString = "false";

}
