/*
 * Stand-in for the reporting server SDK: a sort order of a query; the in-process server keeps the order in which objects were added.
 */
package com.cognos.developer.schemas.bibus._3;

public class Sort {
}
