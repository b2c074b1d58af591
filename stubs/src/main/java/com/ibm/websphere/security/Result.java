// Stand-in for the application server's user registry search result: the names found and
// whether more matched than the limit allowed.
package com.ibm.websphere.security;

import java.util.List;

public class Result {

	private List list;

	private boolean hasMore;

	public void setList(List list) {
		this.list = list;
	}

	public void setHasMore() {
		hasMore = true;
	}

	// read by the host that loads the registry
	public List getList() {
		return list;
	}

	public boolean hasMore() {
		return hasMore;
	}
}
