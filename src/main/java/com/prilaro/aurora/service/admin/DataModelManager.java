package com.prilaro.aurora.service.admin;

import com.prilaro.aurora.service.admin.i18n.I18NManager;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.OracleUtil;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.IntegrityCheckFilter;
import com.prilaro.aurora.service.persistence.store.DataModelHierarchyLevel_;
import com.prilaro.aurora.service.persistence.store.DataModelHierarchy_;
import com.prilaro.aurora.service.persistence.store.PropertyDefHierarchy_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.datamodel.DataModelOptions;
import com.prilaro.sdk.admin.datamodel.Hierarchy;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.admin.datamodel.HierarchyLevel;
import com.prilaro.sdk.admin.datamodel.HierarchyLevelId;
import com.prilaro.sdk.common.ObjectExistsException;
import com.prilaro.sdk.i18n.I18NApplicationStringKeyCache;
import com.prilaro.sdk.i18n.I18NStringKey;
import com.prilaro.sdk.i18n.KeyCategoryId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.DeleteFailedException;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for retrieving / updating Data Model objects.
 * 
 */
public class DataModelManager {

   //security token for making calls to persistence manager
   private AuroraAccessToken token;

   //persistence manager for making store calls 
   private PersistenceManager pm;

   /**
    * Creates new <code>DataModelManager</code> with the given security token.
    * @param token
    */
   public DataModelManager(AuroraAccessToken token) {
      super();
      this.token = token;
      this.pm = new PersistenceManager(1);
   }

   /**
    * Retrieves hierarchy by hierarchy id
    * @return hierarchy
    * 
    */
   public Hierarchy getHierarchyById(HierarchyId hiearchyId)
         throws Exception {
      DataModelOptions options = new DataModelOptions();
      options.setRetrieveLevels(true);
      List<Hierarchy> hierarchyList = listHierarchies(options);
      for (Hierarchy hierarchy : hierarchyList) {
         // Every hierarchy is loaded with its levels and filtered in memory. Null is returned when
         // none matches.
         if (hierarchy.getHierarchyId().getId() == hiearchyId.getId())
         return hierarchy;
      }      

      return null;
   }
   
   /**
    * Retrieves hierarchy by hierarchy name and type.
    * @return hierarchy
    * @throws Exception
    */
   public Hierarchy getHierarchy(String hierarchyName, Integer hierarchyType)
         throws Exception {

      DataModelOptions options = new DataModelOptions();
      options.setRetrieveLevels(true);
      List<Hierarchy> hierarchyList = listHierarchies(options);
      for (Hierarchy hierarchy : hierarchyList) {
         // The name match is case-sensitive and the first match wins. A null hierarchyType throws
         // NullPointerException once a hierarchy with that name is found.
         if (hierarchy.getName().equals(hierarchyName) &&
        	 hierarchy.getType().intValue() == hierarchyType.intValue())
            return hierarchy;
      }      

      return null;
   }


   /**
    * Retrieves all hierarchies matching the criteria specified in the given
    * DataModelOption.
    * @return list of hierarchy
    * 
    * @throws Exception
    */
   public List<Hierarchy> listHierarchies(DataModelOptions options)
         throws Exception {

      List<Hierarchy> results = new ArrayList<Hierarchy>();

      //set criteria to fetch Hierarchies
      Criteria criteria = new Criteria();
      if (options.getHierarchyId() != null) {
         criteria.addCondition("hierarchyId", "=", String
               .valueOf(options.getHierarchyId().getId()));
      }
      if (options.getContentTypeId() != null) {
         criteria.addCondition("contentTypeId", "=", String
               .valueOf(options.getContentTypeId().getId()));
      }
      // The size check is needed because substring(1) throws on an empty string. Example: types 4
      // and 12 give ",4,12", which becomes "(4,12)".
      if (options.getHierarchyType().size() > 0) {
         String typeStr = "";
         for (Integer type : options.getHierarchyType()) {
            typeStr += "," + type;
         }
         criteria.addCondition("type", "in", "("
               + (typeStr.substring(1)) + ")");
      }

      //get Hierarchies from persistence manager
      List<DataModelHierarchy_> poResults = pm.query("DataModelHierarchy_",
            criteria);
      // The per-row hierarchy id is set on clonedOptions, not on options. It is overwritten before
      // every listLevels call, so each hierarchy receives only its own levels.
      DataModelOptions clonedOptions = options.cloneObject();
      //construct hierarchy objects from persistent objects
      for (DataModelHierarchy_ po : poResults) {
         //construct a hierarchy object from  persistent object
         Hierarchy h = constructHierarchy(po);

         //if the option of retrieving associated levels is enabled, then query levels from db
         if (options.isRetrieveLevels()) {
            clonedOptions.setHierarchyId(po.getHierarchyId());
            List<HierarchyLevel> lvlObjects = listLevels(clonedOptions);
            h.setLevels(lvlObjects);
         }
         results.add(h);
      }

      return results;
   }

