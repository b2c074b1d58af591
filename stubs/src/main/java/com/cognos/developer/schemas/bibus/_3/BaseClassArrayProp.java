/*
 * Stand-in for the reporting server SDK: a content store property holding references to other objects.
 */
package com.cognos.developer.schemas.bibus._3;

public class BaseClassArrayProp extends Prop<BaseClass[]> {
}
