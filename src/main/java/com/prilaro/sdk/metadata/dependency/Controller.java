package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>Controller</code> class represents a controller for a field
 * dependency configuration instance. It references a controlling content type
 * and property type and holds the <code>DependencyAssociation</code>
 * instances that map controlling values to dependent values.
 * 
 * <p><code>Controller</code> is single-threaded.</p>
 */
public class Controller extends AbstractObject {

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -1890946129261625375L;

    /**
     * Property name for the <code>controllerID</code> property.
     */
    public static final String CONTROLLER_ID = "controllerId";

    /**
     * Property name for the <code>dependencyID</code> property.
     */
    public static final String DEPENDENCY_ID = "dependencyId";

    /**
     * Property name for the <code>propertyTypeID</code> property.
     */
    public static final String PROPERTY_TYPE_ID = "propertyTypeId";

    /**
     * Property name for the <code>contentTypeID</code> property.
     */
    public static final String CONTENT_TYPE_ID = "contentTypeId";

    /**
     * @see #getAssociations()
     */
    private List _values;

    /**
     * @see #getDependencyId()
     */
    private DependencyId _dependencyId;

    /**
     * @see #getContentTypeId()
     */
    private ContentTypeId _contentTypeId;

    /**
     * @see #getPropertyTypeId()
     */
    private PropertyTypeId _propertyTypeId;

    /**
     * List of removed association IDs
     * 
     * @see #removeAssociation(DependencyAssociationId)
     */
    private List _removedValues = new ArrayList();

    /**
     * Constructs a new <code>Controller</code> instance. For this object
     * instance, <code>{@link #getIsObjectInstanceReadOnly()}</code> will return
     * <code>false</code>.
     */
    public Controller() {
        super();
    }

    /**
     * Constructs a new <code>Controller</code> instance with a specified
     * property type ID <code>propertyTypeID</code> and content type ID
     * <code>contentTypeID</code>. For this object instance,
     * <code>{@link #getIsObjectInstanceReadOnly()}</code> will return
     * <code>false</code>.
     * @param contentTypeId the Controller's contentTypeID
     * @param propertyTypeId the Controller's propertyTypeID
     */
    public Controller(ContentTypeId contentTypeId, PropertyTypeId propertyTypeId) {
        // The association list stays null and the instance stays editable; addAssociation creates
        // the list on first use.
        _contentTypeId = contentTypeId;
        _propertyTypeId = propertyTypeId;
    }

