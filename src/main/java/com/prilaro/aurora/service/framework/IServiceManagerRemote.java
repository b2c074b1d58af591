/*
 * Exposes the service-manager contract to callers in other JVMs.
 */
package com.prilaro.aurora.service.framework;

import javax.ejb.Remote;

@Remote	public interface IServiceManagerRemote extends IServiceManager {

}
