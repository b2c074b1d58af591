/*
 * Builds an in-memory map of configured triggers, keyed by operation name, from XML files in the
 * repository, with one map for pre-operation triggers and one for post-operation triggers.
 * loadCache clears both maps and reloads SystemDefinitions from a classpath XML file. It then
 * reads a comma-separated list of file names from the registry and parses each matching repository
 * file with loadTriggerConfigFile. Each trigger's class comes from its own classname attribute for
 * type custom, or from the system registry for any other type. A trigger whose class cannot be
 * loaded or whose operation is not a valid event type is logged and dropped. Callers read results
 * through the static getTriggerDefinition, which finds the instance by CACHE_ID. loadCache depends
 * on initialize having set the repository service and created both maps.
 */
package com.prilaro.sdk.trigger;

import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.CONFIG_FILE;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.CONFIG_FILES_FOLDER;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.CONFIG_FILES_REGISTRY_KEY;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.CONFIG_FILE_NAME;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_ATTRIBUTE_ELEMENT;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_EXCLUSIVE_OPERATION_BY;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_NAME_ATTRIBUTE;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_OPERATION_ATTRIBUTE;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_POSITION_ATTRIBUTE;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_TRIGGER_ELEMENT;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_TYPE_ATTRIBUTE;
import static com.prilaro.sdk.trigger.TriggerDefinitionConstants.XML_CONFIG_VALUE_ATTRIBUTE;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.logging.StartupLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.ResourceSummary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * GRC Trigger Definitions Cache
 * 
 */
public class TriggerDefinitionCache extends AbstractCache {
	/**
	 * The fully qualified class name serves as the key for registering this cache in the
	 * constructor and for finding it again in getCache.
	 */
	public static final String CACHE_ID = TriggerDefinitionCache.class.getName();
	
	/**
	 * Set in initialize and used by loadCache and loadTriggerConfigFile to resolve folder and file
	 * paths to resources and input streams.
	 */
	private IRepositoryServiceDelegate repositoryService;
	
	/**
	 * Each list holds definitions in load order: files in the order the registry key lists them,
	 * and triggers in document order within each file.
	 */
	private Map<String, List<TriggerDefinition>> preTriggers;
	private Map<String, List<TriggerDefinition>> postTriggers;

	/**
	 * Constructor
	 */
	public TriggerDefinitionCache() {
		super(CACHE_ID);
		new TriggerUtil();
	}
	
	@Override
	protected void initialize(SetupParams params) throws Exception {
		// The service is fetched from the setup params by the fully qualified name of its
		// interface.
		repositoryService = (IRepositoryServiceDelegate) params
				.getService(IRepositoryServiceDelegate.class.getName());
		
		preTriggers = getDefaultMap();
		postTriggers = getDefaultMap();
	}

