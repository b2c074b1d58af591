/*
 * Exposes the service-manager contract to callers inside the same container.
 */
package com.prilaro.aurora.service.framework;

import javax.ejb.Local;

@Local	public interface IServiceManagerLocal extends IServiceManager {

}
