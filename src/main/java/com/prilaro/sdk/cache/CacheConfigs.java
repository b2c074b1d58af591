package com.prilaro.sdk.cache;

import com.prilaro.aurora.common.Environment;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Contains cache configs, kept in order and looked up by cache id.
 * 
 * Instances are built through one of the <code>load</code> methods.
 * 
 * This object is not synchronized. The clients should provide such
 * protection.
 * 
 */
public class CacheConfigs
    {

	/**
	 * Configs keyed by their order, kept ascending by the TreeMap. configsById maps a cache id to
	 * that order key, not to the config, so both maps must change together.
	 */
	private Map configsByOrder = new TreeMap();
	private Map configsById = new HashMap();

	static final String LRU_NODE = "lru";
	static final String LRU_MAX_CAPACITY_NODE = "max-capacity";
	static final String LRU_MAX_CAPACITY_REG_KEY_NODE = "max-capacity-reg-key";
	static final String LRU_MAX_CAPACITY_PROP_KEY_NODE = "max-capacity-prop-key";

	CacheConfigs()
	    {
		//Nothing to do
	    }

	/**
	 * Adds a config. If its order is taken, it moves up to the next free slot and its own order is
	 * rewritten; for example, two configs with order 5 end up at 5 and 6. A repeated id repoints
	 * configsById, and the earlier config stays in configsByOrder.
	 */
	void put(CacheConfig config)
	    {
		Integer order = new Integer(config.getOrder());

		// Move to the next free order slot
		while (configsByOrder.containsKey(order))
		    {
			order = new Integer(order.intValue()+1);
		    }

		config.setOrder(order);
		this.configsByOrder.put(order,config);
		this.configsById.put(config.getCacheId(),order);
	    }

	/**
	 * An id with no config falls back to the system default config.
	 */
	CacheConfig getConfig(String cacheId)
	    {
		Integer order = (Integer)this.configsById.get(cacheId);
		if (order == null)
		    {
			return CacheUtil.getDefaultConfig(cacheId);
		    }
		return (CacheConfig)this.configsByOrder.get(order);
	    }


	/**
	 * Retrieves all the configurations.
	 * 
	 * @return The list of <CacheConfig> in order.
	 */
	public List getAllConfigs()
	    {
		// A new list in ascending order. The configs inside are the stored objects.
		return new ArrayList(this.configsByOrder.values());
	    }


	/**
	 * Loads the cache configuration file.
	 * 
	 * @param configInput
	 *             Bytes representing the config file.
	 * @return The loaded <CacheConfigs> from the xml derived from the input
	 *         byte representing the config file.
	 * @exception Exception
	 */
	public static final CacheConfigs load(byte[] configInput)
	    throws Exception
	    {
		ByteArrayInputStream ba = null;
		try
		    {
			ba = new ByteArrayInputStream(configInput);
			return CacheConfigs.load(ba);
		    }
		finally
		    {
			try
			    {
				if (ba != null)
				    {
					ba.close();
				    }
			    }
			catch (Exception e)
			    {
			    }
		    }
	    }

	/**
	 * Loads the cache configuration file.
	 * 
	 * @param path
	 *             The path to the cache config xml file, on the file system
	 *             or as a resource.
	 * @return The loaded <CacheConfigs> from the xml.
	 * @exception Exception
	 */
	public static final CacheConfigs load(String path)
	    throws Exception
	    {
		InputStream configInput = null;

		try
		    {
			configInput = new FileInputStream(path);
		    }
		catch (FileNotFoundException e)
		    {
			// A path that is not on the file system is tried as a classpath resource.
			configInput = Environment.getInputStreamFromResource(path);
		    }


		try
		    {
			return CacheConfigs.load(configInput);
		    }
		finally
		    {
			try
			    {
				if (configInput != null)
				    {
					configInput.close();
				    }
			    }
			catch (Exception e)
			    {
			    }
		    }
	    }

	/**
	 * Loads the cache configuration file into the application.
	 * 
	 * @param configInput
	 *             The opened stream to the configuration file
	 * @return The loaded <CacheConfigs> from the cache configuration stream.
	 * @exception Exception
	 *             <p>
	 *             A system exception occurs if unable to load the cache
	 *             configuration file into the application.
	 *             </p>
	 */
	public static final CacheConfigs load(InputStream configInput)
	    throws Exception
	    {
		// This returns the shared system configs, with the stream's caches merged in, not a
		// separate instance.
		return CacheUtil.parseConfig(configInput);
	    }

	/**
	 * Creates a new <CacheConfigs> holding only the given config.
	 * 
	 * @param config
	 *             The cache config to hold.
	 * @return The <CacheConfigs> containing the given
	 *         <code>CacheConfig</code>.
	 * @exception Exception
	 */
	public static final CacheConfigs load(CacheConfig config)
	    throws Exception
	    {
		// Builds a stand-alone instance without touching the system configs.
		CacheConfigs configs = new CacheConfigs();
		configs.put(config);
		return configs;
	    }

	/**
	 * Clones each config into a new <CacheConfigs>.
	 */
	@Override
	public Object clone()
	    {
		// Clones are put in ascending order. Their orders are already distinct, so each keeps its
		// slot.
		CacheConfigs configs = new CacheConfigs();

		Iterator it = this.configsByOrder.values().iterator();
		CacheConfig config;
		CacheConfig cloned;
		while (it.hasNext())
		    {
			config = (CacheConfig)it.next();
			cloned = (CacheConfig)config.clone();
			configs.put(cloned);
		    }

		return configs;
	    }

    }
