/*
 * Reads reporting-framework settings from the registry and the metadata cache and turns them into
 * values the report generator uses: model names, namespace lists, folder definitions, locales and
 * sets of parent/child content-type pairs. Most methods take a framework number: 1 selects keys
 * under the Generation registry tree, and 2 (or, in several methods, any value other than 1)
 * selects per-model keys under the V6 tree. getNamespacesRegistryKey builds the root that the
 * folder, hierarchy and object-model lookups append to. "Parent|Child" relationship strings are
 * parsed into ObjectModelKey sets, which getInObjectModelFlag, inObjectModel and inByRelationships
 * then query. A static map filled at class load translates persisted attribute names into XML
 * attribute names.
 */
package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.persistence.store.I18NExternalString_;
import com.prilaro.aurora.service.persistence.store.I18NLocale_;
import com.prilaro.aurora.service.persistence.store.OPTableColumn_;
import com.prilaro.aurora.service.persistence.store.RPSI18NColumnString_;
import com.prilaro.aurora.service.persistence.store.RPSI18NObjectString_;
import com.prilaro.aurora.service.persistence.store.RPSObjectColumn_;
import com.prilaro.aurora.service.persistence.store.RPSObject_;
import com.prilaro.aurora.service.persistence.store.RPSRelation_;
import com.prilaro.aurora.service.persistence.store.RPSResourceObject_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Stateless helper apart from the static attribute map. It is instantiated only so that the inner
 * ObjectModelKey class can be created, since that class is not static.
 */
public class RPSMetadataUtil {
    /**
     * Keyed by "<fully qualified class name>.<attribute>", with the XML attribute name as the
     * value. The same attribute can map differently per class: objectName becomes "table-name" for
     * RPSObject_ but "name" for RPSRelation_.
     */
    private static Map xmlAttributes;

    static 
    {
        // Runs once at class load, so every mapping exists before any call to getXMLAttribute.
        xmlAttributes = new HashMap();
        
        addXMLMapping(RPSObject_.class, "objectId", "id");
        addXMLMapping(RPSObject_.class, "objectName", "table-name");
        addXMLMapping(RPSObject_.class, "colPrefix", "prefix");
        
        addXMLMapping(RPSResourceObject_.class, "contentType", "content-type-id");
        addXMLMapping(RPSResourceObject_.class, "contentTypeName", "name");
        addXMLMapping(RPSResourceObject_.class, "contentTypeCategoryId", "category");
        addXMLMapping(RPSResourceObject_.class, "parentCount", "parent-count");
        addXMLMapping(RPSResourceObject_.class, "childrenCount", "child-count");
        addXMLMapping(RPSResourceObject_.class, "isSelfRecursive", "is-self-recursive");
        
        addXMLMapping(RPSRelation_.class, "objectId", "id");
        addXMLMapping(RPSRelation_.class, "parentObjectId", "parent-id");
        addXMLMapping(RPSRelation_.class, "childObjectId", "child-id");
        addXMLMapping(RPSRelation_.class, "parentColumnId", "parent-col-id");
        addXMLMapping(RPSRelation_.class, "childColumnId", "child-col-id");
        addXMLMapping(RPSRelation_.class, "hierInstColumnId", "hier-inst-col-id");
        addXMLMapping(RPSRelation_.class, "rpColumnId", "rp-col-id");
        addXMLMapping(RPSRelation_.class, "objectName", "name");
        addXMLMapping(RPSRelation_.class, "distanceColumnId", "distance-id");
        
        addXMLMapping(RPSObjectColumn_.class, "columnId", "column-id");
        addXMLMapping(RPSObjectColumn_.class, "columnName", "column-name");
        addXMLMapping(RPSObjectColumn_.class, "mvalObjectId", "multi-valued");
        addXMLMapping(RPSObjectColumn_.class, "enumTypeId", "enum-type");        
        
        addXMLMapping(OPTableColumn_.class, "tableName", "table-name");
        addXMLMapping(OPTableColumn_.class, "columnName", "column-name");
        
        addXMLMapping(RPSI18NObjectString_.class, "localeId", "locale-id");
        addXMLMapping(RPSI18NObjectString_.class, "translatedString", "value");
        
        addXMLMapping(RPSI18NColumnString_.class, "localeId", "locale-id");
        addXMLMapping(RPSI18NColumnString_.class, "translatedString", "value");
        
        addXMLMapping(I18NLocale_.class, "localeId", "locale-id");
        addXMLMapping(I18NLocale_.class, "isoLocaleCode", "code");
        addXMLMapping(I18NLocale_.class, "isoLanguageCode", "ln");
        addXMLMapping(I18NLocale_.class, "isoTerritoryCode", "tr");
        
        addXMLMapping(I18NExternalString_.class, "localeId", "locale-id");
    }

