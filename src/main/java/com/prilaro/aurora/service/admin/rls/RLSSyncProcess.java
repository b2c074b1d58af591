/*
 * Rebuilds the RLS view for each content type that has an RLSContentTypeRules_ record, running as
 * a tracked background process. process() reads all such records. For each asset type id it drops
 * the view, ignoring any failure, then recreates it with an updateRlsView task and reports
 * progress after each one.
 */
package com.prilaro.aurora.service.admin.rls;

import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.RLSTask;
import com.prilaro.aurora.service.persistence.store.RLSContentTypeRules_;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.Date;
import java.util.List;

public class RLSSyncProcess extends AbstractProcess {
	public static final int APPLY = 200;
	
	private int _action = APPLY;
	
	public RLSSyncProcess(AuroraAccessToken token, int action) throws Exception {
		super(token, action, new StringBuilder("RLS Process - ").append(action).toString(), new StringBuilder("RLS Process - ").append(action).toString(), true, 60 * 60 * 24);
		_action = action;
	}

	@Override
	protected void process() throws Exception {
		updateProcess(STATUS_STARTED, new StringBuilder(String.valueOf(_process.getDescription())).append(": started").toString(), 0, new Date(), null);
		PersistenceManager pm = new PersistenceManager(1);
		List<RLSContentTypeRules_> pendingRules = pm.query("RLSContentTypeRules_", new Criteria());
		
		updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": started").toString(), 1, new Date(), null);
		
		// Integer division shares out 99 percent, so 7 rules give 14 each and the last report
		// reads 98; the empty check avoids dividing by zero.
		int percentUnit = pendingRules.isEmpty() ? 0 : 99 / pendingRules.size();
		int percentComplete;
		int cnt = 0;
		for(RLSContentTypeRules_ rules: pendingRules) {
			
			try {
				RLSTask task = new RLSTask("dropRlsView");
				task.setContentTypeId(rules.getAssetTypeId());
				pm.executeDBTask("RLSContentTypeRules_", task);				
			} catch(Exception e) {
				// failures dropping the view are ignored; the view is rebuilt below
			}
			
			// Unlike the drop, a failure here is not caught, so it ends the loop and leaves
			// process() with the exception.
			RLSTask task = new RLSTask("updateRlsView");
			task.setContentTypeId(rules.getAssetTypeId());
			pm.executeDBTask("RLSContentTypeRules_", task);
			cnt++;
			
			percentComplete = cnt * percentUnit;
			updateProcess(STATUS_RUNNING, new StringBuilder(String.valueOf(_process.getDescription())).append(": processed ").append(rules.getAssetTypeId().getId()).toString(), percentComplete, new Date(), null);
		}
	}

}
