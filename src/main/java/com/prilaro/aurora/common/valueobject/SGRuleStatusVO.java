package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Entity needed for Search and Generate rules by channel feature. Stores the status information
 * per target folder. 
 */
public class SGRuleStatusVO extends AbstractValueObject {

    /**
     * Constants
     */
    public static final String JOB_ID               = "jobId";
    public static final String RULE_ID               = "ruleId";
    public static final String RULE_NAME                = "ruleName";
    public static final String RULE_FULLPATH               = "ruleFullpath";
    public static final String ERROR_MESSAGE1       = "errorMessage1";
    public static final String ERROR_MESSAGE2       = "errorMessage2";
    public static final String NAME                 = "name";
    public static final String STATUS               = "status";
    public static final String CREATION_TIME        = "creationTime";
    public static final String LAST_MODIFIED_TIME   = "lastModifiedTime";
    
    
    /**
     * Default constructor
     */
    public SGRuleStatusVO() {
        // All fields stay null, including both error messages. The null-to-empty rule applies only
        // when their setters run.
        super();
    }
    
    
    /**
     * Constructor
     */
    public SGRuleStatusVO (
            ObjectId objectId,
            Date lastModifyDate,
            Date retrieveDate,
            InternalJobId jobId,
            VersionId ruleId,
            String ruleName,
            String ruleFullPath,
            String name, 
            String errorMessage1, 
            String errorMessage2, 
            Integer status, 
            Timestamp creationTime, 
            Timestamp lastModifiedTime) { 

                // ID needed of objectId.
                super(objectId, lastModifyDate, retrieveDate);

                // Set each value using the setXXX methods...
                setJobId(jobId);
                // jobId and ruleId have private setters, so only this constructor and cloneObject
                // set them.
                setRuleId(ruleId);
                setName(name);
                setRuleName(ruleName);
                setRuleFullPath(ruleFullPath);
                setErrorMessage1(errorMessage1);
                setErrorMessage2(errorMessage2);
                setStatus(status);
                setCreationTime(creationTime);
                setLastModifiedTime(lastModifiedTime);
    }
    
    
    /**
     * Returns the name property. It is separate from ruleName and has its own constant and setter.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name property
     * 
     * @param v Value for this property 
     */
    public void setName(String v) { 
        propertyChanged(NAME, this.name, v);
        this.name = v;
    }
    
    /**
     * Returns the InternalJobId property
     * 
     * @return The value for this property 
     */
    public InternalJobId getJobId() { 
        return jobId;
    }
    
    
    /**
     * Sets the jobId property
     * 
     * @param v Value for this property 
     */
    private void setJobId(InternalJobId v) {
        propertyChanged(JOB_ID, this.jobId, v);
        this.jobId = v;
    } // setJobId

    
    /**
     * Returns the VersionId property
     * 
     * @return The value for this property 
     */
    public VersionId getRuleId() { 
        return ruleId;
    }
    
    
    /**
     * Sets the ruleId property
     * 
     * @param v Value for this property 
     */
    private void setRuleId(VersionId v) {
        propertyChanged(RULE_ID, this.ruleId, v);
        this.ruleId = v;
    } // setRuleId

    
    /**
     * Returns the lastModifiedTime property
     * 
     * @return The value for this property 
     */
    public Timestamp getLastModifiedTime() { 
        return lastModifiedTime;
    }
    
    
    /**
     * Sets the lastModifiedTime property
     * 
     * @param v Value for this property 
     */
    public void setLastModifiedTime(Timestamp v) {
        // The change is reported before the field is overwritten, so propertyChanged receives the
        // previous value as the old one.
        propertyChanged(LAST_MODIFIED_TIME, this.lastModifiedTime, v);
        this.lastModifiedTime = v;
    } // setLastModifiedTime

    
    /**
     * Returns the creationTime property
     * 
     * @return The value for this property 
     */
    public Timestamp getCreationTime() { 
        return creationTime;
    }
    
    
    /**
     * Sets the creationTime property
     * 
     * @param v Value for this property 
     */
    public void setCreationTime(Timestamp v) {
        propertyChanged(CREATION_TIME, this.creationTime, v);
        this.creationTime = v;
    } // setCreationTime

    
    /**
     * Returns the errorMessage2 property
     * 
     * @return The value for this property 
     */
    public String getErrorMessage2() { 
        return errorMessage2;
    }
    
    
    /**
     * Sets the errorMessage2 property
     * 
     * @param v Value for this property 
     */
    public void setErrorMessage2(String v) {
        // A null is stored as an empty string. After this setter the field is never null, and
        // propertyChanged receives the empty string as the new value.
        v = (v==null)?"":v;
        propertyChanged( ERROR_MESSAGE2, this.errorMessage2, v );
        this.errorMessage2 = v;
    } // setErrorMessage2

    
    /**
     * Returns the errorMessage1 property
     * 
     * @return The value for this property 
     */
    public String getErrorMessage1() { 
        return errorMessage1;
    }
    
    
    /**
     * Sets the errorMessage1 property
     * 
     * @param v Value for this property 
     */
    public void setErrorMessage1(String v) {
        // The same rule as errorMessage2 applies: null becomes an empty string before it is
        // reported and stored.
        v = (v==null)?"":v;
        propertyChanged( ERROR_MESSAGE1, this.errorMessage1, v );
        this.errorMessage1 = v;
    } // setErrorMessage1

    
    /**
     * Returns the ruleFullPath property
     * 
     * @return The value for this property 
     */
    public String getRuleFullPath() { 
        return ruleFullPath;
    }
    
    
    /**
     * Sets the ruleFullPath property
     * 
     * @param v Value for this property 
     */
    public void setRuleFullPath(String v) {
        propertyChanged( RULE_FULLPATH, this.ruleFullPath, v );
        this.ruleFullPath = v;
    } // setRuleFullPath

    
    /**
     * Returns the ruleName property
     * 
     * @return The Rule Name
     */
    public String getRuleName() { 
        return ruleName;
    }
   
    
    /**
     * Sets the ruleName property
     * 
     * @param v Value for this property 
     */
    public void setRuleName(String v) {
        propertyChanged( RULE_NAME, this.ruleName, v );
        this.ruleName = v;
    } // setRuleName

    
    /**
     * Returns the status property
     * 
     * @return The value for this property 
     */
    public Integer getStatus() { 
        return status;
    }
    
    
    /**
     * Sets the status property
     * 
     * @param v Value for this property 
     */
    public void setStatus(Integer v) {
        propertyChanged( STATUS, this.status, v );
        this.status = v;
    } // setStatus

