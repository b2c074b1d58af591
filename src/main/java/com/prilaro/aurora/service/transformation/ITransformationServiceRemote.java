/*
 * Marks the unchanged transformation service contract as the EJB remote business view.
 */
package com.prilaro.aurora.service.transformation;

import javax.ejb.Remote;

@Remote
public interface ITransformationServiceRemote extends ITransformationService
{
}
