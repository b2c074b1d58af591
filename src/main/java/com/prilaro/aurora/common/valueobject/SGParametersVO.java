package com.prilaro.aurora.common.valueobject;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *  Container for options that should be used to search the rule folders for
 *  rules that need updated. Requires the ResourceSummaryVO's for the 
 *  rules folder, the destination folder and the channel folder. 
 */
public class SGParametersVO extends AbstractValueObject {

    /**
     * Constructor
     */
    public SGParametersVO ( 
            ResourceSummaryVO channelFolderSummary,
            ArrayList details,
            ResourceSummaryVO destinationFolderSummary,
            ResourceSummaryVO folderSummary,
            Timestamp asOfDate,
            int              status,
            boolean          isIncremental,
            boolean          isRecursive,
            boolean          isAnalyze ) 
    { 
        
        // Every setter except setStatus is private, so these values are fixed once the object is
        // constructed. None of them call propertyChanged.
        setChannelFolderSummary(channelFolderSummary);
        setDetails(details);
        setDestinationFolderSummary(destinationFolderSummary);
        setFolderSummary(folderSummary);
        setAsOfDate(asOfDate);
        setIncremental(isIncremental);
        setAnalyze(isAnalyze);
        // The int is boxed here, so getStatus is non-null after construction unless
        // setStatus(null) is called later.
        setStatus(new Integer(status));
        setRecursive(isRecursive);

    }
    
    /**
     * Returns the property isRecursive
     * 
     * @return The value for this property 
     */
    public boolean isRecursive() { 
        return isRecursive;
    }
    
    
    /**
     * Sets the isRecursive property
     * 
     * @param v Value for this property 
     */
    private void setRecursive(boolean v) {
        this.isRecursive  = v;
    } // setRecursive

    
    /**
     * Returns the property isAnalyze
     * 
     * @return The value for this property 
     */
    public boolean isAnalyze() { 
        return isAnalyze;
    }
    
    
    /**
     * Sets the isAnalyze property
     * 
     * @param v Value for this property 
     */
    private void setAnalyze(boolean v) {
        this.isAnalyze  = v;
    } // setAnalyze

    
    /**
     * Returns the property isIncremental
     * 
     * @return The value for this property 
     */
    public boolean isIncremental() { 
        return isIncremental;
    }
    
    
    /**
     * Sets the isIncremental property
     * 
     * @param v Value for this property 
     */
    private void setIncremental(boolean v) {
        this.isIncremental  = v;
    } // setIncremental

    
    /**
     * Returns the property asOfDate
     * 
     * @return The value for this property 
     */
    public Timestamp getAsOfDate() { 
        return asOfDate;
    }
    
    
    /**
     * Sets the asOfDate property
     * 
     * @param v Value for this property 
     */
    private void setAsOfDate(Timestamp v) {
        this.asOfDate = v;
    } // setAsOfDate

    
    /**
     * Returns the property details
     * 
     * @return The value for this property 
     */
    public ArrayList getDetails() { 
        // This returns the stored list itself. Changes made through it are seen by the
        // constructor's caller and by every other holder of this object.
        return details;
    }
    
    
    /**
     * Sets the details property
     * 
     * @param v Value for this property 
     */
    private void setDetails(ArrayList v) {
        // The caller's list is kept as given, not copied, and null is accepted.
        this.details = v;
    } // setDetails

    
    /**
     * Returns the property folderSummary
     * 
     * @return The value for this property 
     */
    public ResourceSummaryVO getFolderSummary() { 
        return folderSummary;
    }
    
    
    /**
     * Sets the folderSummary property
     * 
     * @param v Value for this property 
     */
    private void setFolderSummary(ResourceSummaryVO v) {
        this.folderSummary = v;
    } // setFolderSummary

    
    /**
     * Returns the property destinationFolderSummary
     * 
     * @return The value for this property
     */
    public ResourceSummaryVO getDestinationFolderSummary() {
        return destinationFolderSummary;
    }


    /**
     * Sets the destinationFolderSummary property
     * 
     * @param v Value for this property
     */
    private void setDestinationFolderSummary( ResourceSummaryVO v ) {
        this.destinationFolderSummary = v;
    }


    /**
     * Returns the property channelFolderSummary
     * 
     * @return The value for this property 
     */
    public ResourceSummaryVO getChannelFolderSummary() {
        return this.channelFolderSummary;
    }


    /**
     * Sets the channelFolderSummary property
     * 
     * @param v Value for this property 
     */
    private void setChannelFolderSummary(ResourceSummaryVO v) {
        this.channelFolderSummary = v;
    }


    /**
     * Returns the property status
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
        // This is the only public setter. Status may change after construction; the summaries,
        // flags, details and asOfDate may not.
        this.status = v;
    } // setStatus

    private ResourceSummaryVO channelFolderSummary = null;
    private ResourceSummaryVO destinationFolderSummary = null;
    private ResourceSummaryVO folderSummary = null;
    private ArrayList         details = null;
    private Timestamp         asOfDate = null;
    private Integer           status = null;
    private boolean           isIncremental = false;
    private boolean           isAnalyze = false;
    private boolean           isRecursive = false;
}
