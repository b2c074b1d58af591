/*
 * Gathers the history of one resource for reading. It holds the resource's summary, its node
 * context, version, name, description and location log lists, the bundle types that define its
 * properties, new and deleted flags, child property logs and lock log entries. The overloaded
 * package-private constructors chain down to one of two base constructors, which set the id and
 * index the bundle types by id. The wider constructors then set the summary, the flags, the child
 * logs and the lock logs on top. After construction, getters hand out the stored lists, and
 * getPropertyType looks up a property type through the indexed bundle types.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class ResourceLog extends AbstractObject {

	private ResourceSummary summary;
	private ArrayList nodeContext;
	private ArrayList versionLog;
	/**
	 * A TreeMap keyed by BundleTypeId, so keys are kept in natural order and must be mutually
	 * comparable; getBundleTypes returns the values in that order.
	 */
	private Map bundleTypes = new TreeMap();
	private ArrayList nameLog;
	private ArrayList descriptionLog;
	private ArrayList locationLog;
	private Boolean isNew = new Boolean(false);
	private Boolean isDeleted = new Boolean(false);
    /**
     * Starts as an empty list, but the constructors taking childPlogs and setChildPropLogs replace
     * it with whatever is passed, null included.
     */
    private ArrayList childPropLogs = new ArrayList();
    
    /**
     * Set only by the constructors that take lockLogList; otherwise it stays null.
     */
    private ArrayList lockLogList;
	/**
	 * default constructor
	 */
	public ResourceLog() {
	}

	ResourceLog(
			ResourceId resourceId,
			ArrayList nodeContextVOs,
			ArrayList versions,
			ArrayList bundleTypeVOs,
			ArrayList names,
			ArrayList descriptions,
			ArrayList locations) {
		// Both dates given to AbstractObject are the construction time.
		super(resourceId, new Date(), new Date());
		this.nodeContext = nodeContextVOs;
		this.versionLog = versions;
		// bundle types are indexed by their id
		for ( int i=0; i<bundleTypeVOs.size();i++){
			// bundleTypeVOs must be non-null and hold only BundleType elements, or size or the
			// cast throws; of two entries with the same id, the later one stays in the map.
			BundleType bt = (BundleType) bundleTypeVOs.get(i);
			bundleTypes.put(bt.getBundleTypeId(),bt);
			}
		this.nameLog = names;
		this.descriptionLog = descriptions;
		this.locationLog = locations;
	}

	ResourceLog(
			ResourceId resourceId,
			ResourceSummary summary,
			ArrayList nodeContextVOs,
			ArrayList versions,
			ArrayList bundleTypeVOs,
			ArrayList names,
			ArrayList descriptions,
			ArrayList locations){
		// Leaves isNew and isDeleted false and lockLogList null.
		this(
				resourceId,
				nodeContextVOs,
				versions,
				bundleTypeVOs,
				names,
				descriptions,
				locations);
		this.summary = summary;
	}

	ResourceLog(
			ResourceId resourceId,
			ResourceSummary summary,
			Boolean isNew,
			Boolean isDeleted,
			ArrayList nodeContextVOs,
			ArrayList versions,
			ArrayList bundleTypeVOs,
			ArrayList names,
			ArrayList descriptions,
			ArrayList locations){
		this(
				resourceId,
				summary,
				nodeContextVOs,
				versions,
				bundleTypeVOs,
				names,
				descriptions,
				locations);
		// Assigned after the chained constructor, so these replace the false defaults, possibly
		// with null, which getIsNew and getIsDeleted return unchanged.
		this.isNew = isNew;
		this.isDeleted = isDeleted;
	}
    
    ResourceLog(
            ResourceId resourceId,
            ResourceSummary summary,
            Boolean isNew,
            Boolean isDeleted,
            ArrayList nodeContextVOs,
            ArrayList versions,
            ArrayList bundleTypeVOs,
            ArrayList names,
            ArrayList descriptions,
            ArrayList locations, 
            ArrayList childPlogs){
        this(
                resourceId,
                summary,
                isNew,
                isDeleted,
                nodeContextVOs,
                versions,
                bundleTypeVOs,
                names,
                descriptions,
                locations);
        // A null childPlogs replaces the empty default list with null; toString copes with that,
        // but callers of getChildPropLogs must check for it.
        this.childPropLogs = childPlogs;
    }
		
    
    ResourceLog(
            ResourceId resourceId,
            ResourceSummary summary,
            Boolean isNew,
            Boolean isDeleted,
            ArrayList nodeContextVOs,
            ArrayList versions,
            ArrayList bundleTypeVOs,
            ArrayList names,
            ArrayList descriptions,
            ArrayList locations, 
            ArrayList childPlogs,
            ArrayList lockLogList){
        // Chains to the ten-argument constructor rather than the eleven-argument one, then sets
        // childPropLogs itself, so the result equals that constructor's result plus the lock logs.
        this(
                resourceId,
                summary,
                isNew,
                isDeleted,
                nodeContextVOs,
                versions,
                bundleTypeVOs,
                names,
                descriptions,
                locations);
        this.lockLogList=lockLogList;
        this.childPropLogs = childPlogs;
    }
	
    /**
     * Same steps as the first base constructor, with the lock log list stored as well; summary
     * stays null and both flags stay false.
     */
    ResourceLog(
			ResourceId resourceId,
			ArrayList nodeContextVOs,
			ArrayList versions,
			ArrayList bundleTypeVOs,
			ArrayList names,
			ArrayList descriptions,
			ArrayList locations,ArrayList lockLogList) {
		super(resourceId, new Date(), new Date());
		this.nodeContext = nodeContextVOs;
		this.versionLog = versions;
		// bundle types are indexed by their id
		for ( int i=0; i<bundleTypeVOs.size();i++){
			BundleType bt = (BundleType) bundleTypeVOs.get(i);
			bundleTypes.put(bt.getBundleTypeId(),bt);
			}
		this.nameLog = names;
		this.descriptionLog = descriptions;
		this.locationLog = locations;
		this.lockLogList = lockLogList;
	}

	public ResourceId getResourceId() {
		return (ResourceId) objectId;
	}

	public ResourceSummary getSummary() {
		return summary;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up in this log; the other log
	 * getters work the same way.
	 */
	public ArrayList getNodeContext() {
		return nodeContext;
	}

	public ArrayList getVersionLog() {
		return versionLog;
	}

	public ArrayList getBundleTypes() {
		// Builds a new list on each call, so adding or removing entries does not touch the map,
		// although the BundleType objects are shared.
		ArrayList al = new ArrayList();
		al.addAll(bundleTypes.values());
		return al;
	}

	public PropertyType getPropertyType(BundleTypeId btid, PropertyTypeId ptid){
		BundleType bt = (BundleType) bundleTypes.get(btid);
		// An unknown bundle type id gives null rather than an error; e.g. an id that was not among
		// bundleTypeVOs returns null before any property lookup is tried.
		if ( bt == null) return null;
		return bt.getPropertyType(ptid);
	}

	public ArrayList getNameLog() {
		return nameLog;
	}

	public ArrayList getDescriptionLog() {
		return descriptionLog;
	}

	public ArrayList getLocationLog() {
		return locationLog;
	}
	
	/**
	 * @return Returns the isNew.
	 */
	public Boolean getIsNew() {
		return this.isNew;
	}

	/**
	 * @return Returns the isDeleted.
	 */
	public Boolean getIsDeleted() {
		return this.isDeleted;
	}

    /**
     * @return Returns the childPropLogs.
     */
    public ArrayList getChildPropLogs() {
        return childPropLogs;
    }

	
    /**
     * @param childPropLogs The childPropLogs to set.
     */
    public void setChildPropLogs(ArrayList childPropLogs) {
        this.childPropLogs = childPropLogs;
    }
	
    public boolean equals(Object object){
    	return super.equals(object);
    }
    
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
		// lockLogList, isNew and isDeleted are not printed.
		sBuffer.append("Summary : "+ ((summary != null) ? summary.toString() : "null")+"\n");
		sBuffer.append("Bundle Types : "+ ((bundleTypes != null) ? bundleTypes.toString() : "null")+"\n");
		sBuffer.append("Node Context : "+ ((nodeContext != null) ? nodeContext.toString() : "null")+"\n");
		sBuffer.append("Version Log : "+ ((versionLog != null) ? versionLog.toString() : "null")+"\n");
		sBuffer.append("Name Log : "+ ((nameLog != null) ? nameLog.toString() : "null")+"\n");
		sBuffer.append("Description Log : "+ ((descriptionLog != null) ? descriptionLog.toString() : "null")+"\n");
		sBuffer.append("Location Log : "+ ((locationLog != null) ? locationLog.toString() : "null")+"\n");
		sBuffer.append("childPropLogs : "+ ((childPropLogs != null) ? childPropLogs.toString() : "null")+"\n");
		return sBuffer.toString();
	}

	public Object clone() {
		
		ResourceLog clone = null;
		// Adds no copying of its own for the lists, the map or summary beyond whatever cloneHelper
		// does.
		clone = (ResourceLog) super.cloneHelper();
		return clone;
	}

	/**
	 * Null when the object was built by a constructor that takes no lockLogList.
	 */
	public ArrayList getlockLogList(){
		return lockLogList;
	}	
}
