/*
 * Interactive report parameter holding a plain string with a maximum length. The length comes from
 * the spec's SimpleStringParamTypeSpec or from the explicit constructor, and validation applies it
 * before the base class checks.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.SimpleStringParamTypeSpec;

public class SimpleStringParam extends JspInputParam {

  private SimpleStringParamTypeSpec simpleStringParamTypeSpec = null;
  /**
   * Stays 0 after the no-argument constructor.
   */
  private int maxLength;

  public SimpleStringParam() {
  }

  /**
   * The spec's type spec must be a SimpleStringParamTypeSpec, or the cast throws. The base type
   * name is taken from that type spec.
   */
  public SimpleStringParam(JspInputParamSpec jspInputParamSpec) {
    super(jspInputParamSpec);
    simpleStringParamTypeSpec = (SimpleStringParamTypeSpec)jspInputParamSpec.getTypeSpec();
    maxLength = simpleStringParamTypeSpec.getFieldLength();
    this.setBaseTypeName(simpleStringParamTypeSpec.getBaseTypeName());
  }

  public SimpleStringParam(
    boolean expert,
    boolean hidden,
    String inputFieldLabel,
    String inputFieldTooltip,
    boolean interactive,
    String jspParamName,
    boolean required,
    String defaultStringValue,
    int maxLength
  ) {
    super(
      expert,
      hidden,
      inputFieldLabel,
      inputFieldTooltip,
      interactive,
      jspParamName,
      required,
      defaultStringValue
    );
    this.maxLength = maxLength;
  }

  public String toString() {
    return getStringValue();
  }

  /**
   * A length check runs before the base checks; null skips it and goes straight to the base. For
   * example, with maxLength 10, an 11-character value returns false.
   */
  public boolean isValidValue(String stringValue) {
    if (stringValue != null && stringValue.length() > maxLength) {
      return false;
    }
    return super.isValidValue(stringValue);
  }

  public String getInalidValueMessageKey() {
    return "report.interactive.validation.error.simpleString";
  }

  /**
   * Order is value, field label, then maxLength as a string, for the message key's placeholders.
   */
  public Object[] getInalidValueMessageArgs() {
    Object[] args = {
      getStringValue(),
      getInputFieldLabel(),
      Integer.toString(maxLength)
    };
    return args;
  }

  public int getMaxLength() {
    return maxLength;
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

}
