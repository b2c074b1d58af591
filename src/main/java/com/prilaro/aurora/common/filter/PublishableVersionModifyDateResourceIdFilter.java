package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.sql.Timestamp;

public class PublishableVersionModifyDateResourceIdFilter extends
		AbstractFilter implements RepositoryFilter {
	/**
	 * Arguments come in the order actor, date, resource. PublishableVersionModifyDateFilter takes
	 * actor, resource, date.
	 */
	public PublishableVersionModifyDateResourceIdFilter(ActorId newActorId,
			Timestamp newModifyDate, ResourceId resourceId) {
		actorId = newActorId;
		modifyDate = newModifyDate;
		fileResourceId = resourceId;
	}

	/**
	 * Is duplicate allowed.
	 *
	 * @return false
	 */
	public boolean allowDuplicates() {
		return false;
	}

	/**
	 * Get the Resource Id for the File.
	 *
	 * @return ResourceId - resource id of the file.
	 *
	 */
	public ResourceId getFileResourceId() {
		return fileResourceId;
	}

	/**
	 * Set the Resource Id.
	 *
	 * @param newResourceId
	 *            ResourceId - resource id of the file
	 *
	 */
	public void setFileResourceId(ResourceId newResourceId) {
		fileResourceId = newResourceId;
	}

	/**
	 * get the Actor Id
	 *
	 * @return ActorId
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * set the Actor Id
	 *
	 * @param newActorId
	 *            ActorId
	 */
	public void setActorId(ActorId newActorId) {
		actorId = newActorId;

	}

	/**
	 * Get the Modify date Filter
	 *
	 * @return Timestamp
	 */
	public Timestamp getModifyDate() {
		return modifyDate;

	}

	/**
	 * Set the Modify Date
	 *
	 * @param newModifyDate
	 */
	public void setModifydate(Timestamp newModifyDate) {
		modifyDate = newModifyDate;

	}

	public Filter cloneObject() {
		PublishableVersionModifyDateResourceIdFilter obj = null;

		try {
			// Actor, file resource id and date are each copied, so all three must be non-null. On
			// CloneNotSupportedException the trace is printed and null is returned.
			obj = (PublishableVersionModifyDateResourceIdFilter) super.clone();

			obj.actorId = (ActorId) this.actorId.cloneObject();
			obj.fileResourceId = (ResourceId) this.fileResourceId.cloneObject();
			obj.modifyDate = (Timestamp) this.modifyDate.clone();

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return (Filter) obj;
	}

	/**
	 * Get the Filter Name.
	 *
	 * @return the filterName
	 */
	public String getFilterName() {
		return PublishableVersionModifyDateResourceIdFilter.filterName;
	}

	/**
	 * Adds file resource id, actor and date to the parent's check. All three must be non-null on
	 * this side, and the cast throws ClassCastException for another filter type.
	 */
	public boolean equals(Filter otherObj) {
		if (otherObj == null)
			return false;

		PublishableVersionModifyDateResourceIdFilter other = (PublishableVersionModifyDateResourceIdFilter) otherObj;

		boolean result = super.equals(otherObj)
				&& this.fileResourceId.equals(other.fileResourceId)
				&& this.actorId.equals(other.actorId)
				&& this.modifyDate.equals(other.modifyDate);
		if (result == true)
			return true;
		else
			return false;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer();

		// StringBuffer.append(Object) writes "null" for an unset field. The filter name is not
		// printed.
		sb.append("File ResourceId : ").append(fileResourceId).append("\n");
		sb.append("ActorId : ").append(actorId).append("\n");
		sb.append("modifyDate : ").append(modifyDate).append("\n");

		return sb.toString();
	}

	// Variables
	private static String filterName = "publishableversionmodifydateresourceid";

	/**
	 * These initialisers run after super() and before the constructor body, so they do not undo
	 * the constructor's assignments.
	 */
	private ResourceId fileResourceId = null;
	private ActorId actorId = null;
	private Timestamp modifyDate = null;

}