    private static final void addXMLMapping(Class clazz, String attr, String xmlAttr)
    {
        // Prefixing the class name keeps identical attribute names on different classes from
        // overwriting each other. A later call with the same class and attribute replaces the
        // earlier value.
        xmlAttributes.put(clazz.getName() + "." + attr, xmlAttr);
    }
    
    static final String getXMLAttribute(Class clazz, String attrName)
    {
        // Unmapped attributes fall back to their own name. For example, RPSObject_ with "objectId"
        // yields "id", while RPSObject_ with "foo" yields "foo".
        String sClassAttrName = clazz.getName() + "." + attrName;
        if (xmlAttributes.containsKey(sClassAttrName))
            return (String)xmlAttributes.get(sClassAttrName);
        else
            return attrName;
    }

    static final String XML_ATTR_RESOURCE_ID = "resid-col-id";
    static final String XML_ATTR_FOLDER_ID = "folder-col-id";
    static final String XML_ATTR_RP_COLUMN = "rp-col-id";
    static final String XML_ATTR_IS_PRIMARY = "is-primary";
    static final String XML_ATTR_SELF_RECURSIVE = "self-recursive";
    
    static final String XML_ATTR_CATEGORY = "category";
    /**
     * Several XML_ATTR_ constants share the value "name", so callers cannot tell which one
     * produced an attribute from its string alone.
     */
    static final String XML_ATTR_CATEGORY_NAME = "name";
    
    static final String XML_ATTR_TYPE = "type";
    static final String XML_ATTR_FILE_SIZE = "file-size";
    static final String XML_ATTR_DB_OBJ_TYPE = "db-type";
    static final String XML_ATTR_IS_SYS_PROP = "is-system";
    
    static final String XML_ATTR_IS_STANDALONE = "is-standalone";
    
    static final String XML_ATTR_FOLDER_NAME="name";
    static final String XML_ATTR_PARENT_FOLDER = "parent-folder";
    
    static final String XML_ATTR_FOLDER_ITEM_NAME = "name";
    
    static final String XML_ATTR_IS_DEFAULT_NAMESPACE= "is-default";
    
    static final String XML_ATTR_CALCULATION_NAME = "name";
    static final String XML_ATTR_PROPERTY = "property";
    static final String XML_ATTR_OBJECT = "object";
    static final String XML_ATTR_CALCULATION_NAMESPACE = "namespace";
    
    static final String XML_ATTR_FOLDER = "folder";
    
    static final String XML_ATTR_COUNT = "count";
    static final String XML_ATTR_SEQUENCE = "seq";
    
    static final String XML_ATTR_DATA_TYPE = "data-type";
    static final String XML_ATTR_ENC = "enc";
    
    static final String XML_ATTR_NAME = "name";
    static final String XML_ATTR_BUNDLE_ID = "bundle-id";
    static final String XML_ATTR_NESTED_ID = "nested-id";
    
    static final String XML_ATTR_IS_FACT = "is-fact";
    static final String XML_ATTR_IS_DIMENSION = "is-dimension";

    static final String YES = "Y";
    static final String NO = "N";
    static final String EMPTY = "";
    static final String TRUE = "true";
    static final String FALSE= "false";
    
    static final String BY_RELATIONSHIP_TYPE = "3";

    private static final String REG_FOLDERS_KEY = "/Folders";
    public static final String REG_INTIALIZED_KEY = "/OpenPages/Platform/Reporting/Framework/Generation/Initialized";
    
    private static final String REG_OBJECT_MODEL_LIST_KEY = "Object Model";
    private static final String REG_OBJECT_MODEL_LIST_KEY1 = "Object Model 1";
    private static final String REG_OBJECT_MODEL_LIST_KEY2 = "Object Model 2";
    public static final String OPENPAGES_TRANSLATIONS = "OPENPAGES_TRANSLATIONS";
    
	/**
	 * Return values of getInObjectModelFlag. IN_MODEL is also passed as the framework argument by
	 * the two-argument inObjectModel.
	 */
	public static final int IN_MODEL = 1;
	public static final int OUTSIDE_MODEL = 3;
	