   /**
    * Retrieves all hierarchy level matching the criteria specified in the
    * given options. Retrieved levels are sorted by ordinal nummber.
    * @return list of hierarchy levels 
    * @throws Exception
    */
   public List<HierarchyLevel> listLevels(DataModelOptions options)
         throws Exception {
      //set criteria to fetch hierarchy levels
      Criteria criteria = new Criteria();

      // Results come back in ordinalNumber order, and constructLevels keeps that order.
      criteria.setOrderBy("ordinalNumber");

      if (options.getHierarchyId() != null) {
         criteria.addCondition("hierarchyId", "=", String
               .valueOf(options.getHierarchyId().getId()));
      }
      // Zero or less means no lower bound, and Integer.MAX_VALUE means no upper bound. Both bounds
      // are exclusive.
      if (options.getOrdinalNumberGreaterThan() > 0) {
         criteria.addCondition("ordinalNumber", ">", String
               .valueOf(options.getOrdinalNumberGreaterThan()));
      }

      if (options.getOrdinalNumberLessThan() < Integer.MAX_VALUE) {
         criteria.addCondition("ordinalNumber", "<", String
               .valueOf(options.getOrdinalNumberLessThan()));
      }
      if (options.getHierarchyLevelIds() != null) {
         String inList = MiscUtil
               .convertObjectIdListToCSV(options.getHierarchyLevelIds());
         criteria.addCondition("hierarchyLevelId", "in", "(" + inList
               + ")");
      }

      //get hierarchy levels from persistence manager
      List<DataModelHierarchyLevel_> poResults = (List<DataModelHierarchyLevel_>) pm
            .query("DataModelHierarchyLevel_", criteria);

      //construct hierarchy level object from persistent objects.
      return constructLevels(poResults);
   }

