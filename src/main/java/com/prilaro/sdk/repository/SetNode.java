package com.prilaro.sdk.repository;

import com.prilaro.aurora.util.HashCodeUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of a resource set tree, tracking its associations and the changes
 * to them since the last save.
 */
public class SetNode implements Serializable {
    
    private ResourceId resourceId= null;
	// association of this node
    private ArrayList associations = new ArrayList();
	// new associations added since the last save
    private ArrayList newAssociations = new ArrayList();
	// deleted associations since the last save
    private ArrayList delAssociations = new ArrayList();
    
    public SetNode(ResourceId resourceId) {
        this.resourceId = resourceId;        
    }
    /**
     * Loads existing associations without recording them as new changes.
     */
    SetNode(ResourceId resourceId, ArrayList assosciations){
        this.resourceId = resourceId;    
        this.addAssociations(assosciations, false);
    }
    /**
     * @return Returns the resourceId.
     */
    public ResourceId getResourceId() {
        return resourceId;
    }
    /**
     * @param resourceId The resourceId to set.
     */
    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }
	/**
	 * returns the associations for the given node
	 * @return
	 */
    public ArrayList getAssociations() {
        return associations;
    }
	
	/**
	 * Searches direct children only, by resource id; returns null when none matches.
	 */
	public SetNode getAssociation(ResourceId resourceId){
		SetNode sn=null;
		for(int i=0;i<associations.size();i++){
			sn=(SetNode)associations.get(i);
			if(sn.getResourceId().equals(resourceId)){
				return sn;
			}			
		}		
		return null;
	}
    /**
     * @param associations The associations to set.
     */
    public void setAssociations(ArrayList associations) {
        // Both change lists are reset, then every given id is recorded as newly added.
        this.associations = new ArrayList();
		this.newAssociations = new ArrayList();
		this.delAssociations = new ArrayList();
		this.addAssociations(associations);        
    }
	/**
	 * Adds a list of associations given associations
	 * @param ids
	 */
    public void addAssociations(ArrayList ids) {
    	this.addAssociations(ids, true);        
    }
	/**
	 * Adds the list of associations
	 * @param ids
	 * @param change
	 */
	private void addAssociations(ArrayList ids, boolean change){
		ResourceId rId;   	
		for(int i=0; i<ids.size(); i++) {
			rId = (ResourceId)ids.get(i);
			// Duplicates are skipped; a temporary SetNode works as a probe because equality is by
			// resource id. New children start with no associations.
			if (!associations.contains(new SetNode(rId))){
				associations.add(new SetNode(rId));
				if(change){
					newAssociations.add(rId);
				}
			}
		}		
	}
	
	/**
	 * Adds a single association given the ResourceId
	 * @param id
	 */
	public void addAssociation(ResourceId id) {
		if (!associations.contains(new SetNode(id))) {
			associations.add(new SetNode(id));
			newAssociations.add(id);
		}
	}
    /**
     * @param associations - list of ResourceIds to be removed.
     */
    public void removeAssociations(ArrayList associations) {
        int x;
        ResourceId id;
        for (int i=0; i<associations.size(); i++){
            id = (ResourceId)associations.get(i);
			x = this.associations.indexOf(new SetNode(id));
            if (x >= 0 && this.associations.remove(x) != null) {
				// Ids added since the last save are not recorded as deleted.
				if(!this.newAssociations.remove(associations.get(i))){
					this.delAssociations.add(associations.get(i));
				}
            }
        }
    }
	
    /**
     * @param id - single ResourceId to be removed.
     */
    public void removeAssociation(ResourceId id) {
        int x;        
		x = this.associations.indexOf(new SetNode(id));
		// Ids not present are ignored.
		if (x >= 0 && this.associations.remove(x) != null) {			
			if(!this.newAssociations.remove(id)) {
				this.delAssociations.add(id);
			}
		}        
    }	
	/**
	  * @return - Returns the newAssociations.
	  */
	public ArrayList getNewAssociations() {
		return newAssociations;
	}
	/**
	 * @return - Returns the delAssociations.
	 */
	public ArrayList getDelAssociations() {
		return delAssociations;
	}
	
	
	/**
	 * clears the newAssociations and delAssociations, also for all child nodes
	 *
	 */
	public void clearDelta(){
		// Recurses through all children, so the whole subtree is reset to the saved state.
		newAssociations.clear();
		delAssociations.clear();
		SetNode c;	
		for(int i=0; i<associations.size(); i++){
			c=(SetNode)associations.get(i);		
			c.clearDelta();			
		}			
	}

	/**
	 * Compares two SetNode objects based on the resource ID
	 */
    public boolean equals(Object object) {
        // Expects a SetNode; only resource ids are compared, matching hashCode, and children are
        // ignored.
        SetNode otherObj = (SetNode)object;
        if (otherObj.resourceId.equals(resourceId)) {
            return true;
        }
        return false;
    }
    public int hashCode() {
        return HashCodeUtil.hash(23, resourceId);
    }     
    
    public String toString() {
    	// Example: root 5, child 7 with child 9 gives "+-5\n  +-7\n    +-9", two spaces per level.
    	return "+-"+resourceId.getId()+this.getString(this.getAssociations(), 1);
    }
    
    private String getString(ArrayList c, int indent){
    	String ind="\n";
    	
    	for(int i=0; i<indent; i++){
    		ind+="  ";
    	}
    	String s="";    	
    	SetNode a;
		for(int i=0;i<c.size();i++){ 	
			a=(SetNode)c.get(i);
			s+=ind+"+-"+a.getResourceId().getId();			
			s+=getString(a.getAssociations(), indent+1);			
		}		
		return s;
    }
        
}