    private static final String AT_PROCESS_NAME = "SOXProcess";
    private static final String AT_SUBPROCESS_NAME = "SOXSubprocess";
    private static final String AT_CONTROL_OBJECTIVE_NAME = "SOXControlObjective";
    private static final String AT_RISK_NAME = "SOXRisk";
    private static final String AT_QUESTIONNAIREASSESSMENT_NAME = "QuestionnaireAssessment";
    
    // Parent|child pairs of the questionnaire hierarchy:
    // QuestionnaireAssessment -> QuestionnaireTemplate -> SectionTemplate -> SubSectionTemplate -> QuestionTemplate
    private static final String QUESTIONNAIRE_RELATIONSHIP_STRING = AT_QUESTIONNAIREASSESSMENT_NAME+"|QuestionnaireTemplate,QuestionnaireTemplate|SectionTemplate,SectionTemplate|SubSectionTemplate,SubSectionTemplate|QuestionTemplate";
    
    /**
     * Returns the folders defined under "<namespace root>/<namespace>/Folders". The result is
     * empty when that entry is missing. Folders with an "Is Enabled" value of "false" (any case)
     * are left out, as are folders with no Name or Items entry.
     */
    static List<Folder> getFolderList(String modelName, String namespace, int frameworkType) throws Exception {
        List<Folder> list = new ArrayList<Folder>();

        String rootNamespacesKey = RPSMetadataUtil.getNamespacesRegistryKey(frameworkType, modelName);
        String regFolderKey = rootNamespacesKey + "/" + namespace + REG_FOLDERS_KEY;
        RegistryEntry reg = (RegistryEntry)AuroraRegistry.getEntry(regFolderKey);
        
        if (reg == null) {
            return list;
        }
        
        List<RegistryEntry> folderEntries = reg.nodes();
        
        for (int i = 0; i < folderEntries.size(); i++) {
            RegistryEntry folder = folderEntries.get(i);
            RegistryEntry enabled = (RegistryEntry)folder.node("Is Enabled");
            // A missing "Is Enabled" node counts as enabled; only an explicit false skips the
            // folder.
            if( null != enabled && enabled.getValue("").equalsIgnoreCase("false"))
                continue;
            
            RegistryEntry name = (RegistryEntry)folder.node("Name");
            RegistryEntry parentFolderName = (RegistryEntry)folder.node("Parent Folder");
            RegistryEntry items = (RegistryEntry)folder.node("Items");
            RegistryEntry procedures = (RegistryEntry)folder.node("Procedures");
            
            if (name == null || items == null) {
            	// no items in a folder. Move on to next folder
            	continue;
            }

            // StringTokenizer drops empty tokens, so "a,,b" gives ["a", "b"] after trimming.
            StringTokenizer st = new StringTokenizer(items.getValue(""), ",");
            List<String> itemList = new ArrayList<String>();
            while (st.hasMoreTokens()) {
                String tName = st.nextToken().trim();
                itemList.add(tName);
            }

            List<String> procList = new ArrayList<String>();
            if( null != procedures ) {
                // Procedure calls can contain commas inside their parentheses, so the list is
                // split on "),". Every piece except the last loses its ")" and gets it back below.
                // Example: "p1(x,y),p2(z)" splits into "p1(x,y" and "p2(z)", which become
                // "p1(x,y)" and "p2(z)".
                String[] procs = procedures.getValue("").split("\\),"); 
                
                for( int x = 0; x < procs.length; x++ ) {
                    String proc = procs[x];
                    if( proc == null || proc.length() == 0 )
                        continue;
                    if( x < procs.length -1) 
                        proc += ")";
                    procList.add(proc);
                }
            }
            
            if (itemList.size() > 0 || procList.size() > 0) {
            	// add the folder to the list only if there is at least one item or procedure
            	Folder f = new Folder(folder.name(), name.getValue(""), (parentFolderName == null ? "" : parentFolderName.getValue("")), itemList, procList);
            	list.add(f);
            }
        }

        return list;
    }
    
