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
 * The <code>Dependency</code> class represents a field dependency
 * configuration instance.
 * 
 * <p>To validate the dependency configuration:</p>
 * 
 * <pre>
 *     if (dependency.validate()) {
 *       ...
 *     }
 *   </pre>
 * 
 * <p><code>Dependency</code> is single-threaded.</p>
 */

public class Dependency extends AbstractObject {

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -1470927129263425399L;

    /**
     * Name for the <code>dependencyID</code> property.
     */
    public static final String DEPENDENCY_ID = "dependencyId";

    /**
     * Name for the <code>propertyTypeID</code> property.
     */
    public static final String PROPERTY_TYPE_ID = "propertyTypeId";

    /**
     * Name for the <code>contentTypeID</code> property.
     */
    public static final String CONTENT_TYPE_ID = "contentTypeId";

    /**
     * Name for the <code>logicalOperator</code> property.
     */
    public static final String LOGICAL_OPERATOR = "logicalOperator";

    /**
     * Name for the <code>isDisabled</code> property.
     */
    public static final String IS_DISABLED = "isDisabled";

    /**
     * Name for the <code>isSuppliedByVendor</code> property.
     */
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

    /**
     * Name for the <code>isDimension</code> property.
     */
    public static final String IS_DIMENSION = "isDimension";

    /**
     * Name for the <code>behavior</code> property.
     */
    public static final String BEHAVIOR = "behavior";

    /**
     * @see #getContentTypeId()
     */
    private ContentTypeId _contentTypeId;

    /**
     * @see #getPropertyTypeId()
     */
    private PropertyTypeId _propertyTypeId;

    /**
     * @see #getBehavior()
     */
    private Integer _behavior;

    /**
     * @see #getLogicalOperator()
     */
    private Integer _logicalOperator;

    /**
     * @see #getIsDisabled
     */
    private Boolean _isDisabled;

    /**
     * @see #getIsSuppliedByVendor()
     */
    private Boolean _isSuppliedByVendor;

    /**
     * @see #getIsDimension
     */
    private Boolean _isDimension;

    /**
     * @see #getControllers()
     */
    private List<Controller> _controllers;

    /**
     * @see #getRemovedControllers()
     */
    private List<ControllerId> _removedControllers = new ArrayList<ControllerId>();

    /**
     * Constructs a <code>Dependency</code> instance. For this object instance,
     * <code>{@link #getIsObjectInstanceReadOnly()}</code> will return
     * <code>false</code>.
     */
    public Dependency() {
        super();
        // Both public constructors create the list, so getControllers, clone and toString can
        // iterate it without a null check.
        _controllers = new ArrayList<Controller>();

        // defaults
        _behavior = new Integer(8);
        _logicalOperator = new Integer(1);
        _isDisabled = new Boolean(false);
        _isSuppliedByVendor = new Boolean(false);
        _isDimension = new Boolean(false);
    }

    /**
     * Constructs a new <code>Dependency</code> instance with specified ID for
     * the referenced dependent content type
     * <code>contentTypeID</code> and the referenced
     * dependent property type <code>propertyTypeID</code>. For this object
     * instance, <code>{@link #getIsObjectInstanceReadOnly()}</code> will return
     * <code>false</code>.
     * @param contentTypeId the Dependency's contentTypeID
     * @param propertyTypeId the Dependency's propertyTypeID
     */
    public Dependency(ContentTypeId contentTypeId, PropertyTypeId propertyTypeId) {
        // defaults
        _behavior = new Integer(8);
        // These are the same defaults as in the no-argument constructor, so keep the two in step.
        _logicalOperator = new Integer(1);

        _controllers = new ArrayList<Controller>();
        _contentTypeId = contentTypeId;
        _propertyTypeId = propertyTypeId;

        _isDisabled = new Boolean(false);
        _isSuppliedByVendor = new Boolean(false);
        _isDimension = new Boolean(false);
    }

