package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

import java.util.ArrayList;

/**
 * Exception indicating that operation failed as resource was referenced.
 */
public class InUseException extends ClientException {
    
    
    /** optional list of the references that caused the failure. */
    private ArrayList referenceList = null;
    
    /**
     * Constructor
     * 
     * @param cause
     */
    public InUseException(Throwable cause) {
        // referenceList stays null with this constructor.
        super(cause);
    }
    /**
     * Constructor with message.
     * 
     * @param msgKey
     * @param cause
     */
    public InUseException(String msgKey, Throwable cause) {
        // The asset locale bundle name travels with msgKey. referenceList stays null unless set
        // later.
        super("com.prilaro.aurora.locale.asset.Asset", msgKey, cause);
    }     
    
    /**
     * Constructor with message,
     * same as above but set's the reference list based on second parameter
     * 
     * @param msgKey
     * @param referenceDetailList
     * @param cause
     */
    public InUseException(
            String msgKey, 
            ArrayList referenceDetailList,
            Throwable cause) {
        super("com.prilaro.aurora.locale.asset.Asset", msgKey, cause);
        // The caller's list object itself is stored, not a copy. Later changes to it show through
        // getReferenceList.
        this.referenceList = referenceDetailList;
    }     
    
    
    /**
     * Constructor with message with arguments.
     * 
     * @param msgKey
     * @param args
     * @param cause
     */
    public InUseException(String msgKey, Object[] args, Throwable cause) {
        // The message arguments go with msgKey to the same asset bundle; referenceList stays null
        // here.
        super("com.prilaro.aurora.locale.asset.Asset", msgKey, args, cause);
    }
    
    /**
     * Sets the reference list into the exception.
     * 
     * @param referenceList reference list
     */
    public void setReferenceList(ArrayList referenceList) {
    	// Passing null clears any earlier list.
    	this.referenceList = referenceList;
    }
    
    /**
     * Gets the reference list that was set into the exception.
     * 
     * @return ArrayList reference list
     */
    public ArrayList getReferenceList() {
    	// Returns null unless a list was passed to the three-argument constructor or
    	// setReferenceList.
    	return this.referenceList;
    }
}