    /**
     * Always reads the framework-2 namespace root. It returns the trimmed, non-empty names from
     * the comma-separated "Entity Recursive Object Levels" value. A missing value reads as "",
     * which splits to one empty token and so yields an empty set.
     */
    static HashSet<String> getEntityHierarchies(String modelName, String namespace) throws Exception
    {
        HashSet<String> hierarchyNames = new HashSet<String>();

        String rootNamespacesKey = RPSMetadataUtil.getNamespacesRegistryKey(2, modelName);
        String hierarchiesRegKey = rootNamespacesKey + "/" + namespace + "/Entity Recursive Object Levels";
        
        String hierarchyList = AuroraRegistry.getStringValue(hierarchiesRegKey, "");
        
        String[] hierarchies = hierarchyList.split(",");
        
        for (String hierarchy : hierarchies)
        {
            if (null != hierarchy)
	        {
	            String trimmedHierarchy = hierarchy.trim();
	            if (trimmedHierarchy.length() <= 0)
	                continue;
            
	            hierarchyNames.add(hierarchy.trim());
	        }
        }
        
        return hierarchyNames;
    }
    
    /**
     * Chooses which registry value holds the namespace's relationship list. Framework 2 always
     * uses "Object Model". Any other framework inspects the live content-type associations.
     */
    private static String getObjectModelKey(int frameworkType) throws Exception {
        if (frameworkType == 2) {
            return REG_OBJECT_MODEL_LIST_KEY;
        } else {
            /*
             * There are two variations of the Models.
             * 
             * We need to check 
             * a) if there is a relationship from SOXProcess/SOXSubprocess to SOXControlObjective
             * b) if there is a relationship from SOXProcess/SOXSubprocess to SOXRisk
             * 
             * If (a) exists use "Object Model 1", else if (b) exists use "Object Model 2".
             */
        	String modelKey = REG_OBJECT_MODEL_LIST_KEY1;

            ResourceManager rm = new ResourceManager(null);
            ContentTypeAssociationMap ctam = rm.getContentTypeAssociations();
        	
            ContentTypeId processATId        = getContentTypeId(AT_PROCESS_NAME);
            ContentTypeId subprocessATId     = getContentTypeId(AT_SUBPROCESS_NAME);
            ContentTypeId coATId             = getContentTypeId(AT_CONTROL_OBJECTIVE_NAME);
            
            ContentTypeAssociation ctaProcCO   = ctam.getContentTypeAssociation(processATId,    coATId, 1);
            ContentTypeAssociation ctaSubprocCO = ctam.getContentTypeAssociation(subprocessATId, coATId, 1);
            // An association counts only when it exists and getIsSupported() returns 1. Risk is
            // checked only when neither SOXProcess nor SOXSubprocess has such an association to
            // SOXControlObjective. A control-objective link therefore keeps "Object Model 1" even
            // when risk links also exist.
            if ( (ctaProcCO == null || ctaProcCO.getIsSupported() != 1) && ( (ctaSubprocCO == null || ctaSubprocCO.getIsSupported() != 1) )) {
                ContentTypeId riATId             = getContentTypeId(AT_RISK_NAME);
                ContentTypeAssociation ctaProcRisk   = ctam.getContentTypeAssociation(processATId,    riATId, 1);
                ContentTypeAssociation ctaSubprocRisk   = ctam.getContentTypeAssociation(subprocessATId,    riATId, 1);
                if ( (ctaProcRisk == null || ctaProcRisk.getIsSupported() != 1) && ((ctaSubprocRisk == null  || ctaSubprocRisk.getIsSupported() != 1)) ) {
                    throw new Exception("No relationship defined from "+AT_PROCESS_NAME + "/" + AT_SUBPROCESS_NAME + " to "+AT_CONTROL_OBJECTIVE_NAME+ 
                        " or " +AT_PROCESS_NAME + "/" + AT_SUBPROCESS_NAME + " to "+AT_RISK_NAME + ". This is INVALID!!!");
                } else {
                    modelKey = REG_OBJECT_MODEL_LIST_KEY2;
                }
            } 
            return modelKey;
        }
    }
    
