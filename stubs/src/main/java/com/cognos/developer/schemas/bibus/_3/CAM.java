/*
 * Stand-in for the reporting server SDK: the authentication part of a header.
 */
package com.cognos.developer.schemas.bibus._3;

public class CAM {
	private CAMPassport camPassport;

	public CAMPassport getCAMPassport() {
		return camPassport;
	}

	public void setCAMPassport(CAMPassport camPassport) {
		this.camPassport = camPassport;
	}
}