    /**
     * Constructs a new read-only <code>Dependency</code> instance with a
     * specified dependency ID and other properties.
     * 
     * @param dependencyId the Dependency's dependencyId
     * @param contentTypeId the Dependency's contentTypeId
     * @param propertyTypeId the Dependency's propertyTypeId
     * @param behavior the Dependency's behavior
     * @param logicalOperator the Dependency's logicalOperator
     * @param isDisabled the Dependency's isDisabled
     * @param isSuppliedByVendor the Dependency's isSuppliedByVendor
     * @param isDimension the Dependency's isDimension
     * @param lastModifiedDate the Dependency's lastModifiedDate
     * @param controllers the Dependency's controllers
     */
    Dependency(DependencyId dependencyId, ContentTypeId contentTypeId, PropertyTypeId propertyTypeId, int behavior, int logicalOperator, boolean isDisabled, boolean isSuppliedByVendor, boolean isDimension, Date lastModifiedDate, List<Controller> controllers) {
        super(dependencyId, lastModifiedDate, new Date());
        _contentTypeId = contentTypeId;
        _propertyTypeId = propertyTypeId;
        _behavior = new Integer(behavior);
        _logicalOperator = new Integer(logicalOperator);
        _isDisabled = new Boolean(isDisabled);
        _isSuppliedByVendor = new Boolean(isSuppliedByVendor);
        _isDimension = new Boolean(isDimension);
        // controllers must not be null, because getControllers, clone, toString and the cycle
        // check use it without a check. It is stored without copying.
        _controllers = controllers;
        // Marked read-only only after all fields are set; from here on addController and
        // removeController throw.
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Returns the <code>dependency</code> ID.
     * 
     * @return the Dependency's dependencyId
     * 
     */
    public DependencyId getDependencyId() {
        return (DependencyId) getObjectId();
    }

    /**
     * @return The <code>dependency</code>'s <code>DependencyBehavior</code>.
     * @see DependencyBehavior
     */
    public int getBehavior() {
        return _behavior.intValue();
    }

    /**
     * Set <code>dependencyBehavior</code>for the <code>dependency</code>.
     * 
     * @see DependencyBehavior
     * @param behavior the Dependency's behavior
     */
    public void setBehavior(int behavior) {
        Integer newBehavior = new Integer(behavior);
        propertyChanged(BEHAVIOR, _behavior, newBehavior);
        _behavior = newBehavior;
    }

    /**
     * Sets the unique identifier of the content type with the property that
     * depends on the value of a property in a controlling content type.
     * @param contentTypeId the Dependency's contentTypeId
     */
    public void setContentTypeId(ContentTypeId contentTypeId) {
        propertyChanged(CONTENT_TYPE_ID, _contentTypeId, contentTypeId);
        _contentTypeId = contentTypeId;
    }

    /**
     * Returns the unique identifier of the content type with the property that
     * depends on the value of a property in a controlling content type.
     * 
     * @return the Dependency's contentTypeId
     */
    public ContentTypeId getContentTypeId() {
        return _contentTypeId;
    }

    /**
     * Returns a copy of the list of controllers on which the value of the
     * referenced property depends.
     * 
     * @return the Dependency's controllers
     * 
     */
    public List<Controller> getControllers() {
        // A copy is returned for read-only and editable instances alike, unlike
        // Controller.getAssociations. The Controller objects in it are shared, not cloned.
        return new ArrayList<Controller>(_controllers);
    }

    /**
     * Adds the specified <code>Controller</code> instance to this
     * <code>Dependency</code>.
     * 
     * @param controller the Controller to add to the Dependency
     * 
     * @throws IllegalOperationException if this instance is read-only
     * 
     */
    public void addController(Controller controller) {
        if (getIsObjectInstanceReadOnly()) {
            // -60 is the code used for every write to a read-only instance in these classes.
            throw new IllegalOperationException(IllegalOperationException.READ_ONLY_INSTANCE);
        }

        // Need to set the ID of the "owning" dependencies.
        if (objectId != null) {
            // Only a dependency that already has an ID passes it on. Controllers added earlier
            // keep whatever dependency ID they had.
            controller.setDependencyId(getDependencyId());
        }

        // Duplicates are not filtered here, unlike Controller.addAssociation.
        _controllers.add(controller);
    }

    /**
     * Removes the specified <code>Controller</code> instance from this
     * <code>Dependency</code> object.
     * 
     * @param id the ControllerId of the Controller to remove from the Dependency
     * 
     * @throws IllegalOperationException if this instance is read-only
     * 
     */
    public void removeController(ControllerId id) {
        if (getIsObjectInstanceReadOnly()) {
            throw new IllegalOperationException(IllegalOperationException.READ_ONLY_INSTANCE);
        }

        for (int i = 0; i < _controllers.size(); i++) {
            Controller controller = _controllers.get(i);
            // id must not be null. A controller whose own ID is null never matches.
            if (id.equals(controller.getControllerId())) {
                _controllers.remove(i);
                _removedControllers.add(id);
                // Only the first match is removed and recorded, before the shifted indexes matter.
                break;
            }
        }
    }

    /**
     * Returns the IDs of the controllers removed from this dependency.
     * 
     * @return the List of removed controllers.
     * 
     * @see #removeController(ControllerId)
     * 
     */
    List<ControllerId> getRemovedControllers() {
        // This is the live list rather than a copy. IDs build up across calls, and nothing in this
        // class clears them.
        return _removedControllers;
    }

    /**
     * @return the <code>LogicalOperator</code> used to join multiple
     *         <code>Controller</code> objects.
     * @see LogicalOperator
     * 
     */
    public int getLogicalOperator() {
        return _logicalOperator.intValue();
    }

    /**
     * @param operator A <code>LogicalOperator</code> used to join multiple
     *        <code>Controller</code> objects.
     * @see LogicalOperator
     * 
     */
    public void setLogicalOperator(int operator) {
        Integer newOperator = new Integer(operator);
        propertyChanged(LOGICAL_OPERATOR, _logicalOperator, newOperator);
        _logicalOperator = newOperator;
    }

    /**
     * Sets the unique identifier of the property in a dependent content type
     * that is controlled by the values assigned to properties in a controlling
     * content type.
     * 
     * @param propertyTypeId the Dependency's propertyTypeId
     */
    public void setPropertyTypeId(PropertyTypeId propertyTypeId) {
        propertyChanged(PROPERTY_TYPE_ID, _propertyTypeId, propertyTypeId);
        _propertyTypeId = propertyTypeId;
    }

    /**
     * Returns the unique identifier of the property in a dependent content type
     * that is controlled by the values assigned to properties in a controlling
     * content type.
     * 
     * @return the Dependency's propertyTypeId
     */
    public PropertyTypeId getPropertyTypeId() {
        return _propertyTypeId;
    }

    /**
     * @return false if enabled
     */
    public boolean getIsDisabled() {
        return _isDisabled.booleanValue();
    }

    /**
     * @param disabled False if enabled and true if disabled
     * @see #getIsDisabled
     */
    public void setIsDisabled(boolean disabled) {
        Boolean newDisabled = new Boolean(disabled);
        propertyChanged(IS_DISABLED, _isDisabled, newDisabled);
        _isDisabled = newDisabled;
    }

    /**
     * @return true if supplied by vendor; otherwise it returns false
     * 
     */
    public boolean getIsSuppliedByVendor() {
        return _isSuppliedByVendor.booleanValue();
    }

    /**
     * @param suppliedByVendor True if the dependency is created by vendor;
     *        otherwise false
     * @see #getIsSuppliedByVendor
     */
    public void setIsSuppliedByVendor(boolean suppliedByVendor) {
        Boolean newSuppliedByVendor = new Boolean(suppliedByVendor);
        propertyChanged(IS_SUPPLIED_BY_VENDOR, _isSuppliedByVendor, newSuppliedByVendor);
        _isSuppliedByVendor = newSuppliedByVendor;
    }

    /**
     * Returns whether the <code>isDimension</code> attribute of a
     * <code>Dependency</code> is set to true or false.
     * 
     * @return true if dimension or false if not
     * 
     */
    public boolean getIsDimension() {
        return _isDimension.booleanValue();
    }

    /**
     * Sets the <code>isDimension</code> attribute of this
     * <code>Dependency</code>.
     * 
     * @param isDimension Parameter of isDimension to be set.
     *
     */
    public void setIsDimension(boolean isDimension) {
        Boolean newDimension = new Boolean(isDimension);
        propertyChanged(IS_DIMENSION, _isDimension, newDimension);
        _isDimension = newDimension;
    }

    /**
     * Returns <code>true</code> if the <code>Dependency</code> is valid.
     * <ul>
     * <li>An exception is thrown if the content type or property type is not
     * set.</li>
     * <li>For behavior <code>4</code>, an exception is thrown if a cyclic
     * relationship between dependencies is found.</li>
     * </ul>
     * 
     * @return true if the dependency is valid
     * 
     * @throws DependencyValidationException if the content type or property type is missing
     * 
     * @throws DependencyValidationException if a cyclic relationship is found
     * 
     */
    public boolean validate() {
        if ((_contentTypeId == null) || (_propertyTypeId == null)) {
            // Both values are passed as message arguments, so the one that is set shows next to
            // the missing one.
            throw new DependencyValidationException(DependencyValidationException.INVALID_DEPENDENCY, new Object[]{_contentTypeId, _propertyTypeId});
        }

        // Only behavior 4 runs the cycle walk. Any other behavior is valid once both IDs are set.
        if (_behavior.intValue() == DependencyConstants.TYPE_PICKLIST) {
            checkForCyclicRelationship(this);
        }
        // This method never returns false; an invalid dependency is reported only by exception.
        return true;
    }

    /**
     * Walks the dependencies controlled by the given dependency's property and
     * throws if one of them with behavior 4 depends on a property used by one
     * of this dependency's controllers.
     * 
     * @param dependency the dependency whose controlled dependencies are checked
     */
    private void checkForCyclicRelationship(Dependency dependency) {
        // Each level starts from the dependency passed in but always compares against this
        // instance's own controllers. Example: this dependency (behavior 4) has a controller on
        // property P, and a behavior-4 dependency returned at any depth has property P, so -15040
        // is thrown.
        List<Dependency> list = DependencyCache.getDependenciesByController(dependency.getContentTypeId(), dependency.getPropertyTypeId());

        for (Dependency conDependency : list) {
            // Only behavior-4 dependencies are compared and descended into; any other behavior
            // ends that branch.
            if (conDependency.getBehavior() == DependencyConstants.TYPE_PICKLIST) {
                for (Controller controller : _controllers) {
                    // Only property type IDs are compared, not content types. Each listed
                    // dependency's property type ID must be non-null.
                    if (conDependency.getPropertyTypeId().equals(controller.getPropertyTypeId())) {
                        throw new DependencyValidationException(DependencyValidationException.CYCLIC_PICKLIST);
                    }
                }

                // No record of visited dependencies is kept. The walk ends only when every branch
                // reaches a dependency without behavior-4 dependents, or when it throws.
                checkForCyclicRelationship(conDependency);
            }
        }

    }

    /**
     * This object's <code>clone()</code> operation creates a deep copy of the
     * properties and controllers.
     */
    public Object clone() {
        Dependency dependency = null;

        try {
            // The fields replaced below get their own copies, _removedControllers included.
            dependency = (Dependency) super.clone();
            dependency._removedControllers = new ArrayList<ControllerId>(_removedControllers);
            dependency._contentTypeId = (ContentTypeId) cloneHelper(_contentTypeId);
            dependency._propertyTypeId = (PropertyTypeId) cloneHelper(_propertyTypeId);
            // The boxed values go through cloneHelper as well and are cast back by their generic
            // type.
            dependency._behavior = cloneHelper(_behavior);
            dependency._logicalOperator = cloneHelper(_logicalOperator);
            dependency._isSuppliedByVendor = cloneHelper(_isSuppliedByVendor);
            dependency._isDimension = cloneHelper(_isDimension);
            dependency._isDisabled = cloneHelper(_isDisabled);

            // Each controller is cloned, and its associations with it, so the copy can be edited
            // independently.
            List<Controller> clonedControllers = new ArrayList<Controller>();
            Iterator iter = _controllers.iterator();
            while (iter.hasNext()) {
                Controller controller = (Controller) iter.next();
                clonedControllers.add((Controller) controller.clone());
            }

            dependency._controllers = clonedControllers;
        }
        catch (CloneNotSupportedException e) {
            // Ignored; whatever has been built so far (possibly null) is returned.
        }

        return dependency;
    }

    /**
     * Returns <code>true</code> if <code>this</code> <code>Dependency</code>
     * and <code>object</code> are equivalent; <code>false</code> otherwise.
     * This equality test considers the following rules:
     * <ol>
     * <li>Two <code>Dependency</code> instances are equivalent (regardless of
     * the read-only membership of either) if their IDs are equivalent; in this
     * case, local property values are not examined.</li>
     * <li>Two <code>Dependency</code> instances are also considered equivalent
     * if they have the same non-null <code>contentTypeId</code> and
     * <code>propertyTypeId</code> and the same behavior, logical operator,
     * disabled, supplied-by-vendor and dimension values, regardless of
     * reference.</li>
     * </ol>
     *
     * @param object the Object being compared to the Dependency
     *
     * @return true if equals
     */
    public boolean equals(Object object) {
        // Anything that is not a Dependency (including null) is never equal.
        if (!(object instanceof Dependency)) {
            return false;
        }
        Dependency otherObj = (Dependency) object;

        // If objects are the same return quickly
        if ((objectId != null) && objectId.equals(otherObj.objectId)) {
            // Equal object IDs decide the result even when every other field differs.
            return true;
        }

        // check the identifying fields
        if ((_contentTypeId == null) || !_contentTypeId.equals(otherObj._contentTypeId) || (_propertyTypeId == null) || !_propertyTypeId.equals(otherObj._propertyTypeId) || _behavior.intValue() != otherObj._behavior.intValue() || _logicalOperator.intValue() != otherObj._logicalOperator.intValue() || _isDisabled.booleanValue() != otherObj._isDisabled.booleanValue() || _isSuppliedByVendor.booleanValue() != otherObj._isSuppliedByVendor.booleanValue() || _isDimension.booleanValue() != otherObj._isDimension.booleanValue()) {
            // Boxed fields are compared by value, so separate Integer or Boolean objects holding
            // the same value match. Controllers are not compared, so dependencies that differ only
            // in their controllers are equal.
            return false;
        }

        return true;
    }

    /**
     * Returns a formatted string that represents this
     * <code>Dependency</code>.
     * 
     * @return the String state of the Dependency
     * 
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString()).append("\n");
        sb.append("ContentTypeId : ").append(_contentTypeId).append("\n");
        sb.append("PropertyTypeId : ").append(_propertyTypeId).append("\n");
        sb.append("IsSuppliedByVendor : ").append(_isSuppliedByVendor).append("\n");
        sb.append("IsDimension : ").append(_isDimension).append("\n");
        sb.append("IsDisabled : ").append(_isDisabled).append("\n");
        sb.append("Behavior : ").append(_behavior).append("\n");
        sb.append("LogicalOperator : ").append(_logicalOperator).append("\n");

        for (int i = 0; i < _controllers.size(); i++) {
            Controller controller = _controllers.get(i);
            sb.append("CONTROLLER (" + i + ") : \n").append(controller.toString()).append("\n");
        }

        return sb.toString();
    }

}
