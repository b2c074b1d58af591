/*
 * Exposes the site-generator contract to callers in the same container.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import javax.ejb.Local;

@Local 
public interface ISiteGeneratorServiceLocal extends ISiteGeneratorService {
	
}