   /**
    * Saves a list of hierarchies
    * @return saved hierarchies
    * @throws Exception
    */
   public List<Hierarchy> addHierarchies(Hierarchy... hierarchies)
         throws Exception {
      List<Hierarchy> results = new ArrayList<Hierarchy>();
      //Save each hierarchy object
      for (Hierarchy h : hierarchies) {
         // Each hierarchy is validated and stored before the next one is read, so a failure comes
         // after earlier ones were already passed to createObject.
         validateHierarchy(h);
         //set attributes for data model hierarchy persistence object

         HashMap<String, Object> params = new HashMap<String, Object>();
         params.put("name", h.getName());
         params.put("description", h.getDescription());
         params.put("contentTypeId", h.getContentTypeId());
         // The store keeps a disabled flag while the value object keeps an enabled flag. They are
         // inverted here and in constructHierarchy.
         params.put("isDisabled", !h.getIsEnabled());
         params.put("isSuppliedByVendor", h.getIsSuppliedByVendor());
         params.put("lastModifiedBy", new ActorId(token.getActorId().getId()));
         params.put("rootFullPath", h.getRootFullPath());
         params.put("type", h.getType());

         DataModelHierarchy_ po = null;
         try {
            po = (DataModelHierarchy_) pm.createObject("DataModelHierarchy_",
                  params);
            Hierarchy newHierarchy = constructHierarchy(po);
            // The hierarchy row is created first because validateHierarchyLevels loads the
            // hierarchy by this new id. Levels are then saved against that id with validation on.
            List<HierarchyLevel> levels = addHierarchyLevels(po.getHierarchyId(), h.getLevels(),true);
            newHierarchy.setLevels(levels);
            results.add(newHierarchy);
         } catch (PersistenceException pe) {
            // Code -701 from the store becomes ObjectExistsException -1561 naming the requested
            // hierarchy. Any other persistence failure is wrapped.
            if (pe.getExceptionCodeNumber() == -701) {
               List<String> excParams = new ArrayList<String>();
               excParams.add(h.getName());
               throw new ObjectExistsException(token, -1561, null, excParams);
            }
            throw new AdminServiceException("create Hierarchy error:", pe);    
         }

         KeyCategoryId keyCategoryId = I18NApplicationStringKeyCache
         .getCategory("Hierarchy").getKeyCategoryId();
         List<I18NStringKey> newKeys = new ArrayList<I18NStringKey>();
            
               
         for (Hierarchy hierarchy : results.subList(results.size() - 1, results.size())) {

            // Each key is named "com.hierarchy." followed by the hierarchy id and carries the
            // hierarchy name as its value.
            I18NStringKey newKey = new I18NStringKey("com.hierarchy."
                  + hierarchy.getHierarchyId(), keyCategoryId, false);
            newKey.setKeyValue(hierarchy.getName());
            newKeys.add(newKey);
         }

  	
         createI18NKeys(newKeys);

      }

      return results;
   }

   /**
    * @param keyList
    * @throws Exception 
    */
   private void createI18NKeys(List<I18NStringKey> keyList) throws Exception{
      I18NManager mgr = new I18NManager(this.token);
      mgr.putKeys( keyList );
      
      List<String> newKeyList = new ArrayList<String>();
      for( I18NStringKey key : keyList)
      	newKeyList.add( key.getName());
      
      // The cache is refreshed with the new key names so they can be looked up right after
      // putKeys.
      I18NApplicationStringKeyCache cache = I18NApplicationStringKeyCache.getCache();
      cache.doRefresh( 1, newKeyList);
      
   }

   /**
    * Updates a list of hierarchies.
    * @param hierarchies
    * @return
    * @throws Exception
    */
   public List<Hierarchy> updateHierarchies(Hierarchy... hierarchies)
         throws Exception {

      List<Hierarchy> results = new ArrayList<Hierarchy>();
      for (Hierarchy h : hierarchies) {

    	 validateHierarchy(h);
         
    	 //construct hierarchy from retrieved value object
         DataModelHierarchy_ po = (DataModelHierarchy_) pm.getObject(
               "DataModelHierarchy_", h.getHierarchyId());

         //update the persistence object with new data
         po.setName(h.getName());
         po.setDescription(h.getDescription());
         po.setIsDisabled(!h.getIsEnabled());
         po.setContentTypeId(h.getContentTypeId());
         po.setIsSuppliedByVendor(h.getIsSuppliedByVendor());
         po.setLastModifiedBy(new ActorId(token.getActorId().getId()));
         po.setRootFullPath(h.getRootFullPath());
         po.setType(h.getType());

         //save the object
         po = (DataModelHierarchy_) pm.updateObject(po);

         //construct hierarhcy from persistent object
         Hierarchy updated = constructHierarchy(po);

         // The saved id is passed with validate on, so levels missing from h.getLevels() are
         // deleted from this hierarchy.
         updated.setLevels(updateHierarchyLevels(updated.getHierarchyId(),h.getLevels(),true));

         results.add(updated);

      }

      return results;
   }