    /**
     * Collects the parsed relationship pairs for one namespace. For OPENPAGES_TRANSLATIONS it
     * collects the union over every enabled namespace plus that label entry itself, because
     * getNamespaceList is called with includeLabels set. The model key is resolved first, so
     * getObjectModelKey can throw before any registry read.
     */
    static Set<ObjectModelKey> readObjectModelList(String modelName, String namespace, int frameworkType) throws Exception {
        String rootNamespacesKey = RPSMetadataUtil.getNamespacesRegistryKey(frameworkType, modelName);
        String modelKey = RPSMetadataUtil.getObjectModelKey(frameworkType);
        
        List<String> namespaces = new ArrayList<String>();
        if (OPENPAGES_TRANSLATIONS.equals(namespace)) {
          // The default namespace comes first in this list, but order does not matter here because
          // the results go into a set.
          namespaces = getNamespaceList(frameworkType, true, true, modelName);
        }
        else {
          namespaces.add(namespace);
        }
        
        HashSet<ObjectModelKey> objectModelIncludes = new HashSet<ObjectModelKey>();
        
        for(String name : namespaces) {
          String modelRegKey = rootNamespacesKey + "/" + name + "/" + modelKey;
          
          String val = AuroraRegistry.getStringValue(modelRegKey, "");
          objectModelIncludes.addAll(parseRelationshipsString(val));
          
          // Always add the fixed relationships for Questionnaire Assessment models
          if (val.contains(AT_QUESTIONNAIREASSESSMENT_NAME))
          {
              // The fixed chain is parsed like registry text, so each of its four pairs is added
              // only if both of its types exist in MetadataCache.
              Set<ObjectModelKey> questionnaireRelationships = parseRelationshipsString(QUESTIONNAIRE_RELATIONSHIP_STRING);
              
              for (ObjectModelKey ok : questionnaireRelationships )
              {
                  if (!objectModelIncludes.contains(ok))
                      objectModelIncludes.add(ok);
              }
          }
        }
        return objectModelIncludes;
        
    }
    
    /**
     * Always reads the framework-1 namespace tree, at "<root>/<namespace>/BY_RELATIONSHIPS". A
     * missing value parses to an empty set.
     */
    static Set<ObjectModelKey> readByRelationshipList(String namespace) throws Exception {
      Set<ObjectModelKey> byRelationshipIncludes = new HashSet<ObjectModelKey>();
      String regEntry = MessageFormat.format("/OpenPages/Platform/Reporting/Framework/Generation/Namespaces/{0}/BY_RELATIONSHIPS", new String[]{namespace});
      String byRelationships = AuroraRegistry.getStringValue(regEntry, "");
      byRelationshipIncludes = parseRelationshipsString(byRelationships);
      return byRelationshipIncludes;
    }
  
    /**
     * Lists the enabled namespaces under the model's root, with the default namespace moved to
     * index 0. The translations label is appended when includeLabels is set. If the root entry is
     * missing, the list is empty even with includeLabels. Example: children A, B (Is Default=true)
     * and C give [B, A, C, OPENPAGES_TRANSLATIONS].
     */
    public static List<String> getNamespaceList(int frameworkType, boolean includeObjects, boolean includeLabels, String modelName) throws Exception {
        List<String> namespaces = new ArrayList<String>();
        String rootNamespacesKey = RPSMetadataUtil.getNamespacesRegistryKey(frameworkType, modelName);
        RegistryEntry namespaceNode = (RegistryEntry)AuroraRegistry.getEntry(rootNamespacesKey);
        if (namespaceNode != null) {
            if (includeObjects) {
                List<RegistryEntry> namespaceNodes = namespaceNode.nodes();
                
                if (namespaceNodes != null) {
                    String namespace = null;
                    String isDefault = null;
                    int defaultNameSpaceCount = 0;
                    String isEnabled = null;
                    
                    for (int h = 0; h < namespaceNodes.size(); h++) {
                        RegistryEntry node = namespaceNodes.get(h);
                        namespace = node.name();
                        // A missing "Is Enabled" reads as "true" and a missing "Is Default" as
                        // "false", so only explicit values change the result.
                        isEnabled = AuroraRegistry.getStringValue(rootNamespacesKey + "/" + namespace + "/Is Enabled", "true");
                        if (isEnabled.equalsIgnoreCase("false")) {
                            continue;
                        }
                        isDefault = AuroraRegistry.getStringValue(rootNamespacesKey + "/" + namespace + "/Is Default", "false");
                        if( isDefault.equalsIgnoreCase("true"))
                        {
                            // At most one enabled namespace may be marked default. Disabled
                            // namespaces are skipped before this check, so they do not count.
                            if(defaultNameSpaceCount > 0) {
                                throw new IllegalOperationException(-13001);
                            } else {
                                defaultNameSpaceCount++;
                                namespaces.add(0, namespace);
                                continue;
                            }
                        }
                        namespaces.add(namespace);
                    }
                }
            }
            if (includeLabels) {
            	namespaces.add(OPENPAGES_TRANSLATIONS);
            }
        }
        return namespaces;
    }
    
