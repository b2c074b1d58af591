/*
 * Stand-in for the reporting server SDK: a model of a package in the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class Model extends BaseClass {
}
