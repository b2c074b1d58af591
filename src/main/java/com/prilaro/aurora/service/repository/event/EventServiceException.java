/*
 * Exception type used by the event service, built from a message, a cause, or both, and handed
 * straight to AuroraException.
 */
package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.service.common.AuroraException;

public class EventServiceException extends AuroraException {

	public EventServiceException() {
		super();
	}

	public EventServiceException(String msg) {
		super(msg);
	}

	public EventServiceException(Exception e) {
		super(e);
	}

	public EventServiceException(String msg, Exception e) {
		super(msg, e);
	}

}
