/*
 * Stand-in for the reporting server SDK: a content store property holding a string, such as a search path.
 */
package com.cognos.developer.schemas.bibus._3;

public class StringProp extends Prop<String> {
}
