/*
 * Stand-in for the reporting server SDK: a report of the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class Report extends AuthoredReport {
}