    /**
     * Parses comma-separated "Parent|Child" tokens into keys. A token without "|" becomes a
     * standalone entry with a null parent. Example: "A|B, C" yields (A,B) and (null,C), provided
     * A, B and C resolve. Only the first "|" splits, so in "A|B|C" the child name looked up is
     * "B|C".
     */
    private static Set<ObjectModelKey> parseRelationshipsString(String relationships) throws Exception
    {
        Set<ObjectModelKey> relationshipIncludes = new HashSet<ObjectModelKey>();
        
        StringTokenizer st = new StringTokenizer(relationships, ",");
        while (st.hasMoreElements()) {
            String rel = st.nextToken();
            
            int i = rel.indexOf("|");
            String pName = null;
            if (i > -1) {
                pName = rel.substring(0, i).trim();
            }
            // When no "|" is present, i is -1 and substring(0) takes the whole token as the child.
            String cName = rel.substring(i+1).trim();
            
            ContentType pCType = (pName == null) ? null : MetadataCache.getContentType(pName);
            ContentType cCType = MetadataCache.getContentType(cName);
            // A pair is kept only when its names resolve through MetadataCache; unknown names are
            // dropped without error. A child with no parent is kept with a null parent.
            if ((pName == null || pCType != null) && cCType != null) {
              relationshipIncludes.add((new RPSMetadataUtil()).new ObjectModelKey(pCType == null ? null : pCType.getContentTypeId(), cCType.getContentTypeId()));
            }
        }
        
        return relationshipIncludes;
    }
    
    /**
     * Returns IN_MODEL when the exact (pId, cId) pair is in the model. It also returns IN_MODEL
     * when the parent occurs anywhere in the model and the child is listed as standalone. Example:
     * with model {(P,X), (null,C)}, the call (P, C) is IN_MODEL through the standalone rule, while
     * (Q, C) is OUTSIDE_MODEL.
     */
    static int getInObjectModelFlag(AssetTypeId pId, AssetTypeId cId, Set<ObjectModelKey> namespaceModel, String format) {
        boolean isRelationship = namespaceModel.contains((new RPSMetadataUtil()).new ObjectModelKey(pId, cId));
        boolean isStandAlone = false;
        if(inObjectModel(pId, namespaceModel)) {
            isStandAlone = getIsStandalone(cId, namespaceModel);
        }
        boolean isIn = isRelationship || isStandAlone;
        return isIn ? IN_MODEL : OUTSIDE_MODEL;
    }
  
    static boolean getIsStandalone(AssetTypeId cId, Set<ObjectModelKey> namespaceModel) {
      // Standalone entries are the null-parent keys produced from tokens without "|".
      return namespaceModel.contains((new RPSMetadataUtil()).new ObjectModelKey(null, cId));
    }
    
    static boolean inObjectModel(AssetTypeId id, Set<ObjectModelKey> namespaceModel) {
    	// Passes IN_MODEL, whose value is 1, as the framework, so this overload takes the branch
    	// that ignores same-type pairs.
    	return inObjectModel(id, namespaceModel, IN_MODEL);
    }
    
    /**
     * True when id is the child or the non-null parent of any pair. When framework is 1, pairs
     * whose parent and child are equal are skipped. A type that appears only in such a self pair
     * is then not found.
     */
    static boolean inObjectModel(AssetTypeId id, Set<ObjectModelKey> namespaceModel, int framework) {
      Iterator<ObjectModelKey> itr = namespaceModel.iterator();
      while (itr.hasNext()) {
    	  ObjectModelKey ok = itr.next();
    	  // for framework 1, relationships whose parent and child are the same type are ignored
    	  if (framework == 1) {
    		  if (!ok.cId.equals(ok.pId)) {
    			  if (ok.cId.equals(id) || (ok.pId != null && ok.pId.equals(id))) {
    				  return true;
    			  }
    		  }
    	  } else {
    		  if (ok.cId.equals(id) || (ok.pId != null && ok.pId.equals(id))) {
    			  return true;
    		  }
    	  }
      }
      return false;
    }
	