   /**
    * Deletes a list of hierarchies.
    * @param hierarchyIds
    * @throws DeleteFailedException
    * @throws Exception
    */
   public void deleteHierarchies(HierarchyId... hierarchyIds)
         throws DeleteFailedException, Exception {
      // Ids are handled one by one. A missing hierarchy is skipped. A failed validation stops the
      // loop after earlier ids were already passed to deleteObject.
      for (HierarchyId i : hierarchyIds) {

         try{
        	 //get the persistent hierarchy object.
        	 DataModelHierarchy_ hierarchy = (DataModelHierarchy_) pm.getObject( "DataModelHierarchy_", i);
        	 
        	 //validate for deletion
        	 validateHierarchyForDeletion(hierarchy);
		
        	 //if validation succeeds, delete the object, otherwise an exception will already be thrown.
        	 pm.deleteObject("DataModelHierarchy_", i);       
         }catch(PersistentObjectNotFoundException poNotFoundException){
        	 //non existing objects can be deleted without an exception being raised.
         }
      }
   }

   /**
    * Saves a list of hierarchy levels.
    * @param levels
    * @return
    * @throws Exception **/
   public List<HierarchyLevel> addHierarchyLevels(HierarchyLevel... levels)
         throws Exception {
      return addHierarchyLevels(null, Arrays.asList(levels),false);
   }

   public List<HierarchyLevel> updateHierarchyLevels(HierarchyLevel... levels)
         throws Exception {
      return updateHierarchyLevels(null, Arrays.asList(levels),false);
   }

   /**
    * Lists property type - hierarchy associations for the specified data model
    * option.
    * @param options
    * @return
    */
   public Map<PropertyTypeId, List<HierarchyId>> listPropTypeHierarchyAssociations(
         DataModelOptions options) throws Exception {

      //get persisted data relating to hierarchy - property type associations
      List<PropertyDefHierarchy_> list = null;

      // Without a content type every association is read; otherwise the named integrity-check
      // filter narrows them.
      if (options.getContentTypeId() == null) {

         Criteria criteria = new Criteria();
         list = (List<PropertyDefHierarchy_>) pm.query(
               "PropertyDefHierarchy_", criteria);

      } else {

         IntegrityCheckFilter filter = new IntegrityCheckFilter(
               "getPropertyDefHierarchyForAssetType", options
                     .getContentTypeId());
         list = (List<PropertyDefHierarchy_>) pm.queryFiltered(
               "PropertyDefHierarchy_", filter);

      }

      // index association by property type
      Map<PropertyTypeId, List<HierarchyId>> associations = new HashMap<PropertyTypeId, List<HierarchyId>>();
      // Associations are grouped by property definition id. A hierarchy listed twice for the same
      // property stays in the list twice.
      for (PropertyDefHierarchy_ p : list) {
         List<HierarchyId> hierarchies = associations
               .get(p.getPropertyDefId());
         if (hierarchies == null) {
            hierarchies = new ArrayList<HierarchyId>();
            associations.put(p.getPropertyDefId(), hierarchies);
         }
         hierarchies.add(p.getHierarchyId());
      }
      return associations;

   }

   public void savePropTypeHierarchyAssociations(
         Map<PropertyTypeId, List<HierarchyId>> associations) throws Exception {
      // Only property types present as keys are touched. A null list for a key throws
      // NullPointerException in the inner loop.
      for (PropertyTypeId ptId : associations.keySet()) {

         List<HierarchyId> hierarchies = associations.get(ptId);

         // create association
         for (HierarchyId hId : hierarchies) {

            try {
               HashMap<String, Object> params = new HashMap<String, Object>();
               params.put("propertyDefId", ptId);
               params.put("hierarchyId", hId);

               // An existing pair is left as is. Only PersistentObjectNotFoundException leads to a
               // create; other failures propagate.
               pm.getObject("PropertyDefHierarchy_", params);
            } catch (PersistentObjectNotFoundException ponfe) {

               HashMap<String, Object> params = new HashMap<String, Object>();
               params.put("propertyDefId", ptId);
               params.put("hierarchyId", hId);
               params
                     .put("lastModifiedBy", new ActorId(token.getActorId()
                           .getId()));
               pm.createObject("PropertyDefHierarchy_", params);

            }
         }

         String csv = MiscUtil.convertObjectIdListToCSV(hierarchies);

         // remove old unwanted associations
         Criteria deleteCriteria = new Criteria();
         deleteCriteria.addCondition("propertyDefId", "=", String
               .valueOf(ptId.getId()));

         if (csv != null && csv.length() > 0) {

            deleteCriteria.addCondition("hierarchyId", "not in", "("
                  + csv + ")");
         }

         // This runs after the creates and excludes the same list, so only associations left out
         // of the map are removed. Example: stored hierarchies 1 and 2, requested 2 and 3.
         // Hierarchy 3 is created and 1 is deleted. An empty list leaves only the propertyDefId
         // condition, which removes every association of that property type.
         pm.deleteObjects("PropertyDefHierarchy_", deleteCriteria);
      }

   }
   
