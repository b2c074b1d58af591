/*
 * Server-side RMI object. Each remote call builds a fresh VeriSignUtil from the properties the
 * caller sends, so the gateway settings come from the client and not the daemon's own environment.
 * It then submits the transaction, prints the result and returns it.
 */
package com.prilaro.aurora.util.verisign;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 *  Implementation of remote VeriSign interface.
 */
public class VeriSignRMIServiceListener
	extends UnicastRemoteObject
	implements IVeriSignRMIService
{
	/**
	 * The UnicastRemoteObject constructor exports this object, which is why this constructor
	 * declares RemoteException.
	 */
	public VeriSignRMIServiceListener() throws RemoteException { }

	/** send credit card transaction request to VeriSign */
	public VeriSignResult sendRequest(Properties env, CCParams params)
		throws RemoteException
	{
		System.out.println();
		System.out.println("Processing transction ...");
		// Nothing is kept between calls; every request parses its settings and opens its own
		// gateway context.
		VeriSignUtil vsu = new VeriSignUtil(env);
		VeriSignResult vsr = vsu.sendRequest(params);
		System.out.println(vsr.toString());
		return vsr;
	}
}
