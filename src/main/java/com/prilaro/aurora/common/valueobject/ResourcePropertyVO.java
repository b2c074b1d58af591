/*
 * Holds one named property of a resource: its value, bundle id, definition, materialized flag, an
 * action mask and a persisted-value flag, with the property value id held as the base class's
 * object id. convert builds one from a repository Property, choosing the
 * ResourceClassifierPropertyVO subclass when the source is a ClassifierProperty, and then attaches
 * the caller's change map. setValue, setName and setDefinition report changes through
 * propertyChanged, while setValueInternal and the flag and mask setters assign without recording
 * anything. cloneObject and isEncrypted both read the definition, so it must be set before either
 * is called.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.PropertyValId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.repository.ClassifierProperty;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryVOMapper;

import java.util.Date;
import java.util.HashMap;

/**
 * A resource property is an asset or folder property. Each resource can have
 * one or more properties.
 */

public class ResourcePropertyVO extends AbstractValueObject {

	private static final long serialVersionUID = -6502052793224294286L;

	public static final String PROPERTY_ID = "propertyId";
	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String BUNDLE_ID = "bundleId";
	public static final String DEFINITION = "definition";
	public static final String ISMATERIALIZED = "isMaterialized";

	private String name;
	private Object value;
	private BundleListId bundleId;
	/**
	 * No constructor takes this flag, so convert copies it from the source Property after
	 * construction.
	 */
	private boolean isMaterialized = false;

	private PropertyDefinitionVO definition;

	/**
	 * Defaults to 2, and setActionMask turns null back into 2.
	 */
	private Integer actionMask = 2;
	
	/**
	 * Starts false. setHasPersistentValue maps null to true, so the flag is false afterwards only
	 * when false is passed.
	 */
	private boolean hasPersistedValue = false;

	public ResourcePropertyVO() {
		super();
	}

	public ResourcePropertyVO(PropertyValId propertyId, Date lastModifyDate,
			Date retrieveDate, String name, Object value,
			BundleListId bundleId, PropertyDefinitionVO definition) {
		super(propertyId, lastModifyDate, retrieveDate);
		this.name = name;
		this.value = value;
		this.bundleId = bundleId;
		this.definition = definition;

	}

	public PropertyValId getPropertyId() {
		return (PropertyValId) this.objectId;
	}

	public String getName() {
		return this.name;
	}

	public Object getValue() {
		return this.value;
	}

	public BundleListId getBundleId() {
		return this.bundleId;
	}

	public PropertyDefinitionVO getDefinition() {
		return this.definition;
	}

	/**
	 * @return isMaterialized
	 */
	public boolean isMaterialized() {
		return isMaterialized;
	}

	/**
	 * @param isMaterialized
	 *            the isMaterialized to set
	 */
	public void setMaterialized(boolean isMaterialized) {
		this.isMaterialized = isMaterialized;
	}

	/**
	 * Records VALUE with the old and the new value before assigning.
	 */
	public void setValue(Object value) {
		propertyChanged(VALUE, this.value, value);
		this.value = value;
	}

	/**
	 * Sets the value without recording a property change.
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setValueInternal(Object value) {
		this.value = value;
	}

	public void setName(String name) {
		propertyChanged(NAME, this.name, name);
		this.name = name;
	}

	public void setDefinition(PropertyDefinitionVO definition) {
		propertyChanged(DEFINITION, this.definition, definition);
		this.definition = definition;
	}

	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
		sBuffer.append("Name : "
				+ ((this.name != null) ? this.name.toString() : "null") + "\n");
		sBuffer.append("Value : "
				+ ((this.value != null) ? this.value.toString() : "null")
				+ "\n");
		sBuffer.append("BundleId : "
				+ ((this.bundleId != null) ? this.bundleId.toString() : "null")
				+ "\n");
		sBuffer.append("Definition : "
				+ ((this.definition != null) ? this.definition.toString()
						: "null") + "\n");
		sBuffer.append("isMaterialized : " + this.isMaterialized + "\n");

		return sBuffer.toString();
	}

	/**
	 * Gives the clone its own bundleId copy when one is present, and always its own definition
	 * copy; name, value and the flags stay as cloneHelper left them.
	 */
	public ResourcePropertyVO cloneObject() {
		ResourcePropertyVO clone = null;
		clone = (ResourcePropertyVO) super.cloneHelper();

		// definition is dereferenced, so it must be non-null before cloning.
		clone.bundleId = this.bundleId == null ? null : (BundleListId) this.bundleId.cloneObject();

		clone.definition = this.definition.cloneObject();

		return clone;
	}

	/**
	 * function to convert Property to ResourcePropertyVO
	 * 
	 * @param property
	 *            Property to be converted to ResourcePropertyVO
	 * @param changes
	 *            Changes to be populated to ResourcePropertyVO
	 * @return Converted ResourcePropertyVO
	 */
	public static ResourcePropertyVO convert(Property property,
			HashMap changes) {
		ResourcePropertyVO propertyVO = null;
		if (property instanceof ClassifierProperty) {
			ClassifierProperty cProperty = (ClassifierProperty) property;
			// A classifier property becomes the subclass, which also carries the classifier input
			// and timestamp. The bundle id is passed as null in both branches.
			propertyVO = new ResourceClassifierPropertyVO(ObjectIdMapper
					.getVOPropertyValId(property.getPropertyId()), property
					.getModifyDate(), property.getRetrieveDate(), property
					.getName(), RepositoryVOMapper.convertPropertyValue(property
					.getValue()), null, MetadataVOMapper
					.getPropertyDefinitionVO(property.getPropertyType()),
					cProperty.getClassifierInput(), cProperty
							.getClassifierTimestamp());
		} else {
			propertyVO = new ResourcePropertyVO(ObjectIdMapper
					.getVOPropertyValId(property.getPropertyId()), property
					.getModifyDate(), property.getRetrieveDate(), property
					.getName(), RepositoryVOMapper.convertPropertyValue(property
					.getValue()), null, MetadataVOMapper
					.getPropertyDefinitionVO(property.getPropertyType()));
		}

		propertyVO.changes = changes;
		// Copied here because neither constructor takes the materialized flag.
		propertyVO.isMaterialized = property.isMaterialized();
		return propertyVO;
	}
	
	public boolean isEncrypted() {
		// Requires a definition. With none, as after the no-arg constructor, this dereference
		// throws NullPointerException.
		return this.definition.getIsEncrypted();
	}

	/**
	 * @return the actionMask
	 */
	public Integer getActionMask() {
		return actionMask;
	}

	/**
	 * @param actionMask
	 *            the actionMask to set; null resets it to 2
	 */
	public void setActionMask(Integer actionMask) {
		// Example: null stores 2, while 7 is unboxed and boxed again as 7.
		this.actionMask = actionMask == null ? 2 : actionMask.intValue();
	}

	/**
	 * @return the hasPersistentValue
	 */
	public Boolean getHasPersistentValue() {
		return hasPersistedValue;
	}

	/**
	 * @param hasPersistentValue
	 *            the hasPersistentValue to set
	 */
	public void setHasPersistentValue(Boolean hasPersistentValue) {
		// Example: null stores true, while Boolean.FALSE stores false.
		this.hasPersistedValue = hasPersistentValue == null ? true : hasPersistentValue;
	}

}
