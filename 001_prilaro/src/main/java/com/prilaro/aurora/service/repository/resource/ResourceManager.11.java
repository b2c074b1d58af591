package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceTypeVO;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.framework.ServiceUtil;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.filter.LabelTask;
import com.prilaro.aurora.service.persistence.filter.ObjectIdFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.AssetTypeContentTypes_;
import com.prilaro.aurora.service.persistence.store.AssetTypesBundleDefs_;
import com.prilaro.aurora.service.persistence.store.ContentTypeRel_;
import com.prilaro.aurora.service.persistence.store.ContentType_;
import com.prilaro.aurora.service.persistence.store.HierarchyType_;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.aurora.service.persistence.store.Process_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * ResourceManager class<br>
 *
 * Manages content type associations, hierarchy types, resource types,
 * bundle definitions and labels.
 */
public class ResourceManager 
{
	/**
	 * Log used for logging
	 */
	private static Log logger = null;
	
	

	/**
	 * Access token of the current user
	 */
	protected AuroraAccessToken token = null;

	/**
	 * Persistence Manager
	 */
	private PersistenceManager pm = null;

	/**
	 * Static cache shared by all instances, mapping hierarchy type name to HierarchyTypeId. It
	 * starts null and must be filled before any method here reads it.
	 */
	private static HashMap hierarchyTypeNames = null;
	
	/**
	 * Static cache shared by all instances, mapping HierarchyTypeId to HierarchyType_. It starts
	 * null and must be filled before createHierarchyType runs.
	 */
	private static HashMap hierarchyTypes = null;


	public void setContentTypeAssociations(ArrayList contentTypeAssociations) throws Exception
	{
		// A null or empty list changes nothing.
		if(contentTypeAssociations == null || contentTypeAssociations.size() == 0) return;

		for(int i=0;i<contentTypeAssociations.size();i++)
		{
			ContentTypeAssociation cta = (ContentTypeAssociation)contentTypeAssociations.get(i);
			// The reverse check runs only for supported rules between two different types. Self
			// relations and unsupported rules are never checked against their reverse.
			if (!cta.getChildId().equals(cta.getParentId()) && cta.getIsSupported() == 1) {
				// Logic to prevent recursion. Map<A,B> rel and Map<B,A> rel
				// cannot coexist.
				final Criteria criteria = new Criteria();
				// Parent and child are swapped here, so this looks for a supported rule in the
				// opposite direction. Adding A to B is rejected when B to A is already stored with
				// isSupported 1.
				criteria.addCondition("parentId", "=",
						String.valueOf(cta.getChildId().getId()));
				criteria.addCondition("childId", "=",
						String.valueOf(cta.getParentId().getId()));
				criteria.addCondition("isSupported", "=", "1");
				final List<ContentTypeRel_> existingRelations = pm.query(
						"ContentTypeRel_", criteria);
				// Any match aborts the whole call, and associations earlier in the list have
				// already gone through executeTask.
				if (existingRelations.size() > 0) {
					final List params = new ArrayList();
					params.add(cta.getHierarchyType());
					params.add(cta.getParentId());
					params.add(cta.getChildId());
					params.add(Integer.valueOf(cta.getType()));
					params.add(Integer.valueOf(cta.getIsSupported()));
					throw new InvalidRelationshipException(
									token, 6028, params);
				}	
			}
			
			// This is update or create, keyed on hierarchy type, parent, child and type. On an
			// existing rule only the supported flag and the four cardinality bounds are
			// overwritten.
			try
			{
				HashMap hm = new HashMap();
				hm.put("hierarchyTypeId", hierarchyTypeNames.get(cta.getHierarchyType()));
				hm.put("parentId", ObjectIdMapper.getVOAssetTypeId(cta.getParentId()));
				hm.put("childId", ObjectIdMapper.getVOAssetTypeId(cta.getChildId()));
				hm.put("type", new Integer(cta.getType()));
				ContentTypeRel_ rel = (ContentTypeRel_)pm.getObject("ContentTypeRel_", hm);
				rel.setIsSupported(cta.getIsSupported());
				rel.setMinParents(cta.getMinParents());
				rel.setMaxParents(cta.getMaxParents());
				rel.setMinChildren(cta.getMinChildren());
				rel.setMaxChildren(cta.getMaxChildren());

				// token must be non-null here, since getInVendorMode is called on it directly.
				PersistentObjectTask updTask = new PersistentObjectTask("modifyHierarchyRule", token, rel, token.getInVendorMode());
				pm.executeTask("ContentTypeRel_",updTask,false);
			}
			catch(PersistentObjectNotFoundException pe)
			{
				// The permission check guards only the create branch; updating an existing rule
				// does not pass through it.
				ServiceUtil.isOperationAllowed(token==null?null:token.getActorId(), 2, true);
				// Create new hierachy relation here
				HashMap hm = new HashMap();
				hm.put("hierarchyTypeId", hierarchyTypeNames.get(cta.getHierarchyType()));
				hm.put("parentId", ObjectIdMapper.getVOAssetTypeId(cta.getParentId()));
				hm.put("childId", ObjectIdMapper.getVOAssetTypeId(cta.getChildId()));
				hm.put("type", new Integer(cta.getType()));
				hm.put("isSupported", new Integer(cta.getIsSupported()));
				hm.put("minParents", new Integer(cta.getMinParents()));
				hm.put("maxParents", new Integer(cta.getMaxParents()));
				hm.put("minChildren", new Integer(cta.getMinChildren()));
				hm.put("maxChildren", new Integer(cta.getMaxChildren()));

				PersistentObjectTask createTask = new PersistentObjectTask("addHierarchyRule", token, "ContentTypeRel_", hm, token.getInVendorMode());
				
				pm.executeTask("ContentTypeRel_",createTask,false);
			}
			catch(PersistenceException pe)
			{
                PersistenceExceptionHandler.throwAuroraException(token, pe);
			}
		}
	}

