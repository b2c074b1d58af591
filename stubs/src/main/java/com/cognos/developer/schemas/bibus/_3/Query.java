/*
 * Stand-in for the reporting server SDK: a query of the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class Query extends AuthoredReport {
}
