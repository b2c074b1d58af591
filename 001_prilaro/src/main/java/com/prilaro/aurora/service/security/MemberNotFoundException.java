package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Declares no constructors, so only the implicit no-argument one exists.
 */
public class MemberNotFoundException extends AuroraException {

}
