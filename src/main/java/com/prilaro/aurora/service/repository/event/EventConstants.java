package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.service.ServiceConstants;

/**
 * This is the Constants class for this Service.
 */
public class EventConstants extends ServiceConstants {
	
	/** Integer int value for returning error on an Event Subscriber execution */
	public static final int STATUS_ERROR = -1;
	
    /** Integer int value for returning pending state on an Event Subscriber execution */
    public static final int STATUS_PENDING = 0;

    /** Integer int value for returning success on an Event Subscriber execution */
    public static final int STATUS_DONE = 1;
	
	/** Integer int value for returning not required on an Event Subscriber execution */
	public static final int STATUS_NOT_NEEDED = 2;
	
	/** Integer int value for returning deleted on an Event Subscriber execution */
	public static final int STATUS_DELETED = 3;

}
