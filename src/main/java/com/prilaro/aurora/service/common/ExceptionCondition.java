package com.prilaro.aurora.service.common;

import java.util.HashMap;

/**
 * Holds the reason codes defined for one exception class, each mapped to a description and an
 * error code. The first non-negative code added becomes the default. Codes are written as the
 * prefix, a hyphen and four digits. Reasons copied from a superclass's condition come in through
 * addInheritedReason, which keeps the superclass's formatted code so that getReasonCode returns it
 * unchanged.
 */
public class ExceptionCondition {
  /**
   * Returned by getErrorCode when a reason code has no mapping.
   */
  public static final int UNKNOWN_ERROR_CODE = -2;
  /**
   * Passed to getErrorCode to ask for the error code of the default reason.
   */
  public static final int UNKNOWN_EXCEPTION_CODE = 999999999;

  private String exceptionName;
  /**
   * -1 means no default has been set yet. addReason replaces it with the first non-negative code
   * it receives.
   */
  private int defaultReasonCode = -1;
  private HashMap reasonCodeToDescMap;
  private HashMap reasonCodeToErrorCodeMap;
  /**
   * Maps a reason code to the superclass's formatted code string; filled by addInheritedReason.
   */
  private HashMap inheritedCodes;
  private boolean reasonsInherited = false;
  private String prefix;
  /**
   * Holds the error code of the most recent addReason call and is only read by toString.
   */
  private int errorCode;

  public ExceptionCondition() {
    reasonCodeToDescMap = new HashMap();
    reasonCodeToErrorCodeMap = new HashMap();
    inheritedCodes = new HashMap();
  }

  public ExceptionCondition(String newExceptionName, String newPrefix) {
    this();
    exceptionName = newExceptionName;
    prefix = newPrefix;
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("exceptionName: \n");
    str.append(exceptionName);
    str.append("\ndefaultReasonCode: \n");
    // The prefix and default code are appended raw, without the hyphen and padding that
    // makeReasonCode adds.
    str.append(prefix);
    str.append(defaultReasonCode);
    str.append("\nreason: \n");
    str.append(reasonCodeToDescMap.toString());
    str.append("\nerrorCode: \n");
    str.append(errorCode);
    return str.toString();
  }

  /**
   * Adding a reason code that already exists overwrites its description and error code.
   */
  public void addReason(int reasonCode, String reasonDesc, int errorCode) {
    reasonCodeToDescMap.put(new Integer(reasonCode), reasonDesc);
    reasonCodeToErrorCodeMap
        .put(new Integer(reasonCode), new Integer(errorCode));
    this.errorCode = errorCode;
    if (defaultReasonCode < 0) {
      defaultReasonCode = reasonCode;
    }
  }

  public String getExceptionName() {
    return exceptionName;
  }

  public void setExceptionName(String newExceptionName) {
    exceptionName = newExceptionName;
  }

  public String getReasonCode() {
    return makeReasonCode(prefix, defaultReasonCode);
  }

  /**
   * Left-pads the code with "000" and keeps the last four characters. For example, prefix "ABC"
   * with code 12 gives "00012", length 5, so the result is "ABC-0012". Code 7 gives "0007", length
   * exactly 4, kept whole as "ABC-0007". Codes of five or more digits lose their leading digits,
   * so 12345 becomes "2345". A null prefix is written as "null".
   */
  public String makeReasonCode(String px, int reasonCode) {
    String paddedCode = new StringBuilder("000").append(
        String.valueOf(reasonCode)).toString();
    int len = paddedCode.length();
    if (len > 4)
      return new StringBuilder(String.valueOf(px)).append("-").append(
          paddedCode.substring(len - 4)).toString();
    else
      return new StringBuilder(String.valueOf(px)).append("-").append(
          paddedCode).toString();
  }

  public String getReasonCode(int reasonCode) {
    if (inheritedCodes.get(new Integer(reasonCode)) != null)
      return (String) inheritedCodes.get(new Integer(reasonCode));
    else
      return makeReasonCode(prefix, reasonCode);
  }

  public String getReasonDesc(int reasonCode) {
    if (reasonCodeToDescMap.containsKey(new Integer(reasonCode)))
      return (String) reasonCodeToDescMap.get(new Integer(reasonCode));
    else
      return "Undefined Exception";
  }

  public String getReasonDesc(String reasonCodeString) {
    // Parses the digits after the first hyphen, so "ABC-0012" gives 12. A string with no hyphen is
    // parsed whole, and non-numeric text throws NumberFormatException.
    int reasonCode = Integer.parseInt(reasonCodeString.substring(reasonCodeString
        .indexOf("-") + 1));
    return getReasonDesc(reasonCode);
  }

  public String getReasonDesc() {
    // A default code of zero is also reported as unsupported here, even though getReasonDesc(0)
    // would look it up.
    if (defaultReasonCode > 0)
      return getReasonDesc(defaultReasonCode);
    else
      return "Unsupported Exception";
  }

  public int getErrorCode(int reasonCode) {
    // For the unknown-exception marker, this returns the default reason's error code. If the
    // default has no mapping, it returns the default reason code itself, which is -1 when no
    // reason has been added.
    if (reasonCode == UNKNOWN_EXCEPTION_CODE) {
      if (reasonCodeToErrorCodeMap.containsKey(new Integer(defaultReasonCode)))
        return ((Integer) reasonCodeToErrorCodeMap.get(new Integer(
            defaultReasonCode))).intValue();
      return defaultReasonCode;
    }
    if (reasonCodeToErrorCodeMap.containsKey(new Integer(reasonCode)))
      return ((Integer) reasonCodeToErrorCodeMap.get(new Integer(reasonCode)))
          .intValue();
    else
      return UNKNOWN_ERROR_CODE;
  }

  /**
   * Returns the live map, not a copy; ExceptionParser iterates it to copy reasons into subclasses.
   */
  public HashMap getReasonCodeToDescMap() {
    return reasonCodeToDescMap;
  }

  public HashMap getReasonCodeToErrorCodeMap() {
    return reasonCodeToErrorCodeMap;
  }

  public String getCodePrefix() {
    return prefix;
  }

  /**
   * The inherited flag is set even when the code is skipped. A code already defined locally is
   * kept, so the subclass's own reasons win over inherited ones. Inherited reasons go through
   * addReason, so they can become the default and update errorCode.
   */
  public void addInheritedReason(String reasonCode, String reasonDesc,
      int errorCode) {
    reasonsInherited = true;
    int iCode = Integer.parseInt(reasonCode.substring(reasonCode.indexOf("-") + 1));
    if (!reasonCodeToDescMap.containsKey(new Integer(iCode))
        && !reasonCodeToErrorCodeMap.containsKey(new Integer(iCode))) {
      addReason(iCode, reasonDesc, errorCode);
      inheritedCodes.put(new Integer(iCode), reasonCode);
    }
  }

  public boolean isReasonsInherited() {
    return reasonsInherited;
  }
}