    /**
     * Overridden equals method.
     * @param object Object to be tested with current object.
     *
     * @return True if the objects are equal, and false otherwise.
     */
    @Override
    public boolean equals(Object object) {
      // This delegates entirely to AbstractValueObject.equals. None of the fields declared here
      // are compared.
      return (super.equals(object));
    } // equals

    /**
     * Returns a string representation of this object. 
     * @return The a string representation of this object
     */
    @Override
    public String toString() { 

        StringBuffer sb = new StringBuffer();
        
        sb.append(super.toString()+"\n");

        sb.append("JobId: ["+getJobId()+"]\n");
        
        sb.append("RuleId: ["+getRuleId()+"]\n");
        
        sb.append("Rule Name: ["+getRuleName()+"]\n");
        
        sb.append("Rule FullPath: ["+getRuleFullPath()+"]\n");
        
        sb.append("Name: ["+getName()+"]\n");
        
        sb.append("Error Message1: ["+getErrorMessage1()+"]\n");
        
        sb.append("Error Message2: ["+getErrorMessage2()+"]\n");
        
        sb.append("Status: ["+getStatus()+"]\n");
        
        sb.append("CreationTime: ["+getCreationTime()+"]\n");
        
        sb.append("LastModifiedTime: ["+getLastModifiedTime()+"]\n");
        
        return sb.toString();
    }
    
    /**
     * Returns a deep clone of this object.
     * @return The new, cloned object. This should only be cast to SGRuleStatusVO.
     * @see java.lang.Object#clone()
     */ 
    public SGRuleStatusVO cloneObject() {
        // Every field except the two error messages must be non-null, or the copy below throws
        // NullPointerException. The error messages are non-null once their setters have run.
        SGRuleStatusVO result  = null;

        // Set up all dependent ValueObject
        result = (SGRuleStatusVO)(super.cloneHelper());
 
        // Re-initialize all Simple Java types
        result.setJobId((InternalJobId)(getJobId().cloneObject()));
        // The VersionId is cloned rather than shared, so the clone's rule id is a separate object.
        result.setRuleId((VersionId)(getRuleId().cloneObject()));
        result.setRuleName(new String(getRuleName()));
        result.setRuleFullPath(new String(getRuleFullPath()));
        result.setErrorMessage1(new String(getErrorMessage1()));
        result.setErrorMessage2(new String(getErrorMessage2()));
        result.setName(new String(getName()));
        result.setStatus(new Integer(getStatus().intValue()));
        result.setCreationTime((Timestamp)getCreationTime().clone());
        result.setLastModifiedTime((Timestamp)getLastModifiedTime().clone());
        // Any value outside 0 to 3, for example -1 or 4, ends up here and gives "Unknown".
        return result;
    }
    
    private InternalJobId jobId = null;
    private VersionId     ruleId = null;
    private String        ruleName = null;
    private String        ruleFullPath = null;
    private String        errorMessage1 = null;
    private String        errorMessage2 = null;
    private String        name = null;
    private Integer       status = null;
    private Timestamp     creationTime = null;
    private Timestamp     lastModifiedTime = null;

}
