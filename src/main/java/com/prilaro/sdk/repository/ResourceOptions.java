package com.prilaro.sdk.repository;

import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.subresource.SubResourceOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ResourceOptions control which fields are retrieved with a resource.
 * All of the options have defaults, so the default options can be used as they are.
 */
public class ResourceOptions implements Serializable {
	/**
	 * Keep this fixed so that serialized options stay readable across builds.
	 */
	private static final long serialVersionUID = -2670833264631250533L;

	/**
	 * Constant indicating not to retrieve the version history for a resource and its components.
	 */
	public static final int NO_VERSIONS = 0;
	/**
	 * When retrieving a Resource is labeled this constant will retrieve the labeled version and its components without history.
	 */
	public static final int LABELLED_VERSION_WITH_BUNDLES = 1;
	/**
	 * Constant indicating to retrieve the latest version and its components without history for a resource.
	 */
	public static final int LATEST_VERSION_WITH_BUNDLES = 2;
	/**
	 * Constant indicating to retrieve a specific version and its components without history for a resource.
	 */
	public static final int SPECIFIC_VERSION_WITH_BUNDLES = 3;
	/**
	 * Constant indicating to retrieve the all versions and its components with history for a resource.
	 */
	public static final int ALL_VERSIONS_WITH_BUNDLES = 4;

	/**
	 * The default is not recorded in changedProps, which is why setVersionId and setLabelId may
	 * replace it.
	 */
	protected int retrieveVersions = LATEST_VERSION_WITH_BUNDLES;
	protected LabelId labelId;
	protected VersionId versionId;
	protected boolean includeLocks = false;
	protected boolean includeAcls = false;
	protected boolean includeDeleted = false;
	protected boolean isNavigateMode = false;
	protected boolean isRetrieveLargeTextData = false;
	protected SubResourceOptions subResourceOptions;

	private static final String RETRIEVE_VERSIONS = "retrieveVersions";
	private static final String LABEL_ID = "labelId";
	private static final String VERSION_ID = "versionId";
	private static final String INCLUDE_LOCKS = "includeLocks";
	private static final String INCLUDE_ACLS = "includeAcls";
	private static final String IS_NAVIGATE_MODE = "isNavigateMode";
	private static final String IS_RETRIEVE_LARGE_TEXT = "isRetrieveLargeTextData";
	private static final String IS_RETRIEVE_SUB_RESOURCES = "isRetrieveSubResources";

	/**
	 * Holds the name of each option in the order its setter was first called. Because equals and
	 * hashCode compare this list in order, two instances with the same values are unequal if their
	 * setters ran in a different order, or if only one of them set a value explicitly.
	 */
	private ArrayList<String> changedProps = new ArrayList<String>();
	private List<PropertyTypeId> returnProperties = new ArrayList<PropertyTypeId>();
	private boolean hasChanged(String attr) {return changedProps.contains(attr); }
	/**
	 * Records each name only once, so repeated calls to a setter do not change ordering or
	 * equality.
	 */
	private void propChange(String attr) { if (changedProps.contains(attr) == false) changedProps.add(attr); }

	/**
	 * Getter for include Acls option.
	 * @return boolean includeAcls - Whether or not to include acls for the resource it is retrieving.
	 */
	public boolean getIncludeAcls() {
		return includeAcls;
	}

	/**
	 * Setter for include Acls option.
	 * @param includeAcls - Whether or not to include acls for the resource it is retrieving.
	 */
	public void setIncludeAcls(boolean includeAcls) {
		propChange(INCLUDE_ACLS);
		this.includeAcls = includeAcls;
	}

	/**
	 * Getter for include Locks option.
	 * @return boolean includeLocks - Getter for include Locks.
	 */
	public boolean getIncludeLocks() {
		return includeLocks;
	}

	/**
	 * Setter for include Locks option.
	 * @param includeLocks -  Whether or not to include locks for the resource it is retrieving.
	 */
	public void setIncludeLocks(boolean includeLocks) {
		propChange(INCLUDE_LOCKS);
		this.includeLocks = includeLocks;
	}

	/**
	 * Getter for retrieving a specific version.
	 * @return VersionId - The version id for the resource version to be retrieved.
	 */
	public VersionId getVersionId() {
		return versionId;
	}

	/**
	 * Setter for retrieving a specific version
	 * @param versionId - The version id for the resource version to be retrieved.
	 */
	public void setVersionId(VersionId versionId) {
		if ( versionId == null )
			throw new NullArgumentException(NullArgumentException.VERSION_ID);
		// Label and version are mutually exclusive. Null is rejected by both setters, so once one
		// of them is set the other can never be set on this instance.
		if ( this.labelId != null)
			throw new InvalidArgumentException(InvalidArgumentException.INVALID_VERSION_LABEL);
		// The id is stored before setRetrieveVersions runs, because that method checks
		// this.versionId and then accepts only SPECIFIC_VERSION_WITH_BUNDLES.
		this.versionId = versionId;
		propChange(VERSION_ID);
		// Keeps an explicitly set NO_VERSIONS or SPECIFIC_VERSION_WITH_BUNDLES and otherwise
		// switches to SPECIFIC_VERSION_WITH_BUNDLES. This includes the untouched default, which
		// was never recorded in changedProps.
		if (!(hasChanged(RETRIEVE_VERSIONS) && (getRetrieveVersions() == ResourceOptions.NO_VERSIONS  || getRetrieveVersions() == ResourceOptions.SPECIFIC_VERSION_WITH_BUNDLES))) {
			this.setRetrieveVersions(ResourceOptions.SPECIFIC_VERSION_WITH_BUNDLES);
		}
	}

