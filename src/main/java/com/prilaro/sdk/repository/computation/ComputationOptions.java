/*
 * Caller-supplied settings for ComputationHandlerUtil.compute and the handlers. It holds an
 * optional label used when fetching resources, and a content type that compute fills in from the
 * first resource when it is null, changing this object.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.LabelId;

import java.io.Serializable;

public class ComputationOptions implements Serializable {

	private static final long serialVersionUID = -8306022639295098039L;
	private LabelId labelId;
	private ContentTypeId contentTypeId = null;
	
	public LabelId getLabelId() {
		return labelId;
	}
	public void setLabelId(LabelId labelId) {
		this.labelId = labelId;
	}
	
	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}
	public void setContentTypeId(ContentTypeId contentTypeId) {
		this.contentTypeId = contentTypeId;
	}

}
