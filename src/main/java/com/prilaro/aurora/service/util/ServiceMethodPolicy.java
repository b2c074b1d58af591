/*
 * Serializable allow list for one service method, filled through package-private add by
 * ServiceMethodPolicyTool and queried with contains.
 */
package com.prilaro.aurora.service.util;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceMethodPolicy implements Serializable {
	private static final long serialVersionUID = 8929127438945128991L;
	private String name;
	private ArrayList allowedList;

	private ServiceMethodPolicy() {
		allowedList = new ArrayList();
	}

	ServiceMethodPolicy(String name) {
		this();
		this.name = name;
	}

	final void add(String allowedEntry) {
		allowedList.add(allowedEntry);
	}

	public String getName() {
		return name;
	}

	final public boolean contains(String entry) {
		// An empty list allows every entry; otherwise entries match by prefix, so allowed "com.a."
		// accepts "com.a.B" but not "com.ab.C".
		if (allowedList.size() == 0)
			return true;
		for (int i = 0; i < allowedList.size(); i++) {
			if (entry.startsWith((String)allowedList.get(i)))
				return true;
		}
		return false;
	}

} // class ServiceMethodPolicy
