/*
 * Stand-in for the reporting server SDK: one value of a report parameter.
 */
package com.cognos.developer.schemas.bibus._3;

public abstract class ParmValueItem {
}
