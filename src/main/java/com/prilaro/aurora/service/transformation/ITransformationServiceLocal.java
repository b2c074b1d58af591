/*
 * Marks the transformation service contract as the EJB local view, adding no methods.
 */
package com.prilaro.aurora.service.transformation;

import javax.ejb.Local;

@Local
public interface ITransformationServiceLocal extends ITransformationService
{
}
