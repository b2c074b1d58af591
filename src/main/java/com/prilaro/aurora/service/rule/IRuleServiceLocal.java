package com.prilaro.aurora.service.rule;

import javax.ejb.Local;

/**
 * IRuleServiceLocal.java Local interface of the rule service.
 * 
 */
@Local
public interface IRuleServiceLocal extends IRuleService {
	
}