	/**
	 * Getter for labelId.
	 * @return LabelId - The Label id used to retrieve the resource.
	 */
	public LabelId getLabelId() {
		return labelId;
	}

	/**
	 * Setter for labelId.
	 * @param labelId - The Label id used to retrieve the resource.
	 */
	public void setLabelId(LabelId labelId) {
		if ( labelId == null )
			throw new NullArgumentException(NullArgumentException.LABEL_ID);
		if ( this.versionId  != null)
			throw new InvalidArgumentException(InvalidArgumentException.INVALID_VERSION_LABEL);
		// The label is stored before setRetrieveVersions runs, so that its label check limits the
		// mode to 0 or 1.
		this.labelId = labelId;
		propChange(LABEL_ID);
		// Keeps an explicitly set NO_VERSIONS or LABELLED_VERSION_WITH_BUNDLES and otherwise
		// switches to LABELLED_VERSION_WITH_BUNDLES. Any other mode, including the default
		// LATEST_VERSION_WITH_BUNDLES, is overwritten.
		if (!(hasChanged(RETRIEVE_VERSIONS) && (getRetrieveVersions() == ResourceOptions.NO_VERSIONS  || getRetrieveVersions() == ResourceOptions.LABELLED_VERSION_WITH_BUNDLES))) {
			this.setRetrieveVersions(ResourceOptions.LABELLED_VERSION_WITH_BUNDLES);
		}
	}

	/**
	 * Getter for retrieve versions.
	 * @return int retrieveVersions - Returns the number of versions to retrieve.
	 */
	public int getRetrieveVersions() {
		return retrieveVersions;
	}

