package com.prilaro.aurora.service.rule;

import javax.ejb.Remote;

/**
 * IRuleServiceRemote.java Remote interface for calling the rule service from a separate process.
 * 
 */
@Remote
public interface IRuleServiceRemote extends IRuleService {
	
}
