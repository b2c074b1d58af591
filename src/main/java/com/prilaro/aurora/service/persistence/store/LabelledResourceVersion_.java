/*
 * Pairs a resource with one of its versions as a single persistent row and hands every map
 * conversion to Resource_ and ResourceVersion_. Both parts read from and write to one flat
 * property map. Each merge puts the resource's entries first and the version's second, so on a
 * shared key the version's value wins. The identifier is the resource id.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;
import java.util.Iterator;
import com.prilaro.aurora.util.MiscUtil;

public class LabelledResourceVersion_ extends PersistentObject
{
	// Static logger instance for internal logging
	static EventLogger logger = EventLogger.getInstance(LabelledResourceVersion_.class.getName(), componentName);
	
	public static final String RESOURCE = "Resource";
	public static final String VERSION = "Version";
		
	private Resource_ resource = null;
	private ResourceVersion_ version = null;
	
	public Resource_ getResource()
	{
		return resource;
	}
	
	public void setResource(Resource_ newResource)
	{
		resource = newResource;
	}
	
	public ResourceVersion_ getVersion()
	{
		return version;
	}
	
	public void setVersion(ResourceVersion_ newVersion)
	{
		version = newVersion;
	}

	/**
	 * A non-empty map always replaces both parts with new objects, each reading the keys it knows
	 * from the same map. An empty map keeps the current parts.
	 */
	public void initializeProps(HashMap props)
	{
		if (props.isEmpty())
			return;
		
		resource = new Resource_();
		resource.initializeProps(props);
		
		version = new ResourceVersion_();				
		version.initializeProps(props);	
	}

	/**
	 * A null part contributes nothing. Version entries are copied after resource entries, so on a
	 * shared key the version's value is kept.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();
		
		if(resource != null)
		{
			HashMap rProps = resource.serializeProps();
			for (Iterator it = rProps.keySet().iterator(); it.hasNext();)
			{
				Object k = it.next();
				props.put(k, rProps.get(k));
			}
		}
		
		if(version != null)
		{
			HashMap vProps = version.serializeProps();
			for (Iterator it = vProps.keySet().iterator(); it.hasNext();)
			{
				Object k = it.next();
				props.put(k, vProps.get(k));
			}		
		}
		
		return props;
	}

	/**
	 * Both translators see the whole source map, and the results are merged in the same order as
	 * serializeProps.
	 */
	public static HashMap translateProps(HashMap source)
	{
		HashMap dest = new HashMap();
		
		HashMap rProps = Resource_.translateProps(source);
		for (Iterator it = rProps.keySet().iterator(); it.hasNext();)
		{
			Object k = it.next();
			dest.put(k, rProps.get(k));
		}
		
		HashMap vProps = ResourceVersion_.translateProps(source);
		for (Iterator it = vProps.keySet().iterator(); it.hasNext();)
		{
			Object k = it.next();
			dest.put(k, vProps.get(k));
		}
		
		return dest;
	}
	
	/**
	 * The resource id key names the identifier, so rows are keyed by resource.
	 */
	public static String getId()
	{
		return Resource_.RESOURCE_ID;
	}
	
	public static String getIdClass()
	{
		return "ResourceId";
	}

	public ObjectId getIdObject()
	{
		return new ResourceId();
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof LabelledResourceVersion_))
			return false;
		
		LabelledResourceVersion_ otherObj = (LabelledResourceVersion_) other;	
		if (MiscUtil.safeEquals(this.resource, otherObj.resource) && 
				MiscUtil.safeEquals(this.version, otherObj.version))			
			return true;
		else
			return false;
	}
	
	/**
	 * Deep copy of both parts. If cloning is refused, the error is logged and
	 * null is returned.
	 */
	public LabelledResourceVersion_ cloneObject()
		{
			LabelledResourceVersion_ result = null;
			try
			{
				result = (LabelledResourceVersion_) super.clone();
				result.resource = resource == null ? null : resource.cloneObject();
				result.version = version == null ? null : version.cloneObject();
			}
			catch (CloneNotSupportedException e) {
				logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
			}

			return result;
		}
	
	/**
	 * Hash of toString, which prints both parts that equals compares.
	 */
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	
	
	/**
	 * Each part is printed on its own lines inside brackets, or as null.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		String resourceStr = "Resource : [\n" + (resource != null ? resource.toString()
				: "null") + " \n] ";
		sb.append(resourceStr);
		String versionStr = "\nVersion : [\n " + (version != null ? version.toString()
				: "null") + " \n]";
		sb.append(versionStr);
		return sb.toString();
	}
}
