package com.prilaro.aurora.common.filter;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.util.DateUtil;

import java.sql.Timestamp;

	/**The Expired Resources filter.
	 */
	public class ExpiredResourcesFilter extends AbstractFilter implements
			RepositoryFilter {
		/**
		 * This is static and not final, so it is one value shared by every instance.
		 */
		private static String filterName = "expiredresources";

		private ResourceId resourceId;
		private Timestamp modifyDate;

		/**Constructor 
		 * @param newResourceId	the ResourceId	
		 * @param newModifyDate	the modify date
		 */
		public ExpiredResourcesFilter(ResourceId newResourceId,
				Timestamp newModifyDate) {
			// The given references are stored as passed, with no copy.
			this.resourceId = newResourceId;
			this.modifyDate = newModifyDate;
		}

		/**
		 * for aurora dao resource filter
		 */

		public String getFilterName() {
			return filterName;
		}

		/**
		 * For the ResourceQuery
		 */
		public boolean allowDuplicates() {
			return false;
		}

		/**
		 * Get the ResourceId
		 * 
		 * @return ResourceId
		 */
		public ResourceId getResourceId() {
			return resourceId;
		}

		/**
		 * Set the ResourceId
		 * 
		 * @param newResourceId as ResourceId
		 */
		public void setResourceId(ResourceId newResourceId) {
			this.resourceId = newResourceId;
		}

		/**
		 * Get the ModifyDate
		 * 
		 * @return Timestamp
		 */
		public Timestamp getModifyDate() {
			return modifyDate;
		}

		/**
		 * Set the ModifyDate
		 * 
		 * @param newModifyDate as Timestamp
		 */
		public void setModifydate(Timestamp newModifyDate) {
			this.modifyDate = newModifyDate;
		}

		/**
		 * clones the ExpiredResourcesFilter object
		 * 
		 * @return Object
		 */
		public Filter cloneObject() {
			ExpiredResourcesFilter result = null;
			try {
				// Creates a shallow copy;
				result = (ExpiredResourcesFilter) super.clone();
				// Both fields are copied so the clone's Timestamp can change without touching the
				// original. Null fields throw NullPointerException here.
				result.resourceId = (ResourceId) this.resourceId.cloneObject();
				result.modifyDate = (Timestamp) this.modifyDate.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Compares two Filter
		 * 
		 * @param otherObj as Filter
		 * @return boolean is the Filter equal
		 */
		public boolean equals(Filter otherObj) {
			if (otherObj == null)
				return false;
			// Any other Filter type throws ClassCastException. Timestamp equality includes
			// nanoseconds, so dates differing only in nanos are not equal.
			ExpiredResourcesFilter other = (ExpiredResourcesFilter) otherObj;
			if (this.filterName.equals(this.filterName)
					&& this.resourceId.equals(other.resourceId)
					&& this.modifyDate.equals(other.modifyDate))
				return true;
			else
				return false;
		}

		/**
		 * toString
		 * @return String
		 */
		public String toString() {
			// The parts are concatenated with no separator between the name and "ResourceId".
			String result = "FilterName " + filterName 
			+ "ResourceId : { "+ resourceId.toString() + " } " 
			+ "ModifyDate : " + DateUtil.dateToString(modifyDate);
			return result;
		}
	}
