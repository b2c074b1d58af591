/*
 * Holds one audit record for a change to a localized string: the task name, old and new text, the
 * record id, who made the change, when and from where, plus vendor and audit flags. Values arrive
 * through the full constructor or through the setters, and serializeProps turns them into a
 * parameter map in which unset object fields are left out and the four flags are always present.
 * It implements DBTask directly, so it builds its map from scratch and clones through
 * Object.clone.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.HashMap;

public class I18NAuditTask implements DBTask {
	

	/**
	 * Values for taskName, one per kind of localized-string change; the class stores whichever
	 * name it is given without checking it against this list.
	 */
	public static final String POPULATE_LOCALE			= "populateNewLoacle";
	public static final String KEY_ADD 					= "addI18NKey";
	public static final String KEY_VAL_MODIFY 			= "modifyI18NKeyValue";
	public static final String EXT_ADD 					= "addI18NExtString";
	public static final String EXT_MODIFY 				= "modifyI18NExtString";
	public static final String ERROR_ADD 				= "addI18NErrorString";
	public static final String ERROR_MODIFY 			= "modifyI18NErrorString";
	public static final String AT_ADD 					= "addI18NATString";
	public static final String AT_S_MODIFY 				= "modifyI18NATStringSingular";
	public static final String AT_P_MODIFY 				= "modifyI18NATStringPlural";
	public static final String PD_ADD 					= "addI18NPDString";
	public static final String PD_S_MODIFY              = "modifyI18NPDStringSingular";
	public static final String PD_P_MODIFY 				= "modifyI18NPDStringPlural";
	public static final String EV_ADD 					= "addI18NEVString";
	public static final String EV_DELETE 				= "deleteI18NEVString";
	public static final String EV_NAME_MODIFY 			= "modifyI18NEVStringName";
	public static final String QD_MODIFY 				= "modifyI18NQDNameString";
	public static final String QD_ADD 					= "addI18NQDNameString";
	public static final String QD_REMOVE 				= "removeI18NQDNameString";
	public static final String SECTION_MODIFY 			= "modifyI18NSectionString";
	public static final String SECTION_ADD 				= "addI18NSectionString";
	public static final String SECTION_REMOVE 			= "removeI18NSectionString";
	public static final String VIEW_MODIFY 				= "modifyI18NViewString";
	public static final String VIEW_ADD 				= "addI18NViewString";
	public static final String VIEW_REMOVE 				= "removeI18NViewString";
	public static final String VIEW_GUIDANCE_MODIFY 	= "modifyI18NViewGuidanceString";
	
	/**
	 * Keys under which serializeProps writes each field; they are protected, so subclasses and the
	 * package can use the same names.
	 */
	protected static final String NEW_VALUE	 		= "newValue";
	protected static final String OLD_VALUE	 		= "oldValue";
    protected static final String I18N_RECORD_ID    = "i18nRecordId";
    protected static final String REMOTE_ADDRESS    = "remoteAddress";
    protected static final String REMOTE_HOST       = "remoteHost";
    protected static final String MODIFIED_DATE     = "auditTimestamp";
    protected static final String MODIFIED_BY       = "auditAuthor";
    protected static final String MODIFIED_BY_NAME  = "auditAuthorName";
    protected static final String IS_MODIFIED_BY_VENDOR = "isModifiedByVendor";
    protected static final String IS_SUPPLIED_BY_VENDOR = "isSppldByVendor";
    protected static final String IS_RECORD_MODIFIED    = "isRecordModified";
    protected static final String IS_AUDIT_ENABLED    = "isAuditEnabled";
    protected ObjectId i18nRecordId;
    protected String remoteAddress;
    protected String remoteHost;
    protected Date modifiedDate;
    protected ActorId modifiedBy;
    protected String modifiedByName;
    /**
     * Starting flag values: vendor flags false, modified and audit flags true; clearValues sets
     * these same values again.
     */
    protected boolean isModifiedByVendor = false;
    protected boolean isSuppliedByVendor = false;
    protected boolean isI18NModified = true;
    protected boolean isAuditEnabled = true;
    protected String newValue;
    protected String oldValue;
    protected String taskName;
    
    
    /**
     * Goes through setTaskName rather than the field, so a subclass override of setTaskName also
     * runs during construction.
     */
    public I18NAuditTask(String taskName){
        this.setTaskName(taskName);
    }
    
    /**
     * Sets every field; the four boolean arguments replace the defaults, so all of them must be
     * passed. In the argument list newValue and oldValue come right after the record id, not in
     * field order.
     */
    public I18NAuditTask(String taskName, ObjectId i18nRecordId, String newValue, String oldValue, String remoteAddress, String remoteHost, Date modifiedDate, 
                         ActorId modifiedBy, String modifiedByName, boolean isModifiedByVendor, boolean isSuppliedByVendor, boolean isI18NModified, boolean isAuditEnabled){
        this(taskName);
        this.i18nRecordId = i18nRecordId;
        this.remoteAddress = remoteAddress;
        this.remoteHost = remoteHost;
        this.modifiedDate = modifiedDate;
        this.modifiedBy = modifiedBy;
        this.modifiedByName = modifiedByName;
        this.isModifiedByVendor = isModifiedByVendor;
        this.isSuppliedByVendor = isSuppliedByVendor;
        this.isI18NModified = isI18NModified;
        this.isAuditEnabled = isAuditEnabled;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }
    
    @Override
    public String getTaskName() {
    
        return this.taskName;
    }

    public void setTaskName(String taskName) {
    
        this.taskName = taskName;
    }

    public boolean getIsI18NModified() {
    
        return this.isI18NModified;
    }

    public void setI18NModified(boolean isI18NModified) {
    
        this.isI18NModified = isI18NModified;
    }

    public boolean getIsAuditEnabled() {
        return this.isAuditEnabled;
    }

    public void setIsAuditEnabled(boolean isAuditEnabled) {
        this.isAuditEnabled = isAuditEnabled;
    }

    public boolean getIsModifiedByVendor() {
    
        return this.isModifiedByVendor;
    }

    public void setModifiedByVendor(boolean isModifiedByVendor) {
    
        this.isModifiedByVendor = isModifiedByVendor;
    }

    public boolean isSuppliedByVendor() {
    
        return this.isSuppliedByVendor;
    }

    public void setSuppliedByVendor(boolean isSuppliedByVendor) {
    
        this.isSuppliedByVendor = isSuppliedByVendor;
    }

    public ActorId getModifiedBy() {
    
        return this.modifiedBy;
    }

    public void setModifiedBy(ActorId modifiedBy) {
    
        this.modifiedBy = modifiedBy;
    }

    public String getModifiedByName() {
    
        return this.modifiedByName;
    }

    public void setModifiedByName(String modifiedByName) {
    
        this.modifiedByName = modifiedByName;
    }

    public Date getModifiedDate() {
    
        return this.modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
    
        this.modifiedDate = modifiedDate;
    }

    public String getNewValue() {
    
        return this.newValue;
    }

    public void setNewValue(String newValue) {
    
        this.newValue = newValue;
    }

    public String getOldValue() {
    
        return this.oldValue;
    }

    public void setOldValue(String oldValue) {
    
        this.oldValue = oldValue;
    }

    public String getRemoteAddress() {
    
        return this.remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
    
        this.remoteAddress = remoteAddress;
    }

    public String getRemoteHost() {
    
        return this.remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
    
        this.remoteHost = remoteHost;
    }

    public ObjectId getI18NRecordId() {
    
        return this.i18nRecordId;
    }
    
    public void setI18NRecordId(ObjectId i18nRecordId) {
    
        this.i18nRecordId = i18nRecordId;
    }
    
    /**
     * Sets the task name, record id, remote address and host, date and author fields to null, the
     * vendor flags to false and the modified and audit flags to true.
     */
    public void clearValues(){
        this.taskName = null;
        this.i18nRecordId = null;
        this.remoteAddress = null;
        this.remoteHost = null;
        this.modifiedDate = null;
        this.modifiedBy = null;
        this.modifiedByName = null;
        this.isModifiedByVendor = false;
        this.isSuppliedByVendor = false;
        this.isI18NModified = true;
        this.isAuditEnabled = true;
    }
    
    @Override
    public HashMap serializeProps(){
        // Starts a fresh map on each call; nothing comes from a parent class.
        HashMap hm = new HashMap();
        // Null fields are skipped rather than written as null, so a record with no old value
        // simply has no oldValue key.
        if(this.newValue != null) {
            hm.put(NEW_VALUE,newValue);
        }
        if(this.oldValue != null) {
            hm.put(OLD_VALUE,oldValue);
        }
        if (i18nRecordId != null) {
            // Ids are converted to BigDecimal through TypeConverter, as is the modifiedBy actor id
            // below.
            hm.put(I18N_RECORD_ID,TypeConverter.idToBigDecimal(i18nRecordId));
        }
        if (remoteAddress != null)
            hm.put(REMOTE_ADDRESS,remoteAddress);
        if (remoteHost != null)
            hm.put(REMOTE_HOST,remoteHost);
        if (modifiedBy != null)
            hm.put(MODIFIED_BY,TypeConverter.idToBigDecimal(modifiedBy));
        // The Date object itself goes into the map, so later changes to it show through in the
        // map.
        if (modifiedDate != null)
            hm.put(MODIFIED_DATE,modifiedDate);
        if (modifiedByName != null)
            hm.put(MODIFIED_BY_NAME,modifiedByName);
        // The four flags are written on every call in two encodings: the vendor flags as Y/N
        // strings, the modified and audit flags as integers from booleanToInteger.
        hm.put(IS_MODIFIED_BY_VENDOR,TypeConverter.booleanToYNString(isModifiedByVendor));
        hm.put(IS_SUPPLIED_BY_VENDOR,TypeConverter.booleanToYNString(isSuppliedByVendor));
        hm.put(IS_RECORD_MODIFIED,TypeConverter.booleanToInteger(isI18NModified));
        hm.put(IS_AUDIT_ENABLED,TypeConverter.booleanToInteger(isAuditEnabled));
        return hm;
    }
    
    @Override
    public String toString(){
        // Builds a multi-line text with one labelled line per field; null fields print as the text
        // null.
        String result = "";
        result += "TaskName             : " + this.taskName;
        result += "\nNew Value          : " + this.newValue;
        result += "\nOld Value          : " + this.oldValue;
        result += "\nRecord ID          : " + this.i18nRecordId;
        result += "\nRemote Address     : " + this.remoteAddress;
        result += "\nRemote Host        : " + this.remoteHost;
        result += "\nTimestamp          : " + this.modifiedDate;
        result += "\nModified By        : " + this.modifiedBy;
        result += "\nModified By Name   : " + this.modifiedByName;
        result += "\nModified By Vendor : " + this.isModifiedByVendor;
        result += "\nSupplied By Vendor : " + this.isSuppliedByVendor;
        result += "\nModified           : " + this.isI18NModified;
        result += "\nIsAuditEnabled     : " + this.isAuditEnabled;
        
        return result; 
    }
    
    @Override
    public DBTask cloneObject(){
        try{
            // Object.clone makes a shallow copy, so the clone shares the same Date, ActorId and
            // ObjectId instances with this task. If the class is not Cloneable the exception is
            // caught and null is returned, so callers must handle a null copy.
            I18NAuditTask clone = (I18NAuditTask) super.clone();
            return clone;
        } catch(CloneNotSupportedException e){
            return null;
        }
    }
}
