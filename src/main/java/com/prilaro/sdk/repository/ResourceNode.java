/*
 * Holds one repository resource as a tree node that carries its query, set, locale and depth, plus
 * child associations in a TreeMap keyed by ResourceId. When level or sort options name properties,
 * each added association is also put into a second map. That map is keyed by a SortKey built from
 * those property values, and getAssociations then returns it instead of ResourceId order. Options
 * can be set before or after associations arrive, because turning sorting on rebuilds the sorted
 * map from the current children. The static sortNodes reuses the same logic to order any node
 * list, and flattenNodes turns a tree into a pre-order list of detached copies.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.QueryId;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.I18NContentTypeString;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.util.I18NSorter;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * <code>ResourceNode</code> represents a repository level item.
 *
 */
public class ResourceNode extends AbstractObject
{
    /** Resource Id String. */
    public static final String RESOURCE_ID = "resourceId";
    
    /** Set Id String. */
    public static final String SET_ID = "setId";
    
    /** Resource String. **/
    public static final String RESOURCE = "resource";
    
    
    /** Associations String. **/
    public static final String ASSOCIATIONS = "associations";
    
    /**
     * Parameter that identifies to which query this node result belong.
     *  
     */
    private QueryId queryId;
    
    /** The SetId to which this node belongs.
     * 
     */
    private SetId setId;
    
    /**
     * Parameter that specifics the locale into which the ResourceNode is localized.
     * 
     */
    private LocaleId localeId = null;
    
    /**
     * Parameter that specifics the resource, which is the contents part of the node.
     * 
     */
    private Resource resource;

    /**
     * Contain all the child association of this node.
     * 
     */
    private TreeMap childNodes = new TreeMap();
    
    /**
     * The level of this node at in the hierarchy.
     * 
     */
    private Integer level = new Integer(0);

    /**
     * The sorted list of association of this node.
     * 
     */
    private TreeMap sortedMap = new TreeMap();

    /** Boolean flag to indicate that sorting is needed.
     * 
     */
    private boolean needSorting = false;

    /** LevelOptions to use when sorting the associations.
     * 
     */
    private LevelOptions levelOptions = new LevelOptions();
    
    /** SortOptions to use when sorting the associations.
     * 
     */
    private SortOptions sortOptions = null;
    
    /** flag used to indicate whether association is already fetched
     * 
     */
    private boolean associationsFetched = false;
    
    /**
     * Set through setOrphan and read back through geIsOrphan; no other logic in this class reads
     * it.
     */
    private boolean bOrphan = false;
    
    /**
     * Id of the parent marked as primary; it stays null until setPrimaryAssociation receives a
     * non-null id.
     */
    private ResourceId primaryParentId;
    
    /**
     * Carried with the node for callers; none of the sorting or association logic in this class
     * reads it.
     */
    private NodeListOptions nodeListOptions;

    /**
     * Create an <code>ResourceNode</code> instance.
     * 
     */
    public ResourceNode()
    {
    }

    
    /**
     * Create an <code>ResourceNode</code> instance.
     * 
     * @param  resourceId A resource identifier.
     * @param  lastModifyDate Date to indicate when data object was last modified.
     * @param  retrieveDate Date to indicate when data object was as retrieved.
     * @param  queryId Specifies the query id from which this query node is created.
     * @param  level The depth of this node in hierachy.
     * @param  setId The Set Id.
     * @param  localeId The locale of the resource.
     * @param  resource The underline resource.
     */
    ResourceNode(ResourceId resourceId, Date lastModifyDate, Date retrieveDate, 
                 QueryId queryId, Integer level, SetId setId, 
                 LocaleId localeId, Resource resource)
    {
        super(resourceId, lastModifyDate, retrieveDate);
        this.queryId = queryId;
        this.setId = setId;
        this.localeId = localeId;
        this.resource = resource;
        this.level = level;
    }
    
