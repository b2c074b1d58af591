/*
 * Builds XML documents that describe persisted reporting objects, their columns, relations,
 * translations, hierarchies and dimensions, and returns each one as UTF-8 bytes from generateXML.
 * For object metadata, generateMainXML first writes fixed header nodes and then fills folder,
 * object-type, relation, multi-valued, other-table and calculation sections from queries through
 * PersistenceManager. It then appends hierarchies, dimensions, fact types, procedures and
 * computed-field calculations, and writes the encrypted token last. For framework 5 labels,
 * generateI18NXML writes a shorter document of locales, strings and per-object translations.
 * Property-definition ids and the core-to-system field mapping are loaded once in the static
 * initializer, and every later call only reads them.
 */
package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.ServiceConstants;
import com.prilaro.aurora.service.admin.DataModelManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.I18NExtStringFilter;
import com.prilaro.aurora.service.persistence.filter.RPSFilter;
import com.prilaro.aurora.service.persistence.store.ComputationHandler_;
import com.prilaro.aurora.service.persistence.store.I18NExternalString_;
import com.prilaro.aurora.service.persistence.store.I18NLocale_;
import com.prilaro.aurora.service.persistence.store.OPTableColumn_;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.persistence.store.RPSI18NColumnString_;
import com.prilaro.aurora.service.persistence.store.RPSI18NObjectString_;
import com.prilaro.aurora.service.persistence.store.RPSObjectColumn_;
import com.prilaro.aurora.service.persistence.store.RPSObject_;
import com.prilaro.aurora.service.persistence.store.RPSRelation_;
import com.prilaro.aurora.service.persistence.store.RPSResourceObject_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.util.XmlNodeWriter;
import com.prilaro.aurora.util.HtmlUtils;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.webapp.taglib.aurora.XMLEncode;
import com.prilaro.sdk.admin.datamodel.DataModelOptions;
import com.prilaro.sdk.admin.datamodel.Hierarchy;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.admin.datamodel.HierarchyLevel;
import com.prilaro.sdk.admin.datamodel.HierarchyLevelId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.I18NApplicationString;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.KeyCategoryId;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;
import com.prilaro.sdk.metadata.dependency.Controller;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyCache;
import com.prilaro.tool.encrypt.CryptUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reporting Schema Framework Metadata generator.
 */
public class RPSMetadataGenerator
{
	/**
	 * Generation type for object metadata. generateXML routes it to generateMainXML. The same
	 * value is also the constructor argument of every PersistenceManager created in this class.
	 */
	public static final int TYPE_OBJECTS = 1;

	/**
	 * Generation type for labels. For framework 5 it is routed to generateI18NXML. For FW_TYPE_6
	 * it goes to generateMainXML, which then loads every locale and emits only the createLabels
	 * action.
	 */
	public static final int TYPE_ALL_I18N = 2;

	/**
	 * Framework codes, written as the type attribute of the model node. generateXML, calculation
	 * loading and string-key processing all branch on them.
	 */
	public static final int FW_TYPE_5 = 1;

	/**
	 * Under this framework, computed-field namespaces get the _REL suffix, com.fw. string keys are
	 * kept with the prefix removed, and calculations whose property has no column are dropped.
	 */
	public static final int FW_TYPE_6 = 2;

	/**
	 * Keys of the generation params map. putActions only tests whether a key maps to a non-null
	 * value; the value itself is never read.
	 */
	public static final String FW_DIMENSIONS_FACTS = "dimensionFacts";

	public static final String FW_CUSTOM_QS = "customQuerySubjects";

	public static final String FW_GEN_5_METADATA = "genType_552";

	public static final String FW_GEN_5_LABELS = "i18NTranslationType_552";

	public static final String FW_GEN_6_METADATA = "genType_6";

	public static final String FW_GEN_6_LABELS = "i18NTranslationType_6";

	public static final String FW_MODEL_LIST = "models";

	public static final String FW_MODEL_FORMAT_BASIC = "basic";

	public static final String FW_MODEL_FORMAT_STANDARD = "standard";

	public static final String I18N_OBJECT_ID_LIST_KEY = "_i18n_key_list_";

	/**
	 * Bundle and property names that the static initializer resolves to definition ids.
	 * SYS_FIELDS_BUNDLE and VERSION_ATTR_BUNDLE are read only through loadBundlePropDefs, which
	 * ignores a bundle the cache does not return.
	 */
	private static final String CORE_BUNDLE = "Core Attributes";

	private static final String PD_CORE_RESOURCE_ID = "Resource ID";

	private static final String PD_CORE_PARENT_FOLDER = "Resource Parent Folder";

	private static final String SYS_FIELDS_BUNDLE = "System Fields";

	private static final String VERSION_ATTR_BUNDLE = "Versionable Core Attributes";

	private static final String RP_BUNDLE = "Reporting Period Attributes";

	private static final String PD_RP_ID = "Reporting Period ID";

	/**
	 * Names of the property elements written by putProperties. db-type is also the attribute that
	 * carries the database object type on object-type, relation, multi-valued and other nodes.
	 */
	private static final String PROP_MVAL_LIST_LENGTH = "mval-list-length";

	private static final String PROP_DB_TYPE = "db-type";

	// XML tags
	private static final String XML_NODE_MAIN_ROOT = "objects";

	private static final String XML_NODE_FOLDERS_ROOT = "folders";

	private static final String XML_NODE_FOLDER = "folder";

	private static final String XML_NODE_FOLDER_ITEM = "item";

	private static final String XML_NODE_I18N_ROOT = "i18n";

	private static final String XML_NODE_OBJECT_TYPES = "object-types";

	private static final String XML_NODE_OBJECT_TYPE = "object-type";

	private static final String XML_NODE_RELATIONS = "relations";

	private static final String XML_NODE_RELATION = "relation";

	private static final String XML_NODE_OTHERS = "others";

	private static final String XML_NODE_DIM_ASSOC = "dim-assoc";

	private static final String XML_NODE_COLUMN = "column";

	private static final String XML_NODE_COLUMNS = "columns";

	private static final String XML_NODE_TRANSLATIONS = "translations";

	private static final String XML_NODE_TRANSLATION = "translation";

	private static final String XML_NODE_MVAL_OBJECTS = "multi-valued-objects";

	private static final String XML_NODE_MVAL_OBJECT = "multi-valued-object";

	private static final String XML_NODE_OTHER_OBJECT = "object";

	private static final String XML_NODE_LOCALES = "locales";

	private static final String XML_NODE_LOCALE = "locale";

	private static final String XML_NODE_MODEL = "model";

	private static final String XML_NODE_PACKAGE = "package";

	private static final String XML_NODE_PUB_FOLDER = "pubfolder";

	private static final String XML_NODE_FORMAT = "format";

	private static final String XML_NODE_TOKEN = "token";

	private static final String XML_NODE_QUERYMODE = "querymode";

	private static final String XML_NODE_STRINGS = "strings";

	private static final String XML_NODE_STRING = "string";

	private static final String XML_NODE_KEY = "key";

	private static final String XML_NODE_SORT_LOCALE = "sort";

	private static final String XML_NODE_ACTIVE_NAMESPACE = "active-namespace";

	private static final String XML_NODE_NAMESPACE = "namespace";

	private static final String XML_NODE_NAMESPACES = "namespaces";

	private static final String XML_NODE_DEFAULT_NAMESPACE = "default-namespace";

	private static final String XML_NODE_ADDITIONAL_NAMESPACE = "additional-namespace";

	private static final String XML_NODE_CALCULATIONS = "calculations";

	/**
	 * Also used as the map key under which loadCalculationsMap stores a calculation's equation.
	 */
	private static final String XML_NODE_CALCULATION = "calculation";

	private static final String XML_NODE_EXPRESSION = "expression";

	/**
	 * Used only as a key inside the per-calculation maps built by loadCalculationsMap. It holds
	 * the bundle-qualified name that replaces the plain name when names collide, and never becomes
	 * an XML node.
	 */
	private static final String XML_NODE_NAME_WITH_BUNDLE = "name-with-bundle";

	private static final String XML_NODE_HIERARCHIES = "hierarchies";

	private static final String XML_NODE_HIERARCHY = "hierarchy";

	private static final String XML_NODE_ROOT = "root";

	private static final String XML_NODE_DEPTH = "depth";

	private static final String XML_NODE_DIMENSIONS = "dimensions";

	private static final String XML_NODE_DIMENSION = "dimension";

	private static final String XML_NODE_LEVEL = "level";

	private static final String XML_NODE_TYPE = "type";

	private static final String XML_NODE_OBJECT = "object";

	private static final String XML_NODE_NAME = "name";

	private static final String XML_NODE_CAPTION_FIELD = "caption-field";

	private static final String XML_NODE_KEY_FIELD = "key-field";

	private static final String XML_NODE_TRIANGLES = "triangles";

	private static final String XML_NODE_TRIANGLE = "triangle";

	private static final String XML_NODE_FACT_TYPES = "fact-types";

	private static final String XML_NODE_FACT_TYPE = "fact-type";

	private static final String XML_NODE_PARENT1 = "parent1";

	private static final String XML_NODE_PARENT2 = "parent2";

	private static final String XML_NODE_CHILD = "child";

	private static final String XML_NODE_ACTIONS = "actions";

	private static final String XML_NODE_ACTION = "action";

	private static final String XML_NODE_PROPERTIES = "properties";

	private static final String XML_NODE_PROPERTY = "property";

	private static final String XML_NODE_VALUE = "value";

	// Dimension types
	private static final String DIM_TYPE_PICKLIST = "picklist";

	private static final String DIM_TYPE_HIERARCHY = "hierarchy";

	private static final String DIM_TYPE_DATE = "date";

	// Action types
	private static final String ACTION_TYPE_CUSTOM = "createCustom";

	private static final String ACTION_TYPE_ANALYTICAL = "createAnalytical";

	private static final String ACTION_TYPE_LABELS = "createLabels";

	private static final String ACTION_TYPE_MODEL = "createModel";

	private static final String ACTION_TYPE_PUBLISH = "publish";

	/**
	 * Same number as the key category that populateStringsNode passes to I18NExtStringFilter; that
	 * call writes the number out directly rather than using this constant.
	 */
	private static final int RPS_CATEGORY_ID = 52;

	/**
	 * Suffix of generated calculation names. Asset type Risk with property Score gives
	 * Risk_Score_CALCULATION.
	 */
	private static final String CALCULATION_SUFFIX = "CALCULATION";

	/**
	 * MessageFormat pattern for a calculation's folder. With asset type Risk it gives
	 * /CALCULATIONS/DYNAMIC_CALCULATIONS/Risk_CALCULATIONS.
	 */
	private static String CALCULATION_FOLDER = "/CALCULATIONS/DYNAMIC_CALCULATIONS/{0}_CALCULATIONS";

	/**
	 * db-type values for other nodes: FUNCTION for configured functions, PROCEDURE for procedures
	 * listed in folders.
	 */
	private static String FUNCTION = "FUNCTION";

	private static String PROCEDURE = "PROCEDURE";

	/**
	 * Column name left out of object-type column lists in generateMainXML. The comparison is
	 * case-sensitive.
	 */
	private static String IS_LOCKED = "is_locked";

	public static final String OPENPAGES_TRANSLATIONS = "OPENPAGES_TRANSLATIONS";

	/**
	 * Keys that generateMainXML reads from params. NAMESPACE is the active namespace. COUNT and
	 * SEQUENCE go onto the active-namespace node and are written as 0 when absent.
	 */
	public static final String NAMESPACE = "NAMESPACE";

	public static final String COUNT = "COUNT";

	public static final String SEQUENCE = "SEQUENCE";

	/**
	 * Ids of the Resource ID, Resource Parent Folder and Reporting Period ID definitions, set once
	 * by the static initializer. Columns whose base property matches one of them supply the
	 * resid-col-id, folder-col-id and rp-col-id attributes.
	 */
	private static PropertyDefId pdCoreResourceId;

	private static PropertyDefId pdCoreParentFolderId;

    private static PropertyDefId pdReportingPeriodId;

	/**
	 * Every property definition id from the four bundles loaded at class initialization. A column
	 * whose base property is in this list is marked is-system Y. The list is filled once and only
	 * read afterwards.
	 */
	private static final List<PropertyDefId> systemProperties = new ArrayList<PropertyDefId>();

	/**
	 * Maps a core attribute id to its system field counterpart. generateMainXML uses it when a
	 * core field is missing from the object profile, and when it looks up date-dimension
	 * associations.
	 */
	private static final Map<PropertyDefId, PropertyDefId> systemFieldByCore = new HashMap<PropertyDefId, PropertyDefId>();

	/**
	 * Folders whose items are object types. Items of any other folder are treated as table names,
	 * and their columns are exported under the others node.
	 */
	private static final List<String> objectModelFolders = new ArrayList<String>();

	/**
	 * Shared encoder that putCalculation uses to XML-encode equation text.
	 */
	private static final XMLEncode xmlEncoder = new XMLEncode();