	/**
	 * isDefault must not be null. Any value other than "false" (any case) accepts every type.
	 * Otherwise a type is accepted only if it is the child of some pair; appearing as a parent is
	 * not enough.
	 */
	static boolean inByRelationships(AssetTypeId id, Set<ObjectModelKey> byRelationships, String isDefault) {
		if (!isDefault.equalsIgnoreCase(FALSE)) { 
			return true;
		}
		Iterator<ObjectModelKey> itr = byRelationships.iterator();
	    while (itr.hasNext()) {
	      ObjectModelKey ok = itr.next();
	      if (ok.cId.equals(id)) {
	        return true;
	      }
	    }
		return false;
	}
  
    /**
     * Framework 1 reads "/Package Label" from the Generation configuration root. Other values read
     * it from the model's own node. Both fall back to "REPORTS".
     */
    static String getPackageName(int framework, String model) throws Exception {
        String packageName = null;
        String defaultValue = "REPORTS";
        if (framework == 1) {
            packageName = getConfigRegistryValue(framework, "/Package Label", defaultValue);
        } else {
            String packageRegKey = MessageFormat.format("/OpenPages/Platform/Reporting Framework V6/Models/{0}", model) +"/Package Label";
        	packageName = AuroraRegistry.getStringValue(packageRegKey, defaultValue);
        }
        return packageName;
    }
    
    /**
     * Reads the model's format; "standard" when not set or not the V6 framework.
     */
    static String getModelFormat(int framework, String model) throws Exception {
        String format = "standard";
        if (framework == 2) {
            String formatRegKey = MessageFormat.format("/OpenPages/Platform/Reporting Framework V6/Models/{0}", model) +"/Format";
            format = AuroraRegistry.getStringValue(formatRegKey, format);
        }
        return format;
    }
    
    /*
     * Reads the model's query mode; empty when not set or not the V6 framework.
     */
    static String getQueryMode(int framework, String model) throws Exception {
        String mode = "";
        if (framework == 2) {
            String modeRegKey = MessageFormat.format("/OpenPages/Platform/Reporting Framework V6/Models/{0}", model) +"/Mode";
            mode = AuroraRegistry.getStringValue(modeRegKey, mode);
        }
        return mode;
    }
  
    /**
     * Framework 1 reads the model label, defaulting to "OP". Otherwise it takes the first child
     * under the V6 Models node without checking "Is Enabled", unlike getModels, and throws when
     * there is none.
     */
    static String getModelName(int framework) throws Exception {
        String modelName = null;
        if (framework == 1) {
            modelName = getConfigRegistryValue(framework, "/Model Label", "OP");
        } else {
        	// the model list is elsewhere in V6
        	RegistryEntry modelsNode = (RegistryEntry)AuroraRegistry.getEntry("/OpenPages/Platform/Reporting Framework V6/Models");
        	if (null != modelsNode) {
	            List<RegistryEntry> modelNodes = modelsNode.nodes();
	            if (modelNodes != null && modelNodes.size() > 0) {
	                RegistryEntry modelNode = modelNodes.get(0);
	                modelName = modelNode.name();
	            }
        	}
        	
            if (modelName == null) {
                throw new Exception("No Models defined for V6 framework.");
            }
        }
        return modelName;
    }
  
    /**
     * Framework 1 always gives a one-element list. Otherwise it lists every model node whose "/Is
     * Enabled" value is not false. A missing Models node gives an empty list.
     */
    static List<String> getModels(int framework) throws Exception {
        List<String> models = new ArrayList<String>();
        if (framework == 1) {
            models.add(getConfigRegistryValue(framework, "/Model Label", "OP"));
        } else {
          RegistryEntry modelsNode = (RegistryEntry)AuroraRegistry.getEntry("/OpenPages/Platform/Reporting Framework V6/Models");
          if (null != modelsNode) {
              List<RegistryEntry> modelNodes = modelsNode.nodes();
              for (RegistryEntry modelNode : modelNodes) {
                  if (modelNode.getBoolean("/Is Enabled", true)) {
                      models.add(modelNode.name());
                  }
              }
          }
        }
        
        return models;
    }
    
    /**
     * Returns null for any framework other than 2, or when the model has no Profile value. It
     * reads through Registry rather than AuroraRegistry.
     */
    static String getModelProfile(int framework, String model) {
        String profile = null;
        if (framework == 2) {
          profile = Registry.getStringValue(MessageFormat.format("/OpenPages/Platform/Reporting Framework V6/Models/{0}", model)+ "/Profile", null);
        }
        return profile;
    }
  