    /**
     * Create an <code>ResourceNode</code> instance.
     * 
     * @param  resourceId A resource identifier.
     * @param  lastModifyDate Date to indicate when data object was last modified.
     * @param  retrieveDate Date to indicate when data object was as retrieved.
     * @param  queryId Specifies the query id from which this query node is created.
     * @param  level The depth of this node in hierachy.
     * @param  setId The Set Id.
     * @param  localeId The locale of the resource.
     * @param  resource The underline resource.
     * @param  associations The list of associations.
     */
    ResourceNode(ResourceId resourceId, Date lastModifyDate, Date retrieveDate, 
                 QueryId queryId, Integer level, SetId setId, 
                 LocaleId localeId, Resource resource, ArrayList associations)
    {
        this(resourceId, lastModifyDate, retrieveDate, queryId, level, setId, localeId, resource);
        
        // needSorting is still false during construction, so addAssociations fills childNodes
        // only; a sorted view appears once level or sort options are set later.
        addAssociations(associations);
    }

    
    /**
     * Get Resource Id.
     * 
     * @return  A <code>ResourceId</code> object.
     */
    public ResourceId getResourceId()
    {
        // The cast assumes objectId holds a ResourceId, as the constructors and setResource
        // supply.
        return (ResourceId)objectId;
    }
    
    /**
     * Get Query Id.
     * 
     * @return  A <code>QueryId</code> object.
     */
    public QueryId getQueryId()
    {
        return queryId;
    }
    
    /**
     * Get Query Level.
     * 
     * @return  A <code>Integer</code> that is the depth of this node in hierachy.
     */
    public Integer getLevel()
    {
        return level;
    }
    
    
    /**
     * Get SetId.
     * 
     * @return  A <code>SetId</code> object.
     */
    public SetId getSetId()
    {
        return setId;
    }
    
    /**
     * Get resource.
     * 
     * @return  A <code>Resource</code> object.
     */
    public Resource getResource()
    {
        return resource;
    }
    
    /**
     * Indicate this node has no primary parent.
     * 
     */
    public void setOrphan(boolean bOrphan)
    {
        this.bOrphan = bOrphan;
    }
    
    public boolean geIsOrphan()
    {
        return bOrphan;
    }

    /**
     * Indicate which association is the primary parent via the parent ResourceId.
     * 
     */
    public void setPrimaryAssociation(ResourceId parentId)
    {
        if (parentId != null)
        {
            // A null id is ignored, so once a primary parent is set this method cannot clear it.
            primaryParentId = parentId;
        }
    }
    
    public boolean getIsPrimaryAssociation(ResourceId parentId)
    {
        // With no primary parent set the answer is false, even when parentId is also null.
        if (primaryParentId != null)
        {
            return primaryParentId.equals(parentId);
        }

        return false;
    }

    /**
     * Get the primary parent's ResourceId.
     * 
     */
    public ResourceId getPrimaryParent()
    {
        return primaryParentId;
    }

    
    /**
     * Get the primary parent's ResourceId.
     * 
     */
    public ResourceId getPrimaryParent(boolean bTopDown)
    {
        if (bTopDown)
        {
            return getPrimaryParent();
        }
        else
        {
            // When not top-down, scans the associations in ResourceId order and returns the id of
            // the first one whose own primary parent is this node, or null when none matches.
            ResourceId parentResourceId = null;
            ResourceNode childNode = null;
            Iterator it = childNodes.values().iterator();
            while (it.hasNext())
            {
                childNode = (ResourceNode)it.next();
                if (childNode.getIsPrimaryAssociation(getResourceId()))
                {
                    parentResourceId = childNode.getResourceId();
                    break;
                }
            }
            
            return parentResourceId;
        }
    }
    
    public int getAssociationCount(boolean recursive) 
    {
        if (recursive)
        {
            // The recursive count adds every descendant once per path; for two children that each
            // have one child the result is 4.
            int cnt = 0;
            Iterator it  = childNodes.values().iterator();
            while (it.hasNext())
            {
                ResourceNode cnode = (ResourceNode)it.next();
                cnt++;
                cnt += cnode.getAssociationCount(recursive);
            }
            return cnt;
        }
        else
        {
            return childNodes.size();
        }

    }

