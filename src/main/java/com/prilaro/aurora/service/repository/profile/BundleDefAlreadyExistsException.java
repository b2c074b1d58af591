/*
 * Adds no fields or constructors; it only narrows the already-exists exception so callers can
 * catch it separately.
 */
package com.prilaro.aurora.service.repository.profile;

public class BundleDefAlreadyExistsException extends ProfileObjectAlreadyExistsException {
}
