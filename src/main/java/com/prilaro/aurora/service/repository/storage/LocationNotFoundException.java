/*
 * Signals a storage location problem through an AuroraException that carries an integer error
 * code, optionally with a parameter list and a cause. Location.checkLocation rethrows it as is but
 * wraps every other failure in an IOException, so callers can tell a missing location apart from
 * other errors.
 */
package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
public class LocationNotFoundException
extends AuroraException {
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

    public static int FILE_NOT_FOUND            = -3120;
    /**
     * The three codes sit in one consecutive range, so each is unique within this class.
     */
    public static int FOLDER_NOT_FOUND          = -3121;
    public static int FOLDER_ACCESS_DENIED      = -3122;

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public LocationNotFoundException(int errorCode, Throwable cause) {
        super(null, errorCode, cause);
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public LocationNotFoundException(int errorCode, List parameters) {
        // Takes no cause, so any lower-level failure has to be chained by the caller.
        super(null, errorCode, parameters);
    }

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	public LocationNotFoundException(int errorCode, List parameters, Throwable cause) {
		// Initialize superclass with the error code, parameters and cause.
		super(null, errorCode, null, parameters, cause);
	}

	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
}
