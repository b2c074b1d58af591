package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeOptions;

import java.io.Serializable;
import java.util.List;

/**
 * Base for copy and move settings: how a name clash at the target is resolved, and which content
 * types are left out.
 */
public abstract class AbstractCopyMoveOptions implements Serializable
{
	/**
	 * Indicates that, if there is a name conflict, OpenPages will delete the existing resource and use
	 * the newly created resource.
	 */
	public static final int CONFLICT_OVERWRITE = 1;

	/**
	 * Indicates that, if there is a name conflict, OpenPages will ignore the newly created resource, instead,
	 * OpenPages will use the existing resource with the same name.
	 */
	public static final int CONFLICT_USE_EXISTING = 2;

	/**
	 * Indicates that, if there is a name conflict, OpenPages will create a copy of the newly created
	 * resource to resolve the conflict.
	 */
	public static final int CONFLICT_CREATE_COPY_OF = 3;

	/**
	 * Indicates that, if there is a name conflict, an exception is thrown.
	 */
	public static final int CONFLICT_THROW_EXCEPTION = 4;

	/**
	 * Defaults to CONFLICT_OVERWRITE. The setter stores any int as given, not just the four
	 * constants above.
	 */
	private int conflictResolution = CONFLICT_OVERWRITE;
	private ContentTypeOptions ctOptions = new ContentTypeOptions();

	public int getConflictResolution()
	{
		return this.conflictResolution;
	}

	public void setConflictResolution(int conflictResolution)
	{
		this.conflictResolution = conflictResolution;
	}

	/**
	 * Returns the content type options used to exclude or include content types.
	 */
	public ContentTypeOptions getContentTypeOptions()
	{
		// Returns the live options object, so changes made through it and through the methods
		// below affect the same state.
		return this.ctOptions;
	}

	public List getContentTypesToExclude()
	{
		// Excluded content types are the ones ContentTypeOptions holds as ignored, which is what
		// excludeContentType adds to.
		return this.ctOptions.getContentTypesToIgnore();
	}

	public void excludeContentType(ContentTypeId contentTypeId)
	{
		this.ctOptions.hideContentType(contentTypeId);
	}

	public void excludeContentTypes(List contentTypeIds)
	{
		this.ctOptions.hideContentTypes(contentTypeIds);
	}

	public void includeContentType(ContentTypeId contentTypeId)
	{
		this.ctOptions.includeContentType(contentTypeId);
	}

	public void includeContentTypes(List contentTypeIds)
	{
		this.ctOptions.includeContentTypes(contentTypeIds);
	}
}
