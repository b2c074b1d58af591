/*
 * Subclass of AuroraException whose constructors forward a message, a numeric code, a cause or
 * combinations of them unchanged to the superclass.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.common.AuroraException;

public class MailConfigurationException extends AuroraException {
    private static EventLogger logger = EventLogger.getInstance(MailConfigurationException.class.getName(), "Site Generator Service");

    public MailConfigurationException() { }
    public MailConfigurationException(String msg) {  super(msg); }
    public MailConfigurationException(int code, String msg) {  super(code,msg); }
    /**
     * The Integer overloads unbox with intValue, so a null code throws NullPointerException before
     * the superclass constructor runs.
     */
    public MailConfigurationException(Integer code, String msg) {  super(code.intValue(),msg); }
    public MailConfigurationException(int code, String msg, Exception e) {  super(code,msg,e); }
    public MailConfigurationException(Integer code, String msg, Exception e) {  super(code.intValue(),msg,e); }
    public MailConfigurationException(int code, Exception e) {  super(code,e); }
    public MailConfigurationException(Integer code, Exception e) {  super(code.intValue(),e); }
    public MailConfigurationException(Exception e) {  super(e); }
    public MailConfigurationException(String msg, Exception e) {  super(msg,e); }
}
