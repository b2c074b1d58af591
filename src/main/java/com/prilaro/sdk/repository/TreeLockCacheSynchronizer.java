/*
 * Walks a resource node tree from its root on a separate thread. It reports a lock change to
 * ResourceMasterCache for each node's SDK resource id.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;

class TreeLockCacheSynchronizer extends Thread{
	ResourceNodeSummaryVO root;
	TreeLockCacheSynchronizer(ResourceNodeSummaryVO root){
		this.root=root;
	}
	/**
	 * Calling start runs the walk on a new thread; calling run directly does it on the caller's
	 * thread.
	 */
	public void run(){
		changeLockStatus(root);
	}
	/**
	 * Pre-order recursion: each node is reported before its children.
	 */
	private void changeLockStatus(ResourceNodeSummaryVO node){
		ResourceMasterCache.lockChangeEvent(ObjectIdMapper.getSDKResourceId(node.getResourceId()));
		ArrayList voChildren=node.getChildren();
		for(int i=0;i<voChildren.size();i++){
			ResourceNodeSummaryVO child = (ResourceNodeSummaryVO)voChildren.get(i);
			changeLockStatus(child);
		}
	}
}