   /**
    * @param hierarchy
    * @throws Exception 
    */
   private void validateHierarchyForDeletion(DataModelHierarchy_ hierarchy) throws Exception{
	   // Only type 4 hierarchies are checked. Deletion is refused with -1563 when any type 12
	   // level has its associatedHierarchyLevelId pointing at one of this hierarchy's levels.
	   if(hierarchy.getType().intValue() == 4){
	      //get hierarchy object from hierarchy_ persistent objects
		      Hierarchy h = constructHierarchy(hierarchy);

		      DataModelOptions options = new DataModelOptions();
		      options.setRetrieveLevels(true);
		      options.setHierarchyId(h.getHierarchyId());
		      //get from hierarchyLevel persistent objects
		      List<HierarchyLevel> lvlObjects = listLevels(options);
		      //set the hierarchy levels
		      h.setLevels(lvlObjects);

		      Criteria criteria = new Criteria();
		      StringBuilder inList = new StringBuilder();
		      OracleUtil oraUtil = new OracleUtil();
		      for(HierarchyLevel level:h.getLevels()){
		    	  inList.append((inList.length()>0 ?", ":"") + oraUtil.objectToWhereClauseValue(level.getHierarchyLevelId()));
		      }
			      
			      
			  if(inList.length() == 0){
				  return;
			  }
			  criteria.addCondition("associatedHierarchyLevelId", "in", 
		    	  			       "("+inList.toString()+")" );
			  criteria.addCondition("type", "=", Integer.toString(12));
		      List<DataModelHierarchyLevel_> poResults = (List<DataModelHierarchyLevel_>) pm
		      .query("DataModelHierarchyLevel_", criteria);
		      if(poResults != null && poResults.size()>0){
		    	  List<String> params = new ArrayList<String>();
		    	  params.add(hierarchy.getName());
			      throw new DeleteFailedException(token, -1563,
			         null,params);
		      }
	   }
   }
   
