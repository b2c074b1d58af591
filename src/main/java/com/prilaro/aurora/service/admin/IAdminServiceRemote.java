package com.prilaro.aurora.service.admin;

import javax.ejb.Remote;

/**
 * Defines the remote interface for the admin EJB service.
 */
@Remote
public interface IAdminServiceRemote extends IAdminService {
}
