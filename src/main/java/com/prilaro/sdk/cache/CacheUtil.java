/*
 * Keeps a static registry of caches by id and builds one shared system CacheConfigs from cache
 * config XML. The class initializer parses a bundled config resource, then registers the value
 * validators that parseCacheProperty applies. parseConfig handles the first <default> element
 * first (map implementations and default caches), then fully parses the file named by the first
 * <extends> into the same CacheConfigs, then reads the remaining <cache> elements. As a result,
 * inherited caches claim their order slots before the current file's caches. The
 * map-implementation table, validators, cache registry and system configs are static state shared
 * by all callers.
 */
package com.prilaro.sdk.cache;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.XmlParser;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.validation.IValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.common.validation.impl.DataTypeValidator;
import com.prilaro.sdk.common.validation.impl.PossibleValuesValidator;
import com.prilaro.sdk.util.XmlParserErrorHandler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Registry of caches and loader of the cache configuration xml.
 * 
 * A cache config xml may contain a &lt;default&gt; element (with optional
 * map implementations and default caches), an &lt;extends&gt; element naming
 * another config file to load, and &lt;cache&gt; elements.
 * 
 */
public class CacheUtil
    {
	/**
	 * Cache instances keyed by getCacheId(); filled by registerCache and read by getCache.
	 */
	private static Map caches = new HashMap();

	/**
	 * Created by the first parseConfig call and then reused, so each later parse, including
	 * inherited files, adds to this one object.
	 */
	private static CacheConfigs cacheConfigs = null;

	/**
	 * MapImplInfo entries keyed by implementation id, filled from <map-implementations> inside
	 * <default>.
	 */
	private static Map mapImplementations = new HashMap();
	/**
	 * Validators keyed by the XML element name passed to parseCacheProperty; a name with no entry
	 * is returned unchecked.
	 */
	private static final Map configValidators = new HashMap();

	static
	    {
		Environment.setup();

		// Any Throwable from loading the bundled config is logged and swallowed, so class
		// initialization still completes and the validators below are still registered.
		try
		    {
			String configFile =
				"com/prilaro/sdk/cache/cache-config.xml";

			InputStream configInput =
				Environment.getInputStreamFromResource(configFile);

			//Will set the internal system default
			parseConfig(configInput);
		    }
		catch (Throwable t)
		    {
			LoggerFactory.getLogger()
						 .error(
							"Cache Default Config loading error!",
							t);
						}

		// These validators are registered only after the bundled config has been parsed, so values
		// in that file are not checked; only configs parsed later are.
		IValidator validator;
		ValidationOptions options;

		//Setup the config validations
		options = new ValidationOptions();
		options.setPossibleValues(new ArgumentList("GLOBAL","LOCAL"));
		validator = new PossibleValuesValidator(options);
		configValidators.put("type", validator);

		options = new ValidationOptions();
		options.setType("boolean");
		validator = new DataTypeValidator(options);
		// The boolean validator accepts the upper-case strings built here from Boolean.TRUE and
		// Boolean.FALSE; one instance serves both load-at-startup and data-sync.
		List possibleBooleanStrings = new ArrayList();
		possibleBooleanStrings.add(Boolean.TRUE.toString().toUpperCase());
		possibleBooleanStrings
							  .add(Boolean.FALSE.toString().toUpperCase());
						((DataTypeValidator)validator)
							  .setPossibleBooleanStrings(possibleBooleanStrings);
		configValidators.put("load-at-startup", validator);
		configValidators.put("data-sync", validator);

		options = new ValidationOptions();
		options.setType("integer");
		validator = new DataTypeValidator(options);
		configValidators.put("lru-max-capacity", validator);

	    }

	/**
     * Obtains the registered cache instance with the given id.
	 * 
	 * @param cacheId
	 *            A cache identifier.
	 * @return the <code>AbstractCache</code> belonging to the Id.
	 * @throws CacheException
	 *             if a cache with the given id is not registered.
	 * @see AbstractCache
	 */
    public static AbstractCache getCache(String cacheId)
            throws CacheException
    {
        AbstractCache cache = (AbstractCache) caches.get(cacheId);

        if (cache == null) {
            // The exception carries no token and passes the requested id as its message parameter.
            throw new CacheException(null,
                    ErrorMessageCache.getMessage(CacheException.CACHE_NOT_REGISTERED),
                    null, new ArgumentList(cacheId), null);
        }

        return cache;
    }

	/**
     * Registers a cache. The client should provide a unique
     * <code>cacheId</code> across all caches.
	 * 
	 * @param cache
	 *            The cache to register.
	 * @throws CacheException
	 *             if a cache with the same id is a already registered.
	 * @see AbstractCache
	 */
    public static void registerCache(AbstractCache cache)
            throws CacheException
    {
        // A duplicate id is rejected before the put, so the first registered cache stays in place.
        if (caches.containsKey(cache.getCacheId()))
            throw new CacheException(null,
                    ErrorMessageCache.getMessage(CacheException.CACHE_ALREADY_REGISTERED),
                    null, new ArgumentList(cache.getCacheId()), null);
        caches.put(cache.getCacheId(), cache);
    }

	/**
	 * Provides the system default cache config. The cache id is not used.
	 * 
	 * @param cacheId
	 *             The id of the cache whose config is requested.
	 * @return the default config.
	 */
	static CacheConfig getDefaultConfig(String cacheId)
	    {
		// Resolves through the system CacheConfigs, so it depends on a parsed config having
		// defined DEFAULT_CACHE_CONFIG.
		return cacheConfigs.getConfig(CacheUtil.DEFAULT_CACHE_CONFIG);
	    }

	/**
	 * Retrieves the <CacheConfigs> loaded into the system.
	 * 
	 * @return The <CacheConfigs> loaded into the system.
	 */
	public static CacheConfigs getSystemCacheConfigs()
	    {
		// Returns the shared instance, not a copy; later parseConfig calls keep adding to what the
		// caller holds.
		return CacheUtil.cacheConfigs;
	    }

	/**
	 * This will parse the cache config xml into the system configs.
	 * 
	 * @param configInput
	 *             Stream of a cache config xml.
	 * @return The system <CacheConfigs> after parsing.
	 * @exception Exception
	 */
	static CacheConfigs parseConfig(InputStream configInput)
	    throws Exception
	    {
		// The first call creates the shared configs; recursive calls for <extends> files arrive
		// with it already set and add to it.
		if (CacheUtil.cacheConfigs == null)
		    {
			CacheUtil.cacheConfigs = new CacheConfigs();
		    }

		Element root;

		// Parse errors collected by the error handler surface here as a SAXException before any
		// CacheConfig is added.
		Document doc = CacheUtil.getConfigDocument(configInput);
		root = doc.getDocumentElement();

		// The default config has to be processed first

		NodeList defaultNodeList = root.getElementsByTagName("default");
		Element defaultNode;

		// Only the first <default> is used; getElementsByTagName searches all descendants, not
		// just the root's children.
		if (defaultNodeList != null && defaultNodeList.getLength() > 0)
		    {
			defaultNode = (Element)defaultNodeList.item(0);

			NodeList mapImplNodeList =
				defaultNode.getElementsByTagName("map-implementations");
			if (mapImplNodeList != null && mapImplNodeList.getLength() > 0)
			    {
				loadMapImplementations(
					(Element)mapImplNodeList.item(0));
			    }

			NodeList nodes = defaultNode.getElementsByTagName("cache");

			CacheUtil.parseCacheConfig(nodes);
			// Removing <default> from the tree keeps its <cache> elements out of the root-wide
			// search further down, so default caches are not added twice.
			defaultNode.getParentNode().removeChild(defaultNode);
		    }

		NodeList extendNodeList = root.getElementsByTagName("extends");
	    Element extendsNode = null;

		// The inherited file is parsed before this file's own <cache> elements, so on an order
		// clash the inherited config keeps its slot. For example, inherited order 5 and local
		// order 5 leave the local config at 6 if that slot is free.
		if (extendNodeList != null && extendNodeList.getLength() > 0)
            {
			extendsNode = (Element) extendNodeList.item(0);
			loadInheritedConfig(XmlParser.getNodeValue(extendsNode));
            }

		// This search also returns <cache> elements nested anywhere else under the root.
		NodeList nodes = root.getElementsByTagName("cache");

		CacheUtil.parseCacheConfig(nodes);

		return CacheUtil.cacheConfigs;
	    }

	/**
	 * Turns each <cache> element into a CacheConfig with its id and order attributes, copies the
	 * optional properties it finds, and adds it to the system configs. A ValidationException is
	 * rethrown as CACHE_INVALID_CONFIG_VALUE carrying the cache id and the failing property name.
	 */
	private static void parseCacheConfig(NodeList nodes)
	    {
		Element cacheNode;

		for (int i = 0; i < nodes.getLength(); i++)
		    {
			cacheNode = (Element)nodes.item(i);

			String id, propName;
			id = cacheNode.getAttribute("id");
			// A non-numeric order attribute throws NumberFormatException here, outside the try, so
			// it is not wrapped as a CacheException.
			int order =
				Integer.parseInt(cacheNode.getAttribute("order"));

			CacheConfig cacheConfig = new CacheConfig(id, order);
			// propName is set before each lookup so the catch block can report which property
			// failed.
			propName = null;

			try
			    {

				//type
				propName = "type";
				String typeValue =
					parseCacheProperty(cacheNode, "type");
				// An absent element yields null and leaves the property unset.
				if (typeValue != null)
				    {
					cacheConfig.setProperty("type", typeValue);
				    }

				//scope
				propName = "scope";
				String scopeValue =
					parseCacheProperty(cacheNode, "scope");
				if (scopeValue != null)
				    {
					cacheConfig.setProperty(
						"scope",
						scopeValue);
				    }

				//load-at-startup
				propName = "load-at-startup";
				String loadValue =
					parseCacheProperty(
						cacheNode,
						"load-at-startup");
				if (loadValue != null)
				    {
					cacheConfig.setProperty(
						"load-at-startup",
						loadValue);
				    }

				//data-sync
				propName = "data-sync";
				String syncValue =
					parseCacheProperty(cacheNode, "data-sync");
				if (syncValue != null)
				    {
					cacheConfig.setProperty(
						"data-sync",
						syncValue);
				    }

				//lru
				NodeList lruNodeList =
					cacheNode.getElementsByTagName(CacheConfigs.LRU_NODE);
				// Only the first <lru> element is read; its children are stored under keys
				// prefixed with "lru-", such as lru-max-capacity.
				if (lruNodeList != null
					&& lruNodeList.getLength() > 0)
				    {
					Element lruNode =
						(Element)lruNodeList.item(0);

					//lru.max-capacity
					propName =
						CacheConfigs.LRU_MAX_CAPACITY_NODE;
					String maxValue1 =
						parseCacheProperty(
							lruNode,
							CacheConfigs.LRU_MAX_CAPACITY_NODE);
					if (maxValue1 != null)
					    {
						cacheConfig.setProperty(
							("lru-" + CacheConfigs.LRU_MAX_CAPACITY_NODE),
							maxValue1);
					    }

					//lru.max-capacity-reg-key
					propName =
						CacheConfigs.LRU_MAX_CAPACITY_REG_KEY_NODE;
					String maxValue2 =
						parseCacheProperty(
							lruNode,
							CacheConfigs.LRU_MAX_CAPACITY_REG_KEY_NODE);
					if (maxValue2 != null)
					    {
						cacheConfig.setProperty(
							("lru-" + CacheConfigs.LRU_MAX_CAPACITY_REG_KEY_NODE),
							maxValue2);
					    }

					//lru.max-capacity-prop-key
					propName =
						CacheConfigs.LRU_MAX_CAPACITY_PROP_KEY_NODE;
					String maxValue3 =
						parseCacheProperty(
							lruNode,
							CacheConfigs.LRU_MAX_CAPACITY_PROP_KEY_NODE);
					if (maxValue3 != null)
					    {
						cacheConfig.setProperty(
							("lru-" + CacheConfigs.LRU_MAX_CAPACITY_PROP_KEY_NODE),
							maxValue3);
					    }

				    }

			    }
			catch (ValidationException e)
			    {
				throw new CacheException(
					null,
					ErrorMessageCache
									  .getMessage(CacheException.CACHE_INVALID_CONFIG_VALUE),
					null,
					new ArgumentList(id, propName),
					e);
			    }

			// put may move the config to a later free order slot; a repeated id is remapped to the
			// newest config while the earlier one stays in the ordered list.
			CacheUtil.cacheConfigs.put(cacheConfig);

		    }
	    }

	/**
	 * Reads the text of the first descendant element named propName and validates it when a
	 * validator is registered under that name. It returns null when no such element exists.
	 * Validation failures propagate as ValidationException to parseCacheConfig.
	 */
	private static String parseCacheProperty(
		Element cacheNode,
		String propName)
	    {
		NodeList tmpNodeList = cacheNode.getElementsByTagName(propName);
		if (tmpNodeList != null && tmpNodeList.getLength() > 0)
		    {
			Element propNode = (Element)tmpNodeList.item(0);

			String value = XmlParser.getNodeValue(propNode);

			IValidator validator =
				(IValidator)configValidators.get(propName);
			if (validator != null)
			    {
				validator.validate(value);
			    }

			return value;
		    }

		return null;
	    }

	/**
	 * Opens path from the file system, falling back to a classpath resource when no file is found,
	 * then merges it into the system configs through parseConfig.
	 */
	private static void loadInheritedConfig(final String path)
	    throws Exception
	    {

		InputStream configInput = null;

        try {
            configInput = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            //trying classpath
            configInput = Environment.getInputStreamFromResource(path);
        }

        parseConfig(configInput);
        try { configInput.close(); } catch (Exception e) {}
    }

	/**
	 * Each <implementation> becomes a MapImplInfo keyed by its id attribute, with the text of its
	 * first <classname> and of each <param> under its first <parameters>, in document order. A
	 * later implementation with the same id replaces the earlier one.
	 */
	private static void loadMapImplementations(Element mapImplNode)
	    {
		NodeList mapImplNodes =
			mapImplNode.getElementsByTagName("implementation");

		Element implNode,classNameNode,parametersNode,parameterNode;
		for (int j = 0;j < mapImplNodes.getLength();j++)
		    {
			implNode = (Element)mapImplNodes.item(j);
			String id = implNode.getAttribute("id");

			classNameNode =
				(Element)implNode.getElementsByTagName("classname")
								 .item(0);
			String className = XmlParser.getNodeValue(classNameNode);
			List parameters = new ArrayList();

			NodeList parameterList =
				implNode.getElementsByTagName("parameters");
			// Without a <parameters> element the parameter list stays empty rather than null.
			if (parameterList.getLength() > 0)
			    {
				parametersNode =
					(Element)parameterList.item(0);
				NodeList paramNodes =
					parametersNode.getElementsByTagName("param");
				for (int i = 0;i < paramNodes.getLength();i++)
				    {
					parameterNode =
						(Element)paramNodes.item(i);
					String paramClass =
						XmlParser
							  .getNodeValue(parameterNode);
					parameters.add(paramClass);
				    }
						}

			MapImplInfo info =
				new MapImplInfo(id, className, parameters);
			mapImplementations.put(id, info);
	    }
	    }

	/**
	 * Builds the DOM with comments dropped, external general entities disabled where the parser
	 * supports it, and a resolver for the DTD. Problems are gathered by the error handler during
	 * the parse and combined afterwards.
	 */
	private static Document getConfigDocument(InputStream inputStream)
        throws Exception
    {
        // Create a Document from the xml file.
        XmlParserErrorHandler handler = new XmlParserErrorHandler();

        EntityResolver resolver = new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                InputStream is;

                try {
                    // The one recognized system id is answered with the bundled DTD resource; any
                    // other id returns null, which lets the parser use its default resolution.
                    if (systemId.equals(
                            "http://www.prilaro.com/opx/dtd/cache-config.dtd")) {
                        String path =
                            "com/prilaro/sdk/cache/cache-config.dtd";
                        is =
                                Environment.getInputStreamFromResource(path);

                        return new InputSource(is);
                    }

                    System.out.println("SYSTEM match failed.");
                } catch (IOException e) {
                    // An IOException while opening the DTD is printed and also results in null.
                    e.printStackTrace();
                }

                return null;
            }
        };

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringComments(true);
        // Do not resolve external general entities; the DTD is supplied by the resolver
        try {
            // A ParserConfigurationException means the parser lacks this feature; it is ignored
            // and parsing proceeds.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }

        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(handler);
        builder.setEntityResolver(resolver);

        Document document = builder.parse(inputStream);
        // Any event returned here aborts the load.
        List errors = handler.getEvents(true, true, false);

        if (errors.size() > 0) {
            // Each message is prefixed with a line break, so two errors give "\n" + first + "\n" +
            // second.
            String errorMessage = "";

            for (int i = 0; i < errors.size(); i++) {
                SAXParseException e = (SAXParseException) errors.get(i);
                errorMessage += ("\n" + handler.getMessage(e));
            }

            throw new SAXException(errorMessage);
        }

        return document;
    }

	/**
	 * Returns null for an id not declared under <map-implementations>.
	 */
	static MapImplInfo getMapImplementation(String id)
	    {
		return (MapImplInfo)mapImplementations.get(id);
	    }

	/**
	 * Holds one declared map implementation: its id, class name and parameter strings in document
	 * order; the list is stored as given.
	 */
	static class MapImplInfo
	    {
		private String id;
		private String className;
		private List parameters;

		public MapImplInfo(String id, String className, List parameters)
		    {
			this.id = id;
			this.className = className;
			this.parameters = parameters;
		    }

		public String getClassName()
		    {
			return this.className;
		    }

		public String getId()
		    {
			return this.id;
		    }

		public List getParameters()
		    {
			return this.parameters;
		    }
	    }

	/**
	 * Id looked up by getDefaultConfig; a parsed config must define a cache with this id for
	 * default lookups to find it.
	 */
	static final String DEFAULT_CACHE_CONFIG =
		"opx.default.cache";

    }
