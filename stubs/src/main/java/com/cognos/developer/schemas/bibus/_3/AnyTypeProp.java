/*
 * Stand-in for the reporting server SDK: a content store property holding XML text, such as a report specification.
 */
package com.cognos.developer.schemas.bibus._3;

public class AnyTypeProp extends Prop<String> {
}
