/*
 * Standalone daemon: a static initializer calls AuroraEnv.setup() before main runs. main reads the
 * port setting, creates an RMI registry inside this JVM and binds a VeriSignRMIServiceListener
 * under the name VeriSignRMIService for remote callers.
 */
package com.prilaro.aurora.util.verisign;

import com.prilaro.aurora.common.AuroraEnv;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 *  RMI-based VeriSign daemon.
 */
public class VeriSignRMIService
{
	static { AuroraEnv.setup(); }

	/** main method */
	public static void main(String[] args)
	{
		// The port defaults to 1099, the standard RMI registry port. A non-numeric value, a port
		// already in use or a failure to export the listener lands in the catch block, which exits
		// with status -1.
		try
		{
			// get port
			int port = Integer.parseInt(AuroraEnv.getProperty("verisign.service.port", "1099"));

			// create a local RMI registry
			Registry reg = LocateRegistry.createRegistry(port);

			System.out.println("VeriSignRMIService starting on port "+port+" ...");

			// create a new service object
			IVeriSignRMIService vs = new VeriSignRMIServiceListener();
        
			// bind the service object to the RMI registry
			// under the name 'VeriSignRMIService'
			reg.rebind("VeriSignRMIService", vs);

			System.out.println("VeriSignRMIServiceListener: created");
		}
		catch(Exception e)
		{
			System.out.println("VeriSignRMIService: Can't bind VeriSignRMIServiceListener to RMI Registry");
			e.printStackTrace();
			System.exit(-1);
		}
	}
}
