package com.prilaro.sdk.common;

import com.prilaro.aurora.util.HashCodeUtil;

import java.util.Date;

/**
 * This class represents an ErrorMessage object.
 */
public class ErrorMessage extends AbstractObject { 	
	/**
	 * Levels rise in severity from 1 to 5; the constructor stores any int without checking this
	 * range.
	 */
	public static final int LEVEL_DEBUG = 1;

	public static final int LEVEL_INFO = 2;
	
	public static final int LEVEL_WARN = 3;
	
	public static final int LEVEL_ERROR = 4;
	
	public static final int LEVEL_FATAL = 5;	
	
	private ObjectId categoryId;
	
	private String category;
	
	private ObjectId errorClassId;
	
	private String errorClass;
	
	private String exceptionText;
	
	private String sysExceptionText;
	
	/**
	 * Every constructor shown here overwrites this default.
	 */
	private Integer level = new Integer(LEVEL_DEBUG);
	

	
	/**
	* Constructs the properties of an ErrorMessage.
	* 
	* @param errorId  the ErrorMessageId
	* @param categoryId the CategoryId
	* @param category  the category
	* @param errorClassId the ErrorClassId
	* @param errorClass the error class
	* @param exceptionText the exception that caused this error
	* @param sysExceptionText the exception text for the system
	* @param level the level for logging
	*/
	
	ErrorMessage(
	ErrorMessageId errorId,
	ObjectId categoryId,
	String category,
	ObjectId errorClassId,
	String errorClass,
	String exceptionText,
	String sysExceptionText,
	int level) {

        // The error id becomes the objectId, which equals, hashCode and getErrorCode rely on.
        super(errorId, new Date(), new Date());
        
        this.categoryId = categoryId;
        this.category = category;
        this.errorClassId = errorClassId;
        this.errorClass = errorClass;
        this.exceptionText = exceptionText;
        this.sysExceptionText = sysExceptionText;
        this.level = new Integer(level);
	}

	
	/**
	 * Gets the error message id.
	 * 
	 * @return The error message id.
	 */
	
	public ErrorMessageId getErrorId() {
	
	    return (ErrorMessageId) objectId;
	}

	
	/**
	 * Gets the unique error code identifier.
	 * 
	 * @return  int the unique error code identifier
	 */
	
	public int getErrorCode()
	{
	// Keeps only the low 32 bits of the long id, and needs a non-null id.
	return (int)objectId.getId();
	}	
	
	/**
	 * @return Returns the Category.
	 */
	public String getCategory() {
	return category;
	}

	/**
	 * @return Returns the CategoryId.
	 */
	public ObjectId getCategoryId() {
	return categoryId;
	}
	
	
	/**
	 * @return Returns the ErrorClass.
	 */
	public String getErrorClass() {
	return errorClass;
	}
	
	/**
	 * @return Returns the ErrorClassId.
	 */
	public ObjectId getErrorClassId() {
	return errorClassId;
	}

	/**
	 * @return Returns exceptionText.
	 */
	public String getExceptionText() {
	return exceptionText;
	}

	/**
	 * @return Returns sysExceptionText.
	 */
	public String getSysExceptionText() {
	return sysExceptionText;
	}

	/**
	* @return Returns the level of error.
	*/
	public int getLevel() {
	return level.intValue();
	}

      	/**
	 * Compares the identifier and the category, error class
	 * and exception text fields with those of another error message.
	 * 
	 * @param object  the tested Error
	 * @return boolean
	 */ 
	public boolean equals(Object object) {
		
	    if (object == null) {
	        return false;
	    }
	
	    // Fields are compared only after the base check finds equal, non-null ids. The level and
	    // the dates take no part in equality.
	    if (!super.equals(object)) {
	        return false;
	    }
	
	    ErrorMessage other = (ErrorMessage)object;
	
	    if (categoryId == null && other.categoryId != null) {
	        return false;
	    }
	
	    if (categoryId != null && !categoryId.equals(other.categoryId)) {
	        return false;
	    }
	
	    if (category == null && other.category != null) {
	        return false;
	    }
	
	    if (category != null && !category.equals(other.category)) {
	        return false;
	    }
	
	
	    if (errorClassId == null && other.errorClassId != null) {
	        return false;
	    }
	
	    if (errorClassId != null && !errorClassId.equals(other.errorClassId)) {
	        return false;
	    }
	    
	     if (errorClass == null && other.errorClass != null) {
	        return false;
	    }
	
	    if (errorClass != null && !errorClass.equals(other.errorClass)) {
	        return false;
	    }
	    
	    if (exceptionText == null && other.exceptionText != null) {
	        return false;
	    }
	
	    if (exceptionText != null && !exceptionText.equals(other.exceptionText)) {
	        return false;
	    }
	
	    if (sysExceptionText == null && other.sysExceptionText != null) {
	        return false;
	    }
	
	    if (sysExceptionText != null && !sysExceptionText.equals(other.sysExceptionText)) {
	        return false;
	    }
	    
	    return true;
	}



/**
* Returns hash code of aggregated fields.
* @return The hash code.
*/

public int hashCode() {

    // Combines exactly the fields that equals compares, so equal messages hash alike; the level is
    // likewise left out.
    int hash = super.hashCode();

    hash = HashCodeUtil.hash(hash, categoryId);
    hash = HashCodeUtil.hash(hash, category);
    hash = HashCodeUtil.hash(hash, errorClassId);
    hash = HashCodeUtil.hash(hash, errorClass);
    hash = HashCodeUtil.hash(hash, exceptionText);
    hash = HashCodeUtil.hash(hash, sysExceptionText);
    return hash;
}




/**
* Returns string representation of ErrorMessage.
* 
* @return String representation of ErrorMessage
*/

public String toString() {

    StringBuffer sb = new StringBuffer();

    sb.append(super.toString());
    // Null fields print as "null" through string concatenation.
    sb.append("\nCategoryId: " + categoryId);
    sb.append("\nCategory: " + category);
    sb.append("\nErrorClassId: " + errorClassId);
    sb.append("\nErrorClass: " + errorClass);    
    sb.append("\nExceptionText: " + exceptionText);
    sb.append("\nSysExceptionText: " + sysExceptionText);


    return sb.toString();
}


/**
* Returns clone of this object.
* 
* @return Object the clone 
*/

public Object clone() {

    ErrorMessage cloned;

    // The base clone copies the id and dates and clears the read-only flag. The level is shared,
    // which is fine for an Integer because it cannot change.
    cloned = (ErrorMessage)super.clone();
    try{
	    // If a helper throws, the fields not yet reached keep the references from the shallow
	    // copy.
	    cloned.categoryId = super.cloneHelper(this.categoryId);
	    cloned.category = super.cloneHelper(this.category);
	    cloned.errorClassId = super.cloneHelper(this.errorClassId);
	    cloned.errorClass = super.cloneHelper(this.errorClass);
	    cloned.exceptionText = super.cloneHelper(this.exceptionText);
	    cloned.sysExceptionText = super.cloneHelper(this.sysExceptionText);
    }
    catch(CloneNotSupportedException e){ /* Do Nothing*/}
    return cloned;
}

 
}
