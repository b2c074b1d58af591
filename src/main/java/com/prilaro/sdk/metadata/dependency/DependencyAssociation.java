package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.EnumValId;

import java.util.Date;

/**
 * The <code>DependencyAssociation</code> class represents a dependency
 * association between a controller value and a dependent property value.
 */

public class DependencyAssociation extends AbstractObject {

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -1670927134161625375L;

    /**
     * Property name for the <code>dependencyAssociationID</code>
     * property.
     */
    public static final String DEPENDENCY_ASSOC_ID = "dependencyAssocationId";

    /**
     * Property name for the <code>controllerID</code> property.
     */
    public static final String CONTROLLER_ID = "controllerId";

    /**
     * Property name for the <code>dependentValID</code> property.
     */
    public static final String DEPENDENT_VAL_ID = "dependentValId";

    /**
     * Property name for the <code>controllerValID</code> property.
     */
    public static final String CONTROLLER_VAL_ID = "controllerValId";

    /**
     * Property name for the <code>controllerValue</code> property.
     */
    public static final String CONTROLLER_VALUE = "controllerValue";

    /**
     * @see #getControllerId()
     */
    private ControllerId _controllerId = null;

    /**
     * @see #getDependentValueId()
     */
    private EnumValId _dependentValueId = null;

    /**
     * @see #getControllerValueId()
     */
    private EnumValId _controllerValueId = null;

    /**
     * @see #getControllerValue()
     */
    private String _controllerValue = null;

    /**
     * Constructs a <code>DependencyAssociation</code> instance. For this object
     * instance, <code>{@link #getIsObjectInstanceReadOnly()}</code> will return
     * <code>false</code>.
     */
    public DependencyAssociation() {
        super();
    }

