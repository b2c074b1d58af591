/*
 * Stand-in for the reporting server SDK: what adding an object does when one of that name is already there.
 */
package com.cognos.developer.schemas.bibus._3;

public enum UpdateActionEnum {
	update
}
