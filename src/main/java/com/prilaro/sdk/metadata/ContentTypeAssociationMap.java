package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.AbstractObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map of content type associations, looked up by parent, child and association type
 */
public class ContentTypeAssociationMap extends AbstractObject {
	static final long serialVersionUID = 2988663064097475176L;
	
	/**
	 * Wildcard type used by getCTList_ to match every association type.
	 * ContentTypeAssociationCache.TYPE_ALL is a separate constant with value 0.
	 */
	static final int TYPE_ALL = Integer.MAX_VALUE;
	public static final int TYPE_ASSOCIATION = 1;
	public static final int TYPE_ATTACHMENT = 2;
	
	private static final int RETURN_PARENT = 1;
	private static final int RETURN_CHILD = 2;
	private static final int RETURN_OBJECT = 3;

	/**
	 * Indexes filled only by the list constructor. associationMap is keyed by parent, child and
	 * type. childMap maps a parent id to the rules where it is the parent. parentMap maps a child
	 * id to the rules where it is the child. associationTypeMap maps a type to the child ids used
	 * with it.
	 */
	private Map associationMap = new HashMap();
	private Map parentMap = new HashMap();
	private Map childMap = new HashMap();
	private Map<Integer, Set<ContentTypeId>>associationTypeMap = new HashMap(); 
	
	ContentTypeAssociationMap(){}
	ContentTypeAssociationMap(List l) {
		this();
		for(int i= 0; i < l.size(); i++) {
			ContentTypeAssociation cta = (ContentTypeAssociation)l.get(i);
			PCKey key = new PCKey(cta.getParentId(),cta.getChildId(), cta.getType());
			// For two rules with the same parent, child and type, the later one replaces the
			// earlier here. Both still stay in the parent and child lists.
			associationMap.put(key, cta);
			List cl = (List)childMap.get(cta.getParentId());
			if(cl == null) {
				cl = new ArrayList();
				childMap.put(cta.getParentId(), cl);
			}
			cl.add(cta);
			List pl = (List)parentMap.get(cta.getChildId());
			if(pl == null) {
				pl = new ArrayList();
				parentMap.put(cta.getChildId(), pl);
			}
			pl.add(cta);
			Set<ContentTypeId>atl = associationTypeMap.get(cta.getType()); 
			if(atl == null){
				atl = new HashSet<ContentTypeId>();
				associationTypeMap.put(cta.getType(), atl);
			}
			// Only child ids are recorded, so getContentTypes(type) returns the children that
			// appear in rules of that type.
			atl.add(cta.getChildId());
		}
	}

	/**
	 * Returns an empty list, never null, when key has no entry. type Integer.MAX_VALUE matches
	 * every rule. returnType chooses whether rules, parent ids or child ids are returned. Example:
	 * type 2 with RETURN_CHILD yields the child ids of the rules whose type is 2.
	 */
	private List getCTList_(Map map, Object key, int type, int returnType){
		List ctl = new ArrayList();
		List l = (List)map.get(key);
		if(l == null) return ctl;
		for(int i=0; i< l.size(); i++) {
			ContentTypeAssociation cta = (ContentTypeAssociation)l.get(i);
			if((type == cta.getType() || type == Integer.MAX_VALUE) && returnType == RETURN_OBJECT) {
				ctl.add(cta);
			}
			else if(type == cta.getType() && returnType == RETURN_PARENT) {
				ctl.add(cta.getParentId());
			}
			else if(type== cta.getType() && returnType == RETURN_CHILD) {
				ctl.add(cta.getChildId());
			}
			else if(type == Integer.MAX_VALUE && returnType == RETURN_PARENT) {
				ctl.add(cta.getParentId());
			}
			else if(type == Integer.MAX_VALUE && returnType == RETURN_CHILD) {
				ctl.add(cta.getChildId());
			}
		}
		return ctl;
	}

	/**
	 * get a list of parent content type ids
	 * @param contentTypeId contentTypeId
	 * @return parent content type ids
	 */
	public List getParentContentTypes(ContentTypeId contentTypeId) {
		return getCTList_(parentMap, contentTypeId, TYPE_ALL, RETURN_PARENT);
	}

	/**
	 * 
	 * @param contentTypeId getContentType parent content type Ids
	 * @return parent content type association rules
	 */
	public List getParentContentTypeRules(ContentTypeId contentTypeId) {
		return getCTList_(parentMap, contentTypeId, TYPE_ALL, RETURN_OBJECT);
	}

	/**
	 * get a child content type list
	 * @param contentTypeId content type id
	 * @return list of content type Ids
	 */
	public List getChildContentTypes(ContentTypeId contentTypeId) {
		return getChildCTRules_(contentTypeId, TYPE_ALL, RETURN_CHILD);
	}

	/**
	 * get a child content type association rule list
	 * @param contentTypeId content type id
	 * @return content type association rules
	 */
	public List getChildContentTypeRules(ContentTypeId contentTypeId) {
		return getChildCTRules_(contentTypeId, TYPE_ALL, RETURN_OBJECT);
	}