   /**
    * this method checks for duplicate names.
    * @param hierarchy
    * @throws Exception 
    */
   private void validateHierarchy(Hierarchy hierarchy) throws Exception{
	   // Only type 12 hierarchies are checked. The name, upper-cased and escaped, must not equal
	   // the name of any type 4 level; otherwise -1560 reports the stored level's name. A null
	   // hierarchy is skipped, and a null type throws NullPointerException.
	   if(hierarchy !=null && hierarchy.getType().intValue()==12){
		   Criteria criteria = new Criteria();
	       OracleUtil oraUtil = new OracleUtil();
		   criteria.addCondition("levelName", "=", 
		    			         oraUtil.objectToWhereClauseValue(oraUtil.getEscapedString(hierarchy.getName().toUpperCase())),true);
		   criteria.addCondition("type", "=", Integer.toString(4));
	       List<DataModelHierarchyLevel_> poResults = (List<DataModelHierarchyLevel_>) pm
	       .query("DataModelHierarchyLevel_", criteria);
	       if(poResults != null && poResults.size()>0){
	    	  DataModelHierarchyLevel_ duplicateLevel = poResults.get(0);
	    	  List<String> params = new ArrayList<String>();
	    	  params.add(duplicateLevel.getLevelName());
		      throw new ObjectExistsException(token, 
				        -1560, null, params);	                
	       }
	   }
   }
   
   
   /**
    * @param hierarchyId
    * @param levels
    * @throws Exception 
    */
   private void validateHierarchyLevels(HierarchyId hierarchyId,  List<HierarchyLevel> levels) throws Exception{
	   // This runs only for an existing type 4 hierarchy and a non-empty list. The public
	   // addHierarchyLevels and updateHierarchyLevels pass validate as false, so their levels are
	   // never checked here.
	   if(hierarchyId !=null && levels!=null && levels.size()>0){
		  DataModelHierarchy_ hierarchy = (DataModelHierarchy_) pm.getObject(
	         "DataModelHierarchy_", hierarchyId);
		  if(hierarchy.getType().intValue() == 4){
			  Set<String> levelNames = new HashSet<String>();
			  Criteria criteria = new Criteria();
			  StringBuilder inList = new StringBuilder();
		      OracleUtil oraUtil = new OracleUtil();
		      for(HierarchyLevel level:levels){
		   	    String levelNameUpper = level.getName().toUpperCase();
		   	    // Names are compared upper-cased, so "Region" and "REGION" in one batch count as
		   	    // duplicates and raise -1560 with the later name.
		   	    if ( levelNames.add( levelNameUpper) == false ){
		   	    	List<String> params = new ArrayList<String>();
		   	    	params.add(level.getName());
		   	    	throw new ObjectExistsException(token, 
		   	    	         -1560, null, params);
		   	    }

		   	    inList.append((inList.length()>0 ?", ":"") + oraUtil.objectToWhereClauseValue(oraUtil.getEscapedString(levelNameUpper)));
		      }
		      //check for duplicate level names with previously not saved/modified level names
			  criteria.addCondition("levelName", "in", 
		    	           "("+inList.toString()+")",true);
		      // Only type 4 levels of other hierarchies are compared. The hierarchyId condition
		      // keeps this hierarchy's own stored names, whether kept or renamed, from counting as
		      // duplicates.
		      criteria.addCondition("type", "=", Integer.toString(4));
		      //do not include current level names
		      criteria.addCondition("hierarchyId", "<>", Long.toString(hierarchyId.getId()));
		      
		      List<DataModelHierarchyLevel_> poResults = (List<DataModelHierarchyLevel_>) pm
		      .query("DataModelHierarchyLevel_", criteria);
		      if(poResults != null && poResults.size() > 0){
		    	  DataModelHierarchyLevel_ duplicateLevel = poResults.get(0);
		    	  List<String> params = new ArrayList<String>();
		    	  params.add(duplicateLevel.getLevelName());
			      throw new ObjectExistsException(token, 
					          -1560, null, params);	                
		      }
		      // The same quoted, upper-cased inList is reused to check the level names against the
		      // names of type 12 hierarchies; a match raises -1561.
		      criteria = new Criteria();
		      oraUtil = new OracleUtil();		      
	
		      //check that the level names are not used as names of hierarchies of type 12
			  criteria.addCondition("name", "in", 
		    	           "("+inList.toString()+")",true);		     
		      criteria.addCondition("type", "=", Integer.toString(12));
		      
		      List<DataModelHierarchy_> poHierarchyResults = (List<DataModelHierarchy_>) pm
		      .query("DataModelHierarchy_", criteria);
		      if(poHierarchyResults != null && poHierarchyResults.size() > 0){
		    	  DataModelHierarchy_ duplicateName = poHierarchyResults.get(0);
		    	  List<String> params = new ArrayList<String>();
		    	  params.add(duplicateName.getName());
			      throw new ObjectExistsException(token, 
					          -1561, null, params);	                
		      }
	
		  }
	   }

		   
   }
   
   private List<HierarchyLevel> addHierarchyLevels(HierarchyId hierarchyId, boolean validate, HierarchyLevel... levels)
      throws Exception {

	   return addHierarchyLevels(hierarchyId, Arrays.asList(levels),validate);
	
   }
   
