/*
 * Stand-in for the reporting server SDK: a published model package of the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class _package extends BaseClass {
}
