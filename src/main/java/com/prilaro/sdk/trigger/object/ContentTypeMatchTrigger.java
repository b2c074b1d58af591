/*
 * Fires only for resources whose content type matches the one named by the content.type attribute,
 * resolved to an id once at construction through the metadata cache.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.Resource;

import java.util.Map;

public class ContentTypeMatchTrigger extends AbstractResourceTrigger {
    
    private ContentTypeId _contentTypeId = null;

    public ContentTypeMatchTrigger(Map<String, Object> configuration) {
	super(configuration);
	// A missing or blank name, or one the metadata cache does not return, stops construction with
	// a RuntimeException.
	String ctName = (String) configuration.get("content.type");
	if (ctName == null || ctName.trim().length() == 0)
	    throw new RuntimeException("Rule not defined correctly. Please specify a object type.");
	ContentType content = MetadataCache.getContentType(ctName);
	if (content == null)
	    throw new RuntimeException("Rule not defined correctly. Please specify a valid object type.");
	_contentTypeId = content.getContentTypeId();
    }

    public boolean isApplicable(OpenpagesSession session, Resource res) {
	// Resources without a content type id never match.
	if (res.getContentTypeId() == null)
	    return false;
	return res.getContentTypeId().equals(_contentTypeId);
    }


}
