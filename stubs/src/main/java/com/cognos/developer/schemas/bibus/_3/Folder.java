/*
 * Stand-in for the reporting server SDK: a folder of the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class Folder extends BaseClass {
}