	/**
	 * Get the trigger definition for an operation based on its position (pre or post)
	 */
	public static List<TriggerDefinition> getTriggerDefinition(String operation, boolean isPreTrigger) {
		// The stored list itself is returned, not a copy.
		if (isPreTrigger) {
			return getCache().preTriggers.get(operation);
		}
		else {
			return getCache().postTriggers.get(operation);
		}
	}
	
	
	@Override
	protected void loadCache() throws Exception {
		// Clearing first makes a reload replace the maps rather than append to them. If loading
		// fails part way, the maps keep only what was read before the failure.
		preTriggers.clear();
		postTriggers.clear();
		
		final StartupLogger logger = StartupLogger.getLogger();
		logger.info(logger.divider());
		// Exceptions from the system load, the registry read, the folder listing or any file are
		// logged here and not rethrown. A failing file therefore stops the files after it but
		// keeps what was already loaded.
		try {
			
			// System triggers and actions
			SystemDefinitions.load();

			// Load triggers configured in the trigger configuration files folder.
			final String keyValue = Registry.getStringValue(CONFIG_FILES_REGISTRY_KEY, "");
		    // For example, the key "a.xml, b.xml" splits into "a.xml" and " b.xml", and the loop
		    // trims the second. An empty key splits into one empty string, not an empty array.
		    final String[] filesToLoad = keyValue.split(",");

		    // Because an empty key yields [""], the isEmpty test on the first element is what
		    // detects it. A value such as ",a.xml" also takes the else branch, since its first
		    // element is empty.
		    if(filesToLoad.length != 0 && !filesToLoad[0].isEmpty()){

			    // The folder is listed once, before the loop, and every name is matched against
			    // that same listing.
			    final ResourceId folderId = repositoryService.getResourceId(CONFIG_FILES_FOLDER);
			    final FolderListOptions folderOptions = new FolderListOptions();
				folderOptions.setIncludeAll();
				final ArrayList<ResourceSummary> files = (ArrayList<ResourceSummary>)repositoryService.listFolder(folderId, folderOptions);
				
				for (int i=0; i<filesToLoad.length; i++) {
					String filename = filesToLoad[i];
					filename = filename.trim();
					boolean found = false;
		
				    // The default file name is loaded from its root path CONFIG_FILE, not from the
				    // folder listing, so it does not need to be in the folder.
				    if(filename.equals(CONFIG_FILE_NAME)){
						found = true;
						loadTriggerConfigFile(logger, CONFIG_FILE);
				    }
				    else {
				    	// Names are matched exactly and case-sensitively against each folder
				    	// entry, and only the first match is loaded.
				    	for (final ResourceSummary file : files ) {
							if(filename.equals(file.getName())) {
								// The file is found
								found = true;
								loadTriggerConfigFile(logger, file.getFullPath());

								break;
							}
						}
				    }
					// A name listed twice in the key is loaded twice, so its triggers are added
					// twice.
					if (!found) {
						logger.info("Trigger configuration file does not exist. File name is = " + filename);
					}
				}
		    }
		    else {
		    	logger.info("Trigger Configuration Files key is empty");
		    }
		}
		catch (Exception e) {
			logger.error("Exception processing TriggerConfigFiles folder :" + e );
		}
		finally {
			logger.info(logger.divider());
		}
		
	}

