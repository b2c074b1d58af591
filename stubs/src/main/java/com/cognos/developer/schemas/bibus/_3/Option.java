/*
 * Stand-in for the reporting server SDK: an option of a report service request.
 */
package com.cognos.developer.schemas.bibus._3;

public class Option {
}
