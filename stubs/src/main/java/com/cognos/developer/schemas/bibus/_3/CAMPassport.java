/*
 * Stand-in for the reporting server SDK: the passport of a logged-on session.
 */
package com.cognos.developer.schemas.bibus._3;

public class CAMPassport {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