	public void createHierarchyType(HierarchyType httype) throws Exception
	{
		try
		{
			HashMap hm = new HashMap();
			hm.put("name",httype.getName());
			// The parent hierarchy type is resolved by name through the same cache. A name that is
			// not cached stores null for inheritsFrom.
			hm.put("inheritsFrom",  hierarchyTypeNames.get(httype.getInheritsFrom()));
			
			PersistentObjectTask createTask = new PersistentObjectTask("addHierarchyType", token, "HierarchyType_", hm, token.getInVendorMode());
			
			HierarchyType_ ht = (HierarchyType_)pm.executeTask("HierarchyType_",createTask);
			// Both static caches change only after a successful create. When the -6027 code is
			// swallowed they are left as they were.
			hierarchyTypeNames.put(ht.getName(),ht.getHierarchyTypeId());
			hierarchyTypes.put(ht.getHierarchyTypeId(), ht);
		}
		catch(TaskFailedException e)
		{
            // Ignore ALREADY_Exists errors
            if ( e.getExceptionCode() != -6027 )
            {
                // Only code -6027 is ignored; every other task failure propagates.
                throw e;
            }
		}
	}

	public HierarchyTypeId getDefaultHierarchyTypeId()
	{
		// Returns null when no hierarchy type with exactly this name is cached.
		return (HierarchyTypeId)hierarchyTypeNames.get("SOX Current");
	}

