/*
 * Exposes the site-generator contract to remote EJB clients.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import javax.ejb.Remote;

@Remote
public interface ISiteGeneratorServiceRemote extends ISiteGeneratorService {
	
}