   /**
    * Saves a list of hierarchy levels.
    * @param hierarchyId
    * @param levels
    * @param validate
    * @return
    * @throws Exception **/
   private List<HierarchyLevel> addHierarchyLevels(HierarchyId hierarchyId, List<HierarchyLevel> levels, boolean validate)
   throws Exception
   {
      List<HierarchyLevel> results = new ArrayList<HierarchyLevel>();
      if(validate){
    	  validateHierarchyLevels(hierarchyId, levels);
      }
      List<I18NStringKey> newKeys = new ArrayList<I18NStringKey>();
      //save each hierarchy level object
      for (HierarchyLevel h : levels) {

         //set attributes of hierarchy level persistent object
         HashMap<String, Object> params = new HashMap<String, Object>();
         // A given hierarchyId overrides each level's own hierarchy id. When it is null, as from
         // the public addHierarchyLevels, each level must carry its own.
         if (hierarchyId != null) {
            params.put("hierarchyId", hierarchyId);
         } else {
            params.put("hierarchyId", h.getHierarchyId());
         }
         params.put("levelName", h.getName());
         params.put("levelDescription", h.getDescription());
         params.put("levelContentTypeId", h.getContentTypeId());
         params
               .put("associatedHierarchyLevelId", h
                     .getAssociatedHierarchyLevelId());
         params.put("typeForDates", h.getTypeForDates());
         params.put("levelLastModifiedBy", new ActorId(token.getActorId()
               .getId()));
         params.put("ordinalNumber", h.getOrdinalNumber());

         //save the persistent object.
         DataModelHierarchyLevel_ po = null;
         try {
        	 po =(DataModelHierarchyLevel_) pm.createObject("DataModelHierarchyLevel_", params);
        	 // h is replaced only after createObject succeeds, so a -701 failure reports the
        	 // caller's level name with -1562.
        	 h = constructLevel(po);
        	 results.add(h);
         } catch (PersistenceException pe) {
			if (pe.getExceptionCodeNumber() == -701) {
				List<String> excParams = new ArrayList<String>();
				excParams.add(h.getName());
				throw new ObjectExistsException(token, -1562, null, excParams);
			}
			throw new AdminServiceException("create HierarchyLevel error:", pe);    
		}

      	KeyCategoryId keyCategoryId = I18NApplicationStringKeyCache
     	.getCategory("Hierarchy").getKeyCategoryId();
      
		for (HierarchyLevel level : results.subList(results.size() - 1, results.size())) {
			// Level keys are named "com.hierarchylevel." plus the level id, with the level name as
			// their value.
			I18NStringKey newKey = new I18NStringKey("com.hierarchylevel."	+ level.getHierarchyLevelId(), keyCategoryId, false);
			newKey.setKeyValue(level.getName());
			newKeys.add(newKey);
			}
      }
      createI18NKeys(newKeys);
      return results;
   }
   