	/**
	 * Get the content type associations, if exist.
	 * 
	 * @return
	 * @throws RepositoryServiceException
	 */
	public ContentTypeAssociationMap getContentTypeAssociations() throws RepositoryServiceException
	{
		try 
		{
			// Effective rules are read only for the default hierarchy type.
			HierarchyTypeId htid = getDefaultHierarchyTypeId();
			ObjectIdFilter filter = new ObjectIdFilter("getEffectiveCTARules", htid);
			ArrayList relList = pm.queryFiltered("ContentTypeRel_", filter);
			List aList = createSDKCTAObjectList(relList);
			ContentTypeAssociationMap ctAssn = MetadataVOMapper.getContentTypeAssociationMap(aList);
			return ctAssn;
		} 
		catch (Exception e) 
		{
			logger.error("The following exception occurred: ", e);
			throw new RepositoryServiceException("Failed to retrieve nodes.", e);
		}
	}

	private List createSDKCTAObjectList(List relList) throws Exception
	{
		List aList = new ArrayList();
		for (int i = 0; i < relList.size(); i++) 
		{
			ContentTypeRel_ rel = (ContentTypeRel_) relList.get(i);
			String hierType = mapHierarchyTypeIdToName_(rel.getHierarchyTypeId());

			ContentTypeAssociation association =
                MetadataVOMapper.getContentTypeAssociation(ObjectIdMapper.getSDKContentTypeAssociationId(rel.getContentTypeRelId()), 
                    ObjectIdMapper.getSDKContentTypeId(rel.getParentId()), 
                    ObjectIdMapper.getSDKContentTypeId(rel.getChildId()),
                    hierType, rel.getType(), rel.getIsSupported(), rel.getMinParents(),
                    rel.getMaxParents(), rel.getMinChildren(), rel.getMaxChildren());

			aList.add(association);
		}
		return aList;
	}
	
	private ArrayList getBundleDefIds(AssetTypeId id) throws Exception
	{
		Criteria c = new Criteria();
		c.addCondition("assetTypeId", "=", String.valueOf(id.getId()));
		ArrayList al = pm.query("AssetTypesBundleDefs_", c);
		ArrayList ret = new ArrayList();
		for(int i=0; i<al.size(); i++)
		{
			ret.add(((AssetTypesBundleDefs_)al.get(i)).getBundleDefId());
		}
		return ret;
	}
	
	private ArrayList getContentTypeIds(AssetTypeId id) throws Exception
	{
		Criteria c = new Criteria();
		c.addCondition("assetTypeId", "=", String.valueOf(id.getId()));
		ArrayList al = pm.query("AssetTypeContentTypes_", c);
		ArrayList ret = new ArrayList();
		for(int i=0; i<al.size(); i++)
		{
			ret.add(((AssetTypeContentTypes_)al.get(i)).getContentTypeId());
		}
		return ret;
	}
	
	public ArrayList getResourceTypes() throws RepositoryServiceException
	{
		ArrayList list = new ArrayList();
		// Fixed list rebuilt on every call; ids 1 and 2 are not read from storage.
		list.add(new ResourceTypeVO(new ResourceTypeId(1L), "File"));
		list.add(new ResourceTypeVO(new ResourceTypeId(2L), "Folder"));

		return list;
	}
	
