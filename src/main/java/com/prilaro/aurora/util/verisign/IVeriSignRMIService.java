/*
 * Remote contract: the caller passes configuration properties and one transaction's parameters and
 * gets back the parsed result; both arguments must be serializable to cross RMI.
 */
package com.prilaro.aurora.util.verisign;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 *  Remote interface for utility to process VeriSign credit card transactions.
 */
public interface IVeriSignRMIService extends Remote
{
	public VeriSignResult sendRequest(Properties props, CCParams params)
		throws RemoteException;
}
