/*
 * Exposes the whole security service contract, unchanged, to EJB clients in the same application.
 */
package com.prilaro.aurora.service.security;

import javax.ejb.Local;

@Local
public interface ISecurityServiceLocal extends ISecurityService 
{
	
}