	/**
	 * get a child content type list
	 * @param contentTypeId content type id
	 * @param type type of the rule
	 * @return child content type list, can be empty but will not be null
	 */
	public List getChildContentTypes(ContentTypeId contentTypeId, int type) {
		return getChildCTRules_(contentTypeId, type, RETURN_CHILD);
	}

	/**
	 * Get a child content type rule list
	 * @param contentTypeId content type id
	 * @param type type of association rule
	 * @return child association rule list, can be empty but will not be null
	 */
	public List getChildContentTypeRules(ContentTypeId contentTypeId, int type) {
		return getChildCTRules_(contentTypeId, type, RETURN_OBJECT);
	}

	private List getChildCTRules_(ContentTypeId contentTypeId, int type, int returnType) {
		return getCTList_(childMap, contentTypeId, type, returnType);
	}

	/**
	 * is this content type a standalone content type (has no rules requiring a parent for it)
	 * @param contentTypeId content type id
	 * @param all if true, any rule with a minimum of parents above 0 makes it not standalone
	 * @return true if the content type is standalone
	 */
    public boolean getIsStandalone(ContentTypeId contentTypeId, boolean all) {
        // Scans associationMap, so a rule replaced by a later duplicate key is not seen. Types are
        // matched by getId() value. With all set, the first rule for this child with minParents
        // above 0 gives false.
        boolean standAlone = true;
        Iterator it = associationMap.values().iterator();
        while(it.hasNext()) {
            ContentTypeAssociation cta = (ContentTypeAssociation)it.next();
            if(cta == null ) continue;
            if(cta.getChildId().getId() == contentTypeId.getId()) {
            	if(all && cta.getMinParents() > 0) {
            		standAlone = false;
        			break;
            	}
            	else if(!all && cta.getMinParents() == 0) {
            		standAlone = true;
            		break;
            	}
            	else if(!all) {
            		standAlone = false;
            	}
            }
        }
        return standAlone;
    }

	/**
	 * get a shared (or shareable) parent list
	 * (one defining multiple parents like 1..N or 0..2)
	 * @param contentTypeId content type id
	 * @return shared parent list, can be empty but will not be null
	 */
	public List getSharedParents(ContentTypeId contentTypeId) {
		return getSharedTypes_(contentTypeId, parentMap, RETURN_PARENT);
	}

	/**
	 * get a shared (or shareable) parent rule list
	 * (one defining multiple parents like 1..N or 0..2)
	 * @param contentTypeId content type id
	 * @return shared parent association rules, can be empty but will not be null
	 */
	public List getSharedParentRules(ContentTypeId contentTypeId) {
		return getSharedTypes_(contentTypeId, parentMap, RETURN_OBJECT);
	}

	/**
	 * Get a shared (or shareable) child list
	 * (one defining multiple parents like 1..N or 0..2)
	 * @param contentTypeId content type id
	 * @return shared child list, can be empty but will not be null
	 */
	public List getSharedChildren(ContentTypeId contentTypeId) {
		return getSharedTypes_(contentTypeId, childMap, RETURN_CHILD);
	}

	/**
	 * Get a shared (or shareable) child rule list
	 * (one defining multiple parents like 1..N or 0..2)
	 * @param contentTypeId content type id
	 * @return shared child rule list, can be empty but will not be null
	 */
	public List getSharedChildRules(ContentTypeId contentTypeId) {
		return getSharedTypes_(contentTypeId, childMap, RETURN_OBJECT);
	}

	/**
	 * A rule counts as shared when maxParents is above 1, whichever list it came from. Example:
	 * maxParents 2 or the default Integer.MAX_VALUE counts as shared; maxParents 1 does not.
	 */
	private List getSharedTypes_(ContentTypeId contentTypeId, Map m, int returnType) {
		List list = getCTList_(m, contentTypeId, TYPE_ALL, RETURN_OBJECT);
		List retList = new ArrayList();
		for(int i=0; i< list.size(); i++) {
			ContentTypeAssociation cta = (ContentTypeAssociation)list.get(i);
			if(cta.getMaxParents() > 1) {
				if(returnType == RETURN_PARENT) retList.add(cta.getParentId());
				else if(returnType == RETURN_CHILD) retList.add(cta.getChildId());
				else retList.add(cta);
			}
		}
		return retList;
	}

	/**
	 * Does this rule allow shared relation ships (like 1..N or 0..2?
	 * @param parentId parent content type id
	 * @param childId child content type id
	 * @param type type of relation ship
	 * @return true if this relation ship is shareable.
	 */
	public boolean getIsShared(ContentTypeId parentId, ContentTypeId childId, int type) {
		// False when no rule exists for that exact parent, child and type.
		ContentTypeAssociation cta = getContentTypeAssociation(parentId, childId, type);
		if(cta == null) return false;
		if(cta.getMaxParents() > 1) return true;
		else return false;
	}

