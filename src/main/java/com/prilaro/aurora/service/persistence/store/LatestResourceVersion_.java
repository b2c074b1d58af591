/*
 * Pairs a resource with a version as one persistent row, handing all flat-map conversion to
 * Resource_ and ResourceVersion_, and also declares alias names for the two parts. Merges put
 * resource entries first and version entries second, so the version wins on any shared key. The
 * identifier is the resource id.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;
import java.util.Iterator;
import com.prilaro.aurora.util.MiscUtil;

public class LatestResourceVersion_ extends PersistentObject
{
		
	public static final String RESOURCE = "Resource";
	public static final String VERSION = "Version";

	/**
	 * Alias names for the resource and version parts, declared public.
	 */
	public static final String RESOURCE_ALIAS = "resourceAlias";
	public static final String VERSION_ALIAS = "versionAlias";
		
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
	 * A non-empty map replaces both parts with new objects built from the same map; an empty map
	 * keeps the current parts unchanged.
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
	 * Null parts are skipped, and version entries overwrite resource entries with the same key.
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
	 * Both translators receive the full source map, and the results are merged in the same order
	 * as serializeProps.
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
	 * Rows are identified by the resource id key.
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

	/**
	 * Equal when both parts are equal under null-tolerant comparison; null or any other type is
	 * unequal.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof LatestResourceVersion_))
			return false;
		
		LatestResourceVersion_ otherObj = (LatestResourceVersion_) other;	
		if (MiscUtil.safeEquals(this.resource, otherObj.resource) && 
				MiscUtil.safeEquals(this.version, otherObj.version))			
			return true;
		else
			return false;
	}
	
	/**
	 * Deep copy of both parts. If cloning is refused, nothing is logged and
	 * null is returned.
	 */
	public LatestResourceVersion_ cloneObject()
		{
			LatestResourceVersion_ result = null;
			try
			{
				result = (LatestResourceVersion_) super.clone();
				result.resource = resource == null ? null : resource.cloneObject();
				result.version = version == null ? null : version.cloneObject();
			}
			catch (CloneNotSupportedException e) {
				//Do Nothing.
			}

			return result;
		}
	
	/**
	 * Derived from toString, which prints both compared parts.
	 */
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	
	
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
