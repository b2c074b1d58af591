/*
 * Groups the reason codes of one named exception, mapping each full code such as AB-0007 to its
 * description and treating the first code added as the default. Lookups go by full code string, by
 * an integer turned into a code with the default's prefix, or by the default alone. Each lookup
 * falls back to a fixed message when nothing matches. The default and its prefix exist only after
 * the first addReason call.
 */
package com.prilaro.sdk.common;

import java.util.HashMap;

/**
 * Holds all reason codes and descriptions that pertain to a specific exception condition.
 * This defines the exception "interface", and allows use of strings to log messages
 * instead of passing in ints
 *
 */
class ExceptionCondition {

    private String exceptionName;
    private String defaultReasonCode = null;
    /**
     * Maps full reason code to description; adding an existing code overwrites its description but
     * leaves the default unchanged.
     */
    private HashMap reason;

    ExceptionCondition() {
        reason = new HashMap();
    }

    ExceptionCondition(String newExceptionName) {
        exceptionName = newExceptionName;
        reason = new HashMap();
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("exceptionName");
        str.append("\n");
        str.append(":");
        str.append(exceptionName);
        str.append("\n");
        str.append("defaultReasonCode");
        str.append(":");
        str.append(defaultReasonCode);
        str.append("\n");
        str.append("reason");
        str.append(":");
        str.append("\n");
        str.append(reason.toString());

        return str.toString();
    }

    void addReason(String reasonCode, String reasonDesc) {
        reason.put(reasonCode, reasonDesc);
        if (defaultReasonCode == null) { // if first one set, make it default
            defaultReasonCode = reasonCode;
        }
    }

    String getExceptionName() {
        return exceptionName;
    }

    void setExceptionName(String newExceptionName) {
        exceptionName = newExceptionName;
    }

    String getDefaultReasonCode() {
        return defaultReasonCode;
    }

    /**
     * Requires a default code that contains a hyphen; the prefix is the text before it. With
     * default AB-0001, code 7 pads to 0007 and gives AB-0007, while 12345 pads to 00012345 and
     * keeps its last four digits, giving AB-2345.
     */
    String makeReasonCode(int code) {
        String prefix = defaultReasonCode.substring(0, defaultReasonCode.indexOf("-"));
        String paddedCode = "000" + String.valueOf(code);
        int len = paddedCode.length();
        if (len > 4) {
            return prefix + "-" + paddedCode.substring(len - 4);
        } else {
            return prefix + "-" + paddedCode;
        }
    }
    
    String getReasonDesc(int code) {
        String reasonCode = makeReasonCode(code);
        if (reason.containsKey(reasonCode)) {
            return (String) reason.get(reasonCode);
        }
        return "Undefined Exception";
    }

    String getReasonDesc(String reasonCode) {
        if (reason.containsKey(reasonCode)) {
            return (String) reason.get(reasonCode);
        }
        return "Undefined Exception";
    }

    /**
     * With no reason added, this returns a message different from the one for an unknown code.
     */
    String getReasonDesc() {
        if (defaultReasonCode != null) {
            return getReasonDesc(defaultReasonCode);
        }
        return "Unsupported Exception";
    }

}
