/*
 * Holds one JAAS login-module entry (control flag index, login module name, options map) beside a
 * value object that mirrors its changes. The package-private constructor fills fields from a
 * JAASConfigVO and keeps it, while public constructors start with an empty VO. Each setter writes
 * the VO, reports old and new values to propertyChanged, then replaces the field.
 */
package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.JAASConfigVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JAASConfig extends AbstractObject {

    public static final int REQUIRED = 0;
    public static final int REQUISITE = 1;
    public static final int SUFFICIENT = 2;
    public static final int OPTIONAL = 3;

    /**
     * Indexed by the control flag value, so REQUIRED (0) gives "Required" and OPTIONAL (3) gives
     * "Optional"; the order must match the int constants above.
     */
    public final static String[] CONTROL_FLAGS = {
            "Required", "Requisite", "Sufficient", "Optional"
    };

    public final static String CONTROL_FLAG = "controlFlag";
    public final static String JAAS_LOGIN_MODULE = "jaasLoginModule";
    public final static String OPTIONS = "options";

    private Integer controlFlag;
    private String jaasLoginModule;
    private Map options = new HashMap();
    private JAASConfigVO jaasConfigVO = new JAASConfigVO();

    public JAASConfig() {}

    JAASConfig(JAASConfigVO jaasConfigVO) {
        this(ObjectIdMapper.getSDKJAASConfigId(jaasConfigVO.getJAASConfigId()), jaasConfigVO.getModifyDate(),
                jaasConfigVO.getRetrieveDate(), jaasConfigVO.getControlFlag(), jaasConfigVO.getJaasLoginModule(),
                jaasConfigVO.getOptions());
        // Replaces the default VO set by the field initializer, so later setters update the VO
        // this object came from.
        this.jaasConfigVO = jaasConfigVO;
    }

    /**
     * The options map is stored as passed, not copied, and the VO stays empty rather than taking
     * these values.
     */
    public JAASConfig(Integer controlFlag, String jaasLoginModule, Map options) {
        this.controlFlag = controlFlag;
        this.jaasLoginModule = jaasLoginModule;
        this.options = options;
    }

    JAASConfig(JAASConfigId jaasConfigId, Date lastModifyDate, Date retrieveDate, Integer controlFlag,
            String jaasLoginModule, Map options) {

        super(jaasConfigId, lastModifyDate, retrieveDate);
        this.controlFlag = controlFlag;
        this.jaasLoginModule = jaasLoginModule;
        this.options = options;
    }

    public JAASConfigId getJAASConfigId() {
        // A null id casts to null; any other type than JAASConfigId throws ClassCastException.
        return (JAASConfigId) this.objectId;
    }

    public Integer getControlFlag() {
        return this.controlFlag;
    }

    public String getControlFlagAsString() {
        // A null flag throws NullPointerException and a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException; SUFFICIENT (2) gives "Sufficient".
        return CONTROL_FLAGS[this.controlFlag.intValue()];
    }

    public void setControlFlag(Integer controlFlag) {
        this.jaasConfigVO.setControlFlag(controlFlag);
        propertyChanged(CONTROL_FLAG, this.controlFlag, controlFlag);
        this.controlFlag = controlFlag;
    }

    public String getJaasLoginModule() {
        return this.jaasLoginModule;
    }

    public void setJaasLoginModule(String loginModule) {
        this.jaasConfigVO.setJaasLoginModule(loginModule);
        propertyChanged(JAAS_LOGIN_MODULE, this.jaasLoginModule, loginModule);

        this.jaasLoginModule = loginModule;
    }

    public Map getOptions() {
        return this.options;
    }

    public void setOptions(Map options) {
        this.jaasConfigVO.setOptions(options);
        propertyChanged(OPTIONS, this.options, options);

        this.options = options;
    }

    JAASConfigVO getJAASConfigVO() {
        return this.jaasConfigVO;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();

        s.append(super.toString());
        s.append("\nControlFlag : " + (this.controlFlag != null ? this.controlFlag.toString() : "NULL"));
        s.append("\nJaas Login Module : " + (this.jaasLoginModule != null ? this.jaasLoginModule : "NULL"));
        s.append("\nOptions :");
        if (this.options != null) {
            String n;
            // The body reads the next key into n and the update clause then appends it, so each
            // entry prints as an indented "key = value"; a non-String key or value throws
            // ClassCastException.
            for (Iterator it = this.options.keySet().iterator(); it.hasNext(); s.append("\n   " + n + " = "
                    + (String) this.options.get(n)))
                n = (String) it.next();

        }
        return s.toString();

    }
}
