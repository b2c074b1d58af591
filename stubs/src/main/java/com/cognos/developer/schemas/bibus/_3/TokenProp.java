/*
 * Stand-in for the reporting server SDK: a content store property holding a name.
 */
package com.cognos.developer.schemas.bibus._3;

public class TokenProp extends Prop<String> {
}
