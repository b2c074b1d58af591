/*
 * Exposes the whole security service contract, unchanged, to EJB clients calling from another
 * process.
 */
package com.prilaro.aurora.service.security;

import javax.ejb.Remote;

@Remote
public interface ISecurityServiceRemote extends ISecurityService 
{
	
}
