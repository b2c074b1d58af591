/*
 * Interactive report parameter for choosing one file. It holds the content type list, file type
 * list, initial folder and navigation flag, all as strings. They are copied from the spec's
 * SingleFileParamTypeSpec or passed to the explicit constructor. Validation only requires a
 * non-empty value.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.SingleFileParamTypeSpec;

public class SingleFileParam extends JspInputParam {

  private SingleFileParamTypeSpec singleFileParamTypeSpec = null;
  private String contentTypeList = null;
  private String fileTypeList = null;
  private String initialFolder = null;
  private String navigationAllowed = null;

  public SingleFileParam() {
  }

  public SingleFileParam(JspInputParamSpec jspInputParamSpec) {
    super(jspInputParamSpec);
    singleFileParamTypeSpec = (SingleFileParamTypeSpec)jspInputParamSpec.getTypeSpec();
    contentTypeList = singleFileParamTypeSpec.getContentTypeList();
    fileTypeList = singleFileParamTypeSpec.getFileTypeList();
    initialFolder = singleFileParamTypeSpec.getInitialFolder();
    // The boolean is stored as its text form, "true" or "false".
    navigationAllowed = new Boolean(singleFileParamTypeSpec.isNavigationAllowed()).toString();
  }

  public SingleFileParam(
    boolean expert,
    boolean hidden,
    String inputFieldLabel,
    String inputFieldTooltip,
    boolean interactive,
    String jspParamName,
    boolean required,
    String defaultStringValue,
    String trueString,
    String contentTypeList,
    String fileTypeList,
    String initialFolder,
    String navigationAllowed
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
    this.contentTypeList = contentTypeList;
    this.fileTypeList = fileTypeList;
    this.initialFolder = initialFolder;
    this.navigationAllowed = navigationAllowed;
  }

  public String toString() {
    return getStringValue();
  }

  /**
   * Replaces validation and does not call super.isValidValue. Null or "" is rejected, and any
   * other value is accepted; for example " " passes.
   */
  public boolean isValidValue(String stringValue) {
    if (stringValue == null || stringValue.equals("")) {
      return false;
    } else {
      return true;
    }
  }

  public String getInalidValueMessageKey() {
    return "report.interactive.validation.error.general";
  }

  /**
   * Two arguments, value then label, for the general validation message.
   */
  public Object[] getInalidValueMessageArgs() {
    Object[] args = {
      getStringValue(),
      getInputFieldLabel()
    };
    return args;
  }

  public String getContentTypeList() {
    return contentTypeList;
  }

  public String getFileTypeList() {
    return fileTypeList;
  }

  public String getInitialFolder() {
    return initialFolder;
  }

  public String getNavigationAllowed() {
    return navigationAllowed;
  }

  public void setContentTypeList(String contentTypeList) {
    this.contentTypeList = contentTypeList;
  }

  public void setFileTypeList(String fileTypeList) {
    this.fileTypeList = fileTypeList;
  }

  public void setInitialFolder(String initialFolder) {
    this.initialFolder = initialFolder;
  }

  public void setNavigationAllowed(String navigationAllowed) {
    this.navigationAllowed = navigationAllowed;
  }

}
