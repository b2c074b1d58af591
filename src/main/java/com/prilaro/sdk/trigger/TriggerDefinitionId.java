package com.prilaro.sdk.trigger;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class is a subclass of an <i>ObjectId</i> and represents
 * the id of a Trigger.
 * <p>
 * <i>TriggerDefinitionId</i> objects are used in triggers.
 */
public class TriggerDefinitionId extends ObjectId {
    
	private static final long serialVersionUID = -8541971153934755194L;

	public TriggerDefinitionId() {
    }

    /**
     * Both constructors delegate to ObjectId.
     */
    public TriggerDefinitionId(long id) {
       super(id);
    }

}
