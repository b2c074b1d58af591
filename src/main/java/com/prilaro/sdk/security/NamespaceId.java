package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

public class NamespaceId extends ObjectId {

		/**
		 * Constructor with no arguments
		 */
		public NamespaceId() {
			super();
		}

		/**
		 * Constructor with the Object Id
		 * @param newId the new Id
		 */
		public NamespaceId(long newId) {
			// The id goes to ObjectId unchanged; Namespace.getNamespaceId casts its objectId to
			// this type.
			super(newId);
		}	
		

}