	/**
	 * Resolves the path to the latest version's content, parses it, and appends each valid trigger
	 * to the pre or post map. Only ResourceNotFoundException is handled here. Parse errors and
	 * other repository errors reach loadCache's catch. The stream is closed in the finally block
	 * whatever happens.
	 */
	private void loadTriggerConfigFile(StartupLogger logger, String configFilePath) throws Exception {
		
		InputStream in = null;
		
		try {
			
			final ResourceId resourceId = repositoryService.getResourceId(configFilePath);
			final Resource resource = repositoryService.getResource(resourceId,
					new ResourceOptions());

			// Only the resource's latest version is read.
			final VersionId versionId = ObjectIdMapper.getVOVersionId(resource.getLatestVersion()
					.getVersionId());

			final Location location = repositoryService.getLocation(resourceId,
					versionId);

			logger.info(logger.semiDivider());
			logger.info("Loading configured triggers and their actions for config file - " + configFilePath);
			logger.info(logger.semiDivider());

			in = location.getInputStream();
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    factory.setIgnoringComments(true);
		    // Do not resolve external entities from repository content
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    factory.setExpandEntityReferences(false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document document = builder.parse(in);
		    Element root = document.getDocumentElement();
		    // getElementsByTagName searches all descendants, so trigger elements at any depth
		    // count, not only direct children of the root.
		    NodeList triggerList = root.getElementsByTagName(XML_CONFIG_TRIGGER_ELEMENT);
		    
		    logger.info("Number of triggers = " + triggerList.getLength());

		    // Read triggers
		    for (int i=0; i<triggerList.getLength(); i++) {
		    	Element triggerNode = (Element) triggerList.item(i);
		    	
		    	logger.info("");
		    	logger.info("Trigger #" + (i+1));
		    	
		    	String name = triggerNode.getAttribute(XML_CONFIG_NAME_ATTRIBUTE);
		    	logger.info("\tName        = " + name);

		    	String operation = triggerNode.getAttribute(XML_CONFIG_OPERATION_ATTRIBUTE);
		    	logger.info("\tOperation   = " + operation);
		    	
		    	String position = triggerNode.getAttribute(XML_CONFIG_POSITION_ATTRIBUTE);
		    	logger.info("\tPosition    = " + position);

		    	String type = triggerNode.getAttribute(XML_CONFIG_TYPE_ATTRIBUTE);
		    	logger.info("\tType        = " + type);
		    
		    	String className = null;
				// The type is compared ignoring case. For any type other than custom, the class
				// comes from the system trigger registry, which gives null for a type that is not
				// registered.
				if (type.equalsIgnoreCase("custom")) {
					className = triggerNode.getAttribute("classname");
				}
				else {
					className = SystemDefinitions.getTriggerClassName(type);
				}
				logger.info("\tClassname   = " + className);

				// The class is checked before the operation. A trigger that fails either check is
				// skipped before any definition is created.
				if (!isClassValid(className)) {
			    	String msg =
			    			"Trigger " + 
			    			"\"" + name + "\"" + 
			    			" for " +
			    			"\"" + operation + "\"" +
			    			" was not loaded." + 
			    			" Invalid class " + "\"" + className + "\"."; 
					logger.info("\t" + msg);
					LoggerFactory.getLogger().error(msg);
				}
				else if (!TriggerUtil.isValidEventType(operation)) {
			    	String msg =
			    			"Trigger " + 
			    			"\"" + name + "\"" + 
			    			" for " +
			    			"\"" + operation + "\"" +
			    			" was not loaded." + 
			    			" Invalid operation specified."; 
					logger.info("\t" + msg);
					LoggerFactory.getLogger().error(msg);
				}
				else {
					
					TriggerDefinition def = new TriggerDefinition(name, operation, className);
					
					String objectType = triggerNode.getAttribute("objecttype");
					// An unknown object type does not reject the trigger. It is logged as a
					// warning and replaced with an empty string, and an absent attribute is
					// already empty.
					if (!objectType.isEmpty()) {
						if (null == MetadataCache.getContentType(objectType)) {
							logger.warn("\tInvalid Trigger objectType attribute = " + objectType);
							objectType = "";
						}
						else {
							logger.info("\tTrigger objectType attribute = " + objectType);
						}
					}
					def.setObjectType(objectType);
					
					// Only direct child elements are examined. Text and whitespace nodes are
					// skipped by the instanceof check, and other element names are ignored.
					NodeList attrList = triggerNode.getChildNodes();
					for (int j=0; attrList != null && j<attrList.getLength(); j++) {
						if (attrList.item(j) instanceof Element) {
							Element childNode = (Element) attrList.item(j);
							
							if (childNode.getNodeName().equals(XML_CONFIG_ATTRIBUTE_ELEMENT)) {
								
								String attrName = childNode.getAttribute(XML_CONFIG_NAME_ATTRIBUTE);
								String attrValue = childNode.getAttribute(XML_CONFIG_VALUE_ATTRIBUTE);
								
								logger.info("\t\tAttribute: " + attrName + " = " + attrValue);
								def.setAttribute(attrName, attrValue);
							}
							else if (childNode.getNodeName().equals("actions")) {
								// Unlike the loop above, this finds action elements at any depth
								// below actions.
								NodeList actionList = childNode.getElementsByTagName("action");
								
								for (int k=0; actionList != null && k<actionList.getLength(); k++) {
									Element actionNode = (Element) actionList.item(k);

									String actionType = actionNode.getAttribute(XML_CONFIG_TYPE_ATTRIBUTE);
									
							    	String actionClass = null;
									if (actionType.equalsIgnoreCase("custom")) {
										actionClass = actionNode.getAttribute("classname");
									}
									else {
										actionClass = SystemDefinitions.getTriggerActionClassName(actionType);
									}

									String actionExclusiveOperationBy = actionNode.getAttribute(XML_CONFIG_EXCLUSIVE_OPERATION_BY);
								    logger.info("\tAction: " + actionClass + " [" +
								    		"type:" + actionType + ", exclusiveOperationBy:" + actionExclusiveOperationBy + "]");
								    
								    // An invalid action class drops only that action. The trigger
								    // is still registered with its remaining actions.
								    if (!isClassValid(actionClass)) {
								    	String msg =
								    			"Action of type " +
								    			"\"" + actionType + "\"" +
								    			" for trigger " + 
								    			"\"" + name + "\"" + 
								    			" was not loaded." + 
								    			" Invalid class " + "\"" + actionClass + "\"."; 
										logger.info("\t" + msg);
										LoggerFactory.getLogger().error(msg);
								    }
								    else {
										TriggerActionDefinition actionDef = new TriggerActionDefinition(actionType, actionClass, actionExclusiveOperationBy);

										// Read action attributes
										NodeList actionAttrList = actionNode.getElementsByTagName("attribute");
										// getElementsByTagName collects every attribute element
										// below the action, at any depth.
										for (int l=0; actionAttrList != null && l<actionAttrList.getLength(); l++) {
											Element attrNode = (Element) actionAttrList.item(l);

											String attrName = attrNode.getAttribute(XML_CONFIG_NAME_ATTRIBUTE);
											String attrValue = attrNode.getAttribute(XML_CONFIG_VALUE_ATTRIBUTE);
											
											logger.info("\t\tAction Attribute: " + attrName + " = " + attrValue);
											actionDef.setAttribute(attrName, attrValue);
										}
										
										// Add action to trigger
										def.addAction(actionDef);
								    }
								}
							}
						}
					}

					// Position is compared ignoring case. A value other than pre or post adds the
					// definition to neither map, so it is parsed and logged but never returned by
					// getTriggerDefinition.
					if (position.equalsIgnoreCase("pre")) {
						// An operation's list is created the first time a trigger for that
						// operation is added.
						List<TriggerDefinition> triggers = this.preTriggers.get(operation);
						if (triggers == null) {
							triggers = new ArrayList<TriggerDefinition>();
							this.preTriggers.put(operation, triggers);
						}
						triggers.add(def);
					}
					else if (position.equalsIgnoreCase("post")) {
						List<TriggerDefinition> triggers = this.postTriggers.get(operation);
						if (triggers == null) {
							triggers = new ArrayList<TriggerDefinition>();
							this.postTriggers.put(operation, triggers);
						}
						triggers.add(def);
					}
				}
		    }
		    
			logger.info("");
		}
		catch (ResourceNotFoundException rnfe) {
			logger.error("Trigger Configuration file not found: " + configFilePath);
		}
		finally {
			logger.info(logger.divider());
			// A close failure is logged rather than thrown, so it cannot replace an exception
			// already leaving the try block.
			try {
				if (null != in) {
					in.close();
				}
			}
			catch (IOException io) {
				logger.error("Error closing " + configFilePath + " input stream", io);
			}
			in = null;
		}
	}
	

	/**
	 *  System Trigger and Action registry
	 */
	final static class SystemDefinitions {
		
		/**
		 * These static maps are shared by every instance and are never cleared. A reload
		 * overwrites ids that appear again, but ids removed from the system file stay registered.
		 */
		private static Map<String, String> _registeredTriggers = new HashMap<String, String>();
		private static Map<String, String> _registeredActions = new HashMap<String, String>();
		private static Map<String, String> _operationValidators = new HashMap<String, String>();
		
		/**
		 * Reads the system definitions from the classpath. Each direct child of the root named
		 * triggers, actions or operation-validators fills the matching registry, and other
		 * children are ignored.
		 */
		public static void load() throws Exception {
			StartupLogger logger = StartupLogger.getLogger();
			logger.info("Loading SYSTEM triggers and actions ...");
			logger.info(logger.semiDivider());
						
			final String configFile = "com/prilaro/sdk/trigger/system-config.xml";
			InputStream systemConfigStream = Environment.getInputStreamFromResource( configFile);
			
			DocumentBuilderFactory sysFactory = DocumentBuilderFactory.newInstance();
			sysFactory.setIgnoringComments(true);
			DocumentBuilder sysBuilder = sysFactory.newDocumentBuilder();
			Document sysDocument = sysBuilder.parse(systemConfigStream);
			
			Element sysRoot = sysDocument.getDocumentElement();
			NodeList sysTriggerList = sysRoot.getChildNodes();

			// Only direct children of the root are inspected here. Within each section, entries
			// are then found at any depth by tag name.
			for (int i=0; sysTriggerList != null && i<sysTriggerList.getLength(); i++) {
				if (sysTriggerList.item(i) instanceof Element) {
					Element childNode = (Element) sysTriggerList.item(i);
					if (childNode.getNodeName().equals("triggers")) {
						logger.info("TRIGGERS:");
						
						NodeList triggerList = childNode.getElementsByTagName("trigger");
						
						for (int k=0; triggerList != null && k<triggerList.getLength(); k++) {
							Element triggerNode = (Element) triggerList.item(k);
							
							String id = triggerNode.getAttribute("id");
							String classname = triggerNode.getAttribute("classname");
						    logger.info("\t" + id + " - " + classname);

						    // An id whose class fails to load is not registered, so later lookups
						    // by that id return null.
						    if (!isClassValid(classname)) {
						    	String msg = 
						    			"System Trigger " +
						    			"\"" + id + "\"" +
						    			" was not loaded. " +
						    			"Invalid class " +
						    			"\"" + classname + "\"" +
						    			".";
								logger.info("\t" + msg);
								LoggerFactory.getLogger().error(msg);
						    }
						    else {
								registerTrigger(id, classname);
						    }
						}
					}
					else if (childNode.getNodeName().equals("actions")) {
						logger.info("");
						logger.info("ACTIONS:");

						NodeList actionList = childNode.getElementsByTagName("action");
						
						for (int k=0; actionList != null && k<actionList.getLength(); k++) {
							Element actionNode = (Element) actionList.item(k);
							
							String id = actionNode.getAttribute("id");
							String classname = actionNode.getAttribute("classname");
						    logger.info("\t" + id + " - " + classname);

						    if (!isClassValid(classname)) {
						    	String msg = 
						    			"System Action " +
						    			"\"" + id + "\"" +
						    			" was not loaded. " +
						    			"Invalid class " +
						    			"\"" + classname + "\"" +
						    			".";
								logger.info("\t" + msg);
								LoggerFactory.getLogger().error(msg);
						    }
						    else {
						    	registerTriggerAction(id, classname);
						    }
						}
					}
					else if (childNode.getNodeName().equals("operation-validators")) {
						logger.info("");
						logger.info("VALIDATORS:");

						NodeList validatorList = childNode.getElementsByTagName("validator");
						
						for (int k=0; validatorList != null && k<validatorList.getLength(); k++) {
							Element validatorNode = (Element) validatorList.item(k);
							
							// Validators are keyed by operation name, not by an id attribute.
							String operation = validatorNode.getAttribute("operation");
							String classname = validatorNode.getAttribute("classname");
						    logger.info("\t" + operation + " - " + classname);
						    if (!isClassValid(classname)) {
						    	String msg = 
						    			"System Operation validator for " +
						    			"\"" + operation + "\"" +
						    			" was not loaded." + 
						    			" Invalid class " +
						    			"\"" + classname + "\"" +
						    			".";
								logger.info("\t" + msg);
								LoggerFactory.getLogger().error(msg);
						    }
						    else {
						    	registerOperationValidator(operation, classname);
						    }
						}
					}
					
				}
			}
			logger.info(logger.semiDivider());
			logger.info("");
		}

		/**
		 * Returns null for an id that was never registered.
		 */
		static String getTriggerClassName(String id) {
			return _registeredTriggers.get(id);
		}

		static void registerTrigger(String id, String classname) {
			_registeredTriggers.put(id, classname);
		}

		static String getTriggerActionClassName(String id) {
			return _registeredActions.get(id);
		}

		static void registerTriggerAction(String id, String classname) {
			_registeredActions.put(id, classname);
		}
		
		static String getOperationValidatorClassName(String id) {
			return _operationValidators.get(id);
		}

		static void registerOperationValidator(String id, String classname) {
			_operationValidators.put(id, classname);
		}
	}
	
	/**
	 * Gets the trigger definition cache
	 **/
	public static TriggerDefinitionCache getCache() {
		// The cast assumes the cache registered under CACHE_ID is an instance of this class.
		return (TriggerDefinitionCache) CacheUtil.getCache(CACHE_ID);
	}
	
	/**
	 * Any Throwable from loading, including linkage errors, counts as invalid and is logged with
	 * its stack trace.
	 */
	private static boolean isClassValid(String className) {
		try {
			MiscUtil.loadClass(TriggerDefinitionCache.class, className);
			return true;
		}
		catch (Throwable t) {
			LoggerFactory.getLogger().error("Class: " + className, t);
			return false;
		}
	}
}
