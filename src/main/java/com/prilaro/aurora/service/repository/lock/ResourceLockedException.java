/*
 * An AuroraException built from an access token, one of the negative codes declared below, message
 * parameters and an optional cause, plus an ownership flag. The flag starts false and only code in
 * this package can change it, so a catcher reads it through isOwner.
 */
package com.prilaro.aurora.service.repository.lock;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * An exception thrown when a resource is already locked.
 * 
 */
public class ResourceLockedException extends AuroraException {	
        /**
         * The exception code used for a general lock.
         */
	static final public int GENERAL          = -3061;
        /**
         * The exception code used for a read lock.
         */
	static final public int READ             = -3062;
        /**
         * The exception code used for a write lock.
         */
	static final public int WRITE            = -3063;
        /**
         * The exception code uses for a manage lock.
         */
	static final public int MANAGE           = -3064;
        /**
         * The exception code uses for a delete lock.
         */
	static final public int DELETE           = -3065;
	
	/**
	 * Stays false unless same-package code calls setIsOwner after construction, because no
	 * constructor takes the flag.
	 */
	private boolean isOwner = false;

	/**
         * Constructor: Use an exception code and parameter list for the
         * error message.
         * 
         * @param token
	*            The optimized Access Token that is already validated in the
	*            session.
	* @param inExceptionCode
	*            The exception code value.
	* @param parameters
	*             The parameters used to prepare the message.
	* @param inLinkedException
	*             If not null, the exception is retrieved for the message.
         */
	public ResourceLockedException(AuroraAccessToken token,
		int inExceptionCode, List parameters,
		Throwable inLinkedException) {
		
		// Passes null for the superclass argument that sits between the code and the parameter
		// list, so only the code, parameters and cause shape the message.
		super(token, inExceptionCode, null, parameters, inLinkedException);
	}
	
        /**
         * Package-private, so only lock-package code can mark ownership; it must be called before
         * the exception is thrown for catchers to see it.
         */
        void setIsOwner(boolean isOwner) {
            this.isOwner = isOwner;
        }
        
        /**
         * Is the current user the owner of the lock? Use this method to determine if the user owns the lock, and 
         * therefore could include the lock in a lock tree operation (lockTree method in LockManager).
         */
        public boolean isOwner() {
            // Reports false for any instance on which setIsOwner(true) was never called.
            return this.isOwner;
        }
}
