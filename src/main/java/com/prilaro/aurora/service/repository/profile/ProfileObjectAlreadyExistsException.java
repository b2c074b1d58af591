/*
 * Declares no code or constructors; only the implicit no-argument constructor exists, which
 * BundleDefAlreadyExistsException relies on.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;

public class ProfileObjectAlreadyExistsException extends AuroraException {

}