	/**
	 * Runs once, when the class is initialized. Any failure is logged and rethrown as
	 * RuntimeException. Initialization then fails with ExceptionInInitializerError, and the class
	 * cannot be used afterwards.
	 */
	static
	{
		objectModelFolders.add("Issues and Action Items");
		objectModelFolders.add("Projects");
		objectModelFolders.add("Files, Links and Forms");

		try
		{
			// Each definition is fetched by bundle name and property name. A fresh criteria map is
			// built for every lookup, so no key carries over from the previous one.
			PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);
			HashMap hm = new HashMap();

			hm.put("bundleName", CORE_BUNDLE);
			hm.put("name", PD_CORE_RESOURCE_ID);
			PropertyDefinition_ pd = (PropertyDefinition_)pm.getObject("PropertyDefinition_", hm);
			pdCoreResourceId = pd.getPropertyDefId();

            hm = new HashMap();
            hm.put("bundleName", CORE_BUNDLE);
            hm.put("name", PD_CORE_PARENT_FOLDER);
            pd = (PropertyDefinition_)pm.getObject("PropertyDefinition_", hm);
            pdCoreParentFolderId = pd.getPropertyDefId();

            hm = new HashMap();
            hm.put("bundleName", RP_BUNDLE);
            hm.put("name", PD_RP_ID);
            pd = (PropertyDefinition_)pm.getObject("PropertyDefinition_", hm);
            pdReportingPeriodId = pd.getPropertyDefId();

            // Adds the ids of all four bundles to systemProperties. A bundle missing from the
            // cache is skipped rather than raising an error.
            loadBundlePropDefs(CORE_BUNDLE);
            loadBundlePropDefs(SYS_FIELDS_BUNDLE);
            loadBundlePropDefs(VERSION_ATTR_BUNDLE);
            loadBundlePropDefs(RP_BUNDLE);
            // Reads BundleDefinitionCache directly, so it does not rely on the bundle loads above
            // having succeeded.
            mapSystemFieldsToCore();
        }
		catch (Throwable t)
		{

			LoggerFactory.getLogger().error("Metadata Generator error!", t);
			throw new RuntimeException(t);
		}
	}

    /**
     * Pairs core-bundle definitions with their system-fields counterparts by name, using one
     * lookup per pair. Any exception raised here reaches the static initializer's catch.
     */
    private static void mapSystemFieldsToCore() throws Exception
    {
        // Map core attribute fields to their system field equivalents, looked up by name
        BundleDefinitionVO coreBundleDef = BundleDefinitionCache.getBundleDefinition(CORE_BUNDLE);
        BundleDefinitionVO sysBundleDef = BundleDefinitionCache.getBundleDefinition(SYS_FIELDS_BUNDLE);

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Creation Date")
                .getPropertyDefId(), sysBundleDef.getPropertyDef("Creation Date").getPropertyDefId());

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Check-in Date")
                .getPropertyDefId(), sysBundleDef.getPropertyDef("Last Modification Date").getPropertyDefId());

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Name").getPropertyDefId(),
                sysBundleDef.getPropertyDef("Name").getPropertyDefId());

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Description").getPropertyDefId(),
                sysBundleDef.getPropertyDef("Description").getPropertyDefId());

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Full Path").getPropertyDefId(),
                sysBundleDef.getPropertyDef("Location").getPropertyDefId());

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Check-in Date")
                .getPropertyDefId(), sysBundleDef.getPropertyDef("Last Modification Date").getPropertyDefId());

        systemFieldByCore.put(coreBundleDef.getPropertyDef("Resource Checked In By").getPropertyDefId(),
                sysBundleDef.getPropertyDef("Last Modified By").getPropertyDefId());
    }

    /**
     * Appends the id of every property definition in the named bundle to systemProperties. An id
     * that another bundle already added is appended again; this only lengthens the list that
     * contains() scans.
     */
    private static void loadBundlePropDefs(String name) throws Exception
	{
		// Record the bundle's property definitions as system property IDs
		BundleDefinitionVO bundleDef = BundleDefinitionCache.getBundleDefinition(name);

		if (bundleDef == null)
		{

			return;
		}

		List pdefList = bundleDef.getPropertyDefs();

		for (int i = 0; i < pdefList.size(); i++)
		{

			PropertyDefinitionVO pdef = (PropertyDefinitionVO)pdefList.get(i);

			systemProperties.add(pdef.getPropertyDefId());
		}
	}

	/*
	 * create the model name node
	 */
	private static void putModelName(int framework, String modelName, XmlNodeWriter node) throws Exception
	{
		// Written first in both documents. The type attribute carries the framework code, 1 or 2.
		XmlNodeWriter modelNode = new XmlNodeWriter(XML_NODE_MODEL, modelName);

		modelNode.addAttribute("type", Integer.toString(framework));

		node.addChildNode(modelNode);
	}

	private static void putPublishFolder(XmlNodeWriter node) throws Exception
	{
		XmlNodeWriter folderNode = new XmlNodeWriter(XML_NODE_PUB_FOLDER, RPSMetadataUtil.getPublishFolder());

		node.addChildNode(folderNode);
	}

	private static void putPackageName(int framework, String modelName, XmlNodeWriter node) throws Exception
	{
		String name = RPSMetadataUtil.getPackageName(framework, modelName);

		XmlNodeWriter modelNode = new XmlNodeWriter(XML_NODE_PACKAGE, name);

		node.addChildNode(modelNode);
	}

	/**
	 * Writes the model format and returns it so generateMainXML can choose relation types later.
	 * With the basic format, every relation type comes from getInObjectModelFlag.
	 */
	private static String putModelFormat(int framework, String modelName, XmlNodeWriter node) throws Exception
	{
		String format = RPSMetadataUtil.getModelFormat(framework, modelName);

		XmlNodeWriter formatNode = new XmlNodeWriter(XML_NODE_FORMAT, format);

		node.addChildNode(formatNode);

		return format;
	}

	/**
	 * The token is written only in encrypted form, from CryptUtil.encrypt with false as its second
	 * argument. It is the last child of the main document but an early header child of the label
	 * document.
	 */
	private static void putToken(XmlNodeWriter node, String token) throws Exception
	{
		XmlNodeWriter tokenNode = new XmlNodeWriter(XML_NODE_TOKEN, CryptUtil.encrypt(token, false));

		node.addChildNode(tokenNode);
	}

	private static void putQueryMode(int framework, String modelName, XmlNodeWriter node) throws Exception
	{
		String format = RPSMetadataUtil.getQueryMode(framework, modelName);

		XmlNodeWriter formatNode = new XmlNodeWriter(XML_NODE_QUERYMODE, format);

		node.addChildNode(formatNode);
	}

	/**
	 * Example: with genType TYPE_OBJECTS and params holding genType_6 and dimensionFacts, the
	 * actions are createModel, createAnalytical and publish, in that order. params must be
	 * non-null whenever genType is not TYPE_ALL_I18N.
	 */
	private static void putActions(XmlNodeWriter rootNode, int genType, Map<String, Object> params)
	{
		XmlNodeWriter actionsNode = new XmlNodeWriter(XML_NODE_ACTIONS, null);

		rootNode.addChildNode(actionsNode);

		// Label generation gets only the createLabels action, whatever the params contain.
		if (genType == TYPE_ALL_I18N)
		{
			XmlNodeWriter actionNode = new XmlNodeWriter(XML_NODE_ACTION, null);

			actionNode.addAttribute("name", ACTION_TYPE_LABELS);

			actionsNode.addChildNode(actionNode);
		}
		else
		{
			// Model action
			if (params.get(FW_GEN_6_METADATA) != null)
			{
				XmlNodeWriter actionNode = new XmlNodeWriter(XML_NODE_ACTION, null);

				actionNode.addAttribute("name", ACTION_TYPE_MODEL);

				actionsNode.addChildNode(actionNode);
			}

			// Dimensions and facts action
			if (params.get(FW_DIMENSIONS_FACTS) != null)
			{
				XmlNodeWriter actionNode = new XmlNodeWriter(XML_NODE_ACTION, null);

				actionNode.addAttribute("name", ACTION_TYPE_ANALYTICAL);

				actionsNode.addChildNode(actionNode);
			}

			// Custom query subjects action
			if (params.get(FW_CUSTOM_QS) != null)
			{
				XmlNodeWriter actionNode = new XmlNodeWriter(XML_NODE_ACTION, null);

				actionNode.addAttribute("name", ACTION_TYPE_CUSTOM);

				actionsNode.addChildNode(actionNode);
			}

			// Only add publish if not i18n translation type
			if (params.get(FW_GEN_6_LABELS) == null)
			{
				XmlNodeWriter actionNode = new XmlNodeWriter(XML_NODE_ACTION, null);

				actionNode.addAttribute("name", ACTION_TYPE_PUBLISH);

				actionsNode.addChildNode(actionNode);
			}
		}
	}

	/**
	 * mval-list-length comes from the registry, with 512 used when the entry is absent. db-type is
	 * added only when the database.type environment property is set, and it is upper-cased.
	 */
	private static void putProperties(XmlNodeWriter rootNode)
	{
		int multiValListLength = Registry.getIntValue(
				"/OpenPages/Platform/Reporting Schema/Reporting Table Truncation/Multiselect Concatenated Values",
				512);

		XmlNodeWriter propertiesNode = new XmlNodeWriter(XML_NODE_PROPERTIES, null);

		rootNode.addChildNode(propertiesNode);

		XmlNodeWriter propertyNode = new XmlNodeWriter(XML_NODE_PROPERTY, null);

		propertyNode.addAttribute(XML_NODE_NAME, PROP_MVAL_LIST_LENGTH);

		propertyNode.addAttribute(XML_NODE_VALUE, Integer.toString(multiValListLength));

		propertiesNode.addChildNode(propertyNode);

		String dbType = AuroraEnv.getProperty("database.type");

		if (dbType != null)
		{
			propertyNode = new XmlNodeWriter(XML_NODE_PROPERTY, null);

			propertyNode.addAttribute(XML_NODE_NAME, PROP_DB_TYPE);

			propertyNode.addAttribute(XML_NODE_VALUE, dbType.toUpperCase());

			propertiesNode.addChildNode(propertyNode);
		}
	}

	/**
	 * Example: the value A|B|C,D|E gives one triangle, with parent1 A, parent2 B and child C. D|E
	 * has two parts and is ignored. An empty value splits into a single empty string and leaves
	 * the triangles node empty.
	 */
	private static void putTriangleDefinitions(XmlNodeWriter rootNode)
	{
		String triangleDef = Registry.getStringValue(
				"/OpenPages/Platform/Reporting Framework V6/Configuration/Supported Triangle Relationships", "");

		XmlNodeWriter trianglesNode = new XmlNodeWriter(XML_NODE_TRIANGLES, null);

		rootNode.addChildNode(trianglesNode);

		String[] triangles = triangleDef.split(",");

		for (String triangle : triangles)
		{
			String[] triangleParts = triangle.split("\\|");

			if ((triangleParts != null) && (triangleParts.length == 3))
			{
				XmlNodeWriter triangleNode = new XmlNodeWriter(XML_NODE_TRIANGLE, null);

				triangleNode.addAttribute(XML_NODE_PARENT1, triangleParts[0]);
				triangleNode.addAttribute(XML_NODE_PARENT2, triangleParts[1]);
				triangleNode.addAttribute(XML_NODE_CHILD, triangleParts[2]);

				trianglesNode.addChildNode(triangleNode);
			}
		}
	}

	/**
	 * Writes type 4 hierarchies and creates missing ones for self-recursive object types. The
	 * method is synchronized on the class, so concurrent generations run it, including the
	 * hierarchy creation below, one at a time.
	 */
	private static synchronized void putHierarchies(String modelName, String namespace, int genType,
			XmlNodeWriter rootNode, List<String> recursiveObjects) throws Exception
	{
		List<String> hierarchyObjectTypes = recursiveObjects;

		XmlNodeWriter hierarchiesNode = new XmlNodeWriter(XML_NODE_HIERARCHIES, null);

		rootNode.addChildNode(hierarchiesNode);

		// Uses the access token of the current service context. putDimensions and generateMainXML
		// pass null instead.
		DataModelManager dmMgr = new DataModelManager(ServiceContext.getContext().getAccessToken());

		DataModelOptions options = new DataModelOptions();

		List<Integer> hierarchyType = new ArrayList<Integer>();

		// Only type 4 hierarchies are listed. Hierarchies created below for self-recursive types
		// get the same type.
		hierarchyType.add(Integer.valueOf(4));

		options.setHierarchyType(hierarchyType);

		options.setRetrieveLevels(true);

		List<Hierarchy> hierarchies = dmMgr.listHierarchies(options);

		if (hierarchies == null)
		{
			return;
		}

        // Every translation in this method uses all locales, even when the document itself was
        // built with only the sorting locale or none at all.
        HashSet<LocaleId> locales = RPSMetadataUtil.getLocales(TYPE_ALL_I18N);
        HashSet<String> includedHierarchies = RPSMetadataUtil.getEntityHierarchies(modelName, namespace);

		for (Hierarchy hierarchy : hierarchies)
		{
			ContentType cType = MetadataCache.getContentType(hierarchy.getContentTypeId());
			// The caller's list is received by reference and changed here. After the loop it holds
			// only the self-recursive types that have no type 4 hierarchy, whether enabled or not.
			hierarchyObjectTypes.remove(cType.getName());

			// Hierarchies with a root (full path) are only included for label export
			// or when listed for the model namespace
			if (hierarchy.getIsEnabled()
					&& (!((hierarchy.getRootFullPath() != null)
							&& (hierarchy.getRootFullPath().length() > 0))
							|| (genType == TYPE_ALL_I18N)
							|| includedHierarchies.contains(hierarchy.getName())))
			{
                // Example: an enabled hierarchy with root path /A is left out of object generation
                // unless its name is in the namespace's entity-hierarchy set. With a null or empty
                // root path it is always written. Label generation writes every enabled one.
                addHierarchyNode(hierarchiesNode, hierarchy, locales);
			}
		}

		// Add any missing self-recursive object type hierarchies
		for (String missingHierarchy : hierarchyObjectTypes)
		{
            // Creates and persists, through addHierarchies, a hierarchy with one level named after
            // the type plus " Level 1" at ordinal 1. It then writes the first hierarchy returned,
            // which carries the ids that the translation keys need.
            Hierarchy newHierarchy = new Hierarchy();
            newHierarchy.setName(missingHierarchy);
            newHierarchy.setType(4);
            ContentType cType = MetadataCache.getContentType(missingHierarchy);
            newHierarchy.setContentTypeId(cType.getContentTypeId());
            List<HierarchyLevel> levels = new ArrayList<HierarchyLevel>();
            HierarchyLevel level = new HierarchyLevel();
            level.setName(missingHierarchy + " Level 1");
            level.setOrdinalNumber(1);
            levels.add(level);
            newHierarchy.setLevels(levels);
			List<Hierarchy> newHierarchies = dmMgr.addHierarchies(newHierarchy);
			newHierarchy = newHierarchies.get(0);
            addHierarchyNode(hierarchiesNode, newHierarchy, locales);
		}
	}

    /**
     * Writes the hierarchy's object type name, name and root path, then labels under key
     * com.hierarchy.<id>. It then writes one level node per level, each with labels under
     * com.hierarchylevel.<levelId>. Every locale in the set gets a translation node, whatever text
     * the cache returns.
     */
    private static void addHierarchyNode(XmlNodeWriter hierarchiesNode, Hierarchy hierarchy, HashSet<LocaleId> locales)
    {
        XmlNodeWriter hierarchyNode = new XmlNodeWriter(XML_NODE_HIERARCHY, null);

        ContentType cType = MetadataCache.getContentType(hierarchy.getContentTypeId());
        hierarchyNode.addAttribute(XML_NODE_TYPE, cType.getName());

        hierarchyNode.addAttribute(XML_NODE_NAME, hierarchy.getName());
        hierarchyNode.addAttribute(XML_NODE_ROOT, hierarchy.getRootFullPath());

        // Fetch i18n translations
        XmlNodeWriter hierTranslationsNode = new XmlNodeWriter(XML_NODE_TRANSLATIONS, null);
        hierarchyNode.addChildNode(hierTranslationsNode);

        String key = "com.hierarchy." + hierarchy.getHierarchyId();

        for (LocaleId locale : locales)
        {
            I18NApplicationString appString =
                I18NCache.getApplicationString(key, locale);

            XmlNodeWriter translationNode =
                new XmlNodeWriter(XML_NODE_TRANSLATION, appString
                    .getTranslatedString());

            translationNode.addAttribute(RPSMetadataUtil
                .getXMLAttribute(RPSI18NObjectString_.class, "localeId"), locale
                .toString());

            hierTranslationsNode.addChildNode(translationNode);
        }

        List<HierarchyLevel> levels = hierarchy.getLevels();

        List<HierarchyLevelId> levelIds = new ArrayList<HierarchyLevelId>();

        for (HierarchyLevel level : levels)
        {
            XmlNodeWriter levelNode = new XmlNodeWriter(XML_NODE_LEVEL, null);

            levelNode.addAttribute(XML_NODE_NAME, level.getName());
            // Depth is the level's ordinal number, so every level needs one.
            levelNode.addAttribute(XML_NODE_DEPTH, level.getOrdinalNumber().toString());
            levelIds.add(level.getHierarchyLevelId());

            // Fetch i18n translations
            XmlNodeWriter levelTranslationsNode = new XmlNodeWriter(XML_NODE_TRANSLATIONS, null);
            levelNode.addChildNode(levelTranslationsNode);

            key = "com.hierarchylevel." + level.getHierarchyLevelId();

            for (LocaleId locale : locales)
            {
                I18NApplicationString appString =
                    I18NCache.getApplicationString(key, locale);

                XmlNodeWriter translationNode =
                    new XmlNodeWriter(XML_NODE_TRANSLATION, appString
                        .getTranslatedString());

                translationNode.addAttribute(RPSMetadataUtil
                    .getXMLAttribute(RPSI18NObjectString_.class, "localeId"), locale
                    .toString());

                levelTranslationsNode.addChildNode(translationNode);
            }

            hierarchyNode.addChildNode(levelNode);
        }

        hierarchiesNode.addChildNode(hierarchyNode);
    }

	/**
	 * Writes picklist dimensions from dependencies first, then date and other dimensions from type
	 * 8 and type 12 hierarchies. Translations use every locale.
	 */
	private static void putDimensions(XmlNodeWriter rootNode) throws Exception
	{
		XmlNodeWriter dimensionsNode = new XmlNodeWriter(XML_NODE_DIMENSIONS, null);

		rootNode.addChildNode(dimensionsNode);

		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);

		// Fetch any applicable picklist dimensions
		List<Dependency> dependencies = DependencyCache.getDependencyList();

		for (Dependency dependency : dependencies)
		{
			// Only dimension dependencies with behavior 4 and exactly one controller can become
			// picklist dimensions.
			if (dependency.getIsDimension() && (dependency.getBehavior() == 4))
			{
				List<Controller> controllers = dependency.getControllers();

				if ((controllers != null) && (controllers.size() == 1))
				{

					Controller controller = controllers.get(0);
					PropertyType controllerPType = MetadataCache.getPropertyType(controller.getPropertyTypeId());

					PropertyType dependentPType =
							MetadataCache.getPropertyType(dependency.getPropertyTypeId());
					ContentType cType = MetadataCache.getContentType(controller.getContentTypeId());

					// One filter object serves both queries, with only the property id changed in
					// between, so both lookups are limited to the controller's object type.
					RPSFilter pTypeFilter = new RPSFilter("listAllObjectColumnsByPropertyDefIdAndAssetTypeId");
					pTypeFilter.setAssetTypeId(cType.getContentTypeId());
					pTypeFilter.setPropertyDefIds(controllerPType.getPropertyTypeId().toString());
					List<RPSObjectColumn_> contColList = pm.queryFiltered("RPSObjectColumn_", pTypeFilter);

					pTypeFilter.setPropertyDefIds(dependentPType.getPropertyTypeId().toString());
					List<RPSObjectColumn_> depColList = pm.queryFiltered("RPSObjectColumn_", pTypeFilter);

					// A dimension is written only when each property maps to exactly one column.
					// Zero or several matches drop it without any message.
					if ((contColList != null) && (contColList.size() == 1) && (depColList != null)
							&& (depColList.size() == 1))
					{
						RPSObjectColumn_ contCol = contColList.get(0);
						RPSObjectColumn_ depCol = depColList.get(0);

						XmlNodeWriter dimensionNode = new XmlNodeWriter(XML_NODE_DIMENSION, null);

						dimensionNode.addAttribute(XML_NODE_TYPE, DIM_TYPE_PICKLIST);

						String depColName = depCol.getColumnName().toUpperCase();
						String contColName = contCol.getColumnName().toUpperCase();

						dimensionNode.addAttribute(XML_NODE_OBJECT, cType.getName());
						dimensionNode.addAttribute(XML_NODE_NAME, depColName);

						dimensionsNode.addChildNode(dimensionNode);
						// Levels go controller first, then dependent. Each is keyed by its
						// upper-cased column name, with LCLTXT_NAME as the caption field. Example:
						// columns country and region give dimension REGION with levels COUNTRY
						// then REGION.
						addDimensionLevelNode(dimensionNode, null, contColName, contColName, "LCLTXT_NAME");
						addDimensionLevelNode(dimensionNode, null, depColName, depColName, "LCLTXT_NAME");
					}
				}
			}
		}

		// Passes a null access token here, unlike putHierarchies.
		DataModelManager dmMgr = new DataModelManager(null);

		DataModelOptions options = new DataModelOptions();

		List<Integer> hierarchyType = new ArrayList<Integer>();

		hierarchyType.add(Integer.valueOf(8)); // Date

		hierarchyType.add(Integer.valueOf(12));

		options.setHierarchyType(hierarchyType);

		options.setRetrieveLevels(true);

		List<Hierarchy> hierarchies = dmMgr.listHierarchies(options);

		// If no hierarchies come back, the picklist dimensions already written are kept and the
		// method stops.
		if (hierarchies == null)
		{
			return;
		}

		options = new DataModelOptions();

		hierarchyType = new ArrayList<Integer>();

		hierarchyType.add(Integer.valueOf(4));

		options.setHierarchyType(hierarchyType);

		options.setRetrieveLevels(true);

		// Recursive type 4 hierarchies are indexed by object type. Levels of other hierarchies
		// that name that object type are then expanded into its recursive levels.
		List<Hierarchy> recursiveHierarchies = dmMgr.listHierarchies(options);

		Map<ContentTypeId, Hierarchy> recHierIdx = new HashMap<ContentTypeId, Hierarchy>();

		for (Hierarchy recursiveHierarchy : recursiveHierarchies)
		{
			// A recursive hierarchy might be a subhierarchy. Make sure we only index the root
			if ((recursiveHierarchy.getRootFullPath() == null) || (recursiveHierarchy.getRootFullPath().length() == 0))
			{
				// If two roots share a content type, the later one replaces the earlier one in the
				// index.
				recHierIdx.put(recursiveHierarchy.getContentTypeId(), recursiveHierarchy);
			}
		}

		HashSet<LocaleId> locales = RPSMetadataUtil.getLocales(TYPE_ALL_I18N);

		for (Hierarchy hierarchy : hierarchies)
		{
			if (hierarchy.getIsEnabled())
			{
				XmlNodeWriter dimensionNode = new XmlNodeWriter(XML_NODE_DIMENSION, null);

				dimensionNode.addAttribute(XML_NODE_NAME, hierarchy.getName());

				dimensionsNode.addChildNode(dimensionNode);

				// Type 8 hierarchies become date dimensions. Each level uses its name as both name
				// and caption field, with no key field and no object.
				if (hierarchy.getType().intValue() == 8)
				{
					dimensionNode.addAttribute(XML_NODE_TYPE, DIM_TYPE_DATE);

					List<HierarchyLevel> levels = hierarchy.getLevels();

					for (HierarchyLevel level : levels)
					{
						addDimensionLevelNode(dimensionNode, null, level.getName(), null, level.getName());
					}
				}
				else
				{
					dimensionNode.addAttribute(XML_NODE_TYPE, DIM_TYPE_HIERARCHY);

					List<HierarchyLevel> levels = hierarchy.getLevels();

					for (HierarchyLevel level : levels)
					{
						// Recursive hierarchy source should be from recursive hierarchy def
						if (level.getContentTypeId() != null)
						{
							// Example: a level pointing at type Process, whose recursive hierarchy
							// has levels Process Level 1 and Process Level 2, expands into two
							// levels. Each of them has its object and name set to the recursive
							// level's name.
							ContentType cType = MetadataCache.getContentType(level.getContentTypeId());

							Hierarchy recursiveHierarchy = recHierIdx.get(cType.getContentTypeId());

							if (recursiveHierarchy != null)
							{
								for (HierarchyLevel recLevel : recursiveHierarchy.getLevels())
								{
									addDimensionLevelNode(dimensionNode, recLevel.getName(), recLevel
											.getName(), null, null);
								}
							}
							else
							{
								// No recursive hierarchy; use the object type itself
								addDimensionLevelNode(dimensionNode, cType.getName(), cType.getName(),
                                        null, null);
							}
						}
						else if (level.getAssociatedHierarchyLevelId() != null)
						{
							// A level linked to another hierarchy level takes that level's name as
							// both object and name, and the lookup must return at least one level.
							// A level with neither a content type nor a linked level adds nothing.
							DataModelOptions levelOptions = new DataModelOptions();
							List<HierarchyLevelId> levelIds = new ArrayList<HierarchyLevelId>();
							levelIds.add(level.getAssociatedHierarchyLevelId());
							levelOptions.setHierarchyLevelIds(levelIds);
							List<HierarchyLevel> hierarchyLevels = dmMgr.listLevels(levelOptions);
							HierarchyLevel hierarchyLevel = hierarchyLevels.get(0);

							addDimensionLevelNode(dimensionNode, hierarchyLevel.getName(), hierarchyLevel
									.getName(), null, null);
						}
					}
				}

				// Fetch i18n translations
                XmlNodeWriter dimTranslationsNode = new XmlNodeWriter(XML_NODE_TRANSLATIONS, null);
                dimensionNode.addChildNode(dimTranslationsNode);

                // Uses the same com.hierarchy.<id> key as hierarchy nodes, so a dimension shares
                // the labels of its hierarchy.
                String key = "com.hierarchy." + hierarchy.getHierarchyId();

                for (LocaleId locale : locales)
                {
                    I18NApplicationString appString =
                        I18NCache.getApplicationString(key, locale);

                    XmlNodeWriter translationNode =
                        new XmlNodeWriter(XML_NODE_TRANSLATION, appString
                            .getTranslatedString());

                    translationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
                            RPSI18NObjectString_.class, "localeId"), locale.toString());

                    dimTranslationsNode.addChildNode(translationNode);
                }
			}
		}
	}

	/**
	 * A null key field, caption field or object leaves that attribute out. The name is always
	 * written, and attributes are added in the order key, caption, name, object.
	 */
	private static void addDimensionLevelNode(XmlNodeWriter dimensionNode, String object, String name,
			String keyField, String captionField)
	{
		XmlNodeWriter levelNode = new XmlNodeWriter(XML_NODE_LEVEL, null);

		if (keyField != null)
		{
			levelNode.addAttribute(XML_NODE_KEY_FIELD, keyField);
		}

		if (captionField != null)
		{
			levelNode.addAttribute(XML_NODE_CAPTION_FIELD, captionField);
		}

		levelNode.addAttribute(XML_NODE_NAME, name);

		if (object != null)
		{
			levelNode.addAttribute(XML_NODE_OBJECT, object);
		}

		dimensionNode.addChildNode(levelNode);
	}

	/**
	 * Example: the value " Loss , ,Gain" gives fact types Loss and Gain. Blank entries are
	 * skipped, and every kept entry is trimmed.
	 */
	private static void putFactTypes(XmlNodeWriter rootNode)
	{
		String factTypesDef = Registry.getStringValue(
				"/OpenPages/Platform/Reporting Framework V6/Configuration/Fact Types", "");

		XmlNodeWriter factTypesNode = new XmlNodeWriter(XML_NODE_FACT_TYPES, null);

		rootNode.addChildNode(factTypesNode);

		String[] factTypes = factTypesDef.split(",");

		for (String factType : factTypes)
		{
			if ((factType == null) || (factType.trim().length() == 0))
			{
				continue;
			}

			XmlNodeWriter factTypeNode = new XmlNodeWriter(XML_NODE_FACT_TYPE, factType.trim());

			factTypesNode.addChildNode(factTypeNode);
		}
	}

	/**
	 * Writes the active namespace with its default flag, count and sequence, then lists the
	 * enabled namespaces of the model from the registry.
	 */
	private static void putNameSpaceName(int framework, String modelName, XmlNodeWriter rootNode,
			String namespace, String isDefault, Integer count, Integer sequence) throws Exception
	{
		XmlNodeWriter activeNamespaceNode = new XmlNodeWriter(XML_NODE_ACTIVE_NAMESPACE, namespace);

		// isDefault is compared without case, so TRUE or True gives Y and any other text gives N.
		activeNamespaceNode.addAttribute("is-default", isDefault.equalsIgnoreCase("true") ? "Y" : "N");

		activeNamespaceNode.addAttribute("count", count == null ? "0" : count.toString());

		activeNamespaceNode.addAttribute("seq", sequence == null ? "0" : sequence.toString());

		rootNode.addChildNode(activeNamespaceNode);

		// Add all enabled namespaces
		String rootNamespacesKey = RPSMetadataUtil.getNamespacesRegistryKey(framework, modelName);

		RegistryEntry namespacesEntry = (RegistryEntry)AuroraRegistry.getEntry(rootNamespacesKey);

		List<RegistryEntry> namespaceEntries = namespacesEntry.nodes();

		XmlNodeWriter namespacesNode = new XmlNodeWriter(XML_NODE_NAMESPACES, null);

		rootNode.addChildNode(namespacesNode);

		for (RegistryEntry namespaceEntry : namespaceEntries)
		{
			String namespaceName = namespaceEntry.name();

			String enabledKey = rootNamespacesKey + "/" + namespaceName + "/Is Enabled";

			boolean isEnabled = AuroraRegistry.getBooleanValue(enabledKey, true);

			if (isEnabled)
			{
				XmlNodeWriter namespaceNode = new XmlNodeWriter(XML_NODE_NAMESPACE, namespaceName);

				namespacesNode.addChildNode(namespaceNode);
			}

			String defaultKey = rootNamespacesKey + "/" + namespaceName + "/Is Default";

			boolean defaultFlag = AuroraRegistry.getBooleanValue(defaultKey, false);

			if (defaultFlag)
			{
				putDefaultNameSpaceName(rootNode, namespaceName);
			}
		}
	}

	private static void putDefaultNameSpaceName(XmlNodeWriter node, String defaultNamespace)
	{
		XmlNodeWriter defaultNamespaceNode = new XmlNodeWriter(XML_NODE_DEFAULT_NAMESPACE, defaultNamespace);

		node.addChildNode(defaultNamespaceNode);
	}

	private static void putExpressionName(XmlNodeWriter node, String expression)
	{
		XmlNodeWriter expressionNode = new XmlNodeWriter(XML_NODE_EXPRESSION, expression);

		node.addChildNode(expressionNode);
	}

	/**
	 * Writes one calculation with name, namespace, folder, object and property attributes, and its
	 * equation as an expression child.
	 */
	private static void putCalculation(XmlNodeWriter calculationsNode, String computedFieldName,
			String computedFieldNamespace, String computedFieldFolder, String computedFieldEquation,
			String objectTypeName, String propertyName)
	{
		XmlNodeWriter calculationNode = new XmlNodeWriter(XML_NODE_CALCULATION, null);

		calculationsNode.addChildNode(calculationNode);

		calculationNode.addAttribute(XML_NODE_NAME, computedFieldName);

		calculationNode.addAttribute(XML_NODE_NAMESPACE, computedFieldNamespace);

		calculationNode.addAttribute(XML_NODE_FOLDER, computedFieldFolder);

		calculationNode.addAttribute(XML_NODE_OBJECT, objectTypeName);

		calculationNode.addAttribute(XML_NODE_PROPERTY, propertyName);

		// The equation text is HTML-decoded first and then XML-encoded before it becomes the
		// expression node's text.
		String decodeEquation = HtmlUtils.decode(computedFieldEquation);

		String encodedEquation = xmlEncoder.encode(decodeEquation);

		putExpressionName(calculationNode, encodedEquation);
	}

	/**
	 * Adds to calculationsMap one entry per property in the bundle that uses the given computation
	 * handler and whose primary or alternate namespace matches the current one. Entries are keyed
	 * by calculation name. A null bundle adds nothing.
	 */
	private static void loadCalculationsMap(int framework, String namespace, String assetTypeName,
			ComputationHandlerId handlerId, BundleDefId bundleDefId, Map calculationsMap)
			throws Exception
	{
		// retrieve asset type bundles
		BundleDefinitionVO bundleDefinitionVO =
				BundleDefinitionCache.getBundleDefinition(bundleDefId);
		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);

		// if bundle definition is null, skip it
		if (bundleDefinitionVO == null)
		{
			return;
		}

		// retrieve property definitions for bundle
		ArrayList<PropertyDefinitionVO> propertyDefs =
				bundleDefinitionVO.getPropertyDefs();

		// if relation framework indicated, look for computed fields using namespace
		// with "_REL" suffix
		String frameworkSuffix = "";

		// The suffix decides both which stored namespace counts as a match and what namespace
		// references in the equation are rewritten to.
		if (framework == FW_TYPE_6)
		{
			frameworkSuffix = "_REL";
		}

		// iterate through property definitions looking for calculated properties
		for (PropertyDefinitionVO propertyDefinitionVO : propertyDefs)
		{
			ComputationHandlerId currentHandlerId =
					propertyDefinitionVO.getComputationHandlerId();

			// if the handler id of property definition equals the handler id (cognos), process it
			if ((currentHandlerId != null) && currentHandlerId.equals(handlerId))
			{
				// retrieve computation handler attributes
				Map<String, String> computationHandlerAttributes =
						propertyDefinitionVO.getComputationHandlerAttributes();

				String attributeName = null;

				// Look up the column of the property; if several columns are returned,
				// the first in the list is used
				RPSFilter pTypeFilter = new RPSFilter("listAllObjectColumnsByPropertyDefId");
				pTypeFilter.setPropertyDefIds(propertyDefinitionVO.getPropertyDefId().toString());
				List<RPSObjectColumn_> colList = pm.queryFiltered("RPSObjectColumn_", pTypeFilter);
				String propertyName = "";

				// When no column is found, framework 5 keeps the calculation with an empty
				// property name, while FW_TYPE_6 skips it.
				if (colList.size() > 0)
				{
					RPSObjectColumn_ col = colList.get(0);
					propertyName = col.getColumnName().toUpperCase();
				}
				else if (framework == FW_TYPE_6)
				{
					// if doing relational framework, no corresponding column means do not process
					continue;
				}
				// Example: asset type Risk, property Total Score and bundle Scores give Risk_Total
				// Score_CALCULATION and Risk_Total Score_Scores_CALCULATION. Spaces become
				// underscores below.
				String computedFieldName =
						assetTypeName + "_" + propertyDefinitionVO.getName() + "_" + CALCULATION_SUFFIX;

				// bundle-qualified name, used when calculation names collide
				String computedFieldNameWithBundle =
						assetTypeName + "_" + propertyDefinitionVO.getName() + "_"
								+ bundleDefinitionVO.getName() + "_" + CALCULATION_SUFFIX;

				String computedFieldFolder =
						MessageFormat.format(CALCULATION_FOLDER, new String[] { assetTypeName });
				String computedFieldNamespace = null;
				String computedFieldAdditionalNamespaces = null;
				String computedFieldEquation = null;

				// iterate through computation attributes, looking for
				// "Primary Namespace", "Alternate Namespaces" and "Equation"
				Set<Map.Entry<String, String>> entries =
						computationHandlerAttributes.entrySet();

				// Attribute keys are compared without case. The loop stops as soon as all three
				// attributes are found, and any attribute not found stays null.
				for (Map.Entry<String, String> entry : entries)
				{
					attributeName = entry.getKey();

					if (attributeName.equalsIgnoreCase("Primary Namespace"))
					{
						computedFieldNamespace = entry.getValue();
					}
					else if (attributeName.equalsIgnoreCase("Alternate Namespaces"))
					{
						computedFieldAdditionalNamespaces = entry.getValue();
					}
					else if (attributeName.equalsIgnoreCase("Equation"))
					{
						computedFieldEquation = entry.getValue();
					}
					// when name/value pairs of interest are found, exit the loop
					if ((computedFieldNamespace != null)
							&& (computedFieldAdditionalNamespaces != null)
							&& (computedFieldEquation != null))
					{
						break;
					}
				}
				// Replacing "[Namespace]" to "Namespace" for use as a name
				computedFieldNamespace = computedFieldNamespace.replaceAll("\\[", "");
				computedFieldNamespace = computedFieldNamespace.replaceAll("\\]", "");

				// Replacing spaces in the calculation names
				computedFieldName = computedFieldName.replaceAll("\\ ", "_");
				computedFieldNameWithBundle = computedFieldNameWithBundle.replaceAll("\\ ", "_");

				// Skip calculations whose namespace matches neither the current namespace
				// nor one of its alternate namespaces

                boolean isSkipped = false;

				// Example: with current namespace Reporting under FW_TYPE_6, a primary namespace
				// of Reporting or Reporting_REL matches. The namespace becomes Reporting, and
				// whole-word occurrences of Reporting in the equation become Reporting_REL.
				if (computedFieldNamespace.equalsIgnoreCase(namespace)
						|| computedFieldNamespace.equalsIgnoreCase(namespace + frameworkSuffix))
				{
                    isSkipped = false;
                    computedFieldNamespace = namespace;
                    // qualify namespace references in the equation with the framework suffix
                    if (frameworkSuffix.length() > 0)
                    {
                        computedFieldEquation =
                            computedFieldEquation.replaceAll(
                                "\\b" + namespace + "\\b",
                                computedFieldNamespace + frameworkSuffix);
                    }
				}
				else
				{
                    isSkipped = true;

                    // Example: primary Sales, alternates Reporting,Audit and current namespace
                    // Audit under FW_TYPE_6. [Sales].[X] becomes [Audit_REL].[X], and the
                    // namespace becomes Audit. Entries are compared as written, without trimming.
                    if (computedFieldAdditionalNamespaces != null && computedFieldAdditionalNamespaces.length() > 0)
                    {
                        String[] additionalNamespaces = computedFieldAdditionalNamespaces.split(",");

                        for (int i = 0, size = additionalNamespaces.length; i < size; i++)
                        {
                            if (additionalNamespaces[i].equalsIgnoreCase(namespace))
                            {
                                // use the matching alternate namespace
                                computedFieldEquation =
                                    computedFieldEquation.replaceAll(
                                        "\\b" + computedFieldNamespace + "\\b",
                                        additionalNamespaces[i] + frameworkSuffix);

                                computedFieldNamespace = additionalNamespaces[i];
                                isSkipped = false;
                                break;
                            }
                        }
                    }
				}

                if (!isSkipped)
                {
                    // Prevent duplicate names
                    if (calculationsMap.containsKey(computedFieldName))
                    {
                        // On a name collision, the entry already stored keeps its map key, but its
                        // name attribute switches to its bundle-qualified form. The new entry is
                        // stored under its own bundle-qualified name. A third collision finds the
                        // first entry already renamed and leaves it as it is.
                        HashMap foundCalculationsMap =
                            (HashMap)calculationsMap.get(computedFieldName);

                        String foundComputedFieldName =
                            (String)foundCalculationsMap.get(XML_NODE_NAME);

                        String foundComputedFieldNameWithBundle =
                            (String)foundCalculationsMap.get(XML_NODE_NAME_WITH_BUNDLE);

                        if (!foundComputedFieldName.equalsIgnoreCase(foundComputedFieldNameWithBundle))
                        {
                            foundCalculationsMap.put(XML_NODE_NAME, foundComputedFieldNameWithBundle);
                            calculationsMap.put(computedFieldName, foundCalculationsMap);
                        }

                        computedFieldName = computedFieldNameWithBundle;
                    }

                    // Each stored map holds property, object, name, namespace, alternate
                    // namespaces, folder, equation and bundle-qualified name. The method that
                    // writes calculation nodes reads all but the last two back.
                    HashMap calculationMap = new HashMap();

                    calculationMap.put(XML_NODE_PROPERTY, propertyName);
                    calculationMap.put(XML_NODE_OBJECT, assetTypeName);
                    calculationMap.put(XML_NODE_NAME, computedFieldName);
                    calculationMap.put(XML_NODE_NAMESPACE, computedFieldNamespace);
                    calculationMap.put(XML_NODE_ADDITIONAL_NAMESPACE,
                        computedFieldAdditionalNamespaces);
                    calculationMap.put(XML_NODE_FOLDER, computedFieldFolder);
                    calculationMap.put(XML_NODE_CALCULATION, computedFieldEquation);
                    calculationMap.put(XML_NODE_NAME_WITH_BUNDLE,
                        computedFieldNameWithBundle);
                    calculationsMap.put(computedFieldName, calculationMap);
                }

				// clear attribute vars
				attributeName = null;
				computedFieldName = null;
				computedFieldNameWithBundle = null;
				computedFieldNamespace = null;
				computedFieldAdditionalNamespaces = null;
				computedFieldFolder = null;
				computedFieldEquation = null;
			}
		}
	}

	/**
	 * Writes one other object per procedure collected from folders, with the folder it was listed
	 * in and db-type PROCEDURE. A procedure named in several folders keeps the last folder seen.
	 */
	private static void putOracleProcedures(XmlNodeWriter othersNode, Map<String, String> procFolderMap)
	{
		for (String proc : procFolderMap.keySet())
		{
			String folder = procFolderMap.get(proc);

			XmlNodeWriter objectNode = new XmlNodeWriter(XML_NODE_OTHER_OBJECT, null);

			othersNode.addChildNode(objectNode);

			objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(OPTableColumn_.class, "tableName"),
					proc);

			objectNode.addAttribute(XML_NODE_FOLDER, folder);

			objectNode.addAttribute(PROP_DB_TYPE, PROCEDURE);
		}
	}

	/**
	 * Reads a comma-separated function list from the framework's configuration registry. An empty
	 * value writes nothing, and names are used as written, without trimming.
	 */
	private static void putOracleFunctions(int framework, XmlNodeWriter othersNode)
	{
		String functions =
				RPSMetadataUtil.getConfigRegistryValue(framework,
						ServiceConstants.REG_ORACLE_FUNCTIONS, "");

		if (!functions.equalsIgnoreCase(""))
		{
			String[] functionArray = functions.split(",");

			for (int i = 0, size = functionArray.length; i < size; i++)
			{
				XmlNodeWriter objectNode = new XmlNodeWriter(XML_NODE_OTHER_OBJECT, null);

				othersNode.addChildNode(objectNode);

				objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(OPTableColumn_.class,
						"tableName"), functionArray[i]);

				objectNode.addAttribute(PROP_DB_TYPE, FUNCTION);
			}
		}
	}

	/**
	 * Collects computed-field calculations across all asset types into one map, then writes those
	 * for the current namespace. Any failure is logged and rethrown as RuntimeException.
	 */
	private static void putCognosComputedFieldCalculations(String namespace, int framework,
			XmlNodeWriter calculationsNode, PersistenceManager pm)
	{
		try
		{
			HashMap params = new HashMap();

			// Retrieve handler primary key from ComputationHandler_ by name
			ArrayList assetTypes = AssetTypeCache.getAssetTypes();

			// The handler is found by its registered name. Its id decides which computed
			// properties loadCalculationsMap collects.
			params.put("handlerName", "CognosComputationHandler");

			ComputationHandler_ cognosHandler =
					(ComputationHandler_)pm.getObject("ComputationHandler_", params);

			ComputationHandlerId cognosHandlerId = cognosHandler.getComputationHandlerId();

			Map calculationsMap = new HashMap();

			// Object types listed in the registry use the new framework for computed fields
			boolean legacyFramework =
					Registry
							.getBooleanValue(
									"/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Enable Legacy Framework",
									false);

			String objectTypeList =
					Registry
							.getStringValue(
									"/OpenPages/Platform/Reporting Framework V6/Configuration/Legacy/Object Types Using New Framework For Computed Fields",
									"");

			// Example: an empty registry value gives a set holding one empty string, so no real
			// type name matches it.
			Set objectTypes = new HashSet(Arrays.asList(objectTypeList.split(",")));

			// iterate over all asset types
			Iterator assetTypesIterator = assetTypes.iterator();

			while (assetTypesIterator.hasNext())
			{
				// iterate through bundles, looking for properties that use the handler
				AssetTypeVO assetTypeVO = (AssetTypeVO)assetTypesIterator.next();

				// Framework 5 skips the listed types. FW_TYPE_6 processes only the listed types
				// when the legacy flag is on, and every type when it is off.
				String assetTypeName = assetTypeVO.getName();

				// if basic framework, skip the listed object types
				// if relation framework with legacy enabled, only process the listed object types
				if (framework == FW_TYPE_5)
				{
					if (objectTypes.contains(assetTypeName))
					{

						// if member of list, skip
						continue;
					}
				}
				else
				{
					if (legacyFramework)
					{
						if (!objectTypes.contains(assetTypeName))
						{

							// if not member of list and legacy framework, skip
							continue;
						}
					}
				}
				ArrayList bundleDefIds = assetTypeVO.getBundleDefIds();

				// iterate through bundles
				Iterator bundleDefIdsIterator = bundleDefIds.iterator();

				while (bundleDefIdsIterator.hasNext())
				{
					BundleDefId bundleDefId = (BundleDefId)bundleDefIdsIterator.next();

					// One map is shared by all asset types and bundles, so a name produced twice,
					// for example by the same property name in two bundles of one type, is caught
					// as a duplicate.
					loadCalculationsMap(framework, namespace, assetTypeName, cognosHandlerId,
							bundleDefId, calculationsMap);
				}
			}

			// Iterate through calculationsMap, creating xml nodes
			String computedFieldName = null;
			String computedFieldNamespace = null;
			String computedFieldFolder = null;
			String computedFieldEquation = null;
			String objectTypeName = null;
			String propertyName = null;
			Iterator calculationsMapIterator = calculationsMap.entrySet().iterator();

			while (calculationsMapIterator.hasNext())
			{
				Map.Entry calculationMapEntry = (Map.Entry)calculationsMapIterator.next();

				Map calculationMap = (Map)calculationMapEntry.getValue();

				// retrieve attribute values
				computedFieldName = (String)calculationMap.get(XML_NODE_NAME);
				computedFieldNamespace = (String)calculationMap.get(XML_NODE_NAMESPACE);
				computedFieldFolder = (String)calculationMap.get(XML_NODE_FOLDER);
				computedFieldEquation = (String)calculationMap.get(XML_NODE_CALCULATION);
				objectTypeName = (String)calculationMap.get(XML_NODE_OBJECT);
				propertyName = (String)calculationMap.get(XML_NODE_PROPERTY);

				// Only entries with a name, namespace and equation, and whose namespace equals the
				// current one ignoring case, are written. HashMap iteration order decides the
				// order of the nodes.
				if ((computedFieldName != null) && (computedFieldNamespace != null)
						&& (computedFieldEquation != null)
						&& computedFieldNamespace.equalsIgnoreCase(namespace))
				{
					putCalculation(calculationsNode, computedFieldName, computedFieldNamespace,
							computedFieldFolder, computedFieldEquation, objectTypeName, propertyName);
				}
			}
		}
		catch (Throwable t)
		{

			LoggerFactory.getLogger().error("Cognos Computed Field Calculations Generator error!", t);
			throw new RuntimeException(t);
		}
	}

	/**
	 * Example: framework 1 with genType 2 goes to generateI18NXML. Framework 2 with genType 2, or
	 * any framework with genType 1, goes to generateMainXML. Framework 1 with any other genType
	 * returns an empty array.
	 */
	public static byte[] generateXML(int framework, int genType, String modelName, Map params,
			String token)
	{
		if ((framework == FW_TYPE_6) || (genType == TYPE_OBJECTS))
		{
			return generateMainXML(framework, genType, modelName, params, token);
		}
		else if (genType == TYPE_ALL_I18N)
		{
			return generateI18NXML(framework, modelName, token);
		}

		return new byte[0];
	}

	/**
	 * Reads the namespace's BY_RELATIONSHIPS registry value, a comma-separated list of
	 * ParentType|ChildType pairs. An empty value gives an empty set. Entries are stored as
	 * written, without trimming.
	 */
	private static Set parseByRelationshipsEntry(String namespace)
	{
		HashSet relationshipSet = new HashSet();
		String regEntry = MessageFormat.format(
				"/OpenPages/Platform/Reporting/Framework/Generation/Namespaces/{0}/BY_RELATIONSHIPS",
				new Object[] { namespace });
		String byRelationships = AuroraRegistry.getStringValue(regEntry, "");

		if (!byRelationships.equalsIgnoreCase(""))
		{
			String[] byRelationshipArray = byRelationships.split(",");

			for (int i = 0, size = byRelationshipArray.length; i < size; i++)
			{

				relationshipSet.add(byRelationshipArray[i]);
			}

			return relationshipSet;
		}
		else
		{
			return relationshipSet;
		}
	}

	/**
	 * Decides whether a relation is left out of a non-default namespace. The default namespace and
	 * relations between two objects of the same type are never skipped. Only a relation whose
	 * computed type is 3 can be skipped.
	 */
	private static boolean isSkippedRelationship(Set<RPSMetadataUtil.ObjectModelKey> namespaceModel,
			String isDefault, RPSRelation_ rr, HashMap resourceObjMap, Set byRelationshipSet)
	{
		boolean skipRelationship = false;

		// Both the parent and the child must be present in resourceObjMap; generateMainXML checks
		// this before calling.
		if (isDefault.equalsIgnoreCase("true"))
		{
			return skipRelationship;
		}
		String relationshipType = null;
		RPSResourceObject_ byChildRo =
				(RPSResourceObject_)resourceObjMap.get(rr.getChildObjectId());
		RPSResourceObject_ byParentRo =
				(RPSResourceObject_)resourceObjMap.get(rr.getParentObjectId());

		if (byParentRo.getContentTypeName().equalsIgnoreCase(byChildRo.getContentTypeName()))
		{
			return skipRelationship;
		}

		// In minimal query-subject mode, a model-category parent with a non-model child gives type
		// 1 when the parent is in the namespace's object model, and 3 otherwise. A non-model
		// parent gives type 1.
		if (AuroraRegistry.getBooleanValue("/OpenPages/Platform/Reporting/Framework/Generation/Minimal Query Subjects",
				false))
		{
			if (isModelCategory(byParentRo.getContentTypeCategoryId()))
			{
				if (isModelCategory(byChildRo.getContentTypeCategoryId()))
				{
					relationshipType =
							String.valueOf(RPSMetadataUtil.getInObjectModelFlag(byParentRo
									.getContentType(), byChildRo.getContentType(), namespaceModel,
									FW_MODEL_FORMAT_STANDARD));
				}
				else
				{
					if (RPSMetadataUtil.inObjectModel(byParentRo.getContentType(), namespaceModel))
					{
						relationshipType = String.valueOf(1);
					}
					else
					{
						relationshipType = String.valueOf(3);
					}
				}
			}
			else
			{
				if (isModelCategory(byParentRo.getContentTypeCategoryId())
						&& isModelCategory(byChildRo.getContentTypeCategoryId()))
				{
					relationshipType = String.valueOf(3);
				}
				else
				{
					relationshipType = String.valueOf(1);
				}
			}
		}
		else
		{
			// Outside minimal mode, a pair of model categories gets its type from
			// getInObjectModelFlag, and every other pair gets type 1, so it is never skipped.
			if (isModelCategory(byParentRo.getContentTypeCategoryId())
					&& isModelCategory(byChildRo.getContentTypeCategoryId()))
			{
				relationshipType = String.valueOf(RPSMetadataUtil.getInObjectModelFlag(byParentRo
						.getContentType(), byChildRo.getContentType(), namespaceModel,
						FW_MODEL_FORMAT_STANDARD));
			}
			else if (isModelCategory(byParentRo.getContentTypeCategoryId())
					&& isModelCategory(byChildRo.getContentTypeCategoryId()))
			{
				relationshipType = String.valueOf(3);
			}
			else
			{
				relationshipType = String.valueOf(1);
			}
		}

		// If the r/s type is 3, check whether r/s is defined in by_relationships list
		if (relationshipType.equalsIgnoreCase("3"))
		{
			// A null set, or an empty one, skips every type 3 relation. Otherwise only listed
			// pairs are kept: Risk|Control keeps a Risk parent with a Control child, but not the
			// reverse.
			if ((byRelationshipSet != null) && (byRelationshipSet.size() == 0))
			{
				skipRelationship = true;
			}
			else
			{
				String byRelationship =
						byParentRo.getContentTypeName() + "|" + byChildRo.getContentTypeName();

				if ((byRelationshipSet != null) && byRelationshipSet.contains(byRelationship))
				{
					skipRelationship = false;
				}
				else
				{
					skipRelationship = true;
				}
			}
		}

		return skipRelationship;
	}

	/**
	 * Builds the object metadata document in the order its consumer reads it. Header nodes come
	 * first, then the data sections, then the dimensional data and the token. Any failure is
	 * logged and rethrown as RuntimeException, so no partial document is returned.
	 */
	private static byte[] generateMainXML(int framework, int genType, String modelName,
			Map<String, Object> params, String token)
	{
		String namespace = (String)params.get(NAMESPACE);
		Integer count = (Integer)params.get(COUNT);
		Integer sequence = (Integer)params.get(SEQUENCE);

		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);

		XmlNodeWriter rootNode = new XmlNodeWriter(XML_NODE_MAIN_ROOT, null);

		try
		{
			// The set of object types that belong to this namespace's object model. It drives
			// is-standalone, relation types and the exclusions made in minimal mode.
			Set<RPSMetadataUtil.ObjectModelKey> namespaceModel =
					RPSMetadataUtil.readObjectModelList(modelName, namespace, framework);

			// Check if the current namespace is default
			String rootNamespacesKey = RPSMetadataUtil.getNamespacesRegistryKey(framework, modelName);
			// Is Default is read as text and compared without case. A namespace without the entry
			// counts as non-default.
			String isDefault =
					AuroraRegistry.getStringValue(rootNamespacesKey + "/" + namespace + "/Is Default",
							"false");

			// this node must be first
			putModelName(framework, modelName, rootNode);
			putPublishFolder(rootNode);
			putPackageName(framework, modelName, rootNode);

			// The returned format is kept for the relation-type choice made below.
			String format = putModelFormat(framework, modelName, rootNode);
			putQueryMode(framework, modelName, rootNode);
			putProperties(rootNode);
			putNameSpaceName(framework, modelName, rootNode, namespace, isDefault, count, sequence);
			putActions(rootNode, genType, params);
			putTriangleDefinitions(rootNode);

			HashSet<LocaleId> locales = null;
			LocaleId sortLocaleId = null;

			// Label generation loads every locale of the framework. FW_TYPE_6 object generation
			// loads only the sorting locale, and only if one is configured. Framework 5 object
			// generation loads none.
			if (genType == TYPE_ALL_I18N)
			{
				locales = RPSMetadataUtil.getLocales(framework);
			}
			else
			{
				if (framework == FW_TYPE_6)
				{
					sortLocaleId = RPSMetadataUtil.getSortingLocale(framework);

					if (sortLocaleId != null)
					{
                        locales = new HashSet<LocaleId>();
						locales.add(sortLocaleId);
					}
				}
			}

			// Locales and strings nodes exist only when a locale set was chosen. Without one,
			// object-type and column nodes get no translations.
			if (locales != null)
			{
				populateLocales(rootNode, locales, sortLocaleId);

				populateStringsNode(rootNode, locales, framework);
			}

			// Get the by_relationships for non-default namespaces
			Set byRelationshipSet = null;

			// Only the value false, ignoring case, loads the BY_RELATIONSHIPS set. Any other value
			// leaves it null.
			if (isDefault.equalsIgnoreCase("false"))
			{
				byRelationshipSet = parseByRelationshipsEntry(namespace);
			}

			XmlNodeWriter foldersNode = new XmlNodeWriter(XML_NODE_FOLDERS_ROOT, null);
			rootNode.addChildNode(foldersNode);

			// Set to the Files, Links and Forms folder node when that folder is listed. Category
			// 16 object types are later added to it as items.
			XmlNodeWriter customFormNode = null;

			List<String> exportTableNames = new ArrayList<String>();
			List<String> folderResourceObjectIncludes = new ArrayList<String>();
			Map<String, String> procFolderMap = new HashMap<String, String>();

			List<Folder> folderList =
					RPSMetadataUtil.getFolderList(modelName, namespace, framework);

			for (Iterator<Folder> it = folderList.iterator(); it.hasNext();)
			{
				Folder f = it.next();
				String folder = f.getName();
				String folderName = f.getFolderName();

				XmlNodeWriter folderNode = new XmlNodeWriter(XML_NODE_FOLDER, null);
				folderNode.addAttribute(XML_NODE_NAME, folderName);

				if (f.getParentFolderName().length() > 0)
				{
					folderNode.addAttribute("parent-folder", f.getParentFolderName());
				}

				foldersNode.addChildNode(folderNode);

				// Items of the three object-model folders are object-type names and go into
				// folderResourceObjectIncludes. Items of every other folder are table names whose
				// columns are written under others.
				boolean isExportFolder = !objectModelFolders.contains(folder);

				if (folder.equals("Files, Links and Forms"))
				{
					customFormNode = folderNode;
				}

				// Add all folder items for determining if it is in object model (i.e. table
				// exported or not)
				List<String> l = f.getItems();

				for (int j = 0; j < l.size(); j++)
				{
					String t = l.get(j);

					if (isExportFolder)
					{
						exportTableNames.add(t);
					}
					else
					{
						folderResourceObjectIncludes.add(t);
					}

					XmlNodeWriter itemNode = new XmlNodeWriter(XML_NODE_FOLDER_ITEM, null);
					itemNode.addAttribute(XML_NODE_NAME, t);

					folderNode.addChildNode(itemNode);
				}

				// Records each procedure under the display name of the folder that lists it.
				for (String proc: f.getProcedures())
				{
					procFolderMap.put(proc, folderName);
				}
			}

			// All section containers are attached now, in this order, so the output order is fixed
			// even though they are filled later.
			XmlNodeWriter objectTypesNode = new XmlNodeWriter(XML_NODE_OBJECT_TYPES, null);
			rootNode.addChildNode(objectTypesNode);

			XmlNodeWriter relationsNode = new XmlNodeWriter(XML_NODE_RELATIONS, null);
			rootNode.addChildNode(relationsNode);

			XmlNodeWriter mvalsNode = new XmlNodeWriter(XML_NODE_MVAL_OBJECTS, null);
			rootNode.addChildNode(mvalsNode);

			XmlNodeWriter othersNode = new XmlNodeWriter(XML_NODE_OTHERS, null);
			rootNode.addChildNode(othersNode);

			XmlNodeWriter calculationsNode = new XmlNodeWriter(XML_NODE_CALCULATIONS, null);
			rootNode.addChildNode(calculationsNode);

			// Indexes every relation column by id. Each relation node looks up its five columns
			// here.
			HashMap columnMap = new HashMap();
			HashMap resourceObjMap = new HashMap();

			ArrayList allColumns =
					pm.queryFiltered("RPSObjectColumn_", new RPSFilter("listAllRelationColumns"));

			for (int i = 0; i < allColumns.size(); i++)
			{
				RPSObjectColumn_ roc = (RPSObjectColumn_)allColumns.get(i);
				columnMap.put(roc.getColumnId(), roc);
			}

			// Determine Object Types
			ArrayList resourceObjList =
					pm.queryFiltered("RPSResourceObject_", new RPSFilter("listAllResourceObjects"));

			DataModelManager dmMgr = new DataModelManager(null);
			DataModelOptions options = new DataModelOptions();
			List<Integer> hierarchyType = new ArrayList<Integer>();
			hierarchyType.add(Integer.valueOf(8));
			options.setHierarchyType(hierarchyType);
			List<Hierarchy> dateDimensions = dmMgr.listHierarchies(options);

			// Only enabled date hierarchies are indexed, so a column associated with a disabled
			// one gets no dim-assoc node.
			Map<HierarchyId, Hierarchy> dateDimIndex = new HashMap();

			for (Hierarchy dateDimension : dateDimensions)
			{
				if (dateDimension.getIsEnabled())
				{
					dateDimIndex.put(dateDimension.getHierarchyId(), dateDimension);
				}
			}

			List<String> selfRecursiveObjects = new ArrayList();

			for (int i = 0; i < resourceObjList.size(); i++)
			{
				RPSResourceObject_ rro = (RPSResourceObject_)resourceObjList.get(i);

				ContentType cType = MetadataCache.getContentType(rro.getContentType());

				// A resource object whose content type is not in the metadata cache is left out
				// entirely, including from resourceObjMap, so its relations are dropped as well.
				if (cType != null)
				{
					// Determine associated date dimensions
					options = new DataModelOptions();
					options.setContentTypeId(rro.getContentType());
					Map<PropertyTypeId, List<HierarchyId>> dimAssociations =
							dmMgr.listPropTypeHierarchyAssociations(options);

					// NOTE Depending on whether it is a full framework or minimal,
					// we may want not to create the object type
					if (AuroraRegistry.getBooleanValue(
							"/OpenPages/Platform/Reporting/Framework/Generation/Minimal Query Subjects", false))
					{
						// Because && binds tighter than ||, the condition below is three
						// alternatives. The first is a non-default namespace with a model-category
						// type that is in neither the object model nor the by-relationships list.
						// The second is category 16 with no Files, Links and Forms folder. The
						// third is category 20, in neither list, and being one of the two named
						// issue or task types that is absent from the object-model folders.
						Set<RPSMetadataUtil.ObjectModelKey> byRelationships =
								RPSMetadataUtil.readByRelationshipList(namespace);

						if (((isDefault.equalsIgnoreCase("false"))
								&& isModelCategory(rro.getContentTypeCategoryId())
								&& !RPSMetadataUtil.inObjectModel(rro.getContentType(), namespaceModel) && !RPSMetadataUtil
								.inByRelationships(rro.getContentType(), byRelationships,
										isDefault))
								|| (customFormNode == null)
								&& (rro.getContentTypeCategoryId() == 16)
								|| (rro.getContentTypeCategoryId() == 20)
								&& (!RPSMetadataUtil.inObjectModel(rro.getContentType(),
										namespaceModel) && !RPSMetadataUtil.inByRelationships(rro
										.getContentType(), byRelationships, isDefault))
								&& ((("SOXIssue".equals(rro.getContentTypeName())
										&& !folderResourceObjectIncludes.contains("SOXIssue")) || (("SOXTask")
										.equals(rro.getContentTypeName()) && !folderResourceObjectIncludes
										.contains("SOXTask")))))
						{

							continue;
						}
					}

					// Only object types written here enter resourceObjMap, which later limits
					// which relations can appear.
					resourceObjMap.put(rro.getObjectId(), rro);

					XmlNodeWriter objectTypeNode = new XmlNodeWriter(XML_NODE_OBJECT_TYPE, null);

					objectTypesNode.addChildNode(objectTypeNode);

					objectTypeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class,
							"objectId"), rro.getObjectId() == null ? "" : rro.getObjectId()
							.toString());

					objectTypeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class,
							"objectName"), rro.getObjectName());

					objectTypeNode.addAttribute(PROP_DB_TYPE, rro.getObjectType());

					// is-standalone is computed against the namespace's object model.
					objectTypeNode.addAttribute("is-standalone",
							Boolean.toString(RPSMetadataUtil.getIsStandalone(rro.getContentType(),
									namespaceModel)));

					objectTypeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class,
							"colPrefix"), rro.getColPrefix());

					// The type name is made legal for use as an identifier; spaces and punctuation
					// become underscores.
					objectTypeNode.addAttribute(RPSMetadataUtil
							.getXMLAttribute(RPSResourceObject_.class, "contentTypeName"),
							getLegalObjectTypeName(rro.getContentTypeName()));

					objectTypeNode.addAttribute(RPSMetadataUtil
							.getXMLAttribute(RPSResourceObject_.class, "contentTypeCategoryId"), String
							.valueOf(rro.getContentTypeCategoryId()).toString());

					objectTypeNode.addAttribute(RPSMetadataUtil
							.getXMLAttribute(RPSResourceObject_.class, "childrenCount"), String
							.valueOf(rro.getChildrenCount()).toString());

					objectTypeNode.addAttribute(RPSMetadataUtil
							.getXMLAttribute(RPSResourceObject_.class, "parentCount"), String
							.valueOf(rro.getParentCount()).toString());

					objectTypeNode.addAttribute(RPSMetadataUtil
							.getXMLAttribute(RPSResourceObject_.class, "isSelfRecursive"), rro
							.getIsSelfRecursive() ? "Y" : "N");

					// Self-recursive types outside category 8 are collected for putHierarchies,
					// which creates a hierarchy for any of them that lacks one.
					if (rro.getIsSelfRecursive()
							&& (rro.getContentTypeCategoryId() != 8))
					{
						selfRecursiveObjects.add(rro.getContentTypeName());
					}

					// Use category to create this node since may be outside of folder
					if ((customFormNode != null) && (rro.getContentTypeCategoryId() == 16))
					{
						// Category 16 types are attached to the forms folder by category, even
						// when no folder item names them.
						XmlNodeWriter itemNode = new XmlNodeWriter(XML_NODE_FOLDER_ITEM, null);
						itemNode.addAttribute(XML_NODE_NAME, getLegalObjectTypeName(rro
								.getContentTypeName()));
						customFormNode.addChildNode(itemNode);
					}

					if (locales != null)
					{
						XmlNodeWriter translationsNode =
								getI18NObjectTypeTranslationNode(rro, locales);
						objectTypeNode.addChildNode(translationsNode);
					}

					RPSFilter listObjColFilter = new RPSFilter("listIncludedObjectColumns", rro.getObjectId());
					ArrayList colList = pm.queryFiltered("RPSObjectColumn_", listObjColFilter);

					InternalObjectId resourceId = null;
					InternalObjectId parentFolderId = null;
					InternalObjectId rpColumnId = null;

					// When the model has an object profile that covers this type, the columns are
					// filtered by the profile's fields. Without one, every included column is
					// written.
					String profileName = RPSMetadataUtil.getModelProfile(framework, modelName);
					ProfileObjectType pObjType = null;

					// Nested bundle types reached through a kept column. Later columns from these
					// bundles skip the profile check, so they are kept only if the column that
					// owns the bundle comes earlier in colList.
					HashSet<BundleTypeId> includedNestedBundles = new HashSet<BundleTypeId>();

					if (profileName != null)
					{
						ObjectProfile profile = ObjectProfileCache.getProfile(profileName);
						
						if (profile != null)
						{
							pObjType = profile.getObjectType(cType.getContentTypeId());
						}
					}

					for (int j = 0; j < colList.size(); j++)
					{
						RPSObjectColumn_ roc = (RPSObjectColumn_)colList.get(j);

						// Do not include RP is_locked column
						if (!roc.getColumnName().equals(IS_LOCKED))
						{ 
							// Columns with no base property skip every check below and are written
							// with only their basic attributes.
							PropertyDefId pDefId = roc.getBaseProperty();

							PropertyType pType = null;

							if (pDefId != null)
							{
								pType = MetadataCache.getPropertyType(pDefId);

								// Resource, reporting period and parent folder columns are
								// remembered for the object's attributes, and are still written as
								// columns.
								if (pDefId.equals(pdCoreResourceId))
								{
									resourceId = roc.getColumnId();
								}
								else if (pDefId.equals(pdReportingPeriodId))
								{
									rpColumnId = roc.getColumnId();
								}
								else if (pDefId.equals(pdCoreParentFolderId))
								{
									parentFolderId = roc.getColumnId();
								}
								else if ((pObjType != null) && (pObjType.getField(pDefId) == null) && !includedNestedBundles.contains(pType.getBundleTypeId()))
								{
									// A field missing from the profile is still kept when its
									// system-field counterpart is in the profile. Example:
									// Resource Name stays when the profile lists Name.
									PropertyDefId sysDefId = systemFieldByCore.get(pDefId);
									
									if ((sysDefId == null) || (pObjType.getField(sysDefId) == null))
									{
										// Field is not in the object profile; skip the column
										continue;
									}
								}
								else if (pType.getNestedBundleType() != null)
								{
									// Records the nested bundle that this property opens, so
									// columns from that bundle pass the profile check.
									includedNestedBundles.add(pType.getNestedBundleType().getBundleTypeId());
								}
							}

							// Every column that reaches this point is written.
							XmlNodeWriter columnNode = new XmlNodeWriter(XML_NODE_COLUMN, null);

							objectTypeNode.addChildNode(columnNode);

							columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
									RPSObjectColumn_.class, "columnId"), roc.getColumnId() == null ? "" : roc
									.getColumnId().toString());

							columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
									RPSObjectColumn_.class, "columnName"), roc.getColumnName());

							columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
									RPSObjectColumn_.class, "enumTypeId"), roc.getEnumTypeId() == null ? ""
									: roc.getEnumTypeId().toString());

							columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
									RPSObjectColumn_.class, "mvalObjectId"), roc.getMvalObjectId() == null ? ""
									: roc.getMvalObjectId().toString());

							if (pDefId != null)
							{
								// For columns with a base property, the data type, bundle, nested
								// bundle, fact, dimension and encryption flags come from the
								// property type.
								columnNode.addAttribute("data-type", pType == null ? "" : Integer
										.toString(pType.getDataType()));

								columnNode.addAttribute("bundle-id", pType == null ? "" : pType
										.getBundleTypeId().toString());

								String nestedId =
										((pType == null) || (pType.getNestedBundleType() == null)) ? ""
												: pType.getNestedBundleType().getBundleTypeId()
														.toString();

								columnNode.addAttribute("nested-id", nestedId);

								columnNode.addAttribute("is-fact", pType.getIsFact() ? "Y" : "N");
								columnNode.addAttribute("is-dimension", pType.getIsDimension() ? "Y" : "N");
								columnNode.addAttribute("enc", pType.getIsEncrypted() ? "Y" : "N");

								if (systemProperties.contains(roc.getBaseProperty()))
								{
									columnNode.addAttribute("is-system", "Y");
								}
								else
								{
									columnNode.addAttribute("is-system", "N");
								}

								// Associate date dimensions
								PropertyDefId lookupId = systemFieldByCore.get(pDefId);

								if (lookupId == null)
								{
									lookupId = pDefId;
								}

								// Example: a column on Resource Check-in Date looks up
								// associations under Last Modification Date. Only the hierarchies
								// found in dateDimIndex become dim-assoc children.
								List<HierarchyId> hierIds = dimAssociations.get(lookupId);

								if (hierIds != null)
								{
									for (HierarchyId hierId : hierIds)
									{
										Hierarchy dateDim = dateDimIndex.get(hierId);

										if (dateDim != null)
										{
											XmlNodeWriter dimNode = new XmlNodeWriter(XML_NODE_DIM_ASSOC, null);

											dimNode.addAttribute(XML_NODE_NAME, dateDim.getName());
											columnNode.addChildNode(dimNode);
										}
									}
								}
							}

							if (locales != null)
							{
								XmlNodeWriter translationsNode =
										getI18NObjectColumnTranslationNode(roc, locales);

								columnNode.addChildNode(translationsNode);
							}
						}
					}

					// Written after all columns. If several columns share one of these base
					// properties, the last one wins; an absent one gives an empty string.
					objectTypeNode.addAttribute("folder-col-id", parentFolderId == null ? "" : parentFolderId
							.toString());

					objectTypeNode.addAttribute("resid-col-id", resourceId == null ? "" : resourceId
							.toString());

					objectTypeNode.addAttribute("rp-col-id", rpColumnId == null ? "" : rpColumnId.toString());
				}
			}

			// Determine relationships
			ArrayList relList =
					pm.queryFiltered("RPSRelation_", new RPSFilter("listAllRelations"));

			// A relation is written only when both of its ends were written as object types, the
			// content-type association is supported, and isSkippedRelationship does not exclude
			// it.
			for (int i = 0; i < relList.size(); i++)
			{
				RPSRelation_ rr = (RPSRelation_)relList.get(i);

				// Only pick relations where both parent and child object are valid
				if (resourceObjMap.containsKey(rr.getParentObjectId())
						&& resourceObjMap.containsKey(rr.getChildObjectId()))
				{
					ResourceManager rm = new ResourceManager(null);

					ContentTypeAssociationMap ctam = rm.getContentTypeAssociations();

					// Filter based on supported associations
					RPSResourceObject_ rroParent =
							(RPSResourceObject_)resourceObjMap.get(rr.getParentObjectId());

					RPSResourceObject_ rroChild =
							(RPSResourceObject_)resourceObjMap.get(rr.getChildObjectId());

					ContentTypeId parentId =
							ObjectIdMapper.getSDKContentTypeId(rroParent.getContentType());

					ContentTypeId childId =
							ObjectIdMapper.getSDKContentTypeId(rroChild.getContentType());

					// The association is first tried with type 1. If it is missing or unsupported,
					// type 3 is tried, and the relation is disabled when neither is supported.
					ContentTypeAssociation cta =
							ctam.getContentTypeAssociation(parentId, childId, 1);

					// If the association is not found or not supported, try the other association type
					if ((cta == null) || (cta.getIsSupported() == 0))
					{
						cta =
								ctam.getContentTypeAssociation(parentId, childId, 3);
					}

					boolean isDisabledRelationship = ((cta == null) || (cta.getIsSupported() == 0));

					boolean isSkippedRelationship =
							isSkippedRelationship(namespaceModel, isDefault, rr, resourceObjMap,
									byRelationshipSet);

					if (!isDisabledRelationship && !isSkippedRelationship)
					{
						XmlNodeWriter relationNode = new XmlNodeWriter(XML_NODE_RELATION, null);

						relationsNode.addChildNode(relationNode);

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"objectId"), rr.getObjectId() == null ? "" : rr.getObjectId().toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class,
								"objectName"), rr.getObjectName());

						relationNode.addAttribute(PROP_DB_TYPE, rr.getObjectType());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"parentObjectId"), rr.getParentObjectId() == null ? "" : rr.getParentObjectId()
								.toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"childObjectId"), rr.getChildObjectId() == null ? "" : rr.getChildObjectId()
								.toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"hierInstColumnId"),
								rr.getHierInstColumnId().toString() == null ? "" : rr.getHierInstColumnId()
										.toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"rpColumnId"), rr.getRpColumnId() == null ? "" : rr.getRpColumnId()
								.toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"parentColumnId"), rr.getParentColumnId() == null ? "" : rr.getParentColumnId()
								.toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"childColumnId"), rr.getChildColumnId() == null ? "" : rr.getChildColumnId()
								.toString());

						relationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSRelation_.class,
								"distanceColumnId"),
								rr.getDistanceColumnId() == null ? "" : rr.getDistanceColumnId().toString());

						RPSResourceObject_ childRo =
								(RPSResourceObject_)resourceObjMap.get(rr.getChildObjectId());
						RPSResourceObject_ parentRo =
								(RPSResourceObject_)resourceObjMap.get(rr.getParentObjectId());

						// With the basic format, or when both ends are model categories, the type
						// comes from getInObjectModelFlag. Otherwise a parent in the object model
						// or in a secondary category gives 1, and anything else stays 3.
						int relType = 3;

						if (format.equals(FW_MODEL_FORMAT_BASIC)
								|| (isModelCategory(parentRo.getContentTypeCategoryId()) && isModelCategory(childRo
										.getContentTypeCategoryId())))
						{
							relType = RPSMetadataUtil
								.getInObjectModelFlag(parentRo.getContentType(), childRo
										.getContentType(), namespaceModel, format);
						}
						else if (RPSMetadataUtil.inObjectModel(parentRo.getContentType(),
								namespaceModel, framework) || isSecondaryCategory(parentRo.getContentTypeCategoryId()))
						{
							relType = 1;
						}

						relationNode.addAttribute("type", String.valueOf(relType));

						// Five column children always follow, in this order: hierarchy instance,
						// child, parent, reporting period, distance.
						XmlNodeWriter columnNode1 =
								createRelationColumnXmlNode((RPSObjectColumn_)columnMap.get(rr
										.getHierInstColumnId()));
						XmlNodeWriter columnNode2 =
								createRelationColumnXmlNode((RPSObjectColumn_)columnMap.get(rr
										.getChildColumnId()));
						XmlNodeWriter columnNode3 =
								createRelationColumnXmlNode((RPSObjectColumn_)columnMap.get(rr
										.getParentColumnId()));
						XmlNodeWriter columnNode4 =
								createRelationColumnXmlNode((RPSObjectColumn_)columnMap.get(rr
										.getRpColumnId()));
						XmlNodeWriter columnNode5 =
								createRelationColumnXmlNode((RPSObjectColumn_)columnMap.get(rr
										.getDistanceColumnId()));

						relationNode.addChildNode(columnNode1);
						relationNode.addChildNode(columnNode2);
						relationNode.addChildNode(columnNode3);
						relationNode.addChildNode(columnNode4);
						relationNode.addChildNode(columnNode5);
					}
				}
			}

			// Determine Multi-values
			ArrayList mList =
					pm.queryFiltered("RPSObject_", new RPSFilter("listIncludedMvalObjects"));

			// Every included multi-valued object is written, whatever the namespace, with all of
			// its included columns.
			for (int i = 0; i < mList.size(); i++)
			{
				RPSObject_ ro = (RPSObject_)mList.get(i);

				XmlNodeWriter mvalNode = new XmlNodeWriter(XML_NODE_MVAL_OBJECT, null);

				mvalsNode.addChildNode(mvalNode);

				mvalNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class, "objectId"),
						ro.getObjectId() == null ? "" : ro.getObjectId().toString());

				mvalNode.addAttribute(
						RPSMetadataUtil.getXMLAttribute(RPSObject_.class, "objectName"), ro
								.getObjectName());

				mvalNode.addAttribute(PROP_DB_TYPE, ro.getObjectType());

				ArrayList cList =
						pm.queryFiltered("RPSObjectColumn_", new RPSFilter("listIncludedObjectColumns", ro.getObjectId()));

				InternalObjectId resourceId = null;
				InternalObjectId rpId = null;

				for (int j = 0; j < cList.size(); j++)
				{
					RPSObjectColumn_ roc = (RPSObjectColumn_)cList.get(j);

					XmlNodeWriter cNode = new XmlNodeWriter(XML_NODE_COLUMN, null);

					mvalNode.addChildNode(cNode);

					cNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class,
							"columnId"), roc.getColumnId() == null ? "" : roc.getColumnId().toString());

					cNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class,
							"columnName"), roc.getColumnName());

					// The last column whose base property matches supplies resid-col-id or
					// rp-col-id; none gives an empty string.
					if ((roc.getBaseProperty() != null)
							&& roc.getBaseProperty().equals(pdCoreResourceId))
					{
						resourceId = roc.getColumnId();
					}

					if ((roc.getBaseProperty() != null)
							&& roc.getBaseProperty().equals(pdReportingPeriodId))
					{
						rpId = roc.getColumnId();
					}
				}

				mvalNode.addAttribute("resid-col-id", resourceId == null ? "" : resourceId.toString());

				mvalNode.addAttribute("rp-col-id", rpId == null ? "" : rpId.toString());
			}

			// Add columns of tables in folders outside the object model
			for (int i = 0; i < exportTableNames.size(); i++)
			{
				// Each export-folder item becomes an other object named in lower case. db-type
				// comes from the first column's table type, so a table with no columns gets no
				// db-type.
				String tableName = exportTableNames.get(i);

				XmlNodeWriter objectNode = new XmlNodeWriter(XML_NODE_OTHER_OBJECT, null);

				othersNode.addChildNode(objectNode);

				objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(OPTableColumn_.class,
						"tableName"), tableName.toLowerCase());

				RPSFilter filter = new RPSFilter("listAllTableColumns", tableName);
				ArrayList columnList = pm.queryFiltered("OPTableColumn_", filter);

				for (int j = 0; j < columnList.size(); j++)
				{
					OPTableColumn_ column = (OPTableColumn_)columnList.get(j);

					if (j == 0)
					{
						objectNode.addAttribute(PROP_DB_TYPE, column.getTableType());
					}

					XmlNodeWriter columnNode = new XmlNodeWriter(XML_NODE_COLUMN, null);

					columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(OPTableColumn_.class,
							"columnName"), column.getColumnName().toLowerCase());

					objectNode.addChildNode(columnNode);
				}
			}

			// Oracle functions, only for the default namespace
			if (isDefault.equalsIgnoreCase("true"))
			{
				// Functions are written only for the default namespace. Procedures are written for
				// every namespace whose folders list them.
				putOracleFunctions(framework, othersNode);
			}

			// putHierarchies shrinks selfRecursiveObjects as it runs. The token is the last child
			// written.
			putHierarchies(modelName, namespace, genType, rootNode, selfRecursiveObjects);
			putDimensions(rootNode);
			putFactTypes(rootNode);
			putOracleProcedures(othersNode, procFolderMap);
			putCognosComputedFieldCalculations(namespace, framework, calculationsNode, pm);
			putToken(rootNode, token);
		}
		catch (Throwable t)
		{
			LoggerFactory.getLogger().error("Metadata Generator error!", t);
			throw new RuntimeException(t);
		}

		// The tree is serialized with the argument 4 and prefixed with the XML header.
		return getLegalXML(rootNode.toXML(4).toString());
	}

	/*
	 * Helper function to determine if an object model category
	 */
	private static boolean isModelCategory(int category)
	{
		// Categories 12, 8 and 24 count as model categories. They drive the relation-type rules
		// and, in minimal mode, which object types are left out.
		if ((category == 12)
				|| (category == 8)
				|| (category == 24))
		{

			return true;
		}
		else
		{
			return false;
		}
	}

	/*
	 * Helper function to determine if secondary category
	 */
	private static boolean isSecondaryCategory(int category)
	{
		// Categories 16 and 20. A parent in one of them gives relation type 1 when the format is
		// not basic and the two ends are not both model categories.
		if (category == 16
				|| (category == 20))
		{

			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Writes the framework 5 label document. It has the header nodes and the token, then all
	 * locales and strings, then every resource object with its included columns and their
	 * translations. No namespace or profile filtering is applied.
	 */
	private static byte[] generateI18NXML(int framework, String modelName, String token)
	{
		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);

		XmlNodeWriter rootNode = new XmlNodeWriter(XML_NODE_I18N_ROOT, null);

		try
		{
			// This node must be first
			putModelName(framework, modelName, rootNode);
			putPublishFolder(rootNode);
			putPackageName(framework, modelName, rootNode);
			putProperties(rootNode);
			putToken(rootNode, token);

			// The object-types node is attached only after locales and strings, so it follows them
			// in the output.
			XmlNodeWriter objectsNode = new XmlNodeWriter(XML_NODE_OBJECT_TYPES, null);

			HashSet<LocaleId> locales = RPSMetadataUtil.getLocales(framework);

			populateLocales(rootNode, locales, null);

			populateStringsNode(rootNode, locales, framework);

			rootNode.addChildNode(objectsNode);

			ArrayList objects =
					pm.queryFiltered("RPSResourceObject_",
							new RPSFilter("listAllResourceObjects"));

			// Unlike generateMainXML, resource objects whose type is missing from the metadata
			// cache are still written here.
			for (int i = 0; i < objects.size(); i++)
			{
				RPSResourceObject_ rro = (RPSResourceObject_)objects.get(i);

				ArrayList columnList =
						pm.queryFiltered("RPSObjectColumn_", new RPSFilter("listIncludedObjectColumns", rro.getObjectId()));

				XmlNodeWriter objectNode = populateI18NObjectNodes(rro, true, columnList, locales);

				objectsNode.addChildNode(objectNode);
			}
		}
		catch (Throwable t)
		{
			LoggerFactory.getLogger().error("Metadata Generator error!", t);
			throw new RuntimeException(t);
		}

		return getLegalXML(rootNode.toXML(4));
	}

	/**
	 * Builds a column node for a relation with id, name and is-system flag. Every caller must pass
	 * a column that exists, because its fields are read directly.
	 */
	public static XmlNodeWriter createRelationColumnXmlNode(RPSObjectColumn_ roc)
	{
		XmlNodeWriter node = new XmlNodeWriter(XML_NODE_COLUMN, null);

		node.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class, "columnId"),
				roc.getColumnId() == null ? "" : roc.getColumnId().toString());

		node.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class, "columnName"),
				roc.getColumnName());

		if (systemProperties.contains(roc.getBaseProperty()))
		{
			node.addAttribute("is-system", "Y");
		}
		else
		{
			node.addAttribute("is-system", "N");
		}

		return node;
	}

	/**
	 * Writes one locale node per locale found among the given ids, with its ISO codes. The sort
	 * attribute is true only for the locale equal to sortingLocaleId.
	 */
	private static void populateLocales(XmlNodeWriter rootNode, HashSet<LocaleId> locales, LocaleId sortingLocaleId)
			throws Exception
	{
		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);

		XmlNodeWriter localesNode = new XmlNodeWriter(XML_NODE_LOCALES, null);

		rootNode.addChildNode(localesNode);

		Criteria criteria = new Criteria();

        List<LocaleId> localeIds = new ArrayList<LocaleId>();

        for (LocaleId localeId : locales)
        {
            localeIds.add(localeId);
        }

        // The ids are joined as comma-separated values and wrapped in parentheses to form the in
        // condition of the locale query.
        String csv = MiscUtil.convertObjectIdListToCSV(localeIds);

        criteria.addCondition("localeId", "in", "(" + csv + ")");

        ArrayList localeList = pm.query("I18NLocale_", criteria);

        for (int i = 0; i < localeList.size(); i++)
        {
            I18NLocale_ locale = (I18NLocale_)localeList.get(i);

            XmlNodeWriter localeNode = new XmlNodeWriter(XML_NODE_LOCALE, null);

            localesNode.addChildNode(localeNode);
            localeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(I18NLocale_.class,
                    "localeId"), locale.getLocaleId() == null ? "" : locale
                .getLocaleId().toString());
            localeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
                    I18NLocale_.class, "isoLocaleCode"),
                    locale.getIsoLocaleCode() == null ? "" : locale
                        .getIsoLocaleCode().toString());
            localeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
                    I18NLocale_.class, "isoLanguageCode"), locale
                    .getIsoLanguageCode() == null ? "" : locale
                    .getIsoLanguageCode().toString());
            localeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
                    I18NLocale_.class, "isoTerritoryCode"), locale
                    .getIsoTerritoryCode() == null ? "" : locale
                    .getIsoTerritoryCode().toString());

            localeNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
                    I18NLocale_.class, "sort"),
                    locale.getLocaleId().equals(sortingLocaleId) ? "true"
                            : "false");
        }
	}

	/**
	 * Builds a translations node holding the stored translations of the object type for the
	 * requested locales only. A null query result gives an empty node.
	 */
	private static XmlNodeWriter getI18NObjectTypeTranslationNode(RPSResourceObject_ rro,
			HashSet<LocaleId> locales) throws Exception
	{
		XmlNodeWriter translationsNode = new XmlNodeWriter(XML_NODE_TRANSLATIONS, null);

		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);
		ArrayList stringList =
				pm.queryFiltered("RPSI18NObjectString_",
						new RPSFilter("listAllI18ObjectStrings", rro.getObjectId()));

		if (stringList != null)
		{
			for (int i = 0; i < stringList.size(); i++)
			{
				RPSI18NObjectString_ ros = (RPSI18NObjectString_)stringList.get(i);

				if (locales.contains(ros.getLocaleId()))
				{
					XmlNodeWriter translationNode =
							new XmlNodeWriter(XML_NODE_TRANSLATION, ros.getTranslatedString());

					translationsNode.addChildNode(translationNode);

					translationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
							RPSI18NObjectString_.class, "localeId"), ros.getLocaleId() == null ? "" : ros
							.getLocaleId().toString());
				}
			}

			return translationsNode;
		}
		else
		{
			return translationsNode;
		}
	}

	/**
	 * Same as the object-type version, but for one column, keyed by the column's object id and
	 * column id.
	 */
	private static XmlNodeWriter getI18NObjectColumnTranslationNode(RPSObjectColumn_ roc, HashSet locales)
			throws Exception
	{
		XmlNodeWriter translationsNode = new XmlNodeWriter(XML_NODE_TRANSLATIONS, null);

		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);
		ArrayList colStringList =
				pm.queryFiltered("RPSI18NColumnString_", new RPSFilter("listAllI18ColumnStrings",
						roc.getObjectId(), roc.getColumnId()));

		for (int k = 0; k < colStringList.size(); k++)
		{
			RPSI18NColumnString_ rcs = (RPSI18NColumnString_)colStringList.get(k);

			if (locales.contains(rcs.getLocaleId()))
			{
				XmlNodeWriter translationNode =
						new XmlNodeWriter(XML_NODE_TRANSLATION, rcs.getTranslatedString());

				translationsNode.addChildNode(translationNode);

				translationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
						RPSI18NColumnString_.class, "localeId"), rcs.getLocaleId() == null ? "" : rcs
						.getLocaleId().toString());
			}
		}

		return translationsNode;
	}

	/**
	 * Builds the label document's node for one object type. Unlike the main document, its columns
	 * sit under a columns wrapper, and every column gets its translations.
	 */
	private static XmlNodeWriter populateI18NObjectNodes(RPSResourceObject_ rro,
			boolean popObjectTranslations, List columnList, HashSet<LocaleId> locales)
			throws Exception
	{
		InternalObjectId rpColumnId = null;

		XmlNodeWriter objectNode = new XmlNodeWriter(XML_NODE_OBJECT_TYPE, null);

		objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class, "objectId"),
				rro.getObjectId() == null ? "" : rro.getObjectId().toString());

		objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class, "objectName"),
				rro.getObjectName());

		objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSResourceObject_.class,
				"contentTypeName"), getLegalObjectTypeName(rro.getContentTypeName()));

		objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObject_.class, "colPrefix"),
				rro.getColPrefix());

		objectNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSResourceObject_.class,
				"isSelfRecursive"), rro.getIsSelfRecursive() ? "Y" : "N");

		if (popObjectTranslations)
		{
			XmlNodeWriter translationsNode = getI18NObjectTypeTranslationNode(rro, locales);

			objectNode.addChildNode(translationsNode);
		}

		// No columns means no columns wrapper at all, and rp-col-id is empty.
		if ((columnList != null) && (columnList.size() > 0))
		{
			XmlNodeWriter columnsNode = new XmlNodeWriter(XML_NODE_COLUMNS, null);

			objectNode.addChildNode(columnsNode);

			for (int j = 0; j < columnList.size(); j++)
			{
				RPSObjectColumn_ roc = (RPSObjectColumn_)columnList.get(j);

				XmlNodeWriter columnNode = new XmlNodeWriter(XML_NODE_COLUMN, null);

				columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class,
						"columnId"), roc.getColumnId() == null ? "" : roc.getColumnId().toString());

				columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class,
						"columnName"), roc.getColumnName());

				columnNode.addAttribute(RPSMetadataUtil.getXMLAttribute(RPSObjectColumn_.class,
						"enumTypeId"), roc.getEnumTypeId() == null ? "" : roc.getEnumTypeId()
						.toString());

				// The last column based on Reporting Period ID supplies rp-col-id.
				if ((roc.getBaseProperty() != null)
						&& roc.getBaseProperty().equals(pdReportingPeriodId))
				{
					rpColumnId = roc.getColumnId();
				}

				XmlNodeWriter translationsNode = getI18NObjectColumnTranslationNode(roc, locales);
				columnNode.addChildNode(translationsNode);

				columnsNode.addChildNode(columnNode);
			}
		}

		objectNode.addAttribute("rp-col-id", rpColumnId == null ? "" : rpColumnId.toString());

		return objectNode;
	}

	/**
	 * Example: date.label.x gives null, and the string is dropped. com.fw.total gives total under
	 * FW_TYPE_6 and null under framework 5. Any other key is returned unchanged.
	 */
	private static String processStringKey(String key, int framework)
	{
		String returnKey = key;

		if (key.startsWith("date.label."))
		{
			returnKey = null;
		}
		else if (key.startsWith("com.fw."))
		{
			if (framework == FW_TYPE_6)
			{
				returnKey = key.substring("com.fw.".length());
			}
			else
			{
				returnKey = null;
			}
		}

		return returnKey;
	}

	/**
	 * Groups the external strings of key category 52 by processed key, then writes one string node
	 * per key, holding a translation for each matching locale.
	 */
	private static void populateStringsNode(XmlNodeWriter rootNode, HashSet<LocaleId> locales,
			int framework) throws Exception
	{
		PersistenceManager pm = new PersistenceManager(TYPE_OBJECTS);

		XmlNodeWriter stringsNode = new XmlNodeWriter(XML_NODE_STRINGS, null);

		rootNode.addChildNode(stringsNode);

		Filter filter =
				new I18NExtStringFilter("listByCategory", new KeyCategoryId(52L));

		List<I18NExternalString_> stringObjects =
				pm.queryFiltered("I18NExternalString_", filter);

		HashMap map = new HashMap();

		for (int i = 0; i < stringObjects.size(); i++)
		{
			I18NExternalString_ es = stringObjects.get(i);

			// Strings for locales outside the set are ignored before their keys are processed.
			if (locales.contains(es.getLocaleId()))
			{
				String key = es.getKey();

				// Drop date label keys; framework keys are kept only for the relational framework
				key = processStringKey(key, framework);

				// Keys can merge after processing: under FW_TYPE_6, com.fw.total and total both
				// land in the list for total and are written as one string node.
				if (key != null)
				{
					List list = (List)map.get(key);

					if (list == null)
					{
						list = new ArrayList();
						map.put(key, list);
					}

					list.add(es);
				}
			}
		}

		// HashMap iteration order decides the order of string nodes.
		Iterator it = map.keySet().iterator();

		while (it.hasNext())
		{
			String key = (String)it.next();

			List strings = (List)map.get(key);

			XmlNodeWriter translationsNode = new XmlNodeWriter(XML_NODE_TRANSLATIONS, null);

			for (int j = 0; j < strings.size(); j++)
			{
				I18NExternalString_ es = (I18NExternalString_)strings.get(j);

				XmlNodeWriter translationNode =
						new XmlNodeWriter(XML_NODE_TRANSLATION, es.getTranslatedString());

				translationNode.addAttribute(RPSMetadataUtil.getXMLAttribute(
						I18NExternalString_.class, "localeId"), es.getLocaleId() == null ? "" : es
						.getLocaleId().toString());

				translationsNode.addChildNode(translationNode);
			}

			XmlNodeWriter stringNode = new XmlNodeWriter(XML_NODE_STRING, null);

			stringNode.addAttribute(XML_NODE_KEY, key);
			stringNode.addChildNode(translationsNode);

			stringsNode.addChildNode(stringNode);
		}
	}

	/**
	 * Prepends the XML declaration and encodes the result as UTF-8. If UTF-8 is reported
	 * unsupported, the platform default charset is used.
	 */
	private static byte[] getLegalXML(String xml)
	{
		// Must have an XML header or the parser will not do its job.
		String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";
		s = s + xml;

		try
		{
			return s.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return s.getBytes();
		}
	}

	/**
	 * Replaces every character that is not a letter or digit with an underscore, and adds a
	 * leading underscore when the name does not start with a letter. Example: 3rd Party becomes
	 * _3rd_Party. The name must be non-null and non-empty.
	 */
	private static String getLegalObjectTypeName(String string)
	{
		StringBuffer retString = new StringBuffer();

		for (int i = 0; i < string.length(); i++)
		{
			if (Character.isLetterOrDigit(string.charAt(i)))
			{
				retString.append(string.charAt(i));
			}
			else
			{
				retString.append("_");
			}
		}

		if (!Character.isLetter(string.charAt(0)))
		{
			return "_" + retString.toString();
		}

		return retString.toString();
	}

	/**
	 * Runs framework 5 label generation (framework 1, genType 2), which goes to generateI18NXML,
	 * and writes the resulting bytes to a local file. IO errors are printed rather than thrown.
	 */
	public static void main(String[] args) throws Exception
	{
		List<PropertyDefId> list = new ArrayList<PropertyDefId>();
		list.add(new PropertyDefId(259L));
		list.add(new PropertyDefId(51L));
		list.add(new PropertyDefId(53L));

		Map params = new HashMap();
		params.put(I18N_OBJECT_ID_LIST_KEY, list);
		byte[] b = generateXML(1, 2, null, null, null);

		try
		{
			FileOutputStream fout =
					new FileOutputStream(new File("c:/temp/metadata-info-opreport1.xml"));
			fout.write(b);
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}
	}
}