    /**
     * Constructs a new read-only <code>DependencyAssociation</code> instance
     * with a specified dependency association ID and other properties.
     * 
     * @param associationId the DependencyAssociation associationId
     * @param controllerId the DependencyAssociation controllerId
     * @param dependentValueId the DependencyAssociation dependentValueId
     * @param controllerValueId the DependencyAssociation controllerValueId
     * @param controllerValue the DependencyAssociation controllerValue
     * @param lastModifiedDate the DependencyAssociation lastModifiedDate
     */
    DependencyAssociation(DependencyAssociationId associationId, ControllerId controllerId, EnumValId dependentValueId, EnumValId controllerValueId, String controllerValue, Date lastModifiedDate) {
        // The stored last-modified date is passed on together with the current time at
        // construction.
        super(associationId, lastModifiedDate, new Date());
        _controllerId = controllerId;
        _dependentValueId = dependentValueId;
        _controllerValueId = controllerValueId;
        _controllerValue = controllerValue;
        // Marked read-only only after all fields are set.
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Returns the ID of the <code>DependencyAssociation</code> instance.
     * 
     * @return the DependencyAssociation associationId
     */
    public DependencyAssociationId getDependencyAssociationId() {
        // Controller.removeAssociation compares this ID with the ID it is given, so an association
        // without an ID cannot be removed that way.
        return (DependencyAssociationId) getObjectId();
    }

    /**
     * Returns the ID of the controller that contains this association.
     * 
     * @return the DependencyAssociation controllerId
     */
    public ControllerId getControllerId() {
        return _controllerId;
    }

    /**
     * Sets the ID of the controller that contains this association. This is
     * done automatically by <code>Controller.addAssociation()</code> when the
     * controller already has an ID.
     * 
     * @param id the DependencyAssociation controllerId
     */
    public void setControllerId(ControllerId id) {
        // Controller.addAssociation calls this whenever the controller has an ID, overwriting any
        // controller ID set before.
        propertyChanged(CONTROLLER_ID, _controllerId, id);
        _controllerId = id;
    }

    /**
     * Returns the unique identifier of the controlling value assigned to a
     * property in a controlling content type.
     * 
     * @return the DependencyAssociation controllerValueId
     */
    public EnumValId getControllerValueId() {
        return _controllerValueId;
    }

    /**
     * Sets the unique identifier of the controlling value assigned to a
     * property in a controlling content type.
     * 
     * @param valueId the DependencyAssociation controllerValueID
     */
    public void setControllerValueId(EnumValId valueId) {
        propertyChanged(CONTROLLER_VAL_ID, _controllerValueId, valueId);
        _controllerValueId = valueId;
    }

    /**
     * Returns the controlling value as a text string.
     * 
     * @return the DependencyAssociation controllerValue
     */
    public String getControllerValue() {
        return _controllerValue;
    }

    /**
     * Sets the controlling value as a text string.
     * 
     * @param value the DependencyAssociation controllerValue
     */
    public void setControllerValue(String value) {
        propertyChanged(CONTROLLER_VALUE, _controllerValue, value);
        _controllerValue = value;
    }

    /**
     * Returns the unique identifier of the dependent value to assign to a
     * property in a dependent content type when the controlling value has been
     * assigned to a property in a controlling content type.
     * 
     * @return the DependencyAssociation dependentValueId
     */
    public EnumValId getDependentValueId() {
        return _dependentValueId;
    }

    /**
     * Sets the unique identifier of the dependent value to assign to a property
     * in a dependent content type when the controlling value has been assigned
     * to a property in a controlling content type. It may be <code>null</code>.
     * 
     * @param valueId the DependencyAssociation dependentValueId
     */
    public void setDependentValueId(EnumValId valueId) {
        propertyChanged(DEPENDENT_VAL_ID, _dependentValueId, valueId);
        _dependentValueId = valueId;
    }

    /**
     * This object's <code>clone()</code> operation creates a deep copy of the
     * IDs and controller value.
     */
    public Object clone() {
        DependencyAssociation association = null;

        try {
            // The fields replaced below get their own copies, including the controller value
            // string.
            association = (DependencyAssociation) super.clone();
            association._controllerId = (ControllerId) cloneHelper(_controllerId);
            association._dependentValueId = (EnumValId) cloneHelper(_dependentValueId);
            association._controllerValueId = (EnumValId) cloneHelper(_controllerValueId);
            association._controllerValue = cloneHelper(_controllerValue);
        }
        catch (CloneNotSupportedException e) {
            // Ignored; whatever has been built so far (possibly null) is returned.
        }

        return association;
    }

    /**
     * Returns <code>true</code> if <code>this</code>
     * <code>DependencyAssociation</code> and <code>object</code> are
     * equivalent; <code>false</code> otherwise.
     * This equality test considers the following rules:
     * <ol>
     * <li> Two <code>DependencyAssociation</code> instances are equivalent
     * (regardless of
     * the read-only membership of either) if their IDs are equivalent; in this
     * case, local property values are not examined.</li>
     * <li>Two <code>DependencyAssociation</code> instances are also considered
     * equivalent if they have the same non-null
     * <code>_controllerId, _controllerValueId, _controllerValue</code> and the
     * same (possibly null) <code>_dependentValueId</code> regardless of
     * reference.</li>
     * </ol>
     *
     * @param object the Object being compared
     *
     * @return true if equals
     */
    public boolean equals(Object object) {
        // Anything that is not a DependencyAssociation (including null) is never equal.
        if (!(object instanceof DependencyAssociation)) {
            return false;
        }
        DependencyAssociation otherObj = (DependencyAssociation) object;

        // If objects are the same return quickly
        if ((objectId != null) && objectId.equals(otherObj.objectId)) {
            // Equal object IDs decide the result even when every other field differs.
            return true;
        }

        // check the identifying fields
        if ((_controllerId == null) || !_controllerId.equals(otherObj._controllerId) || (_controllerValueId == null) || !_controllerValueId.equals(otherObj._controllerValueId) || (_controllerValue == null) || !_controllerValue.equals(otherObj._controllerValue)) {
            // A null controller ID, controller value ID or controller value on this side makes the
            // result false unless the object IDs matched. Controller.addAssociation relies on this
            // rule to skip duplicates.
            return false;
        }

        // The _dependentValueId is optional, so it must be checked a little differently.
        boolean _equate = ((_dependentValueId == null) && (otherObj._dependentValueId == null)) || ((_dependentValueId != null) && _dependentValueId.equals(otherObj._dependentValueId));

        // Both null counts as equal, and one null with one set counts as unequal. For example,
        // null and null gives true, while null and a set ID gives false.
        return _equate;
    }

    /**
     * Returns a formatted string that represents this
     * <code>DependencyAssociation</code>.
     * 
     * @return the String state of the DependencyAssociation
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString()).append("\n");
        sb.append("ControllerId : ").append(_controllerId).append("\n");
        sb.append("ControllerValueId : ").append(_controllerValueId).append("\n");
        sb.append("ControllerValue : ").append(_controllerValue).append("\n");
        sb.append("DependentValueId : ").append(_dependentValueId).append("\n");

        return sb.toString();
    }

}