   /**
    * Updates a list of HierarchyLevels
    * @param levels
    * @return
    * @throws Exception
    */
   private List<HierarchyLevel> updateHierarchyLevels(HierarchyId hierarchyId, List<HierarchyLevel> levels,boolean validate)
         throws Exception {

      if(validate){
    	  validateHierarchyLevels(hierarchyId, levels);
      }
      List<HierarchyLevel> results = new ArrayList<HierarchyLevel>();

      //delete not in ID list
      List<HierarchyLevelId> levelIdsToSave = new ArrayList<HierarchyLevelId>();
      for (HierarchyLevel h : levels) {
         if (h.getHierarchyLevelId() != null) {
            levelIdsToSave.add(h.getHierarchyLevelId());
         }
      }

      Criteria deleteCriteria = new Criteria();

      if (hierarchyId != null) {
         deleteCriteria.addCondition("hierarchyId", "=", String
               .valueOf(hierarchyId.getId()));
      }
      if (!levelIdsToSave.isEmpty()) {
         String csv = MiscUtil.convertObjectIdListToCSV(levelIdsToSave);
         deleteCriteria.addCondition("hierarchyLevelId", "not in", "("
               + csv + ")");
      }
      // Deletion runs before levels without an id are created. If they were created first, their
      // new ids would be missing from levelIdsToSave and the "not in" condition would delete them
      // again. With hierarchyId set and no ids given, every level of that hierarchy is deleted;
      // without one (levels updated on their own) no level is deleted.
      if (hierarchyId != null) {
         pm.deleteObjects("DataModelHierarchyLevel_", deleteCriteria);
      }

      //levels without an id are created afterwards
      List<HierarchyLevel> levelsToCreate = new ArrayList<HierarchyLevel>();
      //get each hierarchy level object
      for (HierarchyLevel h : levels) {
         if (h.getHierarchyLevelId() != null) {

            //construct from retrieved value object
            DataModelHierarchyLevel_ po = (DataModelHierarchyLevel_) pm
                  .getObject("DataModelHierarchyLevel_", h.getHierarchyLevelId());
            

            //update the persistence object with new data
            if (hierarchyId != null) {
               po.setHierarchyId(hierarchyId);
            } else {
               po.setHierarchyId(h.getHierarchyId());
            }

            po.setLevelName(h.getName());
            po.setLevelDescription(h.getDescription());
            po.setLevelContentTypeId(h.getContentTypeId());
            po.setAssociatedHierarchyLevelId(h
                  .getAssociatedHierarchyLevelId());
            po.setTypeForDates(h.getTypeForDates());
            po.setLevelLastModifiedBy(new ActorId(token.getActorId().getId()));
            po.setOrdinalNumber(h.getOrdinalNumber());

            //save the persistence object.
            try {
            	po = (DataModelHierarchyLevel_) pm.updateObject(po);
            	results.add(constructLevel(po));
			} catch (PersistenceException pe) {
				if (pe.getExceptionCodeNumber() == -701) {
					List<String> excParams = new ArrayList<String>();
					excParams.add(h.getName());
					throw new ObjectExistsException(token, -1562, null, excParams);
				}
				throw new AdminServiceException("create HierarchyLevel error:", pe);    
			}
         } else {
        	 levelsToCreate.add(h);
         }
      }
      //Create levels which are new to persistent store instead of being retrieved.
      List<HierarchyLevel> list = addHierarchyLevels(hierarchyId, levelsToCreate, false);
      // Results hold the updated levels first and the created ones after them, not the input
      // order.
      results.addAll(list);
      return results;

   }

   /**
    * constructs a hierarchy value object from hierarchy persistent object.
    * @param po
    */
   private Hierarchy constructHierarchy(DataModelHierarchy_ po) {
      //create hierarchy object
      return new Hierarchy(po.getHierarchyId(), po.getName(), po
            .getDescription(), po.getLastModifiedDate(), po
            .getLastModifiedBy(), po.getType(), po.getContentTypeId(), po
            .getRootFullPath(), !po.getIsDisabled(), po
            .getIsSuppliedByVendor());
   }

   /**
    * constructs a list of hierarchy level value objects from persistent objects.
    * @param poResults
    * @return
    */
   private List<HierarchyLevel> constructLevels(
         List<DataModelHierarchyLevel_> poResults) throws Exception{
      List<HierarchyLevel> results = new ArrayList<HierarchyLevel>();
      for (DataModelHierarchyLevel_ po : poResults) {
         HierarchyLevel h = constructLevel(po);
         results.add(h);
      }
      return results;
   }

   /**
    * Construct a hierarchy level value object from hierarchy level persistent object
    * @param po
    * @return hierarchy level value object
    */
   private HierarchyLevel constructLevel(DataModelHierarchyLevel_ po) {
      return new HierarchyLevel(po.getHierarchyLevelId(), po.getHierarchyId(),
            po.getOrdinalNumber(), po.getLevelName(), po
                  .getLevelDescription(), po.getLevelContentTypeId(), po
                  .getAssociatedHierarchyLevelId(), po.getTypeForDates(), po
                  .getLevelLastModifiedDate(), po.getLevelLastModifiedBy());
   }

}