	/**
	 * get a list of all content type Ids of the specified type
	 * @param type relation ship type
	 * @return content type Ids
	 */
	public List getContentTypes(int type) {
		// Returns a copy, so callers can change the list without touching the index.
		if(associationTypeMap.get(type) == null){
			return new ArrayList();
		}
		return new ArrayList(associationTypeMap.get(type));
	}

	List getAllAssociations() {
		// Returns a copy of the rules held in associationMap.
		return new ArrayList(associationMap.values());
	}

	/**
	 * Get a rule
	 * @param parentId parent content type id
	 * @param childId child content type id
	 * @param type rule type
	 * @return content type association rule or null
	 */
	public ContentTypeAssociation getContentTypeAssociation(ContentTypeId parentId, ContentTypeId childId, int type) {
		// Lookup builds a fresh key, so it relies on PCKey's equals and hashCode rather than
		// identity. Returns null when no rule matches.
		return (ContentTypeAssociation)associationMap.get(new PCKey(parentId, childId, type));
	}

	/**
	 * Get a list of associated content types (association rules)
	 * @param contentTypeId content type id
	 * @return associated content types, can be empty but will not be null
	 */
	public List getAssociatedContentTypes(ContentTypeId contentTypeId) {
		return getChildContentTypes(contentTypeId, TYPE_ASSOCIATION);
	}

	/**
	 * Get a list of attached content types (association rules)
	 * @param contentTypeId content type id
	 * @return attached content types, can be empty but will not be null
	 */
	public List getAttachedContentTypes(ContentTypeId contentTypeId) {
		return getChildContentTypes(contentTypeId, TYPE_ATTACHMENT);
	}
	
	/**
	 * can this content type have no parents
	 * @param contentTypeId
	 * @return
	 */
	public boolean canHaveNoParents(ContentTypeId contentTypeId, boolean checkForAll) {
		return getIsStandalone(contentTypeId, checkForAll);
	}
	
	/**
	 * get all Attached content types
	 * @return
	 */
	public List getAllAttachedContentTypes() {
		return getContentTypes(TYPE_ATTACHMENT);
	}
	/**
	 * get a content type association
	 * @param parent
	 * @param child
	 * @return
	 */
	public ContentTypeAssociation getContentTypeAssociation(ContentTypeId parent, ContentTypeId child) {
		// The two-argument form always looks up TYPE_ASSOCIATION.
		return getContentTypeAssociation(parent, child, TYPE_ASSOCIATION);
	}
	
	

	/**
	 * String representation of this object
	 */
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		Iterator it = associationMap.keySet().iterator();
		while(it.hasNext()) {
			PCKey key = (PCKey)it.next();
			ContentTypeAssociation cta = (ContentTypeAssociation)associationMap.get(key);
			s.append(new StringBuilder( "[" ).append( key.toString() ).append( "] : " ).toString());
			if(cta != null)
				s.append(new StringBuilder( "\n" ).append( cta.toString() ).toString());
			else
				s.append("NULL");
			s.append("\n");
		}
		return s.toString();
	}
	/**
	 * a key class, represents a composite key consisting of two content type ids and an association type
	 */
	private class PCKey implements  Comparable, Serializable {
		/**
		 * Key for associationMap. Both hashCode and equals come from the string pId + "-" + cId +
		 * "-" + type, so they depend on ContentTypeId.toString().
		 */
		static final long serialVersionUID = -5565953241074202570L;
		private ContentTypeId pId;
		private ContentTypeId cId;
		private int type;
		
		public PCKey(ContentTypeId pId, ContentTypeId cId, int type) {
			 this.pId = pId;
			 this.cId = cId;
			 this.type = type;
		 }
		
		 public int compareTo( final Object o ) {
			PCKey k = (PCKey)o;
			// Orders by parent id, then child id, then type. Passing anything other than a PCKey
			// throws ClassCastException at the cast.
			if(pId.compareTo(k.pId) == 0 && cId.compareTo(k.cId) == 0 && type == k.type) return 0;
			int ii = pId.compareTo(k.pId);
			if(ii == 0) {
				int jj = cId.compareTo(k.cId);
				if(jj == 0) {
					Integer I1 = new Integer(type);
					Integer I2 = new Integer(k.type);
					return I1.compareTo(I2);
				}
				else return jj;
			}
			else return ii;
		 }

		 @Override
		public boolean equals( final Object o ) {
			 if(o == null) return false;
			 if(o.hashCode() == this.hashCode()) return true;
			 return false;
		}

		 @Override
		public int hashCode() {
			 return (pId + "-" + cId + "-" + type).hashCode();

		 }
		 public String toString() {
			 // Type is left out, so keys that differ only in type print the same.
			 return new StringBuilder("PARENT:").append(pId.getId()).append("CHILD:").append(cId.getId()).toString();
		 }

		}
}
