package com.prilaro.aurora.service.framework;

import javax.ejb.EJBHome;

/**
 * Marker for the EJB home interfaces of the services.
 */
public interface ServiceHome extends EJBHome {
}
