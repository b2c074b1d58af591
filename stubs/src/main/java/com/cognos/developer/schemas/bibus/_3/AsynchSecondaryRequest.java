/*
 * Stand-in for the reporting server SDK: a request that a conversation accepts next.
 */
package com.cognos.developer.schemas.bibus._3;

public class AsynchSecondaryRequest {
	private final String name;

	AsynchSecondaryRequest(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
