package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The {@code LogOptions} class provides a set of options
 * that are valid when displaying the resource log.
 */
public class LogOptions implements Serializable {
    private static final long serialVersionUID = 4178916976144577920L;

    /**
     * Derived value, not set directly. It is recomputed by updateFullLogStatus whenever an ignore
     * flag changes, and it is true by default.
     */
    private boolean returnFullLog = true;
    private boolean ignoreAssociationLog = false;
    private boolean ignoreProperties = false;
    private boolean retrieveLocks = false;
    /**
     * Starts empty, so until it is replaced isPropertyDefsEmpty is true and getPropertyDefsStr
     * returns an empty string.
     */
    private ArrayList<PropertyDefId> propertyDefs = new ArrayList<PropertyDefId>();
    private boolean isMaterializeLargeTextValue = false;
    /**
     * Used to ignore audit locks even though requested
     */
    private boolean ignoreAuditLocks = false;
    private SetId setId;
    private ContentTypeId contextTypeId;
    /**
     * Null until setChildContentTypeId is called.
     */
    private ContentTypeId ChildContentTypeId=null;
    /**
     *
     * Creates a new instance of {@link LogOptions}.
     */
    public LogOptions() {
    }

    /**
     * Determine whether log will included full log information.
     */
    public boolean isFullLog(){
        return returnFullLog;
    }

    /**
     * When set to true, the log will not include association events. Default: false.
     *
     * @param ignoreAssociationLog boolean
     */
    public void ignoreAssociations(boolean ignoreAssociationLog) {
        this.ignoreAssociationLog = ignoreAssociationLog;
        updateFullLogStatus();
    }

    /**
     * Get the association log ignore flag
     */
    public boolean isAssociationsIgnored(){
        return ignoreAssociationLog;
    }

    /**
     * When set to true, the log will not include properties.
     * Default: false.
     */

    public void ignoreProperties(boolean ignoreProperties) {
        this.ignoreProperties = ignoreProperties;
        updateFullLogStatus();
    }


     /**
     * Returns whether or not properties are ignored
     */

    public boolean isPropertiesIgnored() {
        return this.ignoreProperties;
    }
    
   public ContentTypeId getChildContentTypeId(){
       return ChildContentTypeId;
   } 

    /**
     * The full log is off when associations or properties are ignored and on otherwise. The audit
     * lock flag does not enter into it, even though ignoreAuditLocks calls this.
     */
    private void updateFullLogStatus() {
        if (ignoreAssociationLog == true) {
            returnFullLog = false;
        }
        else if (ignoreProperties == true) {
            returnFullLog = false;
        }
        else {
            returnFullLog = true;
        }
    }

    /**
     * Set the repository set instance
     *
     * @param setId
     */
    public void setSetId(SetId setId){
        this.setId = setId;
    }

    /**
     * Returns set id
     *
     * @return setId
     */
    public SetId getSetId(){
        return setId;
    }

    /**
     * @param contentType
     */
    public void setContextContentType(ContentTypeId contentType){
        this.contextTypeId = contentType;
    }

    /**
     * @return contextTypeId
     */
    public ContentTypeId getContextContentType(){
        return contextTypeId;
    }

    /**
     * When set to true, the log will contain lock event details
     * Default: false.
     */

    public void setRetrieveLocks(boolean flag) {
        retrieveLocks = flag;
    }

    public boolean shouldRetrieveLocks() {
        return retrieveLocks;
    }
    
     public void setChildContentTypeId(ContentTypeId contentTypeId){
     
       ChildContentTypeId=contentTypeId;
    }
    /**
     * Set the flag as to whether the logs should ignore audit locks
     * 
     * @param ignoreAuditLock set as true to ignore audit locks
     */
    public void ignoreAuditLocks(boolean ignoreAuditLock) {
        ignoreAuditLocks = ignoreAuditLock;
        updateFullLogStatus();
    }
    
    public boolean isAuditLocksIgnored(){
      return ignoreAuditLocks;
    }
    
    /**
          * @return a List of PropertyDefId
          */
    public List<PropertyDefId> getPropertyDefs() {
      // Returns the live list, so changes made by the caller alter these options.
      return propertyDefs;
    }
    
    public void setPropertyDefs(ArrayList<PropertyDefId> defs) {
      // Stored as given. A null list makes isPropertyDefsEmpty and getPropertyDefsStr throw
      // NullPointerException.
      this.propertyDefs = defs;
    }
    
    public String getPropertyDefsStr() {
      StringBuffer ret = new StringBuffer();
      // The delimiter is empty for the first id and a comma afterwards, so ids a, b and c produce
      // "a,b,c" with no leading or trailing comma.
      String delim = ""; // No comma for 1st.
      for (PropertyDefId id : this.propertyDefs) {
        ret.append(delim);
        ret.append(id.toString());
        delim = ",";
      }
      return ret.toString();
    }
    
    /**
     * Return true if no property def ids are in propertyDefs
     */
    public boolean isPropertyDefsEmpty() {
      return this.propertyDefs.isEmpty();
    }
    
    /**
     * true for large text value; false for large text object reference
     */
    public boolean getIsMaterializeLargeTextValue() {
      return this.isMaterializeLargeTextValue;  
    } 

    public void setMaterializeLargeTextValue(boolean isMaterializeLargeTextValue) {
       this.isMaterializeLargeTextValue = isMaterializeLargeTextValue;
    }
}
