/*
 * Stand-in for the reporting server SDK: how the output of a run is handed back.
 */
package com.cognos.developer.schemas.bibus._3;

public enum OutputEncapsulationEnum {
	URLQueryString
}
