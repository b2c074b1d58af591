/*
 * Stand-in for the reporting server SDK: an analysis of the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class Analysis extends AuthoredReport {
}
