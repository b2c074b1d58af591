package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.PropertyValId;

import java.util.Date;

/**
 * <p>
 * Data for a resource property coming from an internal system for analyzing of
 * content.
 * </p>
 * 
 */
public class ResourceClassifierPropertyVO extends ResourcePropertyVO {
    /**
     * Keep this value fixed, or instances serialized before a change cannot be read after it.
     */
    private static final long serialVersionUID = 2438094699074917774L;

    /**
     * These keys name the classifier fields passed to propertyChanged.
     */
    public static final String CLASSIFIER_INPUT = "classifierInput";
    public static final String CLASSIFIER_TIMESTAMP = "classifierTimestamp";

    private String classifierInput;
    private Date classifierTimestamp;

    /**
     * Creates a new instance of the ResourceClassifierPropertyVO class.
     */
    public ResourceClassifierPropertyVO() {
    }

    /**
     * Creates a new instance of the ResourceClassifierPropertyVO class.
     * 
     * @param propertyId
     *            The property value object identifier
     * @param lastModifyDate
     *            the date this object was last modified
     * @param retrieveDate
     *            the date this object was last retrieved from the database
     * @param name
     *            the property name
     * @param propertyValue
     *            the property value
     * @param bundleId
     *            the bundle identifier
     * @param definition
     *            the property definition
     * @param classifierInput
     *            the classifier input
     * @param classifierTimestamp
     *            the classifier time stamp
     */
    public ResourceClassifierPropertyVO(PropertyValId propertyId, Date lastModifyDate,
            Date retrieveDate, String name, Object propertyValue, BundleListId bundleId,
            PropertyDefinitionVO definition, String classifierInput, Date classifierTimestamp) {
        // The inherited fields are handled by ResourcePropertyVO. Assigning the classifier fields
        // here records no change.
        super(propertyId, lastModifyDate, retrieveDate, name, propertyValue, bundleId, definition);
        this.classifierInput = classifierInput;
        this.classifierTimestamp = classifierTimestamp;
    }

    /**
     * Gets the input supplied to the classifier engine.
     * 
     * @return classifier input.
     */
    public String getClassifierInput() {
        return classifierInput;
    }

    /**
     * Sets the classifier input value.
     * 
     * 
     * @param classifierInput
     *            classifier input.
     */
    public void setClassifierInput(String classifierInput) {
        // Reported before the assignment so the old value is still available.
        propertyChanged(CLASSIFIER_INPUT, this.classifierInput, classifierInput);
        this.classifierInput = classifierInput;
    }

    /**
     * Gets the time stamp of the facts processed by the classifier engine.
     * 
     * @return the classifier time stamp.
     */
    public Date getClassifierTimestamp() {
        return classifierTimestamp;
    }

    /**
     * Sets the time stamp when the classification engine processed the facts.
     * 
     * @param classifierTimestamp
     *            the classifier time stamp
     */
    public void setClassifierTimestamp(Date classifierTimestamp) {
        // Reported before the assignment so the old value is still available.
        propertyChanged(CLASSIFIER_TIMESTAMP, this.classifierTimestamp, classifierTimestamp);
        this.classifierTimestamp = classifierTimestamp;
    }
}
