/*
 * Stand-in for the reporting server SDK: a logoff request of the authentication service.
 */
package com.cognos.developer.schemas.ccs.auth.types._1;

public class LogoffRequestType {
}