	public ArrayList getBundleDefIds(ResourceId resourceId) throws RepositoryServiceException
	{
		ArrayList list = new ArrayList();
		try
		{
			// A missing resource yields an empty list rather than an error.
			Resource_ resource = getResource_(resourceId);
			AssetTypeId aid = resource.getAssetTypeId();
			com.prilaro.aurora.common.objectid.ContentTypeId cid = resource.getContentTypeId();
			// Asset type entries are added first, then the content type's entry. Both helpers skip
			// nulls and ids already present.
			getBundleDefIds(aid, list);
			getBundleDefIds(cid, list);
		}
		catch(ResourceNotFoundException e)
		{
			//ok -- no resource means there are no bundle defs
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
		return list;
	}
	
	
	public ArrayList getBundleDefIds(ArrayList ids) throws RepositoryServiceException
	{
		ArrayList list = new ArrayList();
		// ids must be non-null. An empty list returns an empty result without a query.
		if(ids.size() == 0) return list;

		try
		{
			Criteria criteria = new Criteria();
			criteria.openBlock();
			String typeid = null;
			String type = null;
			for (int i = 0; i < ids.size(); i++) 
			{
				ObjectId oid = (ObjectId) ids.get(i);
				// Only the first id chooses the column and table. All ids are expected to be of
				// that kind, because later ids are added under the same column whatever their
				// class. For example, [AssetTypeId 5, AssetTypeId 7] queries assetTypeId 5 or 7 in
				// AssetTypesBundleDefs_.
				if (i == 0) 
				{
					if (oid instanceof AssetTypeId) 
					{
						typeid = "assetTypeId";
						type = "AssetTypesBundleDefs_";
					} 
					else if (oid instanceof com.prilaro.aurora.common.objectid.ContentTypeId) 
					{
						typeid = "contentTypeId";
						type = "ContentType_";
					}
				}
				// If the first id is neither kind, typeid stays null, no condition is added, and
				// an empty list is returned without a query.
				if (typeid != null) 
				{
					criteria.addCondition("or", typeid, "=", String.valueOf(oid.getId()));
				}
			}
			criteria.closeBlock();
			if(type == null) return list;

			ArrayList al = pm.query(type, criteria);
			for (int i = 0; i < al.size(); i++) 
			{
				if (typeid.equals("assetTypeId")) 
				{
					AssetTypesBundleDefs_ t = (AssetTypesBundleDefs_) al.get(i);
					// Results are de-duplicated in first seen order and null ids are dropped. The
					// contains check is linear, so cost grows with the square of the result size.
					if (t.getBundleDefId() != null && !list.contains(t.getBundleDefId())) 
					{
                        list.add(t.getBundleDefId());
					}
				} 
				else if (typeid.equals("contentTypeId")) 
				{
					ContentType_ t = (ContentType_) al.get(i);
					if (t.getBundleDefId() != null && !list.contains(t.getBundleDefId())) 
					{
                        list.add(t.getBundleDefId());
					}
				}
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
	}

	public void getBundleDefIds(AssetTypeId aid, ArrayList list) throws RepositoryServiceException
	{
		// Retrieve all bundledefids associations with this assettype
		try
		{
			// A null asset type id leaves list unchanged.
			if(aid != null)
			{
				Criteria criteria = new Criteria();
				criteria.addCondition("assetTypeId", "=", String.valueOf(aid.getId()));
				ArrayList bdList = pm.query("AssetTypesBundleDefs_", criteria);
				for(int i=0; i<bdList.size(); i++)
				{
					AssetTypesBundleDefs_ atbd = (AssetTypesBundleDefs_)bdList.get(i);
					if(atbd.getBundleDefId() != null && !list.contains(atbd.getBundleDefId()))
					{
						list.add(atbd.getBundleDefId());
					}
				}
			}
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
	}

	public void getBundleDefIds(com.prilaro.aurora.common.objectid.ContentTypeId cid, ArrayList list) throws RepositoryServiceException
	{
		// Retrieve the bundledefid associated with this contenttype
		try
		{
			if(cid != null)
			{
				// A missing content type is treated as having no bundle def.
				ContentType_ c = (ContentType_) pm.getObject("ContentType_", cid);
				if(c.getBundleDefId() != null && !list.contains(c.getBundleDefId()))
				{
					list.add(c.getBundleDefId());
				}
			}
		}
		catch(PersistentObjectNotFoundException e)
		{
			//ok for this issue -- just means that there is no bundle def
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
	}




	/*******************************************************************
	 * Label Apis
	 *******************************************************************/

	/**
	 * Checks to see if there is an uncompleted process of the given process type
	 * for the given label
	 * 
	 * @param labelId
	 *            the id of the label
	 * @param processType
	 *            the type of process we are checking
	 * @return The uncompleted process, null if there is none such
	 * @throws Exception
	 */
	private Process_ getUncompletedProcess_(ObjectId labelId, int processType) throws Exception
	{
		// A null label id returns null without querying.
		if (labelId == null)
			return null;
		
		Criteria c = new Criteria();

		c.addCondition("internalObjId", "=", String.valueOf(labelId.getId()));
		c.addCondition("processTypeId", "=", String.valueOf(processType));
		// Status 16 is included so that a newer process with status 16 hides older pending ones.
		String inStatus = "(0,8,4,-4,12,13,16)";
		c.addCondition("status", "in", inStatus);
		// Newest process first, and only that one is examined.
		c.setOrderBy("processId", "desc");

		List l = pm.query("Process_", c);

		Process_ p = null;
		// Only the newest matching process counts. For example, statuses [16, 4] in descending
		// processId order give null, because the newest is 16.
		if (l.size() >= 1) {
			p = (Process_) l.get(0);
			// the latest process has status 16, so none is pending
			if (p.getStatus() == 16)
				p = null;
		}

		return p;
	}
	/**
	 * Gets the current state of the label. Follows a precedence order as follows.
	 *    1) Is the label id -1? If so, the state is 0
	 *    2) Is there a process of type 24 that is still in progress? If so, 12
	 *    3) Is there a drop label process (type 28) that is still in progress? If so, 16
	 *    4) Is there a finalize label process (type 32) that is still in progress? If so, 20
	 *    5) Has that process the status 12, -4 or 13? If so, 24
	 *    6) Otherwise 8 if the label is not active, else 4.
	 * 
	 * @param label
	 * @return
	 * @throws Exception
	 */
	private int getLabelState_(Label_ label) throws Exception
	{
		// Default state before the process checks: 8 when inactive, 4 when active.
		int state = label.isNotActive() ? 8 : 4;
		// Id -1 gives state 0 without any process queries.
		if(label.getLabelId().getId() == -1L) 
		{
			state = 0;
		}
		else
		{
			// Process types are checked in the order 24, 28, 32, and checking stops at the first
			// one with an uncompleted process, giving state 12, 16 or 20. At most one process is
			// kept in p.
			Process_ p = getUncompletedProcess_(label.getLabelId(), 24);
			if (p == null) {
				p = getUncompletedProcess_(label.getLabelId(), 28);
				if (p == null) {
					p = getUncompletedProcess_(label.getLabelId(), 32);
					if (p != null) {
						state = 20;
					}
				} else {
					state = 16;
				}
			} else {
				state = 12;
			}

			// Status 12, -4 or 13 on whichever process was found overrides the state with 24. For
			// example, a type 28 process with status -4 gives 24, not 16.
			if (p != null
					&& (p.getStatus() == 12
							|| p.getStatus() == -4 || p
							.getStatus() == 13)) {
				state = 24;
			}
		}
		return state;
	}
	
	/**
	 * Gets the label instance for the given name
	 * @param name
	 * @return LabelVO instance reflecting the Label_ instance for the given name
	 * @throws LabelNotFoundException
	 * @throws RepositoryServiceException
	 */
	public LabelVO getLabel(String name) throws LabelNotFoundException, RepositoryServiceException
	{
		try
		{
			HashMap hm = new HashMap();
			hm.put("name", name);
			Label_ label = null;
			label = (Label_)pm.getObject("Label_", hm);
		   
			int state = getLabelState_(label);

			return new LabelVO(label.getLabelId(), label.getName(), label.getDescription(),
						label.getCreationDate(), label.getActorId(), state,
						label.getLastModifiedBy(), label.getLastModifiedDate(), 
						label.getFinalizedBy(), label.getFinalizedDate()); 
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new LabelNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label.", e);
		}
	}
         
    
    private Label_ getLabel_(LabelId labelId) throws Exception {
		return (Label_) pm.getObject("Label_", labelId);
	}

    /**
     * Retrieves the VO message for given label id
     * @param id
	 * @return LabelVO instance reflecting the Label_ instance for the given label id
     * @throws LabelNotFoundException 
     * @throws RepositoryServiceException
     */
    public LabelVO getLabel(LabelId id) throws LabelNotFoundException, RepositoryServiceException
    {
		try 
		{
			Label_ label = getLabel_(id);	    
			int state = getLabelState_(label);	    
			return new LabelVO(label.getLabelId(), label.getName(), label.getDescription(),
							label.getCreationDate(), label.getActorId(), state, 
							label.getLastModifiedBy(), label.getLastModifiedDate(), 
							label.getFinalizedBy(), label.getFinalizedDate()); 
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new LabelNotFoundException();			
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label.", e);
		}
    } 
	/**
	 * Retrieves all the labels
	 * @return the list of all labels as LabelVO instances, null if there are none.
	 * @throws RepositoryServiceException
	 */
	public ArrayList getLabelList() throws RepositoryServiceException
	{
		try
		{
			// Empty criteria selects every label, and each label then costs up to three process
			// queries for its state.
			ArrayList labelList = pm.query("Label_", new Criteria());
			
			// Null, not an empty list, when no labels exist, so callers must check for null.
			if(labelList!= null && labelList.size() >=1)
			{	
				ArrayList labelVOList = new ArrayList();	
				
				for(int i =0; i< labelList.size(); i ++)
				{
					Label_ label = (Label_)labelList.get(i);
					int state = getLabelState_(label);
			
					labelVOList.add(new LabelVO( label.getLabelId(), label.getName(), label.getDescription(),
							label.getCreationDate(), label.getActorId(), state,
							label.getLastModifiedBy(), label.getLastModifiedDate(), 
							label.getFinalizedBy(), label.getFinalizedDate())); 
				}
		
				return labelVOList;
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label list.", e);
		}
	} 
	
	/**
	 * Retrieves all labels for a given resource.
	 * 
	 * @param resourceId
	 *            The ID of the resource.
	 * @return An array list of LabelVO instances, null if there are none.
	 * @throws RepositoryServiceException
	 */
	public ArrayList getLabelList(ResourceId resourceId)
			throws RepositoryServiceException
	{
		try
		{
			ObjectIdFilter filter = new ObjectIdFilter("resourceLabelList", resourceId);

			ArrayList labelList = pm.queryFiltered("Label_", filter);

			if(labelList!= null && labelList.size() >=1)
			{	
				ArrayList labelVOList = new ArrayList();	
				
				for(int i =0; i< labelList.size(); i ++)
				{
					Label_ label = (Label_)labelList.get(i);
					int state = getLabelState_(label);
			
					labelVOList.add(new LabelVO( label.getLabelId(), label.getName(), label.getDescription(),
								label.getCreationDate(), label.getActorId(), state,
								label.getLastModifiedBy(), label.getLastModifiedDate(), 
								label.getFinalizedBy(), label.getFinalizedDate())); 
				}
		
				return labelVOList;
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label list.", e);
		}
	}
	
	/**
	 * Updates the name and description of a label.
	 * @param labelVO
	 * @return
	 * @throws LabelNotFoundException 
	 * @throws RepositoryServiceException
	 */
	public LabelVO updateLabel(LabelVO labelVO) throws LabelNotFoundException, RepositoryServiceException
	{
		try
		{
			Label_ label = (Label_)pm.getObject("Label_", labelVO.getLabelId());
			label.setName(labelVO.getName());
			label.setDescription(labelVO.getDescription());
			// The returned VO is built from the object updateObject returns, not from the one
			// passed in.
			label = (Label_)pm.updateObject(label);
			
			// Derive latest state of the Label
			int state = getLabelState_(label);
			
			return new LabelVO(label.getLabelId(), label.getName(), label.getDescription(),
								label.getCreationDate(), label.getActorId(), state,
								label.getLastModifiedBy(), label.getLastModifiedDate(), 
								label.getFinalizedBy(), label.getFinalizedDate());
		}
		catch(PersistentObjectNotFoundException pe)
		{
			throw new LabelNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException(e);
		}
	}
	
	/**
	 * Remove label
	 * 
	 * @param labelId
	 * @throws Exception
	 */
	public void removeLabel(LabelId labelId) throws Exception
	{
		// Permission is checked before the label lookup, so a refused caller gets no information
		// on whether the label exists.
		ServiceUtil.isOperationAllowed(token==null?null:token.getActorId(), 2, true);
		// Remove the label
		// Validate the existence of the label
		Label_ lbl = getLabel_(labelId);
		
		// Launch remove label process (drop label process)
		
		LabelTask task = new LabelTask("dropLabel");
		task.setLabelId(labelId);
		
		// Background flag and transaction timeout come from the Drop Reporting Period settings,
		// while createLabel reads the Finalize Reporting Period ones.
		boolean rib = ProcessUtil.getIsRunInBackground("/OpenPages/Platform/Processes/Drop Reporting Period");
		int trnTO = ProcessUtil.getTransactionTimeout("/OpenPages/Platform/Processes/Drop Reporting Period");
		
		// Type 28 is the process type that getLabelState_ reports as state 16 while it is
		// uncompleted.
		executeLabelProcess_(lbl, task, 28, rib, trnTO);
	}

	/**
	 * Create label
	 * 
	 * @param labelVO
	 * @param finalize
	 * @return
	 * @throws LabelAlreadyExistsException 
	 * @throws RepositoryServiceException
	 */
	public LabelVO createLabel(LabelVO labelVO, boolean finalize) throws LabelAlreadyExistsException, RepositoryServiceException
	{
		LabelId labelId = null;
		try
		{
			//Check to see if a label with this name already exists. If so throw a LabelAlreadyExistsException
			HashMap hm = new HashMap();
			hm.put("name", labelVO.getName());
			Label_ existingLabel = null;
			try
			{
				existingLabel = (Label_)pm.getObject("Label_", hm);
			}
			catch(PersistentObjectNotFoundException e)
			{
				// This is expected
			}
			
			if(existingLabel != null)
			{
				throw new LabelAlreadyExistsException();
			}

			// Get the persistence manager to generate a label id for the new label
			labelId = (LabelId)pm.getNewId("Label_");
			LabelTask task = new LabelTask("createLabel");
			task.setActorId(token.getActorId());
			task.setLabelName(labelVO.getName());
			task.setLabelDescription(labelVO.getDescription());
			task.setLabelId(labelId);
			task.setFinalize(finalize);
			
			boolean rib = ProcessUtil.getIsRunInBackground("/OpenPages/Platform/Processes/Finalize Reporting Period");
			int trnTO = ProcessUtil.getTransactionTimeout("/OpenPages/Platform/Processes/Finalize Reporting Period");
			
			// Type 32 is the process type that getLabelState_ reports as state 20 while it is
			// uncompleted.
			executeLabelProcess_(labelVO.getName(), labelId, task, 32, rib, trnTO);
		
			// We keep polling every 250 milliseconds to check for label availability for 2 seconds top
			LabelVO newLabelVO = null;
			
			String lock = "lock";
			synchronized (lock)
			{
				// Polls up to 8 times at 250 ms each, about 2 seconds in all. The first wait comes
				// before the first lookup.
				for(int i=0; i<8; i++)
				{
					// An InterruptedException from the wait falls to the generic catch below and
					// is wrapped as RepositoryServiceException.
					lock.wait(250);  // sleep for 250 ms
					
					try
					{
						newLabelVO = getLabel(labelId);
						break;
					} 
					catch (LabelNotFoundException e)
					{
						// this is ok...
					}
				}
			}

			// Null when the label still cannot be found after all attempts; no error is raised for
			// that.
			return newLabelVO;
		}
		catch(LabelAlreadyExistsException e)
		{
			// Rethrown unchanged so the generic catch below does not wrap it.
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to create label.", e);
		}
	}
	
	

}
