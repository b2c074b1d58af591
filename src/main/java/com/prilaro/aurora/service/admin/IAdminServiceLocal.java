package com.prilaro.aurora.service.admin;

import javax.ejb.Local;

/**
 * Defines the local interface for the admin EJB service.
 */

@Local
public interface IAdminServiceLocal extends IAdminService {
}