    public ArrayList<ResourceNode> getAssociations()
    {
        // Both branches return a new ResourceNodeList with no session, so reading it never
        // fetches, and changing its contents does not change this node's maps.
        if (needSorting)
        {
            ArrayList sortedAL = new ResourceNodeList();
            sortedAL.addAll(sortedMap.values());
            return sortedAL;
        }
        else
        {
            ArrayList al = new ResourceNodeList();
            // The unsorted order is the TreeMap key order of ResourceId, not the order the
            // associations arrived in.
            al.addAll(childNodes.values());
            
            return al;
        }
    }
    
    public ArrayList getSortedAssociations(LevelOptions levelOptions)
    {
        if (levelOptions == null || levelOptions.getBundleTypes() == null 
            || levelOptions.getNames() == null  || levelOptions.getNames().size() == 0)
        {
            ArrayList al = new ResourceNodeList();
            al.addAll(childNodes.values());

            return al;
        }
        
        // A fresh map is built so this node's own sortedMap and sorting flag stay unchanged;
        // sortOptions is passed but never applied here, because the check above guarantees named
        // level options, which take precedence.
        TreeMap map = new TreeMap();
        int i = 0;
        Iterator it = childNodes.values().iterator();
        while (it.hasNext())
        {
            ResourceNode n = (ResourceNode)it.next();
            addAssociation(i, map, n, levelOptions, sortOptions);
            i++;
        }

        ArrayList sortedAL = new ResourceNodeList();
        sortedAL.addAll(map.values());

        return sortedAL;            
    }
    
    public static ArrayList sortNodes(ArrayList nodeList, LevelOptions option, Map ctOrders)
    {
        // Returns the input list itself when there are neither named level options nor
        // per-content-type orders.
        if ((option == null || option.getBundleTypes() == null 
            || option.getNames() == null  || option.getNames().size() == 0)
            && (ctOrders == null || ctOrders.size() == 0) )
        {
            return nodeList;
        }
        
        // A throwaway node takes the list as its associations, so the same sort key logic orders
        // them under its levelOptions.
        ResourceNode rn = new ResourceNode();
        rn.setLevelOptions(option);
        for (int i = 0; i < nodeList.size(); i++)
        {
            ResourceNode n = null;
            // getNode reads the stored element directly, so a ResourceNodeList is not made to
            // fetch from the repository while its nodes are being sorted.
            if (nodeList instanceof ResourceNodeList)
            {
                n = ((ResourceNodeList)nodeList).getNode(i);
            }
            else
            {
                n = (ResourceNode)nodeList.get(i);
            }
            if (ctOrders != null && n.getResource() != null)
            {
                // ctOrders maps a content type id to SortOptions; the options go onto each node
                // itself, so they order that node's own associations, not its place in this list.
                SortOptions so = (SortOptions)ctOrders.get(n.getResource().getContentTypeId());
                if (so != null)
                {
                    n.setSortOptions(so);
                }
            }
            // Nodes sharing a ResourceId collapse into one entry, so the result can be shorter
            // than the input.
            rn.addAssociation(n);
        }

        // With no named level options the temporary node does not sort, so the result comes back
        // in ResourceId order even when ctOrders was used.
        return rn.getAssociations();
    }
    
    public void setAssociations(ArrayList associations)
    {
        // Both maps are replaced, so earlier associations are dropped even when the new list is
        // empty.
        childNodes = new TreeMap();
        sortedMap = new TreeMap();
        
        for (int i = 0; i < associations.size(); i++)
        {
            ResourceNode association = null;
            if (associations instanceof ResourceNodeList)
            {
                association = ((ResourceNodeList)associations).getNode(i);
            }
            else
            {
                association = (ResourceNode)associations.get(i);
            }
            if (needSorting)
            {
                // The counter is the child count before this put, so nodes with equal sort values
                // fall back to arrival order.
                addAssociation(childNodes.size(), sortedMap, association, levelOptions, sortOptions);
            }

            childNodes.put(association.getResourceId(), association);
            // The fetched flag becomes true only when at least one association is given; an empty
            // list leaves it as it was.
            associationsFetched = true;
        }
    }

    public void addAssociation(ResourceNode association)
    {
        if (needSorting)
        {
            // The sorted map is updated first when sorting is on; childNodes.put then replaces any
            // node already stored under the same ResourceId.
            addAssociation(childNodes.size(), sortedMap, association, levelOptions, sortOptions);
        }

        childNodes.put(association.getResourceId(), association);
        associationsFetched = true;
    }