    /**
     * Constructs a new read-only <code>Controller</code> instance with a
     * specified controller ID and other properties.
     * 
     * @param controllerId the Controller's controllerId
     * @param dependencyId the Controller's dependencyId
     * @param contentTypeId the Controller's contentTypeId
     * @param propertyTypeId the Controller's propertyTypeId
     * @param lastModifiedDate the Controller's lastModifiedDate
     * @param associations the Controller's List of <code>DependencyAssociation</code>
     */
    Controller(ControllerId controllerId, DependencyId dependencyId, ContentTypeId contentTypeId,
            PropertyTypeId propertyTypeId, Date lastModifiedDate, List associations) {
        // The stored last-modified date is passed on together with the current time at
        // construction.
        super(controllerId, lastModifiedDate, new Date());
        _dependencyId = dependencyId;
        _contentTypeId = contentTypeId;
        _propertyTypeId = propertyTypeId;
        // The caller's list is stored as given, so getAssociations on this read-only instance
        // returns that same list, which may be null.
        _values = associations;
        // Marked read-only only after every field is assigned; from here on addAssociation and
        // removeAssociation throw.
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Returns the ID of this controller.
     * 
     * @return the Controller's controllerId
     * 
     */
    public ControllerId getControllerId() {
        return (ControllerId) getObjectId();
    }

    /**
     * Returns the ID of the <code>Dependency</code> instance that contains this
     * <code>Controller</code> instance.
     * 
     * @return the Controller's dependencyId
     * 
     */
    public DependencyId getDependencyId() {
        return _dependencyId;
    }

    /**
     * Sets the ID of the Dependency that contains this controller instance.
     * 
     * @param dependencyId the Controller's dependencyId
     */
    void setDependencyId(DependencyId dependencyId) {
        // The change is reported with the old value before the field is overwritten.
        // Dependency.addController calls this when the dependency already has an ID.
        propertyChanged(DEPENDENCY_ID, _dependencyId, dependencyId);
        _dependencyId = dependencyId;
    }

    /**
     * Sets the unique identifier of the property type for which associations
     * will be established.
     * 
     * @param propertyTypeId the Controller's propertyTypeId
     */
    public void setPropertyTypeId(PropertyTypeId propertyTypeId) {
        // The change is reported with the old value before the field is overwritten.
        propertyChanged(PROPERTY_TYPE_ID, _propertyTypeId, propertyTypeId);
        _propertyTypeId = propertyTypeId;
    }

    /**
     * Returns the unique identifier of the property type for which associations
     * will be established.
     * 
     * @return the Controller's propertyTypeId
     * 
     */
    public PropertyTypeId getPropertyTypeId() {
        return _propertyTypeId;
    }

    /**
     * Sets the unique identifier of the content type for which associations
     * will be established.
     * 
     * @param contentTypeId the Controller's contentTypeId
     */
    public void setContentTypeId(ContentTypeId contentTypeId) {
        // The change is reported with the old value before the field is overwritten.
        propertyChanged(CONTENT_TYPE_ID, _contentTypeId, contentTypeId);
        _contentTypeId = contentTypeId;
    }

    /**
     * Returns the unique identifier of the content type for which associations
     * will be established.
     * 
     * @return the Controller's contentTypeId
     * 
     */
    public ContentTypeId getContentTypeId() {
        return _contentTypeId;
    }

    /**
     * Returns the dependency associations for this <code>Controller</code>.
     * A read-only instance returns its own list; otherwise a copy is returned.
     * 
     * @return the Controller's associations
     * 
     */
    public List getAssociations() {
        // Read-only instances hand out their own list, which may be null. Editable instances get a
        // fresh list that is never null, so changing it does not touch this controller.
        if (getIsObjectInstanceReadOnly()) {
            return _values;
        }
        else {
            ArrayList clonedList = new ArrayList();
            if (_values != null) {
                clonedList.addAll(_values);
            }

            return clonedList;
        }
    }

    /**
     * Adds the specified <code>DependencyAssociation</code> instance to this
     * <code>Controller</code> instance.
     * 
     * @param association the DependencyAssociation to add to the Controller
     * 
     * @throws IllegalOperationException if this instance is read-only
     * 
     */
    public void addAssociation(DependencyAssociation association) {
        if (getIsObjectInstanceReadOnly()) {
            // -60 is the code used for every write to a read-only instance in these classes.
            throw new IllegalOperationException(IllegalOperationException.READ_ONLY_INSTANCE);
        }

        // With no ID yet, the association's controller ID is left as it was and is not linked
        // here.
        if (objectId != null) {
            // If this Controller already has an ID, the association is
            // linked to it here.
            association.setControllerId((ControllerId) objectId);
        }

        // The list is created lazily because both public constructors leave it null.
        if (_values == null) {
            _values = new ArrayList();
        }

        // Don't add an association instance multiple times
        if (!_values.contains(association)) {
            // contains uses DependencyAssociation.equals. An association with the same ID, or with
            // the same controller ID, controller values and dependent value, is skipped even if it
            // is a different object.
            _values.add(association);
        }
    }

    /**
     * Removes the specified <code>DependencyAssociation</code> instance from
     * this <code>Controller</code> instance.
     * 
     * @param associationId the DependencyAssociationId to remove from the Controller
     * 
     * @throws IllegalOperationException if this instance is read-only
     * 
     */
    public void removeAssociation(DependencyAssociationId associationId) {
        if (getIsObjectInstanceReadOnly()) {
            throw new IllegalOperationException(IllegalOperationException.READ_ONLY_INSTANCE);
        }

        // With no associations there is nothing to remove, and no ID is recorded.
        if (_values == null) {
            return;
        }

        // Look for association and remove if exist
        for (int i = 0; i < _values.size(); i++) {
            DependencyAssociation association = (DependencyAssociation) _values.get(i);
            // associationId must not be null. An association whose own ID is null never matches.
            if (associationId.equals(association.getDependencyAssociationId())) {
                // When it is removed we add the value in the _removedValues list.
                _values.remove(i);
                // Add assocationId to removal list
                _removedValues.add(associationId);
                // Only the first match is removed and recorded, and the loop stops before the
                // shifted indexes matter.
                break;
            }
        }
    }

    /**
     * Returns the <code>List</code> of <code>DependencyAssociationId</code>
     * instances removed from this controller.
     * 
     * @return the List of the removed association IDs
     * 
     * @see #removeAssociation(DependencyAssociationId)
     * 
     */
    List getRemovedAssociations() {
        // This is the live list rather than a copy. IDs build up across calls, and nothing in this
        // class clears them.
        return _removedValues;
    }

    /**
     * This object's <code>clone()</code> operation creates a deep copy of the
     * IDs and associations.
     */
    public Object clone() {
        Controller controller = null;
        try {
            // The fields replaced below get their own copies, _removedValues included.
            controller = (Controller) super.clone();
            controller._removedValues = new ArrayList(_removedValues);
            controller._dependencyId = (DependencyId) cloneHelper(_dependencyId);
            controller._contentTypeId = (ContentTypeId) cloneHelper(_contentTypeId);
            controller._propertyTypeId = (PropertyTypeId) cloneHelper(_propertyTypeId);
            // A null association list stays null in the copy.
            if (_values != null) {
                List clonedAssociations = new ArrayList();
                Iterator iter = _values.iterator();
                while (iter.hasNext()) {
                    DependencyAssociation association = (DependencyAssociation) iter.next();
                    // Each association is cloned, so editing the copy's associations leaves this
                    // controller's untouched.
                    clonedAssociations.add(association.clone());
                }

                controller._values = clonedAssociations;
            }
        }
        catch (CloneNotSupportedException e) {
            // Ignored; whatever has been built so far (possibly null) is returned.
        }

        return controller;
    }

    /**
     * Returns <code>true</code> if <code>this</code> <code>Controller</code>
     * and <code>object</code> are equivalent; <code>false</code> otherwise.
     * This equality test considers the following rules:
     * <ol>
     * <li> Two <code>Controller</code> instances are equivalent (regardless of
     * the read-only membership of either) if their IDs are equivalent; in this
     * case, local property values are not examined.</li>
     * <li>Two <code>Controller</code> instances are also considered equivalent
     * if they have the same non-null
     * <code>dependencyId, contentTypeId and propertyTypeId</code>
     * regardless of reference.</li>
     * </ol>
     *
     * @param object the Object being compared
     * @return true if equals
     */
    public boolean equals(Object object) {
        // Anything that is not a Controller (including null) is never equal.
        if (!(object instanceof Controller)) {
            return false;
        }
        Controller otherObj = (Controller) object;

        // If objects are the same return quickly
        if ((objectId != null) && objectId.equals(otherObj.objectId)) {
            // Equal object IDs decide the result even when every other field differs.
            return true;
        }

        // check the identifying fields
        if ((_dependencyId != null) && _dependencyId.equals(otherObj._dependencyId) && (_contentTypeId != null) && _contentTypeId.equals(otherObj._contentTypeId) && (_propertyTypeId != null) && _propertyTypeId.equals(otherObj._propertyTypeId)) {
            // All three IDs must be non-null and equal. A controller that has no dependency ID yet
            // can match another only by object ID.
            return true;
        }

        return false;
    }

    /**
     * Returns a formatted string that represents this
     * <code>Controller</code>.
     * 
     * @return a String with the state of the Controller
     * 
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString()).append("\n");
        sb.append("DependencyId : ").append(_dependencyId).append("\n");
        sb.append("ContentTypeId : ").append(_contentTypeId).append("\n");
        sb.append("PropertyTypeId : ").append(_propertyTypeId).append("\n");

        // A null association list prints no ASSOCIATION lines.
        for (int i = 0; _values != null && i < _values.size(); i++) {
            DependencyAssociation association = (DependencyAssociation) _values.get(i);
            sb.append("ASSOCIATION (" + i + ") : \n").append(association.toString()).append("\n");
        }

        return sb.toString();
    }

}
