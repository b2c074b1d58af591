/*
 * Stand-in for the reporting server SDK: the header that carries a logged-on session between the
 * client and the server.
 */
package com.cognos.developer.schemas.bibus._3;

public class BiBusHeader {
	private CAM cam;
	private String tracking;
	private RoutingInfo routing;
	private HdrSession hdrSession;

	public CAM getCAM() {
		return cam;
	}

	public void setCAM(CAM cam) {
		this.cam = cam;
	}

	/**
	 * The conversation the header belongs to; null starts a new one.
	 */
	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public void setRouting(RoutingInfo routing) {
		this.routing = routing;
	}

	public HdrSession getHdrSession() {
		return hdrSession;
	}

	void setHdrSession(HdrSession hdrSession) {
		this.hdrSession = hdrSession;
	}
}