    //
    // Puts the association into the given map under a sort key built from
    // the values of the properties named in the level or sort options.
    //
    private void addAssociation(int counter, Map map, ResourceNode association, LevelOptions lOptions, SortOptions sOptions)
    {
        // A ResourceId already in the given map gets no new key, so a repeated id never appears
        // twice in the sorted map.
        if (containsResource(map, association.getResourceId()))
        {
            return;
        }
        
        if (association == null)
        {
            return;
        }
        
        ArrayList bundleTypes;
        ArrayList propNames;
        ArrayList propOrder;
        SortOptions tmpOpt;
        // levelOptions with names win over sortOptions. With neither, the key holds only
        // the arrival counter, which gives insertion order.
        if (lOptions != null && lOptions.getNames() != null && lOptions.getNames().size() > 0)
        {
            tmpOpt = lOptions;
        }
        else if (sOptions != null)
        {
            tmpOpt = sOptions;
        }
        else
        {
            SortKey key = new SortKey(counter, 0);
            map.put(key, association);
            return;
        }

        ArrayList sortValues;
        // Names, bundle types and orders are parallel lists read at the same index i; a bundle
        // type is read only for names that are not one of the built-in names below.
        bundleTypes = tmpOpt.getBundleTypes();
        propNames = tmpOpt.getNames();
        propOrder = tmpOpt.getOrders();
        sortValues = new ArrayList(propNames.size());
        for (int i = 0; i < propNames.size(); i++)
        {
            String propName = (String)propNames.get(i);
            // An association without a resource adds no values, so its key ends up with an empty
            // value list.
            if (association.getResource() != null)
            {
                // Names with the _System_ prefix read fields of the resource directly instead of
                // bundle properties.
                if (propName.equals("_System_.name"))
                {
                    sortValues.add(association.getResource().getName());
                }
                else if (propName.equals("_System_.description"))
                {
                    sortValues.add(association.getResource().getDescription());
                }
                else if (propName.equals("_System_.fullPath"))
                {
                    sortValues.add(association.getResource().getFullPath());
                }
                else if (propName.equals("_System_.modifiedDate"))
                {
                    sortValues.add(association.getResource().getModifiedDate());
                }
                else if (propName.equals("ContentTypeString"))
                {
                    // Without a locale every node gets the same placeholder text, so this name
                    // never separates nodes and later names or the counter decide.
                    String contentTypeString = "ContentTypeString";
                    if (localeId != null)
                    {
                        contentTypeString = ((I18NContentTypeString)I18NCache.getObjectString(
                                                association.getResource().getContentTypeId(), localeId)).getSingularLabel();
                    }
                    sortValues.add(contentTypeString);
                }
                else
                {
                    // Any other name is looked up as a property in the given bundle of the
                    // resource's latest version.
                    BundleTypeId bTypeId = (BundleTypeId)bundleTypes.get(i);
                    
                    if (bTypeId != null)
                    {
                        Version version = association.getResource().getLatestVersion();
                        Bundle b = null;
                        if (version != null)
                        {
                            b = version.getBundle(bTypeId);
                        }

                        if ((version != null) && (b != null))
                        {        
                            Property p = b.getProperty(propName);
                            if (p == null)
                            {
                                // A missing property adds null so the values stay in line with the
                                // names; with ascending order a null sorts after real values.
                                sortValues.add(null);
                            }
                            else
                            {
                                Object v = null;
                                // Enumerated values are sorted by their enum values
                                if (p.getPropertyType().getDataType() == PropertyTypeConstants.ENUM_TYPE)
                                {
                                    Object v1 = p.getValue();  
                                    // A single-valued enum holds an Integer index that is mapped
                                    // to its value; a multi-valued one holds a list of indexes
                                    // mapped one by one, and such list values are skipped when
                                    // comparing.
                                    if (v1 instanceof Integer)
                                    {
                                        Integer iv = (Integer)v1;
                                        v = p.getPropertyType().getEnumType().getValue(iv.intValue());
                                    }
                                    else
                                    {
                                        ArrayList iv = (ArrayList)v1;
                                        if (iv != null)
                                        {
                                            v = new ArrayList();
                                            for (int ii = 0; ii < iv.size(); ii++)
                                            {
                                                Integer ei = (Integer)iv.get(ii);
                                                ((ArrayList)v).add(p.getPropertyType().getEnumType().getValue(ei.intValue()));
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    v = p.getValue();
                                }
                                sortValues.add(v);
                            }
                        }
                        else
                        {
                            // A missing version or bundle also adds null, sorted like a missing
                            // property.
                            sortValues.add(null);
                        }
                    }
                }
            }
        }
        // The TreeMap orders entries through SortKey.compareTo, so nodes with equal sort values
        // still get distinct keys through the counter.
        SortKey key = new SortKey(counter, sortValues, propOrder);
        map.put(key, association);
        associationsFetched = true;
    }

    private static boolean containsResource(Map map, ResourceId resourceId)
    {
        // Linear scan over the map's nodes, so adding n associations with sorting on costs on the
        // order of n squared checks; two null ids count as a match.
        Iterator it = map.values().iterator();
        while (it.hasNext())
        {
            ResourceId id = ((ResourceNode)it.next()).getResourceId();
            if (id == null ? resourceId == null : id.equals(resourceId))
            {
                return true;
            }
        }
        return false;
    }

    private void addAssociations(ArrayList associations)
    {
        if (needSorting)
        {
            // With sorting on, only the sorted map is rebuilt from the given list and childNodes
            // is left alone; setLevelOptions and enableSorting pass the current children, so the
            // counter i follows their ResourceId order.
            sortedMap = new TreeMap();
            for (int i = 0; i < associations.size(); i++)
            {
                ResourceNode n = null;
                if (associations instanceof ResourceNodeList)
                {
                    n = ((ResourceNodeList)associations).getNode(i);
                }
                else
                {
                    n = (ResourceNode)associations.get(i);
                }
                addAssociation(i, sortedMap, n, levelOptions, sortOptions);
            }
            return;
        }
        for (int i = 0; i < associations.size(); i++)
        {
            ResourceNode n = null;
            if (associations instanceof ResourceNodeList)
            {
                n = ((ResourceNodeList)associations).getNode(i);
            }
            else
            {
                n = (ResourceNode)associations.get(i);
            }
            // Unsorted path: nodes go into childNodes only, and a later node replaces an earlier
            // one with the same ResourceId.
            childNodes.put(n.getResourceId(), n);
            associationsFetched = true;
        }
    }

    public void clearAssociations()
    {
        if (childNodes != null)
            childNodes.clear();
        
        if (sortedMap != null)
            sortedMap.clear();
        
        // Resetting the flag means a ResourceNodeList with a session will fetch this node again on
        // its next read.
        associationsFetched = false;
    }

    /**
     * Null options, a null name list or an empty name list turn sorting off.
     */
    public void setLevelOptions(LevelOptions levelOptions)
    {
        this.levelOptions = levelOptions;
        // Turning sorting on rebuilds the sorted map from the current children, so options may be
        // set after associations are added; turning it off keeps the old sortedMap, which
        // getAssociations then ignores.
        if (levelOptions != null && levelOptions.getNames() != null && levelOptions.getNames().size() > 0)
        {
            needSorting = true;
            if (childNodes.size() > 0)
            {
                ArrayList al = new ArrayList();
                al.addAll(childNodes.values());
                addAssociations(al);
            }
        }
        else
        {
            needSorting = false;
        }
    }

    public void setSortOptions(SortOptions sortOptions)
    {
        this.sortOptions = sortOptions;
        // Sort options only take effect while the level options have no names; getNames must be
        // non-null here.
        if (sortOptions != null && sortOptions.getNames().size() > 0)
        {
            enableSorting(true);
        }
        else
        {
            // Turning sorting off here also stops sorting that level options set up, since both
            // share needSorting.
            needSorting = false;
        }
    }
    
    public void enableSorting(boolean enable)
    {
        // Enabling with existing children rebuilds the sorted map; disabling leaves it in place
        // but unused.
        needSorting = enable;
        if (enable && childNodes.size() > 0)
        {
            ArrayList al = new ArrayList();
            al.addAll(childNodes.values());
            addAssociations(al);
        }
    }


    public void setResource(Resource resource) 
    {
        this.resource = resource;
        // The id is taken from the resource only when none was set, so a node built with a
        // ResourceId keeps that id even if the resource carries another.
        if (this.objectId == null)
        {
            this.objectId = this.resource.getResourceId();
        }
    }

    
    public void flattenNodes(ArrayList list)
    {
        // Children are flattened first into their own list, then this node's copy is put ahead of
        // them, giving pre-order: for root A with children B and C the result is A, then B's
        // subtree, then C's subtree, with siblings in ResourceId order.
        ArrayList clist = new ArrayList();
        Iterator it = childNodes.values().iterator();
        while (it.hasNext())
        {
            ResourceNode cnode = (ResourceNode)it.next();
            cnode.flattenNodes(clist);
        }
        
        // The copy loses its associations so each entry in the flat list stands alone.
        ResourceNode clone = (ResourceNode)this.clone();
        clone.clearAssociations();
        list.add(clone);
        list.addAll(clist);
    }
    
    /**
     * Is child association already fetched?
     * 
     */
    public boolean isAssociationsFetched()
    {
        return associationsFetched;
    }

    /**
     * Set whether child association is already fetched.
     * 
     */
    public void setAssociationsFetched(boolean b)
    {
        this.associationsFetched = b;
    }
    

    public NodeListOptions getNodeListOptions() 
    {
        return nodeListOptions;
    }

    
    public void setNodeListOptions(NodeListOptions nodeListOptions) 
    {
        this.nodeListOptions = nodeListOptions;
    }

    
    /** Compares the specified object with this object for equality.  Returns 
     *  <code>true</code> if the given object represents an
     *  <code>ResourceNode</code> instance equivalent to this one or if the 
     *  object references are the same.
     *
     * @param  object         The reference object.
     * <br><code>Object</code>
     * @return  <code>true</code> if this <code>ResourceNode</code> is equivalent to the given 
     *        object; <code>false</code> otherwise.
     */
    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    
    /** Return a String representation of this <code>ResourceNode</code> object.
     * 
     * @return  This <code>ResourceNode</code> object as a <code>String</code>.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        
        s.append("\nQueryId         : " + 
                 ((queryId != null) ? queryId.toString() : "NULL"));
        s.append("\nLevel           : " + 
                 ((level != null) ? level.toString() : "NULL"));
        s.append("\nResource        : " + 
                 ((resource != null) ? resource.toString() : "NULL"));
        s.append("\nSetId : " + 
                 ((setId != null) ? setId.toString() : "NULL"));
        s.append("\nAssociations        :\n" + 
                 ((childNodes != null) ? childNodes.toString() : "NULL"));
        
        return s.toString();
    }
    
    
    /** Clone this <code>ResourceNode</code> object.
     * 
     * @return            A cloned <code>ResourceNode</code> instance.
     */
    public Object clone()
    {
        try
        {
            ResourceNode result = null;
            
            result = (ResourceNode) super.cloneHelper();
            
            // The resource is cloned as well, so the copy's resource can change without touching
            // this node's resource.
            if (resource != null)
                result.resource = (Resource)resource.clone();
            if (childNodes != null)
                result.childNodes = super.cloneHelper(childNodes);
            if (sortedMap != null)
                result.sortedMap = super.cloneHelper(sortedMap);
            
            return result;
        }
        catch (Throwable t)
        {
            // Any failure while copying is printed and null is returned, so callers such as
            // flattenNodes and ResourceNodeList get null back rather than an exception.
            t.printStackTrace();
            return null;
        }    
    }
    
    /**
     * Key for the sorted map: counter keeps arrival order, groupOrder orders keys that have no
     * values, values hold the property values, and sortOrder holds one direction multiplier per
     * value, as in ASC and DESC.
     */
    private class SortKey implements Serializable, Comparable
    {
        int counter = 0;
        int groupOrder = 0;
        ArrayList values = new ArrayList();
        ArrayList sortOrder = new ArrayList();
        
        public static final int ASC     = 1;
        public static final int DESC    = -1;

        
        public SortKey(int counter, int groupOrder)
        {
            this.counter = counter;
            this.groupOrder = groupOrder;
        }
        
        public SortKey(int counter, ArrayList values, ArrayList sortOrder)
        {
            this(counter, 0);
            this.values = values;
            this.sortOrder = sortOrder;
        }
        
        public void addSortOrder(Object value, int order)
        {
            // With the three-argument constructor these lists are the caller's own, so appending
            // here also changes them.
            values.add(value);
            sortOrder.add(new Integer(order));
        }
        
        public int compareTo(Object o)
        {
            int k = 0;
            SortKey sk = (SortKey)o;
            
            if (sk.values == null || sk.values.size() == 0)
            {
                if (values == null || values.size() == 0)
                {
                    // Two keys without values compare by groupOrder first, then by counter.
                    if (groupOrder == sk.groupOrder)
                    {
                        k = counter - sk.counter;
                    }
                    else
                    {
                        k = groupOrder - sk.groupOrder;
                    }
                }
                else
                {
                    k = -1 * sk.counter;
                }
                return k;
            }

            ArrayList skValues = sk.values;
            // Values are compared index by index over this key's length, so both keys need lists
            // built from the same property names; the first index that differs decides.
            for (int i = 0; i < values.size(); i++)
            {
                int order = ASC;
                // A missing direction defaults to ascending.
                if (sortOrder != null && sortOrder.get(i) != null)
                {
                    order = ((Integer)sortOrder.get(i)).intValue();
                }

                Object v = values.get(i);
                Object sv = skValues.get(i);
                // Null against null is a tie and moves on to the next value; null against a real
                // value sorts last under ascending order and first under descending.
                if (v == null && sv == null)
                {
                    k = 0;
                }
                else if (v == null)
                {
                    k = order;
                    break;
                }
                else if (sv == null)
                {
                    k = -1 * order;
                    break;
                }
                else if (v instanceof ArrayList)
                {
                    // list values are not compared
                }
                else if (v instanceof Boolean)
                {
                    Boolean b1 = (Boolean)v;
                    if (b1 == null)
                    {
                        return order;
                    }
                    Boolean b2 = (Boolean)skValues.get(i);
                    if (b2 == null)
                    {
                        return -1 * order;
                    }
                    // Under ascending order true sorts before false.
                    if (b1.booleanValue() != b2.booleanValue())
                    {
                        if (b1.booleanValue())
                        {
                            k = -1 * order;
                            break;
                        }
                        else
                        {
                            k = order;
                            break;
                        }
                    }
                }
                else
                {
                    Comparable o1 = (Comparable)values.get(i);
                    if (o1 == null)
                    {
                        return order;
                    }
                    
                    Comparable o2 = (Comparable)skValues.get(i);
                    if (o2 == null)
                    {
                        return -1 * order;
                    }
                    // With a context locale, strings, dates and numbers are compared by a
                    // locale-aware sorter chosen by their type; other Comparables, and every value
                    // when there is no locale, use natural ordering.
                    if (OpenpagesContext.getContext().getLocale() != null)
                    {
                        I18NSorter sorter = null;
                        if (o1 instanceof String)
                        {
                            sorter = I18NSorter.getStrictInstance(OpenpagesContext.getContext().getLocale(), 0);
                        }
                        else if (o1 instanceof Date)
                        {
                            sorter = I18NSorter.getStrictInstance(OpenpagesContext.getContext().getLocale(), 1);
                        }
                        else if (o1 instanceof Number)
                        {
                            sorter = I18NSorter.getStrictInstance(OpenpagesContext.getContext().getLocale(), 2);
                        }
                        
                        if (sorter != null)
                        {
                            k = sorter.compare(o1, o2);
                        }
                        else
                        {
                            k = o1.compareTo(o2);
                        }
                    }
                    else
                    {
                        k = o1.compareTo(o2);
                    }

                    if (k != 0)
                    {
                        // The multiplier flips descending results: for "A" against "B" with order
                        // -1, k turns from negative to positive, so "B" comes first.
                        k = order * k;
                        break;
                    }
                }
            }
            
            if (k == 0)
            {
               // A full tie falls back to the counter, so two nodes with equal values keep their
               // arrival order and both stay in the TreeMap.
               k = counter - sk.counter;
            }
            
            return k;
        }
        
    }
    
}
