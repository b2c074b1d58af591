/*
 * Command-line builder that turns an XML config into a serialized policy file. generate parses the
 * config and makes one ServiceMethodPolicy for each method element, named by its name attribute.
 * It adds the class attribute of every allowed element below that method, then writes all policies
 * as one ServiceMethodPolicy[] to the policy path using Java serialization. main takes the config
 * and policy paths and an optional verbose flag.
 */
package com.prilaro.aurora.service.util;

import com.prilaro.aurora.util.XmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServiceMethodPolicyTool {
	private String configPath;
	private String policyPath;
	private boolean verbose = false;

	public ServiceMethodPolicyTool(String configPath, String policyPath) {
		this.configPath = configPath;
		this.policyPath = policyPath;
		if (verbose) {
			System.out.println("Config: " + configPath);
			System.out.println("Policy: " + policyPath);
			System.out.println();
		}
		
	}

	public void setVerbose(boolean flag) {
		verbose = flag;
	}
	
	/**
	 * Generates the policy for service methods by reading an xml config file,
	 * builds a ServiceMethodPolicy object per method and serializes
	 * the ServiceMethodPolicy objects into the policy file
	 */
	public void generate()
		throws Exception
	{
		XmlParser parser = new XmlParser();
		parser.reInit(new FileInputStream(configPath));
		
		ArrayList policies = new ArrayList();
		
		Element root = parser.getRootElement();
		// getElementsByTagName matches descendants at any depth in document order, so method
		// elements need not be direct children of the root.
		NodeList nlist = root.getElementsByTagName("method");
		for (int i = 0; i < nlist.getLength(); i++) {
			Node method = nlist.item(i);
			String name = ((Element)method).getAttribute("name");
			if (verbose)
				System.out.println("Method: " + name);
			
			ServiceMethodPolicy policy = new ServiceMethodPolicy(name);
			
			// Also searched at any depth, so allowed elements of a method nested inside another
			// method count for both methods.
			NodeList alist = ((Element)method).getElementsByTagName("allowed");
			for (int j = 0; j < alist.getLength(); j++) {
				Node allowed = alist.item(j);
				String cname = ((Element)allowed).getAttribute("class");
				if (verbose)
					System.out.println("\tAllowed: " + cname);
				
				policy.add(cname);
			}
			
			policies.add(policy);
		}
			
		// Written as an array rather than the ArrayList, so a reader must cast the deserialized
		// object to ServiceMethodPolicy[].
		ServiceMethodPolicy[] policyList = new ServiceMethodPolicy[policies.size()];
		for (int i = 0; i < policies.size(); i++) {
			policyList[i] = (ServiceMethodPolicy)policies.get(i);
		}
		
		File policyFile = new File(policyPath);
			// Resolves to an absolute path first so that a bare file name still has a parent
			// directory to create.
			policyFile.getAbsoluteFile().getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(policyFile));
			out.writeObject(policyList);
			out.close();
	}

	public static void main(String[] args) {
		// Exits 0 on success and -1 after printing the stack trace on any failure, including fewer
		// than two arguments.
		try {
			ServiceMethodPolicyTool smpt = new ServiceMethodPolicyTool(args[0], args[1]); 
			// With more than two arguments only the last is read; Boolean.valueOf is true only for
			// "true" in any letter case.
			if (args.length > 2) smpt.setVerbose(Boolean.valueOf(args[args.length-1]).booleanValue());
			smpt.generate();
			System.exit(0);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}
}