	/**
	 * Setter for retrieve versions.
	 * <p>VERSIONS
	 *	<p><code>NO_VERSIONS = 0</code>						<p>Do not retrieve components or version info.

	 *	<p><code>LABELLED_VERSION_WITH_BUNDLES = 1</code>	<p>Retrieve only the labeled version info and components.

	 *	<p><code>LATEST_VERSION_WITH_BUNDLES = 2</code>		<p>Retrieve only the latest version info and components (Default).

	 *	<p><code>SPECIFIC_VERSION_WITH_BUNDLES = 3</code>	<p>Retrieve only the specified version info and components.

	 *	<p><code>ALL_VERSIONS_WITH_BUNDLES = 4</code>		<p>Retrieve all version info and all components.
	 * </p>
	 * If a LabelId is set, only values up to 1 are accepted; if a VersionId is set, only 3 is accepted.
	 * @param retrieveVersions
	 */
	public void setRetrieveVersions(int retrieveVersions) {
		// With a label, any value up to 1 passes, negatives included. With a version id, only 3
		// passes. With neither, any int is stored unchecked.
		if ( labelId != null && retrieveVersions > LABELLED_VERSION_WITH_BUNDLES)
			throw new InvalidArgumentException(InvalidArgumentException.INVALID_VERSION_OPTION);
		if ( versionId != null && retrieveVersions != SPECIFIC_VERSION_WITH_BUNDLES)
			throw new InvalidArgumentException(InvalidArgumentException.INVALID_VERSION_OPTION);
		this.retrieveVersions = retrieveVersions;
		propChange(RETRIEVE_VERSIONS);
	}


	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("\nVersion Id: " + (versionId != null ? versionId.toString() : "NULL"));
		s.append("\nLabel Id: " +  (labelId!= null ? labelId.toString() : "NULL"));
		s.append("\nInclude Locks: " + includeLocks);
		s.append("\nInclude Acls: " + includeAcls);
		s.append("\nRetrieve Versions: " + retrieveVersions);
		s.append("\nInclude Deleted: " + includeDeleted);
		s.append("\nInclude Large Text: " + isRetrieveLargeTextData);
		s.append("\nInclude SubResources: " + subResourceOptions);
		s.append("\nReturn Properties: ");
		// Each property is followed by a comma, so two ids print as "a,b,".
		for (PropertyTypeId p : returnProperties) {
			s.append(p.toString()).append(",");
		}
		return s.toString();
	}

	public boolean getIncludeDeleted() {
		return includeDeleted;
	}

	/**
	 * This setter does not call propChange, so includeDeleted is never listed in changedProps.
	 */
	public void setIncludeDeleted(boolean includeDeleted) {
		this.includeDeleted = includeDeleted;
	}

	/**
	 * Getter for IsNavigateMode flag.
	 * @return boolean isNavigateMode - whether the internals of the resource need to be retrieved or whether it is just a lightweight resource.
	 */
	public boolean getIsNavigateMode() {
		return isNavigateMode;
	}

	/**
	 * Setter for IsNavigateMode flag.
	 * @param isNavigateMode - whether the internals of the resource need to be retrieved or whether it is just a lightweight resource.
	 */
	public void setIsNavigateMode(boolean isNavigateMode) {
		propChange(IS_NAVIGATE_MODE);
		this.isNavigateMode = isNavigateMode;
	}

	/**
	 * Getting list of return properties for optimizing the retrieval of specified properties from the resource.
	 * @return List<PropertyTypeId> - A List of PropertyTypeIds which contain the property to retrieve.
	 * @see #setReturnProperties
	 * @see PropertyTypeId
	 */
	public List<PropertyTypeId> getReturnProperties() {
		return returnProperties;
	}

	/**
	 * Setting list of return properties for optimizing the retrieval of specified properties from the resource.<p>
	 * Passing null sets an empty list.
	 *
	 * @param returnProperties - The list of PropertyTypeIds to retrieve.
	 * @see #getReturnProperties
	 * @see PropertyTypeId
	 */
	public void setReturnProperties(List<PropertyTypeId> returnProperties) {
		// Null is replaced with an empty list, so toString and equals never see a null
		// returnProperties.
		if ( returnProperties == null ) {
			this.returnProperties = new ArrayList<>();
		} else {
			// The caller's list is stored as is, not copied. Later changes to that list, or to the
			// list returned by getReturnProperties, alter these options.
			this.returnProperties = returnProperties;
		}
	}

	/**
	 * Getter for whether to retrieve large text data cards.
	 * @return boolean isRetrieveLargeTextData - if to retrieve large text data cards.
	 */
	public boolean getIsRetrieveLargeTextData() {
		return isRetrieveLargeTextData;
	}

	/**
	 * Setter for whether to retrieve large text data cards.
	 * @param isRetrieveLargeTextData - if to retrieve large text data cards.
	 */
	public void setRetrieveLargeTextData(boolean isRetrieveLargeTextData) {
		propChange(IS_RETRIEVE_LARGE_TEXT);
		this.isRetrieveLargeTextData = isRetrieveLargeTextData;
	}

	/**
	 * Returns sub resource options specified for resource component
	 * @return the sub resource options, or null if none were set
	 */
	public SubResourceOptions getSubResourceOptions() {
		return this.subResourceOptions;
	}
	/**
	 * The sub resources to be retrieved.
	 * @param subResourceOptions
	 */
	public void setSubResourceOptions(SubResourceOptions subResourceOptions) {
		// The change is recorded even when null is passed.
		propChange(IS_RETRIEVE_SUB_RESOURCES);
		this.subResourceOptions = subResourceOptions;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((changedProps == null) ? 0 : changedProps.hashCode());
		// Booleans use the same 1231/1237 values as Boolean.hashCode. The fields are the same ones
		// equals compares.
		result = prime * result + (includeAcls ? 1231 : 1237);
		result = prime * result + (includeDeleted ? 1231 : 1237);
		result = prime * result + (includeLocks ? 1231 : 1237);
		result = prime * result + (isNavigateMode ? 1231 : 1237);
		result = prime * result + (isRetrieveLargeTextData ? 1231 : 1237);
		result = prime * result + ((subResourceOptions == null) ? 0 : subResourceOptions.hashCode());
		result = prime * result + ((labelId == null) ? 0 : labelId.hashCode());
		result = prime * result + retrieveVersions;
		result = prime * result
				+ ((returnProperties == null) ? 0 : returnProperties.hashCode());
		result = prime * result
				+ ((versionId == null) ? 0 : versionId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ResourceOptions))
			return false;
		ResourceOptions other = (ResourceOptions) obj;
		if (changedProps == null) {
			if (other.changedProps != null)
				return false;
		} else if (!changedProps.equals(other.changedProps))
			return false;
		if (includeAcls != other.includeAcls)
			return false;
		if (includeDeleted != other.includeDeleted)
			return false;
		if (includeLocks != other.includeLocks)
			return false;
		if (isNavigateMode != other.isNavigateMode)
			return false;
		if (isRetrieveLargeTextData != other.isRetrieveLargeTextData)
			return false;
		if (!MiscUtil.safeEquals(subResourceOptions,  other.subResourceOptions))
			return false;
		if (labelId == null) {
			if (other.labelId != null)
				return false;
		} else if (!labelId.equals(other.labelId))
			return false;
		if (retrieveVersions != other.retrieveVersions)
			return false;
		if (returnProperties == null) {
			if (other.returnProperties != null)
				return false;
		} else if (!returnProperties.equals(other.returnProperties))
			return false;
		if (versionId == null) {
			if (other.versionId != null)
				return false;
		} else if (!versionId.equals(other.versionId))
			return false;
		return true;
	}
}
