/*
 * Marker interface for service implementations; it only extends Serializable and adds no methods.
 */
package com.prilaro.aurora.service.framework;

import java.io.Serializable;

public interface Service
	extends Serializable
{
}
