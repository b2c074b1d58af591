/*
 * Reads typed values from a servlet request. getStringParameter looks up a key first among request
 * parameters and then among request attributes, and getLongParameter parses that string. Every ID
 * getter then wraps the parsed value in its ID type under a fixed key. Missing values raise
 * IllegalStateException rather than returning null, so callers get either a value or an exception.
 */
package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.objectid.VersionId;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is a collection of static methods.
 * 
 */
public class RequestUtil {
	public static String getStringParameter(
		HttpServletRequest request,
		String key) {
		// A null request, or a null or empty key, is rejected before any lookup.
		if (null == request)
			throw new IllegalArgumentException("request is null");
		if (null == key || key.length() < 1)
			throw new IllegalArgumentException("bogus key");
		// A request parameter takes precedence, and an attribute of the same name is used only
		// when no parameter is present. The cast below throws ClassCastException if that attribute
		// is not a String.
		Object val = request.getParameter(key);
		if (null == val)
			val = request.getAttribute(key);
		if (null == val)
			throw new IllegalStateException(key + " not found in request");
		String sval = (String) val;
		return sval;
	}

	public static long getLongParameter(
		HttpServletRequest request,
		String key) {
		String sval = RequestUtil.getStringParameter(request, key);
		// An empty or non-numeric value such as "abc" throws NumberFormatException, while "42"
		// yields 42L.
		long lval = Long.parseLong(sval);
		return lval;
	}

	/**
	 * Returns an asset ID from the given request.  This method assumes that the key for the 
	 * asset ID is "assetId."
	 * @param request
	 * @return ResourceId
	 */
	public static ResourceId getAssetId(HttpServletRequest request) {
		long lval = RequestUtil.getLongParameter(request, "assetId");
		ResourceId artId = new ResourceId(lval);
		return artId;
	}

	/**
	 * Returns a version ID from the given request.  This method assumes that the key for the 
	 * version ID is "versionId."
	 * @param request
	 * @return VersionId
	 */
	public static VersionId getVersionId(HttpServletRequest request) {
		long lval = RequestUtil.getLongParameter(request, "versionId");
		return new VersionId(lval);
	}

	/**
	 * Returns a task ID from the given request.  This method assumes that the key for the 
	 * task ID is "taskId."
	 * @param request
	 * @return TaskId
	 */
	public static TaskId getTaskId(HttpServletRequest request) {
		long lval = RequestUtil.getLongParameter(request, "taskId");
		TaskId tid = new TaskId(lval);
		return tid;
	}

	/**
	 * Returns a group ID from the given request.  This method assumes that the key for the 
	 * ID is "groupId"
	 * @param request
	 * @return ActorId
	 */
	public static ActorId getActorId(HttpServletRequest request) {
		// The group ID is read from the groupId key and returned as an ActorId, the same type
		// getUserId returns.
		long lval = RequestUtil.getLongParameter(request, "groupId");
		ActorId gid = new ActorId(lval);
		return gid;
	}

	public static ActorId getUserId(HttpServletRequest request) {
		// Reads the userIds key, which is distinct from the groupId key used by getActorId.
		long lval = RequestUtil.getLongParameter(request, "userIds");
		return new ActorId(lval);
	}

	/**
	 * Return a search criteria list from the given request.
	 * This method assumes the name of the search criteria property is <code>search_criteria</code>.
	 * 
	 * @param request
	 * @return the search criteria parameter value
	 */
	public static Object getSearchCriteria(HttpServletRequest request) {
		if (null == request)
			throw new IllegalArgumentException("request is null");
		// Unlike getStringParameter, only request parameters are consulted, never attributes. The
		// parameter string is returned typed as Object.
		Object val = request.getParameter("search_criteria");
		if (null == val)
			throw new IllegalStateException(
				"search_criteria not found in request");
		return val;
	}

	public static ResourceId getResourceId(HttpServletRequest request) {
		long lval = RequestUtil.getLongParameter(request, "resourceId");
		ResourceId resourceId = new ResourceId(lval);
		return resourceId;
	}

}
