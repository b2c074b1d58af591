/*
 * Holds one encryption module's settings on top of the identity and dates kept by
 * AbstractValueObject: module, algorithm and provider names, a provider class name, a key id,
 * creation and inactive dates, an inactive flag held as a Long, and an algorithm parameter string.
 * Every setter reports its change through propertyChanged under one of the public name constants.
 * The field-taking constructor assigns fields directly, so building an object reports nothing. The
 * module id sits in the inherited objectId and is read back through a cast.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.common.objectid.EncryptionModuleId;

import java.util.Date;

public class EncryptionModuleVO extends AbstractValueObject {
    
    /**
     * Each constant is the property name the matching setter passes to propertyChanged, so
     * changing a string here changes the name recorded for that property.
     */
    public static final String MODULE_NAME = "moduleName";
    public static final String ALGORITHM_NAME = "algorithmName";
    public static final String PROVIDER_NAME = "providerName";
    public static final String PROVIDER_CLASS = "providerClass";
    public static final String ENCRYPTION_KEY_ID = "encryptionKeyId";
    public static final String CREATE_DATE = "createDate";
    public static final String INACTIVE_DATE = "inactiveDate";
    public static final String IN_ACTIVE = "inActive";
    public static final String ALGORITHM_PARAMS = "algorithmParams";
    
    /**
     * Default Constructor.
     */
    public EncryptionModuleVO() {
        super();
    }
    
    public EncryptionModuleVO(
            EncryptionModuleId encryptionModuleId,
            String moduleName,
            String algorithmName,
            String providerName,
            String providerClass,
            EncryptionKeyId encryptionKeyId,
            Date createDate,
            Date inactiveDate,
            Long inActive,
            String algorithmParams) {

        // Both Date arguments to the superclass are the current time, not createDate or
        // inactiveDate.
        super(encryptionModuleId, new Date(), new Date());

        // Fields are assigned directly rather than through the setters, so construction makes no
        // propertyChanged calls.
        this.moduleName = moduleName;
        this.algorithmName = algorithmName;
        this.providerName = providerName;
        this.providerClass = providerClass;
        this.encryptionKeyId = encryptionKeyId;
        this.createDate = createDate;
        this.inactiveDate = inactiveDate;
        this.inActive = inActive;
        this.algorithmParams = algorithmParams;
    }
    
    public EncryptionModuleId getEncryptionModuleId() {
        // Casts the inherited objectId, so it throws ClassCastException if objectId holds another
        // id type.
        return (EncryptionModuleId) this.objectId;
    }
    
    public String getModuleName() {
        return this.moduleName;
    }
    
    public void setModuleName(String moduleName) {
        
        // propertyChanged runs before the assignment so it still sees the old value in the field;
        // swapping the two lines would report the new value as both old and new. Every setter in
        // this class keeps this order.
        propertyChanged(MODULE_NAME, this.moduleName, moduleName);
        this.moduleName = moduleName;
    }
    
    public String getAlgorithmName() {
        return this.algorithmName;
    }
    
    public void setAlgorithmName(String algorithmName) {
        
        propertyChanged(ALGORITHM_NAME, this.algorithmName, algorithmName);
        this.algorithmName = algorithmName;
    }
    
    public String getProviderName() {
        return this.providerName;
    }
    
    public void setProviderName(String providerName) {
        
        propertyChanged(PROVIDER_NAME, this.providerName, providerName);
        this.providerName = providerName;
    }
    
    public String getProviderClass() {
        return this.providerClass;
    }
    
    public void setProviderClass(String providerClass) {
        
        propertyChanged(PROVIDER_CLASS, this.providerClass, providerClass);
        this.providerClass = providerClass;
    }
    
    public EncryptionKeyId getEncryptionKeyId() {
        return this.encryptionKeyId;
    }
    
    public void setEncryptionKeyId(EncryptionKeyId encryptionKeyId) {
        
        propertyChanged(ENCRYPTION_KEY_ID, this.encryptionKeyId, encryptionKeyId);
        this.encryptionKeyId = encryptionKeyId;
    }
    
    public Date getCreateDate() {
        return this.createDate;
    }
    
    public void setCreateDate(Date createDate) {

        propertyChanged(CREATE_DATE, this.createDate, createDate);		
        this.createDate = createDate;
    }
    
    public Date getInactiveDate() {
        return this.inactiveDate;
    }
    
    public void setInactiveDate(Date inactiveDate) {

        propertyChanged(INACTIVE_DATE, this.inactiveDate, inactiveDate);		
        this.inactiveDate = inactiveDate;
    }
    
    /**
     * No code here derives inActive from inactiveDate or the reverse; setting one leaves the other
     * unchanged.
     */
    public Long getInActive() {
        return this.inActive;
    }
    
    public void setInActive(Long inActive) {

        propertyChanged(IN_ACTIVE, this.inActive, inActive);		
        this.inActive = inActive;
    }
    
    public String getAlgorithmParams() {
        return this.algorithmParams;
    }
    
    public void setAlgorithmParams(String algorithmParams) {

        propertyChanged(ALGORITHM_PARAMS, this.algorithmParams, algorithmParams);		
        this.algorithmParams = algorithmParams;
    }

    @Override
    public boolean equals(Object object) {
        // Equality follows the superclass rule alone; none of the fields declared here take part.
        return super.equals(object);
    }
    
    @Override
	public String toString() {
        StringBuffer s = new StringBuffer(); 
        s.append(super.toString());
        // The text follows the superclass output with no separating newline, and null fields print
        // as "NULL"; encryptionKeyId and algorithmParams are not printed.
        s.append("ModuleName : " + (moduleName != null ? moduleName : "NULL"));
        s.append("\nAlgorithmName : " + (algorithmName != null ? algorithmName : "NULL"));
        s.append("\nProviderName: " + (providerName != null ? providerName : "NULL"));
        s.append("\nProviderClass: " + (providerClass != null ? providerClass : "NULL"));
        s.append("\nCreate Date : " + (createDate != null ? createDate.toString(): "NULL"));
        s.append("\nInActiveDate : " + (inactiveDate != null ? inactiveDate.toString(): "NULL"));
        s.append("\nInActive : " + (inActive != null ? inActive.toString(): "NULL"));
        return s.toString();
    }
    
    
    /**
     * The fields are protected, so a subclass can assign them directly and skip the
     * propertyChanged call the setters make.
     */
    protected String moduleName;
    protected String algorithmName;
    protected String providerName;
    protected String providerClass;
    protected EncryptionKeyId encryptionKeyId;
    protected Date createDate;
    protected Date inactiveDate;
    protected Long inActive;
    protected String algorithmParams;
}
