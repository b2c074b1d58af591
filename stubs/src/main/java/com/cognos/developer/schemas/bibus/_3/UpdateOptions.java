/*
 * Stand-in for the reporting server SDK: the options of an update.
 */
package com.cognos.developer.schemas.bibus._3;

public class UpdateOptions {
}
