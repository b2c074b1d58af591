// Stand-in for the payment gateway client. It connects nowhere and takes no payment: every
// transaction is answered as declined (RESULT=12), in the gateway's name=value reply format.
// Only a test's own call to setNextResponse gives the next transaction another reply.
package com.Verisign.payment;

import java.util.concurrent.atomic.AtomicLong;

public class PFProAPI {

	private static final AtomicLong references = new AtomicLong();

	private static String nextResponse;

	/**
	 * For tests only: the reply to the next submitted transaction, e.g.
	 * "RESULT=0&PNREF=V00000000001&AUTHCODE=010101&RESPMSG=Approved".
	 */
	public static synchronized void setNextResponse(String response) {
		nextResponse = response;
	}

	/** No certificates are needed, since nothing is sent. */
	public void SetCertPath(String certPath) {
	}

	/** No connection is opened, since nothing is sent. */
	public void CreateContext(String host, int port, int timeout, String proxyHost, int proxyPort,
			String proxyUser, String proxyPassword) {
	}

	/**
	 * Answers the transaction as declined under a new reference id, unless a test has set the
	 * next reply.
	 */
	public String SubmitTransaction(String request) {
		synchronized (PFProAPI.class) {
			if (nextResponse != null) {
				String response = nextResponse;
				nextResponse = null;
				return response;
			}
		}
		// The request is never read, so the reply never depends on its amount or fields, unlike
		// the real client, which sends the request to the gateway and returns the gateway's answer
		// to it.
		return "RESULT=12&PNREF=" + String.format("V%011d", references.incrementAndGet())
				+ "&RESPMSG=Declined";
	}

	public void DestroyContext() {
	}
}