    /**
     * Framework 1 has one shared namespace root for all models, so the model argument is ignored
     * there. Any other value puts the model name into the V6 path.
     */
    static String getNamespacesRegistryKey(int framework, String model) throws Exception {
        String rootNamespacesKey = null;
        if (framework == 1) {
            rootNamespacesKey = "/OpenPages/Platform/Reporting/Framework/Generation/Namespaces";
        } else {
            rootNamespacesKey = MessageFormat.format("/OpenPages/Platform/Reporting Framework V6/Models/{0}/Namespaces", model);
        }
        return rootNamespacesKey;
    }
  
    /**
     * Only framework 1 uses the Generation root; every other value uses the V6 Configuration root.
     */
    static String getConfigRegistryValue(int framework, String keySuffix, String defaultValue) {
        String rootConfigKey = "/OpenPages/Platform/Reporting Framework V6/Configuration";
        if (framework == 1) {
            rootConfigKey = "/OpenPages/Platform/Reporting/Framework/Generation";
        }
        return AuroraRegistry.getStringValue(rootConfigKey + keySuffix, defaultValue);
    }
    
    /**
     * Framework 1 returns every locale known to I18NCache. Otherwise it parses the comma-separated
     * "/Locales" setting, which defaults to "en_US", trims each code and silently drops codes
     * I18NCache does not know. The set can therefore be empty.
     */
    static HashSet<LocaleId> getLocales(int framework)
    {
        HashSet<LocaleId> locales = new HashSet<LocaleId>();
        if (framework == 1) {
            List<OpenpagesLocale> localeObjects = I18NCache.getLocales();
            
            for (OpenpagesLocale locale : localeObjects)
            {
                locales.add(locale.getLocaleId());
            }
        } else {
            String localeString = AuroraRegistry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Configuration" +"/Locales", "en_US");
            String codes[] = localeString.split(",");
            for (String code : codes) {
                OpenpagesLocale locale = I18NCache.getLocale(code.trim());
                if (locale != null) {
                    locales.add(locale.getLocaleId());
                }
            }
        }
        return locales;
    }
    
    /**
     * Null for any framework other than 2, and null when the configured code is not a known
     * locale.
     */
    static LocaleId getSortingLocale(int framework) {
        LocaleId sortLocaleId = null;
        if (framework == 2) {
            String localeString = AuroraRegistry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Configuration" +"/Sort Order Locale", "en_US");
            OpenpagesLocale locale = I18NCache.getLocale(localeString.trim());
            if (locale != null) {
                sortLocaleId = locale.getLocaleId();
            }
        }
        return sortLocaleId;
    }
    
    public static String getPublishFolder()
    {
        return AuroraRegistry.getStringValue("/OpenPages/Platform/Reporting Framework V6/Configuration/Publish Folder", "OpenPages Packages");
    }
    
    /**
     * Returns null for a name MetadataCache does not know. In getObjectModelKey that null is
     * passed straight into the association lookup.
     */
    private static ContentTypeId getContentTypeId(String contentTypeName) {
        ContentType cType = MetadataCache.getContentType(contentTypeName);
        return ((cType == null) ? null : cType.getContentTypeId());
    }
    
    /**
     * Hash key for one relationship. A null pId marks a standalone child. Callers rely on cId
     * being non-null, because equals dereferences it; parseRelationshipsString only builds keys
     * with a resolved child.
     */
    class ObjectModelKey {
        private ContentTypeId pId;
        private ContentTypeId cId;
      
        public ObjectModelKey(ContentTypeId pId, ContentTypeId cId) {
            this.pId = pId;
            this.cId = cId;
        }
        
        public boolean equals(Object o)
        {
            if (o == null)
                return false;
            
            ObjectModelKey ok = (ObjectModelKey) o;
            // Two null parents are treated as equal, so (null,C) matches every other standalone
            // key for C. This is what getIsStandalone relies on.
            if (cId.equals(ok.cId) && (pId == null ? ok.pId==null : pId.equals(ok.pId)) ) {
                return true;
            }
          return false;
        }
        /**
         * Combines both ids, matching the fields compared in equals, so keys that are equal land
         * in the same HashSet bucket.
         */
        public int hashCode()
        {
            int hash = 23;
            hash = HashCodeUtil.hash(hash, pId);
            hash = HashCodeUtil.hash(hash, cId);
            return hash;
        }
    }
  
}
